/*
 * Builds the two-entry map for a Weex module callback, with result always set to "success".
 */
package cn.elsavia.weex.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Weex 模块回调结果：{"result":"success","data":数据}，与 WXOptionModule 的回调同一形式
 */
public class ModuleUtil {

    public static final String DATA = "data";
    public static final String RESULT = "result";
    public static final String SUCCESS = "success";

    public static Map<String, Object> result(Object data) {
        Map<String, Object> ret = new HashMap<>(2);
        ret.put(RESULT, SUCCESS);
        // A null data is stored as it is, since HashMap allows null values.
        ret.put(DATA, data);
        return ret;
    }
}
