/*
 * Read-only room type record: area stays text while price is a double, and the breakfast and
 * broadband flags are 0/1 ints rather than booleans, settable only by reflection or
 * deserialization.
 */
package cn.elsavia.meetingplus.features.hall.bean;

import java.io.Serializable;

/**
 * 客房信息
 */
public class GuestRoom implements Serializable {

    private String name;
    private int num; // 数量
    private String area; // 面积
    private double price;
    private int hasBreakfast; // 0-无早，1-含早
    private int hasBroadband; // 0-无宽带，1-有宽带

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getArea() {
        return area;
    }

    public double getPrice() {
        return price;
    }

    public int getHasBreakfast() {
        return hasBreakfast;
    }

    public int getHasBroadband() {
        return hasBroadband;
    }
}
