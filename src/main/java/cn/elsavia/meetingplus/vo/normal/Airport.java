/*
 * Airport entry for the airport and city pickers: codes, names, country and hot flag, plus a sort
 * key and a public selection flag. getCityName chooses the city label by app language, and
 * compareTo orders airports by sortLetters.
 */
package cn.elsavia.meetingplus.vo.normal;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.Serializable;

import lib.utils.language.LanguageUtil;

/**
 * 机场
 */
public class Airport implements Serializable, Comparable<Airport> {

    private String code; // 机场三字码
    private String name; // 机场名称
    private String cityCode; // 城市三字码
    private String cityName; // 城市中文名称
    private String cityNameEn; // 城市英文名称
    private int countryId; // 1-国内
    private String countryName;
    private int hot; // 1-热门
    private String sortLetters; // 城市名称的拼音，用于排序和分组

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getHot() {
        return hot;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * 是否在选择列表中选中
     */
    public boolean isCheck;

    /**
     * Falls back to the Chinese name when the English one is empty.
     */
    public String getCityName() {
        // In a Chinese locale cityName is returned even when cityNameEn is set; otherwise
        // cityNameEn "Shanghai" would be returned as is, and only an empty one gives cityName.
        return LanguageUtil.isZh() || TextUtils.isEmpty(cityNameEn) ? cityName : cityNameEn;
    }

    public String getCityNameCn() {
        return cityName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * getSortLetters() must be non-null on both sides, or the comparison throws
     * NullPointerException.
     */
    @Override
    public int compareTo(@NonNull Airport o) {
        // Sorts by sortLetters, which CacheHelper fills before the lists are sorted.
        return getSortLetters().compareTo(o.getSortLetters());
    }
}
