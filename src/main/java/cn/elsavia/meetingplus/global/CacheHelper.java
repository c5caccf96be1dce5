/*
 * Keeps app-wide reference data (countries, provinces, cities, districts, airports, stations,
 * chains, options and more) in static fields backed by the Paper book NAME. Each getter reads its
 * key from the book on the first call and then serves the in-memory list. Each setter writes to
 * the book and replaces the in-memory copy, so later getters return that same object. Some setters
 * reshape data first: countries are sorted by pinyin, stations by natural order, and chains get an
 * "All" entry in front. Domestic and international splits of cities and airports are built once
 * from the full lists, and two ticket query objects are each held for a single read.
 */
package cn.elsavia.meetingplus.global;

import android.util.Log;

import cn.elsavia.meetingplus.features.rfq.bean.Facility;
import cn.elsavia.meetingplus.features.rfq.bean.MeetingRoomLayout;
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
import cn.elsavia.meetingplus.vo.ticket.AirTicketInquireIntVO;
import cn.elsavia.meetingplus.vo.ticket.AirTicketInquireVO;

import com.github.promeg.pinyinhelper.Pinyin;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import lib.utils.language.LanguageUtil;

import static cn.elsavia.meetingplus.global.ConsPaper.NormalData.NAME;

/**
 * app全局关键的 paper 服务类
 */
public class CacheHelper {

    /**
     * The number logVersion stores; getVersion returns 0 when nothing is stored or after
     * clearVersion, so a caller can compare getVersion() with VERSION to see whether the book was
     * written under this number.
     */
    public static final int VERSION = 5;

    public static int getVersion() {
        // The second argument is Paper's default, returned when the key is absent.
        return Paper.book(NAME).read(ConsPaper.NormalData.VERSION, 0);
    }

    public static void logVersion() {
        Paper.book(NAME).write(ConsPaper.NormalData.VERSION, cn.elsavia.meetingplus.global.CacheHelper.VERSION);
    }

    public static void clearVersion() {
        Paper.book(NAME).write(ConsPaper.NormalData.VERSION, 0);
    }

    /**
     * Null means not loaded yet: a getter reads the book only while its field is null, so if the
     * book has no entry, read returns null and every call goes back to disk.
     */
    private static List<Country> countryList;
    private static List<Province> provinceList;
    private static List<City> cityList;
    private static List<District> districtList;
    private static List<Airport> airportList;
    private static List<RailwayStation> railwayStationList;
    private static List<CentralBusiness> centralBusinessList;
    private static List<Chain> chainList;
    private static List<MeetingRoomLayout> meetingRoomLayouts;
    private static List<Facility> facilityList;
    private static List<Consulate> consulates;
    private static List<ServiceCharges> serviceChargesList;
    private static Map<String, List<Option>> optionMap;

    /**
     * Filled by getCityListByCountry and getAirportListByCountry; they hold the same City and
     * Airport objects as cityList and airportList, not copies.
     */
    private static List<City> cityDomesticList;
    private static List<City> cityInternationalList;
    private static List<Airport> airportDomesticList;
    private static List<Airport> airportInternationalList;

    // 临时对象，机票查询条件
    private static AirTicketInquireVO airTicketInquireVO;
    private static AirTicketInquireIntVO airTicketInquireIntVO;

    /**
     * Builds the "All" placeholder province with id 0; getCountryListByType uses id 0 at index 0
     * as the marker to find it again. The label's language is fixed at creation time by
     * LanguageUtil.isZh.
     */
    private static Province generateSpecialProvince(int countryId) {
        Province allProvince = new Province();
        if(LanguageUtil.isZh()) allProvince.setProvince("全部");
        else allProvince.setProvince("All");
        allProvince.setProvinceId(0);
        allProvince.setCountryId(countryId);
        return allProvince;
    }

    /**
     * City counterpart of generateSpecialProvince: an "All" entry with city id 0 tied to the given
     * province.
     */
    private static City generateSpecialCity(int provinceId) {
        City city = new City();
        if(LanguageUtil.isZh()) city.setCity("全部");
        else city.setCity("All");
        city.setCityId(0);
        city.setProvinceId(provinceId);
        return city;
    }

