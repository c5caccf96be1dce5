/*
 * Holds one facility entry as plain fields with getters and setters. Its flags are ints rather
 * than booleans, so an unset flag reads as 0, which the field comments treat as no.
 */
package cn.elsavia.meetingplus.features.rfq.bean;

import java.io.Serializable;

public class Facility implements Serializable {


    //  设备id
    private int id;
    // 设备名称
    private String name;
    // 设备类型
    private int type;
    // 是否是通用设备：0-不是，1-是
    private int common;
    //  计数种概念：0-否，1-是
    private int counting;
    //  设施类型（10000001-设备，10000002-布置）
    private int facilityType;
    /**
     * Stored as a String while id is an int, and getRfqHallId returns null until a value is set.
     */
    private String rfqHallId;
    /**
     * Defaults to 0 when never set, so a zero quantity cannot be told apart from a missing one.
     */
    private int quantity;


    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getRfqHallId() {
        return rfqHallId;
    }

    public void setRfqHallId(String rfqHallId) {
        this.rfqHallId = rfqHallId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCommon() {
        return common;
    }

    public void setCommon(int common) {
        this.common = common;
    }

    public int getCounting() {
        return counting;
    }

    public void setCounting(int counting) {
        this.counting = counting;
    }

    public int getFacilityType() {
        return facilityType;

    }

    public void setFacilityType(int facilityType) {
        this.facilityType = facilityType;
    }
}
