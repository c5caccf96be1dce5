/*
 * Carries one venue-use request for a meeting date. Times, headcounts and package counts are
 * strings, yes/no choices are 0/1 ints, and the chosen facilities are a list of FacilityMapping.
 * Each private field has a getter and setter pair, while breakoutSession and isNeed at the end are
 * public fields with no accessors. Because the class is Serializable, every element of
 * facilityMappings must also be serializable for a hall to be written by Java serialization.
 */
package cn.elsavia.meetingplus.features.rfq.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 场地使用
 */
public class Hall implements Serializable {

    //  场地使用记录id（如果是编辑功能，需要带该字段）
    private String rfqHallId;
    //  需求对接单id
    private String rfqId;
    //  会议日期
    private String meetingDate;
    // 主会场/分会场：0-否，1-是
    private int isMainVenue;
    //  开始时间
    private String beginTime;
    //  结束时间
    private String endTime;
    //  预计人数
    private String participantNum;
    //  布局
    private int hallLayout;
    //  是否预搭建：0-否，1-是
    private int preBuild;
    //  预搭建开始时间
    private String preBuildStartTime;
    //  预搭建结束时间
    private String preBuildEndTime;
    //  预搭建备注
    private String preBuildRemark;
    //  是否准备全天套餐
    private int allDayPackage;
    //  全天会议套餐人数
    private String allNum;
    //  是否准备半天套餐
    private int halfDayPackage;
    //  半天会议套餐人数
    private String halfNum;
    //  其他人数
    private String packageRemark;
    //  主要描述目的要求
    private String hallRemark;
    //  场控使用设备记录
    private List<FacilityMapping> facilityMappings;

    /**
     * Returns the stored list itself, so any change a caller makes to it alters this hall's
     * facilities. It is null until a list is set.
     */
    public List<FacilityMapping> getFacilityMappings() {
        return facilityMappings;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setFacilityMappings(List<FacilityMapping> facilityMappings) {
        this.facilityMappings = facilityMappings;
    }


    public String getRfqHallId() {
        return rfqHallId;
    }

    public void setRfqHallId(String rfqHallId) {
        this.rfqHallId = rfqHallId;
    }

    public String getRfqId() {
        return rfqId;
    }

    public void setRfqId(String rfqId) {
        this.rfqId = rfqId;
    }

    public String getMeetingDate() {
        return meetingDate;
    }

    public void setMeetingDate(String meetingDate) {
        this.meetingDate = meetingDate;
    }

    /**
     * Returns the raw int flag. 0 is both the default for an unset hall and the value the field
     * comment gives for no.
     */
    public int getIsMainVenue() {
        return isMainVenue;
    }

    public void setIsMainVenue(int isMainVenue) {
        this.isMainVenue = isMainVenue;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getParticipantNum() {
        return participantNum;
    }

    public void setParticipantNum(String participantNum) {
        this.participantNum = participantNum;
    }

    public int getHallLayout() {
        return hallLayout;
    }

    public void setHallLayout(int hallLayout) {
        this.hallLayout = hallLayout;
    }

    /**
     * A 0 here is the default as well as no, and preBuildStartTime, preBuildEndTime and
     * preBuildRemark stay null unless they are set separately.
     */
    public int getPreBuild() {
        return preBuild;
    }

    public void setPreBuild(int preBuild) {
        this.preBuild = preBuild;
    }

    public String getPreBuildStartTime() {
        return preBuildStartTime;
    }

    public void setPreBuildStartTime(String preBuildStartTime) {
        this.preBuildStartTime = preBuildStartTime;
    }

    public String getPreBuildEndTime() {
        return preBuildEndTime;
    }

    public void setPreBuildEndTime(String preBuildEndTime) {
        this.preBuildEndTime = preBuildEndTime;
    }

    public String getPreBuildRemark() {
        return preBuildRemark;
    }

    public void setPreBuildRemark(String preBuildRemark) {
        this.preBuildRemark = preBuildRemark;
    }

    /**
     * The package flag and its count in allNum are held separately, so setting one does not change
     * the other.
     */
    public int getAllDayPackage() {
        return allDayPackage;
    }

    public void setAllDayPackage(int allDayPackage) {
        this.allDayPackage = allDayPackage;
    }

    public String getAllNum() {
        return allNum;
    }

    public void setAllNum(String allNum) {
        this.allNum = allNum;
    }

    public int getHalfDayPackage() {
        return halfDayPackage;
    }

    public void setHalfDayPackage(int halfDayPackage) {
        this.halfDayPackage = halfDayPackage;
    }

    public String getHalfNum() {
        return halfNum;
    }

    public void setHalfNum(String halfNum) {
        this.halfNum = halfNum;
    }

    public String getPackageRemark() {
        return packageRemark;
    }

    public void setPackageRemark(String packageRemark) {
        this.packageRemark = packageRemark;
    }

    public String getHallRemark() {
        return hallRemark;
    }

    public void setHallRemark(String hallRemark) {
        this.hallRemark = hallRemark;
    }

    /**
     * A public field with no accessor. It is not transient, so it is serialized with the rest of
     * the hall.
     */
    public int breakoutSession;

    /**
     * A public, non-transient flag that callers set directly. Under serialization it travels with
     * the object like the private fields.
     */
    public boolean isNeed;
}
