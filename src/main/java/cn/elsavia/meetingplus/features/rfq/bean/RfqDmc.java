/*
 * Holds one service request record tied to an rfqId. It records where and when service is needed
 * and for how many people, plus meeting duration, budget and type. Each field is reached only
 * through a plain getter and setter, and the class is Serializable, so it can be passed whole
 * inside DmcAndTargetInfos.
 */
package cn.elsavia.meetingplus.features.rfq.bean;

import java.io.Serializable;

public class RfqDmc implements Serializable {

    private String rfqDmcId;

    private String rfqId;
    //  服务地点（id）
    private int serveCityId;
    //  服务地点-地点名称
    private String serveCity;
    //  服务日期
    private String serveDate;
    //  服务人数
    private String serveNum;
    //  会议时长
    private int meetingDuration;
    //  会议预算
    private int meetingBudget;
    //  会议类型
    private int meetingType;
    // 服务项
    private String serviceItems;

    public String getRfqDmcId() {
        return rfqDmcId;
    }

    public void setRfqDmcId(String rfqDmcId) {
        this.rfqDmcId = rfqDmcId;
    }

    /**
     * serviceItems is a single String, and any structure inside it is left to the code that builds
     * and reads it.
     */
    public String getServiceItems() {
        return serviceItems;
    }

    public void setServiceItems(String serviceItems) {
        this.serviceItems = serviceItems;
    }

    public String getRfqId() {
        return rfqId;
    }

    public void setRfqId(String rfqId) {
        this.rfqId = rfqId;
    }

    /**
     * The id and the name of the serve city are set separately, so nothing here keeps them in
     * agreement.
     */
    public int getServeCityId() {
        return serveCityId;
    }

    public void setServeCityId(int serveCityId) {
        this.serveCityId = serveCityId;
    }

    public String getServeDate() {
        return serveDate;
    }

    public void setServeDate(String serveDate) {
        this.serveDate = serveDate;
    }

    /**
     * serveNum is a String while meetingDuration and meetingBudget are ints. A headcount needs
     * parsing before arithmetic, and the int fields read 0 when never set.
     */
    public String getServeNum() {
        return serveNum;
    }

    public void setServeNum(String serveNum) {
        this.serveNum = serveNum;
    }

    public int getMeetingDuration() {
        return meetingDuration;
    }

    public void setMeetingDuration(int meetingDuration) {
        this.meetingDuration = meetingDuration;
    }

    public int getMeetingBudget() {
        return meetingBudget;
    }

    public void setMeetingBudget(int meetingBudget) {
        this.meetingBudget = meetingBudget;
    }

    public int getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(int meetingType) {
        this.meetingType = meetingType;
    }

    public String getServeCity() {
        return serveCity;
    }

    public void setServeCity(String serveCity) {
        this.serveCity = serveCity;
    }

}
