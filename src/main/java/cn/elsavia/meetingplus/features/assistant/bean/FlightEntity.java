/*
 * Serializable data holder for one record, with 21 String fields and three int fields, each
 * reached through a plain getter and setter. No method checks, converts or derives anything, so
 * every value comes back exactly as it was set. Callers decide what the strings and ints carry,
 * including the format of the two time fields.
 */
package cn.elsavia.meetingplus.features.assistant.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances be written with Java serialization. Every field is a
 * String or an int, so no field needs custom handling when an instance is written or read back.
 */
public class FlightEntity implements Serializable {
    /**
     * All String fields start as null and stay null until their setter is called, so readers must
     * allow for null on any getter.
     */
    private String roundId;
    private String meetingName;
    private String customerName;
    private String poaNum;
    private String meetingPlace;
    private String meetingRoom;
    private String meetingAddress;
    /**
     * Start and end times are kept as raw strings. Nothing parses them or checks that the end
     * comes after the start.
     */
    private String startTime;
    private String endTime;
    private String orderConfirm;
    private String contactName;
    private String contactNum;
    /**
     * The three int fields default to 0 when never set. A stored 0 therefore cannot be told apart
     * from a value that was never assigned.
     */
    private int sequence;
    private int status;
    private int auditStatus;

    /**
     * The order* group, like orderConfirm above, holds plain strings. Each one is independent of
     * the others, and none is required.
     */
    private String orderHotel;
    private String orderRestaurant;
    private String orderHall;
    private String orderCar;
    private String orderDevice;
    private String orderGift;
    private String orderPosm;
    private String orderLabour;
    private String orderTicket;

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPoaNum() {
        return poaNum;
    }

    public void setPoaNum(String poaNum) {
        this.poaNum = poaNum;
    }

    public String getMeetingPlace() {
        return meetingPlace;
    }

    public void setMeetingPlace(String meetingPlace) {
        this.meetingPlace = meetingPlace;
    }

    public String getMeetingRoom() {
        return meetingRoom;
    }

    public void setMeetingRoom(String meetingRoom) {
        this.meetingRoom = meetingRoom;
    }

    public String getMeetingAddress() {
        return meetingAddress;
    }

    public void setMeetingAddress(String meetingAddress) {
        this.meetingAddress = meetingAddress;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOrderConfirm() {
        return orderConfirm;
    }

    public void setOrderConfirm(String orderConfirm) {
        this.orderConfirm = orderConfirm;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNum() {
        return contactNum;
    }

    public void setContactNum(String contactNum) {
        this.contactNum = contactNum;
    }

    /**
     * Returns the stored sequence as is. Nothing here keeps it unique or ordered across instances.
     */
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int without a range check. Only code that reads the value gives it meaning.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderHotel() {
        return orderHotel;
    }

    public void setOrderHotel(String orderHotel) {
        this.orderHotel = orderHotel;
    }

    public String getOrderRestaurant() {
        return orderRestaurant;
    }

    public void setOrderRestaurant(String orderRestaurant) {
        this.orderRestaurant = orderRestaurant;
    }

    /**
     * The auditStatus accessors sit among the order* accessors rather than beside the other ints.
     * No code depends on where methods are placed.
     */
    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getOrderHall() {
        return orderHall;
    }

    public void setOrderHall(String orderHall) {
        this.orderHall = orderHall;
    }

    public String getOrderCar() {
        return orderCar;
    }

    public void setOrderCar(String orderCar) {
        this.orderCar = orderCar;
    }

    public String getOrderDevice() {
        return orderDevice;
    }

    public void setOrderDevice(String orderDevice) {
        this.orderDevice = orderDevice;
    }

    public String getOrderGift() {
        return orderGift;
    }

    public void setOrderGift(String orderGift) {
        this.orderGift = orderGift;
    }

    public String getOrderPosm() {
        return orderPosm;
    }

    public void setOrderPosm(String orderPosm) {
        this.orderPosm = orderPosm;
    }

    public String getOrderLabour() {
        return orderLabour;
    }

    public void setOrderLabour(String orderLabour) {
        this.orderLabour = orderLabour;
    }

    public String getOrderTicket() {
        return orderTicket;
    }

    /**
     * The last setter, like the others, overwrites the field with no copy or null check.
     */
    public void setOrderTicket(String orderTicket) {
        this.orderTicket = orderTicket;
    }
}
