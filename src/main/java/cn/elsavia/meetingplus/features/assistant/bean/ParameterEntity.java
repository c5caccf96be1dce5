/*
 * Serializable description of one inspection item: id, name, type, display style and sort order,
 * which are read-only. Only the photo path in progress and the filled Value can be set. The Value
 * carries its own copy of the parameter id and type.
 */
package cn.elsavia.meetingplus.features.assistant.bean;

import java.io.Serializable;

/**
 * 巡检参数（巡检项），value 为用户填写的巡检值
 */
public class ParameterEntity implements Serializable {

    private int parameterId;
    private String parameterName;
    private int parameterType; // 参数类型
    private int parameterStyle; // 显示样式
    private int sequence; // 排序
    private String photoPic; // 正在拍摄的照片路径，处理后置空
    private Value value; // 巡检值

    public int getParameterId() {
        return parameterId;
    }

    public String getParameterName() {
        return parameterName;
    }

    public int getParameterType() {
        return parameterType;
    }

    public int getParameterStyle() {
        return parameterStyle;
    }

    public int getSequence() {
        return sequence;
    }

    public String getPhotoPic() {
        return photoPic;
    }

    public void setPhotoPic(String photoPic) {
        this.photoPic = photoPic;
    }

    public Value getValue() {
        return value;
    }

    /**
     * The Value links this item to the answer being filled in; its parameterId is set separately.
     */
    public void setValue(Value value) {
        this.value = value;
    }
}
