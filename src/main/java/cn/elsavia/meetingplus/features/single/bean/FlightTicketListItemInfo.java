/*
 * Serializable value holder for one row of a flight ticket list. Times, price, airports, seat
 * type, duration and remaining tickets are all kept as display strings, plus one int field for the
 * image. Each getter returns exactly what its setter stored, with no parsing or defaulting, and
 * Serializable lets the whole row travel through Java serialization.
 */
package cn.elsavia.meetingplus.features.single.bean;

import java.io.Serializable;

public class FlightTicketListItemInfo implements Serializable {
    private String startTime;
    private String arriveTime;
    private String price;
    private String startPlatform;
    private String arrivePlatform;
    /**
     * Plain int, so an unset value reads back as 0 rather than null.
     */
    private int flightImg;
    /**
     * Capitalised unlike the other fields, so the setter below can assign it without this.,
     * because its parameter name differs only in case.
     */
    private String FlightName;
    private String sitType;
    private String coastTime;
    private String ticketLeft;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getStartPlatform() {
        return startPlatform;
    }

    public void setStartPlatform(String startPlatform) {
        this.startPlatform = startPlatform;
    }

    public String getArrivePlatform() {
        return arrivePlatform;
    }

    public void setArrivePlatform(String arrivePlatform) {
        this.arrivePlatform = arrivePlatform;
    }

    public int getFlightImg() {
        return flightImg;
    }

    public void setFlightImg(int flightImg) {
        this.flightImg = flightImg;
    }

    public String getSitType() {
        return sitType;
    }

    public void setSitType(String sitType) {
        this.sitType = sitType;
    }

    public String getFlightName() {
        return FlightName;
    }

    public void setFlightName(String flightName) {
        FlightName = flightName;
    }

    public String getCoastTime() {
        return coastTime;
    }

    public void setCoastTime(String coastTime) {
        this.coastTime = coastTime;
    }

    public String getTicketLeft() {
        return ticketLeft;
    }

    public void setTicketLeft(String ticketLeft) {
        this.ticketLeft = ticketLeft;
    }
}
