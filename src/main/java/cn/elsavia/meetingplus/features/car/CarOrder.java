/*
 * Holds one car order as read-only values: times and places as strings, the amount as a double,
 * and the order and payment status as text that is ready to show. It implements Serializable and
 * holds only Strings and a double, so an instance can travel in an Intent extra or a Bundle.
 */
package cn.elsavia.meetingplus.features.car;

import java.io.Serializable;

/**
 * 用车订单
 */
public class CarOrder implements Serializable {

    /**
     * There are no setters or constructors here, so these fields are only read within this class.
     * The two times stay strings, so any sorting or comparison must parse them first.
     */
    private String createTime;
    private String startTime; // 用车时间
    private String originPlace; // 出发地
    private String destinationPlace; // 目的地
    private double totalAmount;
    private String orderStatusText;
    private String paymentStatusText;

    public String getCreateTime() {
        return createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getOriginPlace() {
        return originPlace;
    }

    public String getDestinationPlace() {
        return destinationPlace;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getOrderStatusText() {
        return orderStatusText;
    }

    public String getPaymentStatusText() {
        return paymentStatusText;
    }
}
