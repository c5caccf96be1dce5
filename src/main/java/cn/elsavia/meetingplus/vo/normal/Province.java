/*
 * Province level between Country and City: id, name, parent countryId and a city list that the
 * object owns and hands out directly.
 */
package cn.elsavia.meetingplus.vo.normal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 省份
 */
public class Province implements Serializable {

    private int provinceId;
    private String province;
    private int countryId;
    /**
     * Starts as an empty ArrayList and getCityList returns this same list, so adding to the
     * returned list changes the province; no setter replaces it.
     */
    private List<City> cityList = new ArrayList<City>(); // 城市

    public Province() {
    }

    public Province(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public List<City> getCityList() {
        return cityList;
    }

    /**
     * provinceId alone defines equality, so Province(int) can serve as a lookup key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return provinceId == ((Province) o).provinceId;
    }

    /**
     * Returns provinceId itself, consistent with equals: new Province(3) and a loaded province
     * with id 3 compare equal and share a hash bucket.
     */
    @Override
    public int hashCode() {
        return provinceId;
    }

    /**
     * The name, as a picker shows it.
     */
    @Override
    public String toString() {
        return province;
    }
}
