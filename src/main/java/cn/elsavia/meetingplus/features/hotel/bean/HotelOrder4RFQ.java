/*
 * Plain data holder for one hotel order row in the RFQ flow. It is Serializable, so it can be
 * passed as a whole object. Apart from its getters and setters, its only logic is
 * getPaymentStatusTextByLocal. That method prefers the payment status text already stored on the
 * order. When that text is empty, it falls back to a built-in label for the numeric paymentStatus
 * code.
 */
package cn.elsavia.meetingplus.features.hotel.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * RFQ
 */
public class HotelOrder4RFQ implements Serializable {
    private int clientId;
    private String guestName;
    private String orderId;
    private String travelId;
    private String paymentStatusText;
    /**
     * Numeric payment state. getPaymentStatusTextByLocal maps it to a label only when
     * paymentStatusText is empty.
     */
    private int paymentStatus;
    private String startTime;
    private String endTime;
    private int roomNum;
    private String hallName;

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

    public String getPaymentStatusText() {
        return paymentStatusText;
    }

    public void setPaymentStatusText(String paymentStatusText) {
        this.paymentStatusText = paymentStatusText;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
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

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * Returns the stored paymentStatusText when TextUtils.isEmpty says it is non-null and
     * non-empty. Otherwise it picks a fixed label by paymentStatus. For example, with
     * paymentStatusText "" and paymentStatus 1, the case 1 label is returned.
     */
    public String getPaymentStatusTextByLocal() {
        String text = null;
        if (!TextUtils.isEmpty(paymentStatusText)) {
            text = paymentStatusText;
        } else {
            // Only codes 0 to 4 and 10 to 12 have labels. Any other code, such as 5, matches no
            // case and leaves text null, so callers can get null back.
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
