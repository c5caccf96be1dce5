/*
 * Price rule for one city and service type at a given working duration; price is a String, so
 * callers parse it before any arithmetic.
 */
package cn.elsavia.meetingplus.vo.normal;

import java.io.Serializable;

/**
 * 服务人员收费标准：某城市某服务类型按工作时长的价格
 */
public class ServiceCharges implements Serializable {

    private int cityId;
    private int staffType; // 服务类型
    private int workTime; // 工作时长
    private String price;

    public int getCityId() {
        return cityId;
    }

    public int getStaffType() {
        return staffType;
    }

    public int getWorkTime() {
        return workTime;
    }

    public String getPrice() {
        return price;
    }
}
