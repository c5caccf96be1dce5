/*
 * Holds one city search result together with its province and country, and formats it as a single
 * display line. init copies the names and ids from the Country and Province objects and keeps the
 * City reference itself.
 */
package cn.elsavia.meetingplus.vo;

import cn.elsavia.meetingplus.vo.normal.City;
import cn.elsavia.meetingplus.vo.normal.Country;
import cn.elsavia.meetingplus.vo.normal.Province;

public class CitySearchInfo {
    private String countryName;
    private int countryId;
    private String provinceName;
    private int provinceId;
    private City city;

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public int getCountryId() {
        return countryId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    /**
     * All three arguments must be non-null. Province and country names are copied at this moment,
     * while the city name is looked up again on each display.
     */
    public void init(Country country, Province province, City city) {
        this.countryName = country.getCountryName();
        this.countryId = country.getCountryId();
        this.provinceName = province.getProvince();
        this.provinceId = province.getProvinceId();
        this.city = city;
    }

    public String getDisplayText() {
        // Example: city "Lyon", province "Rhone", country "France" gives "Lyon , Rhone , France".
        // This throws if city was never set through init or setCity.
        return city.getCity() + " , " + provinceName + " , " + countryName;
    }
}