    /**
     *
     * @param modeType 1=去掉所有的“全部”，2=在省份和城市列表前加上“全部”
     */
    public static List<Country> getCountryListByType(int modeType) {
        // Both modes change the cached lists in place, so every holder of them sees the change,
        // but nothing is written back to the book.
        List<Country> countryList = getCountryList();
        if(modeType == 1) {
            for (Country country : countryList) {
                List<Province> provinceList = country.getProvinceList();
                // Only index 0 is checked because placeholders are only inserted there; at most
                // one entry per list is removed, so repeating mode 1 changes nothing more.
                if(provinceList.size() > 0) {
                    if(provinceList.get(0).getProvinceId() == 0) {
                        provinceList.remove(0);
                    }
                }
                for (Province province : provinceList) {
                    List<City> cityList = province.getCityList();
                    if(cityList.size() > 0) {
                        if(cityList.get(0).getCityId() == 0) {
                            cityList.remove(0);
                        }
                    }
                }
            }
        } else if(modeType == 2) {
            // The first country's first province serves as the flag for whether placeholders are
            // already present, which keeps repeated mode 2 calls from stacking a second "All";
            // get(0) requires a non-empty country list.
            if (countryList.get(0).getProvinceList().size() == 0
                ||countryList.get(0).getProvinceList().get(0).getProvinceId() != 0) {
                for (Country country : countryList) {
                    country.getProvinceList().add(0, generateSpecialProvince(country.getCountryId()));
                    // The loop runs after the insert, so it also visits the new "All" province,
                    // which gets an "All" city with province id 0.
                    for (Province province : country.getProvinceList()) {
                        province.getCityList().add(0, generateSpecialCity(province.getProvinceId()));
                    }
                }
            }
        }
        return countryList;
    }

    public static List<Country> getCountryList() {
        if (countryList == null) {
            countryList = Paper.book(NAME).read(ConsPaper.NormalData.COUNTRY);
        }
        return countryList;
    }

    public static void setCountryList(List<Country> countryList) {
        // Sorts the caller's list in place by the pinyin of each name, syllables joined with
        // spaces, so Chinese names follow their romanised spelling.
        Collections.sort(countryList, new Comparator<Country>() {
            @Override
            public int compare(Country lhs, Country rhs) {
                String lhsCountryName = lhs.getCountryName();
                String rhsCountryName = rhs.getCountryName();
                return Pinyin.toPinyin(lhsCountryName, " ")
                    .compareTo(Pinyin.toPinyin(rhsCountryName, " "));
            }
        });
        // Written after sorting so the stored copy is already in order.
        Paper.book(NAME).write(ConsPaper.NormalData.COUNTRY, countryList);
        CacheHelper.countryList = countryList;
    }

    public static void setCityList(List<City> cities) {
        Paper.book(NAME).write(ConsPaper.NormalData.CITY, cities);
        CacheHelper.cityList = cities;
    }

    public static List<City> getCityList() {
        if (cityList == null) {
            cityList = Paper.book(NAME).read(ConsPaper.NormalData.CITY);
        }
        return cityList;
    }

    /**
     *
     * @param countryType 0=all, 1=domestic, 2=international
     */
    public static synchronized List<City> getCityListByCountry(int countryType) {
        Log.e("synchronized", "getCityListByCountry1: countryType" + countryType);
        // Rebuilds when any of the three fields is null; getCityList loads the full list from the
        // book when needed.
        if (cityList == null || cityDomesticList ==null || cityInternationalList == null) {
            cityDomesticList = new ArrayList<>();
            cityInternationalList = new ArrayList<>();
            for (City city : getCityList()) {
                // Sort letters are the upper-cased name turned into pinyin with no separator; this
                // writes to the shared City objects, so the full list carries them too.
                city.setSortLetters(Pinyin.toPinyin(city.getCity().toUpperCase(), ""));
                // Country id 1 counts as domestic; every other id goes to the international list.
                if (city.getCountryId() == 1) {
                    cityDomesticList.add(city);
                } else {
                    cityInternationalList.add(city);
                }
            }
        }
        Log.e("synchronized", "getCityListByCountry2: countryType" + countryType);
        // Any type other than 1 or 2, including 0, returns the full list.
        switch (countryType) {
            case 1:
                return cityDomesticList;
            case 2:
                return cityInternationalList;
            default:
                return cityList;
        }
    }

