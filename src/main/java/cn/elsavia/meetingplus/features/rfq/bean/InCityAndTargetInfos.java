/*
 * Pairs a list of RfqInCity entries with a list of RfqTargetInfo entries for Gson mapping and Java
 * serialization.
 */
package cn.elsavia.meetingplus.features.rfq.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InCityAndTargetInfos implements Serializable {

    /**
     * Gson reads and writes this list under the JSON key cityCar instead of the field name.
     */
    @SerializedName("cityCar")
    private List<RfqInCity> rfqInCityList;

    private List<RfqTargetInfo> rfqTargetInfos;

    public List<RfqInCity> getRfqInCityList() {
        return rfqInCityList;
    }

    public void setRfqInCityList(List<RfqInCity> rfqInCityList) {
        this.rfqInCityList = rfqInCityList;
    }

    public List<RfqTargetInfo> getRfqTargetInfos() {
        return rfqTargetInfos;
    }

    public void setRfqTargetInfos(List<RfqTargetInfo> rfqTargetInfos) {
        this.rfqTargetInfos = rfqTargetInfos;
    }

}
