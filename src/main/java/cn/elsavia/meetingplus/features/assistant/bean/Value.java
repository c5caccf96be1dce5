/*
 * Serializable answer to one inspection item within one record. It ties a value id and a record id
 * to the parameter id and type, and holds the client id, the text filled in and its photos.
 * valueId has only a getter; the other fields are set when building a submission.
 */
package cn.elsavia.meetingplus.features.assistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 巡检值：某一巡检参数在一次巡检记录中的填写内容和照片
 */
public class Value implements Serializable {

    private String valueId;
    private String recordId; // 所属巡检记录
    private int parameterId;
    private int parameterType;
    private int clientId;
    private String value; // 填写的内容
    private List<Pic> picList; // 照片

    public String getValueId() {
        return valueId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getParameterId() {
        return parameterId;
    }

    public void setParameterId(int parameterId) {
        this.parameterId = parameterId;
    }

    public void setParameterType(int parameterType) {
        this.parameterType = parameterType;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<Pic> getPicList() {
        return picList;
    }

    /**
     * The list is kept by reference, so later changes to it show up here.
     */
    public void setPicList(List<Pic> picList) {
        this.picList = picList;
    }
}
