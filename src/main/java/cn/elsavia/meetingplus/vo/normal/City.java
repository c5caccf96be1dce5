/*
 * Serializable city record used in lists that sort, search and select cities. getCity picks the
 * Chinese or English name by app language, and getCityZh always gives the Chinese one. Equality
 * and hashing rest only on cityId. Natural ordering compares sortLetters, so that field must be
 * filled before sorting. The selection flag is transient and is not written by Java serialization.
 */
package cn.elsavia.meetingplus.vo.normal;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.Serializable;

import lib.utils.language.LanguageUtil;

/**
 * 城市
 */
public class City implements Serializable, Comparable<City> {
    /**
     * 是否在选择列表中
     */
    public transient boolean isChecked = false;
    private int cityId;
    private int provinceId;
    private String city;
    private String cityEn;
    private String cityCode;
    private Object cityNo;
    private double centerLongitude;
    private double centerLatitude;
    private int serviceStatus;
    private int isHot;
    private int countryId;
    private String sortLetters; // 显示数据拼音的首字母
    private String sortName;


    public City() {
    }

    /**
     * Builds a City with only its id, which is enough for equals and hashCode lookups against
     * complete instances.
     */
    public City(int cityId) {
        this.cityId = cityId;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public String getCityEn() {
        // Never returns null: a missing English name comes back as an empty string.
        return cityEn ==null ? "" : cityEn;
    }

    public void setCityEn(String cityEn) {
        this.cityEn = cityEn;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getCity() {
        // Checks the raw cityEn field, so a null or empty English name falls back to the Chinese
        // name even outside Chinese.
        return LanguageUtil.isZh() || TextUtils.isEmpty(cityEn) ? city : cityEn;
    }

    public String getCityZh() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public Object getCityNo() {
        return cityNo;
    }

    public void setCityNo(Object cityNo) {
        this.cityNo = cityNo;
    }

    public double getCenterLongitude() {
        return centerLongitude;
    }

    public void setCenterLongitude(double centerLongitude) {
        this.centerLongitude = centerLongitude;
    }

    public double getCenterLatitude() {
        return centerLatitude;
    }

    public void setCenterLatitude(double centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getFullCityId() {
        // Joins country, province and city ids with underscores. Example: countryId 1, provinceId
        // 12 and cityId 305 give "1_12_305".
        return getCountryId() + "_" + getProvinceId() + "_" + getCityId();
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        City city = (City) o;

        // Cities with the same cityId are equal whatever their names or coordinates, in line with
        // hashCode returning cityId.
        return cityId == city.cityId;

    }

    @Override
    public int hashCode() {
        return cityId;
    }

    @Override
    public String toString() {
        // Includes only the id, province id and the Chinese name.
        return "City{" +
                "cityId=" + cityId +
                ", provinceId=" + provinceId +
                ", city='" + city + '\'' +
                '}';
    }

    @Override
    public int compareTo(@NonNull City o) {
        // Throws NullPointerException if this city's sortLetters is null. The ordering is a plain
        // case-sensitive string comparison.
        return getSortLetters().compareTo(o.getSortLetters());
    }
}
