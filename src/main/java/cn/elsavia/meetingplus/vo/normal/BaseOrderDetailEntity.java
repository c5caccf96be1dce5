/*
 * Serializable base for order details, holding an order id plus the creating user and client ids.
 */
package cn.elsavia.meetingplus.vo.normal;

import cn.elsavia.meetingplus.features.app.UserHelper;

import java.io.Serializable;

public class BaseOrderDetailEntity implements Serializable {
    private String orderId;
    private int createBy;
    private int clientId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    /**
     * Fills createBy and clientId from the current user through UserHelper, so the values reflect
     * whoever is logged in when this is called.
     */
    public void init(String orderId, int sequence) {
        this.orderId = orderId;
        createBy = UserHelper.getUserId();
        this.clientId = UserHelper.getClientId();
    }
}
