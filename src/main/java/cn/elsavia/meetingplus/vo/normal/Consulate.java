/*
 * Consulate record with an id, a name, an address and the cityId that ties it to a city; fields
 * are exposed through getters only.
 */
package cn.elsavia.meetingplus.vo.normal;

import java.io.Serializable;

/**
 * 领事馆
 */
public class Consulate implements Serializable {

    private int consulateId;
    private String consulateName;
    private int cityId;
    private String address;

    public int getConsulateId() {
        return consulateId;
    }

    public String getConsulateName() {
        return consulateName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getAddress() {
        return address;
    }
}
