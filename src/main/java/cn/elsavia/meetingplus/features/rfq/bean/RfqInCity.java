/*
 * In-city car requirement of a quote request, linked to it by rfqId. It is a serializable bean
 * with plain getters and setters; no field is checked, converted or derived here.
 */
package cn.elsavia.meetingplus.features.rfq.bean;

import java.io.Serializable;

/**
 * 市内用车需求
 */
public class RfqInCity implements Serializable {

    private String rfqInCityId;
    private String rfqId;
    /**
     * Order of this row among the request's in-city rows; uniqueness is not enforced here.
     */
    private int sequence; // 序号
    private String cityId;
    private String cityName;
    private String useDate; // 用车日期
    /**
     * vehicleTypeText is stored separately from this code and is not derived from it in this
     * class, so setters must keep the two consistent.
     */
    private int vehicleType; // 车型
    private String vehicleTypeText;
    /**
     * The car count and passenger count are strings, so no numeric range is checked here.
     */
    private String carNum; // 车辆数
    private String passengerNum; // 乘客人数
    private String remark;

    public String getRfqInCityId() {
        return rfqInCityId;
    }

    public void setRfqInCityId(String rfqInCityId) {
        this.rfqInCityId = rfqInCityId;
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

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getUseDate() {
        return useDate;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleTypeText() {
        return vehicleTypeText;
    }

    public void setVehicleTypeText(String vehicleTypeText) {
        this.vehicleTypeText = vehicleTypeText;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getPassengerNum() {
        return passengerNum;
    }

    public void setPassengerNum(String passengerNum) {
        this.passengerNum = passengerNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
