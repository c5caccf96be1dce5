/*
 * Intercity transport requirement of a quote request, linked to it by rfqId. It is a serializable
 * bean with plain getters and setters. Flight fields such as airline, flight number and cabin sit
 * next to the general trip fields, and nothing here checks which ones are filled for a given
 * transportation value.
 */
package cn.elsavia.meetingplus.features.rfq.bean;

import java.io.Serializable;

/**
 * 城际交通需求（机票、火车票）
 */
public class RfqIntercity implements Serializable {

    private String rfqIntercityId;
    private String rfqId;
    /**
     * Order of this row among the request's intercity rows; uniqueness is not enforced here.
     */
    private int sequence; // 序号
    /**
     * A numeric code with no mapping in this class.
     */
    private int transportation; // 交通方式
    private String origin; // 出发地
    private String destination; // 目的地
    private String useDate; // 出发日期
    /**
     * The passenger count is stored as text, so it is not checked as a number.
     */
    private String passengerNum; // 人数
    private String passengerType; // 乘客类型
    private String airlineName; // 航空公司
    private String flightNo; // 航班号
    /**
     * Named clazz because class is a reserved word in Java.
     */
    private String clazz; // 舱位
    private String remark;

    public String getRfqIntercityId() {
        return rfqIntercityId;
    }

    public void setRfqIntercityId(String rfqIntercityId) {
        this.rfqIntercityId = rfqIntercityId;
    }

    public String getRfqId() {
        return rfqId;
    }

    public void setRfqId(String rfqId) {
        this.rfqId = rfqId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getTransportation() {
        return transportation;
    }

    public void setTransportation(int transportation) {
        this.transportation = transportation;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getUseDate() {
        return useDate;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    public String getPassengerNum() {
        return passengerNum;
    }

    public void setPassengerNum(String passengerNum) {
        this.passengerNum = passengerNum;
    }

    public String getPassengerType() {
        return passengerType;
    }

    public void setPassengerType(String passengerType) {
        this.passengerType = passengerType;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
