/*
 * Adapts railway stations to the shared search-filter list. Each station gives four strings to the
 * base class as search texts, the station and city names in Chinese and English, plus a row label
 * that depends on the app language.
 */
package cn.elsavia.meetingplus.features.ticket.train.station;

import android.app.Activity;

import cn.elsavia.meetingplus.features.common.city.SearchFilterAdapter;
import cn.elsavia.meetingplus.vo.normal.RailwayStation;

import java.util.List;

import lib.utils.language.LanguageUtil;

/**
 * 火车站搜索结果：按站名、英文站名、拼音或所在城市筛选
 */
public class StationSearchAdapter extends SearchFilterAdapter<RailwayStation> {

    public StationSearchAdapter(Activity activity, List<RailwayStation> data) {
        super(activity, data);
    }

    @Override
    protected String[] getSearchTexts(RailwayStation item) {
        return new String[]{item.getStationNameCn(), item.getStationNameEn(), item.getCityNameCn(), item.getCityNameEn()};
    }

    @Override
    protected String getDisplayText(RailwayStation item) {
        // In Chinese the label is the station name with its city in brackets; otherwise it is the
        // English station name with the Chinese name in brackets.
        if (LanguageUtil.isZh()) {
            return item.getStationName() + " (" + item.getCityName() + ")";
        }
        return item.getStationNameEn() + " (" + item.getStationNameCn() + ")";
    }
}
