/*
 * Serializable record of one service staff member: identity, contact, location, service type and
 * profile text. Setters exist only for id, name and mobile number; the other fields can only be
 * read.
 */
package cn.elsavia.meetingplus.features.single.bean;

import java.io.Serializable;

/**
 * 服务人员
 */
public class StaffEntity implements Serializable {

    private int staffId;
    private String name;
    private int gender; // 1-男，2-女
    private String mobileNo;
    private String photo; // 头像
    /**
     * Location is three text names with no numeric ids.
     */
    private String country;
    private String province;
    private String city;
    private String staffTypeName; // 服务类型
    private String tag; // 标签
    /**
     * Holds HTML, so it needs an HTML-aware view rather than plain text display.
     */
    private String introduce; // 介绍（html）

    public int getStaffId() {
        return staffId;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Returned as stored; null if it was never filled.
     */
    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getStaffTypeName() {
        return staffTypeName;
    }

    public String getTag() {
        return tag;
    }

    public String getIntroduce() {
        return introduce;
    }
}