    public static List<District> getDistrictList() {
        if (districtList == null) {
            districtList = Paper.book(NAME).read(ConsPaper.NormalData.DISTRICT);
        }
        return districtList;
    }

    public static void setDistrictList(List<District> districts) {
        Paper.book(NAME).write(ConsPaper.NormalData.DISTRICT, districts);
        CacheHelper.districtList = districts;
    }

    public static List<CentralBusiness> getCentralBusinessList() {
        if (centralBusinessList == null) {
            centralBusinessList = Paper.book(NAME).read(ConsPaper.NormalData.CENTRAL_BUSINESS);
        }
        return centralBusinessList;
    }

    public static void setCentralBusinessList(List<CentralBusiness> centralBusinesses) {
        Paper.book(NAME).write(ConsPaper.NormalData.CENTRAL_BUSINESS, centralBusinesses);
        CacheHelper.centralBusinessList = centralBusinesses;
    }

    public static List<MeetingRoomLayout> getMeetingRoomLayouts() {
        if (meetingRoomLayouts == null) {
            meetingRoomLayouts = Paper.book(NAME).read(ConsPaper.NormalData.MEETING_LAYOUT);
        }
        return meetingRoomLayouts;
    }

    public static void setMeetingRoomLayouts(List<MeetingRoomLayout> meetingRoomLayouts) {
        Paper.book(NAME).write(ConsPaper.NormalData.MEETING_LAYOUT, meetingRoomLayouts);
        CacheHelper.meetingRoomLayouts = meetingRoomLayouts;
    }

    public static List<Facility> getFacilityList() {
        if (facilityList == null) {
            facilityList = Paper.book(NAME).read(ConsPaper.NormalData.FACILITY);
        }
        return facilityList;
    }

    public static void setFacilityList(List<Facility> facilityList) {
        Paper.book(NAME).write(ConsPaper.NormalData.FACILITY, facilityList);
        CacheHelper.facilityList = facilityList;
    }

    public static Map<String, List<Option>> getOptionMap() {
        if (optionMap == null) {
            optionMap = Paper.book(NAME).read(ConsPaper.NormalData.OPTIONS);
        }
        return optionMap;
    }

    public static void setOptionMap(Map<String, List<Option>> optionMap) {
        Paper.book(NAME).write(ConsPaper.NormalData.OPTIONS, optionMap);
        CacheHelper.optionMap = optionMap;
    }

    public static List<Province> getProvinceList() {
        if (provinceList == null) {
            provinceList = Paper.book(NAME).read(ConsPaper.NormalData.PROVINCE);
        }
        return provinceList;
    }

    public static void setProvinceList(List<Province> provinces) {
        Paper.book(NAME).write(ConsPaper.NormalData.PROVINCE, provinces);
        CacheHelper.provinceList = provinces;
    }

    public static List<Airport> getAirportList() {
        if (airportList == null) {
            airportList = Paper.book(NAME).read(ConsPaper.NormalData.AIRPORT);
        }
        return airportList;
    }

    public static void setAirportList(List<Airport> airports) {
        Paper.book(NAME).write(ConsPaper.NormalData.AIRPORT, airports);
        CacheHelper.airportList = airports;
    }

    /**
     *
     * @param countryType 0=all, 1=domestic, 2=international
     */
    public static synchronized List<Airport> getAirportListByCountry(int countryType) {
        if (airportList == null || airportDomesticList ==null || airportInternationalList == null) {
            airportDomesticList = new ArrayList<>();
            airportInternationalList = new ArrayList<>();
            for (Airport airport : getAirportList()) {
                airport.setSortLetters(Pinyin.toPinyin(airport.getCityName(), ""));
                if (airport.getCountryId() == 1) {
                    airportDomesticList.add(airport);
                } else {
                    airportInternationalList.add(airport);
                }
            }
        }
        switch (countryType) {
            case 1:
                return airportDomesticList;
            case 2:
                return airportInternationalList;
            default:
                return airportList;
        }
    }

