/*
 * Serializable inspection record sent as subInfo: record id, meeting round id, inspector id,
 * client id, address and the list of Values. Each Value has its own recordId field, set through
 * its own setter, separately from this record's.
 */
package cn.elsavia.meetingplus.features.assistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一次巡检记录（提交时作为 subInfo）
 */
public class ValueInfo implements Serializable {

    private String recordId;
    private String meetingId; // 会议场次 id
    private int auditUserId; // 巡检人
    private int clientId;
    private String address; // 巡检地点
    private List<Value> valueList;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setAuditUserId(int auditUserId) {
        this.auditUserId = auditUserId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<Value> getValueList() {
        return valueList;
    }

    /**
     * The list is stored as passed, not copied.
     */
    public void setValueList(List<Value> valueList) {
        this.valueList = valueList;
    }
}
