/*
 * Serializable summary of one train ticket order listed under an RFQ, made of plain getter and
 * setter pairs for ids, passenger names, stations, times and payment state.
 * getPaymentStatusTextByLocal is the only logic: it turns the payment fields into a display label
 * and prefers the text sent with the order over the local code table.
 */
package cn.elsavia.meetingplus.vo.ticket;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * RFQ 中的火车票订单摘要
 */
public class TrainTicketOrder4RFQ implements Serializable {

    private int clientId;
    private String orderId;
    private String travelId; // RFQ id
    /**
     * One string for all passengers; nothing here splits it on the commas.
     */
    private String names; // 乘车人，逗号分隔
    private String origin; // 出发站
    private String destination; // 到达站
    private String departTime;
    private String arriveTime;
    private String paymentStatusText;
    /**
     * Read by getPaymentStatusTextByLocal only when paymentStatusText is empty; its default of 0
     * maps to "未支付".
     */
    private int paymentStatus;

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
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

    public String getPaymentStatusText() {
        return paymentStatusText;
    }

    public void setPaymentStatusText(String paymentStatusText) {
        this.paymentStatusText = paymentStatusText;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * The server-supplied paymentStatusText wins whenever it is non-empty. Otherwise a fixed label
     * is picked from paymentStatus (the same table as HotelOrder4RFQ); other codes give null.
     */
    public String getPaymentStatusTextByLocal() {
        String text = null;
        // TextUtils.isEmpty treats null and "" alike but does not trim, so a text of a single
        // space is returned as it stands instead of falling back to the table.
        if (!TextUtils.isEmpty(paymentStatusText)) {
            text = paymentStatusText;
        } else {
            // The table has gaps: 5 to 9, anything above 12 and anything below 0 match no case, so
            // text stays null. Example: with empty text, code 11 gives "已记账" and code 7 gives
            // null.
            switch (paymentStatus) {
                case 0:
                    text = "未支付";
                    break;
                case 1:
                    text = "已支付";
                    break;
                case 2:
                    text = "超时作废";
                    break;
                case 3:
                    text = "退款中";
                    break;
                case 4:
                    text = "已退款";
                    break;
                case 10:
                    text = "待支付";
                    break;
                case 11:
                    text = "已记账";
                    break;
                case 12:
                    text = "支付失败";
                    break;
            }
        }
        return text;
    }
}
