/*
 * Wraps a single city name; toString returns that name, so widgets that display an object through
 * toString show the name.
 */
package cn.elsavia.meetingplus.features.common.bean;

/**
 * 城市（省市选择器的示例数据），选择器显示它的名称
 */
public class City {

    private String city;

    public City(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        return city;
    }
}
