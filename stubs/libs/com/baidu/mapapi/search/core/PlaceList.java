/*
 * Part of the stand-in for the Baidu search SDK: the small list of places its searches look in,
 * found by city and by a keyword in the name or address.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PlaceList {

    // name, address, city, district, latitude, longitude
    private static final String[][] PLACES = {
            {"北京首都国际机场", "顺义区首都机场路", "北京市", "顺义区", "40.085", "116.611"},
            {"北京南站", "丰台区永外大街车站路12号", "北京市", "丰台区", "39.871", "116.385"},
            {"国家会议中心", "朝阳区天辰东路7号", "北京市", "朝阳区", "40.005", "116.398"},
            {"北京国际饭店", "东城区建国门内大街9号", "北京市", "东城区", "39.913", "116.432"},
            {"上海虹桥国际机场", "长宁区虹桥路2550号", "上海市", "长宁区", "31.204", "121.343"},
            {"上海虹桥站", "闵行区申贵路1500号", "上海市", "闵行区", "31.200", "121.327"},
            {"国家会展中心(上海)", "青浦区崧泽大道333号", "上海市", "青浦区", "31.197", "121.307"},
            {"上海国际会议中心", "浦东新区滨江大道2727号", "上海市", "浦东新区", "31.242", "121.502"},
            {"广州白云国际机场", "白云区机场路", "广州市", "白云区", "23.398", "113.307"},
            {"广州南站", "番禺区石壁街道", "广州市", "番禺区", "22.995", "113.276"},
            {"广州国际会议展览中心", "海珠区阅江中路380号", "广州市", "海珠区", "23.104", "113.372"},
            {"深圳宝安国际机场", "宝安区航站四路", "深圳市", "宝安区", "22.640", "113.818"},
            {"深圳会展中心", "福田区福华三路", "深圳市", "福田区", "22.538", "114.065"},
    };

    /**
     * Unlike the Baidu services, which search online, results come only from the fixed table
     * above; a city matches when either name starts with the other, and a null keyword matches
     * every place.
     */
    public static List<PoiInfo> find(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        for (String[] place : PLACES) {
            boolean inCity = city == null || place[2].startsWith(city) || city.startsWith(place[2]);
            boolean matches = keyword == null || place[0].contains(keyword) || place[1].contains(keyword);
            if (inCity && matches) {
                PoiInfo info = new PoiInfo();
                info.name = place[0];
                info.address = place[1];
                info.city = place[2];
                info.district = place[3];
                info.location = new LatLng(Double.parseDouble(place[4]), Double.parseDouble(place[5]));
                found.add(info);
            }
        }
        return found;
    }
}
