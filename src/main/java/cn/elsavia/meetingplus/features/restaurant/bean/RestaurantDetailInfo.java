/*
 * Holds the restaurant detail that SingleRestaurantDetailActivity gets by JSON parsing. The class
 * has only getters, so the parser fills the fields, and the activity only reads them.
 */
package cn.elsavia.meetingplus.features.restaurant.bean;

import java.io.Serializable;
import java.util.List;

import cn.elsavia.meetingplus.features.hall.bean.Facility;

/**
 * 餐厅详情
 */
public class RestaurantDetailInfo implements Serializable {

    private int restaurantId;
    private String restaurantName;
    private String addr; // 地址
    private String priceRange; // 人均价格
    /**
     * Whole stars, passed straight to a RatingBar.
     */
    private int starLevel; // 星级
    private String recommendDishes; // 推荐菜
    private String portalImg; // 宣传图片
    private String telephone;
    /**
     * Latitude and longitude are strings; the activity turns them into doubles for the map only
     * when both are present.
     */
    private String latitude;
    private String longitude;
    /**
     * Any of the three lists may be null; the activity checks each one before use. The restaurant
     * image list decides whether the gallery or portalImg is shown.
     */
    private List<Facility> facilities; // 服务设施
    private List<SourceImgStorage> sourceImgStorageList; // 餐厅图片
    private List<SourceImgStorage> dishImgStorageList; // 菜品图片

    public int getRestaurantId() {
        return restaurantId;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public String getAddr() {
        return addr;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public String getRecommendDishes() {
        return recommendDishes;
    }

    public String getPortalImg() {
        return portalImg;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public List<Facility> getFacilities() {
        return facilities;
    }

    public List<SourceImgStorage> getSourceImgStorageList() {
        return sourceImgStorageList;
    }

    public List<SourceImgStorage> getDishImgStorageList() {
        return dishImgStorageList;
    }
}
