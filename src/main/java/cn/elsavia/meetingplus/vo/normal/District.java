/*
 * District record with an id, its name and the cityId of the city it belongs to; only getters are
 * exposed.
 */
package cn.elsavia.meetingplus.vo.normal;

import java.io.Serializable;

/**
 * 行政区
 */
public class District implements Serializable {

    private int districtId;
    private String district;
    private int cityId;

    public int getDistrictId() {
        return districtId;
    }

    public String getDistrict() {
        return district;
    }

    public int getCityId() {
        return cityId;
    }
}
