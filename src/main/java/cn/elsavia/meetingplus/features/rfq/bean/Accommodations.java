/*
 * Accommodation requirement of a quote request, linked to its request by rfqId. It is a mutable,
 * serializable bean with plain getters and setters, and no field is checked or converted here.
 */
package cn.elsavia.meetingplus.features.rfq.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 住宿需求
 */
public class Accommodations implements Serializable {

    private String rfqAccommodationId;
    private String rfqId;
    /**
     * Dates are plain strings; no format is parsed or enforced in this class.
     */
    private String checkInDate; // 入住日期
    private String checkOutDate; // 离店日期
    /**
     * The budget is kept as text, not a number, so its format is up to whoever sets it.
     */
    private String dayBudget; // 每日预算
    /**
     * An int flag, not a boolean; values other than 0 and 1 are not rejected here.
     */
    private int needNetwork; // 0-不需要，1-需要
    /**
     * Room-type rows of this requirement; null until set.
     */
    private List<AccommodationDetail> accommodationDetails; // 房型需求

    public String getRfqAccommodationId() {
        return rfqAccommodationId;
    }

    public void setRfqAccommodationId(String rfqAccommodationId) {
        this.rfqAccommodationId = rfqAccommodationId;
    }

    public String getRfqId() {
        return rfqId;
    }

    public void setRfqId(String rfqId) {
        this.rfqId = rfqId;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public String getDayBudget() {
        return dayBudget;
    }

    public void setDayBudget(String dayBudget) {
        this.dayBudget = dayBudget;
    }

    public int getNeedNetwork() {
        return needNetwork;
    }

    public void setNeedNetwork(int needNetwork) {
        this.needNetwork = needNetwork;
    }

    public List<AccommodationDetail> getAccommodationDetails() {
        return accommodationDetails;
    }

    public void setAccommodationDetails(List<AccommodationDetail> accommodationDetails) {
        this.accommodationDetails = accommodationDetails;
    }
}
