package cn.elsavia.meetingplus.features.restaurant.bean;

import java.io.Serializable;

/**
 * 餐厅详情（地图页只用到坐标）
 */
public class RestaurantDetailInfo implements Serializable {

    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
