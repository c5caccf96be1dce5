/*
 * Serializable holder for one restaurant's listing data, so it can be put into intent extras. Only
 * the id and name have setters; the rest are read-only here.
 */
package cn.elsavia.meetingplus.features.single.bean;

import java.io.Serializable;

/**
 * 餐厅信息
 */
public class RestaurantInfo implements Serializable {

    /**
     * Numeric key, separate from the display name below.
     */
    private int restaurantId;
    private String restaurantName;
    private String addr; // 地址
    private String diningTypeName; // 菜系
    /**
     * Kept as text, not a number, so the value is shown as received.
     */
    private String priceRange; // 人均价格
    private int starLevel; // 星级
    private String portalImg; // 宣传图片
    /**
     * Coordinates are strings, so map code must parse them before use.
     */
    private String latitude;
    private String longitude;

    public int getRestaurantId() {
        return restaurantId;
    }

    public void setRestaurantId(int restaurantId) {
        this.restaurantId = restaurantId;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public String getAddr() {
        return addr;
    }

    public String getDiningTypeName() {
        return diningTypeName;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public String getPortalImg() {
        return portalImg;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
