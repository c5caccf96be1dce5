/*
 * Top level of the location tree: a country id and name with its Province list, where each
 * province holds its cities. Country(int) builds a bare key object with only the id set.
 */
package cn.elsavia.meetingplus.vo.normal;

import java.io.Serializable;
import java.util.List;

/**
 * 国家
 */
public class Country implements Serializable {

    private int countryId;
    private String countryName;
    private List<Province> provinceList; // 省份

    public Country() {
    }

    public Country(int countryId) {
        this.countryId = countryId;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public List<Province> getProvinceList() {
        return provinceList;
    }

    /**
     * countryId alone defines equality, so Country(int) can serve as a lookup key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return countryId == ((Country) o).countryId;
    }

    /**
     * Returns countryId itself, matching equals, so new Country(5) finds a loaded country with id
     * 5 in a HashMap or HashSet.
     */
    @Override
    public int hashCode() {
        return countryId;
    }
}
