/*
 * Serializable bean read through getters; id has no getter, so it is filled only by reflection or
 * deserialization and is not read here.
 */
package cn.elsavia.meetingplus.features.hall.bean;

import java.io.Serializable;

/**
 * 会场设施 / 门票；facilityType 为设施类型的名称，type 为分组
 */
public class Facility implements Serializable {

    private int id;
    private String name;
    private int type;
    private String facilityType;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getFacilityType() {
        return facilityType;
    }
}
