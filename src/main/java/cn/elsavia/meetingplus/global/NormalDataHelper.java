/*
 * Downloads the app's reference lists in one request and stores them through CacheHelper.
 * loadIfOutdated compares the version CacheHelper holds with CacheHelper.VERSION and, when they
 * differ, posts the client and user ids. The JSON result is parsed into NormalData and passed to
 * save, which replaces every cached list before recording the version. Until that last step runs,
 * each call to loadIfOutdated sends the request again.
 */
package cn.elsavia.meetingplus.global;

import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.rfq.bean.Facility;
import cn.elsavia.meetingplus.features.rfq.bean.MeetingRoomLayout;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.vo.normal.Airport;
import cn.elsavia.meetingplus.vo.normal.CentralBusiness;
import cn.elsavia.meetingplus.vo.normal.Chain;
import cn.elsavia.meetingplus.vo.normal.City;
import cn.elsavia.meetingplus.vo.normal.Consulate;
import cn.elsavia.meetingplus.vo.normal.Country;
import cn.elsavia.meetingplus.vo.normal.District;
import cn.elsavia.meetingplus.vo.normal.Option;
import cn.elsavia.meetingplus.vo.normal.Province;
import cn.elsavia.meetingplus.vo.normal.RailwayStation;
import cn.elsavia.meetingplus.vo.normal.ServiceCharges;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 基础数据加载：登录后（主页启动时）若本地数据版本与 CacheHelper.VERSION 不同，
 * 请求 getNormalData，把各列表交给 CacheHelper 保存，并记录版本。
 */
public class NormalDataHelper {

    /**
     * getNormalData 的返回内容
     */
    public static class NormalData {
        /**
         * Filled by Gson through the TypeToken in loadIfOutdated. A list missing from the response
         * stays null and is handed to CacheHelper as null.
         */
        List<Country> countryList;
        List<Province> provinceList;
        List<City> cityList;
        List<District> districtList;
        List<CentralBusiness> centralBusinessList;
        List<Airport> airportList;
        List<RailwayStation> railwayStationList;
        List<Chain> chainList;
        List<MeetingRoomLayout> meetingRoomLayoutList;
        List<Facility> facilityList;
        List<Consulate> consulateList;
        List<ServiceCharges> serviceChargesList;
        Map<String, List<Option>> optionMap;
    }

    /**
     * 版本一致时不再请求
     *
     * @param tag 请求的 tag（页面），页面销毁时请求随之取消
     */
    public static void loadIfOutdated(Object tag) {
        // Equal versions mean an earlier save finished, so no network call is made; any
        // difference, higher or lower, triggers a reload.
        if (CacheHelper.getVersion() == CacheHelper.VERSION) {
            return;
        }
        OkHttpUtils.post().url(ConsNet.API(ConsNet.Action.NORMAL_DATA))
                .addParams("clientId", String.valueOf(UserHelper.getClientId()))
                .addParams("userId", String.valueOf(UserHelper.getUserId()))
                .tag(tag)
                .build()
                .execute(new JsonBeanCallBack<NormalData>() {
                    @Override
                    public Type getTypeToken(String response) {
                        return new TypeToken<ResultEntity<NormalData>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(NormalData data) {
                        // Only a successful response reaches save. Otherwise nothing here writes
                        // the cache, so the version stays old and the next call retries.
                        save(data);
                    }
                });
    }

    /**
     * Replaces each cached list with the one in data, in a fixed order; data must be non-null
     * since every field is read from it.
     */
    static void save(NormalData data) {
        CacheHelper.setCountryList(data.countryList);
        CacheHelper.setProvinceList(data.provinceList);
        CacheHelper.setCityList(data.cityList);
        CacheHelper.setDistrictList(data.districtList);
        CacheHelper.setCentralBusinessList(data.centralBusinessList);
        CacheHelper.setAirportList(data.airportList);
        CacheHelper.setRailwayStationList(data.railwayStationList);
        CacheHelper.setChainList(data.chainList);
        CacheHelper.setMeetingRoomLayouts(data.meetingRoomLayoutList);
        CacheHelper.setFacilityList(data.facilityList);
        CacheHelper.setConsulateList(data.consulateList);
        CacheHelper.setServiceChargesList(data.serviceChargesList);
        CacheHelper.setOptionMap(data.optionMap);
        // 全部保存后才记录版本，中途失败下次启动会重新加载
        CacheHelper.logVersion();
    }
}
