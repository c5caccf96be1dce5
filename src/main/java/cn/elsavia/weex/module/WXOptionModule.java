/*
 * Gives page scripts access to cached option lists and to two native pickers: a single-column list
 * picker and a date-time picker. Each picker reports its selection as a map whose "result" is
 * "success" and whose "data" holds the chosen index or the formatted time. getOption reads
 * optional values from the JS options map, using a default when a key is absent.
 */
package cn.elsavia.weex.module;

import android.app.Activity;
import android.text.TextUtils;

import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.vo.normal.Option;

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.utils.component.KeyBoardUtil;

public class WXOptionModule  extends WXModule {
    private static final String DATA = "data";
    private static final String RESULT = "result";
    private static final String SUCCESS = "success";

    @JSMethod
    public void getOptionList(String optionName, JSCallback callback) {
        // Looks up the cached list for optionName. An unknown name passes null to the callback.
        List<Option> options = (List) CacheHelper.getOptionMap().get(optionName);
        callback.invoke(options);
    }


    /**
     * Does the same lookup, but the annotation lets Weex run it off the UI thread.
     */
    @JSMethod(uiThread = false)
    public void getOptionListAsync(String optionName, JSCallback callback) {
        getOptionList(optionName, callback);
    }

    @JSMethod
    public void pick(Map<String, Object> options, final JSCallback callback) {
        // "items" must be present as a JSONArray. Each element is shown through String.valueOf, so
        // the number 3 appears as "3".
        JSONArray array = (JSONArray) options.get("items");
        ArrayList<String> result = new ArrayList<>(array.size());
        for (Object obj : array) {
            result.add(String.valueOf(obj));
        }
        OptionsPickerView pickerView = new OptionsPickerView(mWXSDKInstance.getContext());
        pickerView.setPicker(result);
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        // "index" selects the initially highlighted row and defaults to 0, the first item.
        pickerView.setSelectOptions(getOption(options, "index", 0));
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                Map<String, Object> ret = new HashMap<>(2);
                ret.put(RESULT, SUCCESS);
                // Only the first column's index is returned; choosing the third item gives data 2.
                ret.put(DATA, options1);
                callback.invoke(ret);
            }
        });
        // The keyboard is hidden first so that it does not cover the picker.
        KeyBoardUtil.hideKeyBoard((Activity) mWXSDKInstance.getContext());
        pickerView.show();
    }

    @JSMethod
    public void pickDateTime(Map<String, Object> options, final JSCallback callback) {
        // The optional initial value must use the same yyyy-MM-dd HH:mm pattern as sdf below.
        String value = getOption(options, "value", "");

        TimePickerView tpv = new TimePickerView(mWXSDKInstance.getContext(), TimePickerView.Type.ALL);
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (!TextUtils.isEmpty(value)) {
            try {
                // If the value does not parse, the stack trace is printed and the picker keeps its
                // default time.
                tpv.setTime(sdf.parse(value));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        tpv.setCyclic(false);
        tpv.setCancelable(true);
        tpv.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Map<String, Object> ret = new HashMap<>(2);
                ret.put(RESULT, SUCCESS);
                // The selection is formatted with the same pattern used to parse value, so a
                // returned time can be passed back as the next initial value.
                ret.put(DATA, sdf.format(date));
                callback.invoke(ret);
            }
        });
        KeyBoardUtil.hideKeyBoard((Activity) mWXSDKInstance.getContext());
        tpv.show();
    }


    /**
     * The cast is unchecked, so a value of the wrong type is not caught here. It fails only where
     * the caller uses it as T.
     */
    private <T> T getOption(Map<String, Object> options, String key, T defValue) {
        Object value = options.get(key);
        return value != null ? (T) value : defValue;
    }
}
