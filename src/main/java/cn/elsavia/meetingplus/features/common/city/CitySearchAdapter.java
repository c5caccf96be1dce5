/*
 * Supplies SearchFilterAdapter with the three texts a city can be found by (Chinese name, English
 * name, code) and shows the Chinese name in each result row.
 */
package cn.elsavia.meetingplus.features.common.city;

import android.app.Activity;

import cn.elsavia.meetingplus.vo.normal.City;

import java.util.List;

/**
 * 城市搜索结果：按中文名、英文名、拼音或城市代码筛选
 */
public class CitySearchAdapter extends SearchFilterAdapter<City> {

    public CitySearchAdapter(Activity activity, List<City> data) {
        super(activity, data);
    }

    @Override
    protected String[] getSearchTexts(City item) {
        // A null or empty entry is skipped by matches, so a city without an English name or code
        // can still be found by its name.
        return new String[]{item.getCity(), item.getCityEn(), item.getCityCode()};
    }

    @Override
    protected String getDisplayText(City item) {
        return item.getCity();
    }
}
