/*
 * Serializable railway station record whose names are chosen by app language. Sorting uses a
 * pinyin key that is computed lazily and cached. isShowCityName decides whether lists show the
 * city or the station name. Equality and hashing use only stationId.
 */
package cn.elsavia.meetingplus.vo.normal;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

import java.io.Serializable;

import lib.utils.language.LanguageUtil;

public class RailwayStation implements Serializable, Comparable<RailwayStation> {

    /**
     * stationId : 1
     * countryId : 11
     * countryName : j
     * stationName : k
     * stationNameEn : l
     * cityName : m
     * cityNameEn : b
     * status : 1
     * isHot : 1
     */

    private int stationId;
    private int countryId;
    private String countryName;
    private String stationName;
    private String stationNameEn;
    private String cityName;
    private String cityNameEn;
    private int status;
    private int isHot;

    /**
     * These two fields are set on the client rather than in the data described above. sortName
     * serves as the cache for getSortName.
     */
    private boolean isShowCityName;
    private String sortName;

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getStationName() {
        // Returns the Chinese name when the language is Chinese or the English name is empty;
        // otherwise it returns the English name. getStationNameCn always returns the Chinese
        // value.
        return LanguageUtil.isZh() || TextUtils.isEmpty(getStationNameEn()) ? stationName : getStationNameEn();
    }

    public String getStationNameCn() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationNameEn() {
        return stationNameEn;
    }

    public void setStationNameEn(String stationNameEn) {
        this.stationNameEn = stationNameEn;
    }

    public String getCityName() {
        // Same fallback as getStationName, applied to the city names.
        return LanguageUtil.isZh() || TextUtils.isEmpty(getCityNameEn()) ? cityName : getCityNameEn();
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityNameEn() {
        return cityNameEn;
    }

    public String getCityNameCn() {
        return cityName;
    }

    public void setCityNameEn(String cityNameEn) {
        this.cityNameEn = cityNameEn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public boolean isShowCityName() {
        return isShowCityName;
    }

    public void setShowCityName(boolean showCityName) {
        isShowCityName = showCityName;
    }

    public String getDisplayName() {
        // When the flag is set, the localized city name is shown in place of the station name,
        // using the same language rule.
        return isShowCityName() ? getCityName() : getStationName();
    }

    public String getSortName() {
        if (TextUtils.isEmpty(sortName)) {
            // The key is the pinyin of the language-dependent station name, with words separated
            // by spaces. Once it is non-empty it is kept, so later changes to the language or the
            // name do not refresh it.
            sortName = Pinyin.toPinyin(getStationName(), " ");
        }
        return sortName;
    }

    @Override
    public int compareTo(RailwayStation o) {
        // Orders stations by their cached pinyin keys, computing each key on first use.
        return getSortName().compareTo(o.getSortName());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RailwayStation that = (RailwayStation) o;

        // Only stationId decides equality, consistent with hashCode returning stationId.
        return stationId == that.stationId;

    }

    @Override
    public int hashCode() {
        return stationId;
    }
}
