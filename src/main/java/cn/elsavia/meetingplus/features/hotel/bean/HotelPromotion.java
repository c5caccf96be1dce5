/*
 * Serializable holder for a hotel promotion's name and description, which can only be read through
 * its two getters.
 */
package cn.elsavia.meetingplus.features.hotel.bean;

import java.io.Serializable;

/**
 * 酒店活动
 */
public class HotelPromotion implements Serializable {

    private String promotionName;
    private String promotionDesc;

    public String getPromotionName() {
        return promotionName;
    }

    public String getPromotionDesc() {
        return promotionDesc;
    }
}
