/*
 * Serializable result row for one train in a train ticket search. It holds the train's whole run
 * and the searched leg, the departure and arrival both as HH:mm text and as millisecond
 * timestamps, the lowest fare, a per-person service fee, and the seat classes with their price and
 * tickets left. The public selectedSeatPosition field is serialized with the rest and records the
 * user's pick among those classes.
 */
package cn.elsavia.meetingplus.vo.ticket.train;

import java.io.Serializable;
import java.util.List;

/**
 * 火车票查询结果：一趟车次
 */
public class TrainTicketInquireVO implements Serializable {

    private String trainCode; // 车次
    private String startStation; // 始发站
    private String endStation; // 终点站
    /**
     * departStation and arriveStation can differ from startStation and endStation when the
     * searched leg is part of a longer run; only the searched pair has setters.
     */
    private String departStation; // 出发站
    private String arriveStation; // 到达站
    private String departTime; // HH:mm
    private String arriveTime; // HH:mm
    /**
     * departTime and departDate are set separately, and nothing here keeps the HH:mm text and the
     * timestamp in step; the same holds for the arrival pair.
     */
    private long departDate; // 出发时刻（毫秒）
    private long arriveDate; // 到达时刻（毫秒）
    /**
     * A whole number of minutes, so 150 means 2 h 30 min; no conversion happens here.
     */
    private int costTime; // 历时（分钟）
    private double minPrice; // 最低票价
    private double serviceFee; // 服务费（每人）
    private int sourceFrom;
    /**
     * There is only a getter, so the list stays null unless something outside these methods fills
     * it; selectedSeatPosition defaults to 0.
     */
    private List<Seat> seats;

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getStartStation() {
        return startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public String getDepartStation() {
        return departStation;
    }

    public void setDepartStation(String departStation) {
        this.departStation = departStation;
    }

    public String getArriveStation() {
        return arriveStation;
    }

    public void setArriveStation(String arriveStation) {
        this.arriveStation = arriveStation;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public long getDepartDate() {
        return departDate;
    }

    public void setDepartDate(long departDate) {
        this.departDate = departDate;
    }

    public long getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(long arriveDate) {
        this.arriveDate = arriveDate;
    }

    public int getCostTime() {
        return costTime;
    }

    public void setCostTime(int costTime) {
        this.costTime = costTime;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public double getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public int getSourceFrom() {
        return sourceFrom;
    }

    public List<Seat> getSeats() {
        return seats;
    }

    /**
     * 选中的席别位置
     */
    public int selectedSeatPosition;

    /**
     * 席别
     */
    public static class Seat implements Serializable {

        private String type; // 席别名称
        private String typeCode;
        private double price;
        /**
         * Tickets left in this class; 0 means none are left in it.
         */
        private int num; // 余票

        public String getType() {
            return type;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public double getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }
    }
}