    public static List<RailwayStation> getRailwayStationList() {
        if (railwayStationList == null) {
            railwayStationList = Paper.book(NAME).read(ConsPaper.NormalData.RAILWAY_STATION);
        }
        return railwayStationList;
    }

    public static void setRailwayStationList(List<RailwayStation> railwayStations) {
        // Sorts the caller's list in place using RailwayStation's own ordering before storing.
        Collections.sort(railwayStations);
        Paper.book(NAME).write(ConsPaper.NormalData.RAILWAY_STATION, railwayStations);
        CacheHelper.railwayStationList = railwayStations;
    }

    public static List<Chain> getChainList() {
        if (chainList == null) {
            chainList = Paper.book(NAME).read(ConsPaper.NormalData.CHAIN);
        }
        return chainList;
    }

    public static void setChainList(List<Chain> chains) {
        // A null argument is treated as empty, so the stored list still holds the "All" entry.
        if (chains == null) chains = new ArrayList<>();
        // The placeholder has client id 0 and both Chinese and English names; it goes into the
        // caller's list at index 0 on every call, so the argument should not already contain one.
        Chain chain = new Chain();
        chain.setClientId(0);
        chain.setChainName("全部");
        chain.setChainNameEn("All");
        chains.add(0, chain);
        Paper.book(NAME).write(ConsPaper.NormalData.CHAIN, chains);
        CacheHelper.chainList = chains;
    }

    public static List<Consulate> getConsulateList() {
        if (consulates == null) {
            consulates = Paper.book(NAME).read(ConsPaper.NormalData.CONSULATE);
        }
        return consulates;
    }

    public static void setConsulateList(List<Consulate> consulates) {
        Paper.book(NAME).write(ConsPaper.NormalData.CONSULATE, consulates);
        CacheHelper.consulates = consulates;
    }

    public static List<ServiceCharges> getServiceChargesList() {
        if (serviceChargesList == null) {
            serviceChargesList = Paper.book(NAME).read(ConsPaper.NormalData.SERVICE_CHARGES);
        }
        return serviceChargesList;
    }

    public static void setServiceChargesList(List<ServiceCharges> serviceChargesList) {
        Paper.book(NAME).write(ConsPaper.NormalData.SERVICE_CHARGES, serviceChargesList);
        CacheHelper.serviceChargesList = serviceChargesList;
    }

    /**
     * Returns the text of the first option under key whose value matches, or null if none does;
     * the option map must be loaded and contain key, otherwise the loop throws
     * NullPointerException.
     */
    public static String getOptionTextByValue(String key, int optionValue) {
        List<Option> options = getOptionMap().get(key);
        for (Option option : options) {
            if (optionValue == option.getOptionValue()) {
                return option.getOptionText();
            }
        }
        return null;
    }

    /**
     * Same search as getOptionTextByValue, matching on option id instead of value.
     */
    public static String getOptionTextById(String key, int optionId) {
        List<Option> options = getOptionMap().get(key);
        for (Option option : options) {
            if (optionId == option.getOptionId()) {
                return option.getOptionText();
            }
        }
        return null;
    }

    /**
     * 取出后会置空
     */
    public static AirTicketInquireVO getAirTicketInquireVO() {
        // The return value is taken before finally runs, so the caller gets the stored object and
        // the field is then cleared; a second call returns null until set again.
        try {
            return airTicketInquireVO;
        } finally {
            airTicketInquireVO = null;
        }
    }

    /**
     * Replaces any earlier value that was never read.
     */
    public static void setAirTicketInquireVO(AirTicketInquireVO vo) {
        airTicketInquireVO = vo;
    }

    /**
     * 取出后会置空
     */
    public static AirTicketInquireIntVO getAirTicketInquireIntVO() {
        try {
            return airTicketInquireIntVO;
        } finally {
            airTicketInquireIntVO = null;
        }
    }

    public static void setAirTicketInquireIntVO(AirTicketInquireIntVO vo) {
        airTicketInquireIntVO = vo;
    }
}
