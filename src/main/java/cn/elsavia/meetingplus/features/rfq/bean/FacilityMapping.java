/*
 * Links a hall requirement to a facility with a requested quantity. It is a serializable bean with
 * plain accessors and no checks.
 */
package cn.elsavia.meetingplus.features.rfq.bean;

import java.io.Serializable;

/**
 * 会场需求与设施的对应（数量）
 */
public class FacilityMapping implements Serializable {

    private String rfqHallId;
    private int facilityId;
    /**
     * Any int is accepted; zero or negative values are not rejected here.
     */
    private int quantity;

    public String getRfqHallId() {
        return rfqHallId;
    }

    public void setRfqHallId(String rfqHallId) {
        this.rfqHallId = rfqHallId;
    }

    public int getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(int facilityId) {
        this.facilityId = facilityId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
