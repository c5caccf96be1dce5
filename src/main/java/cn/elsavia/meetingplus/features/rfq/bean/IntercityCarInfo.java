/*
 * Wraps a single list of RfqIntercity entries so Gson maps it to and from the JSON key
 * intercityCar rather than the field name.
 */
package cn.elsavia.meetingplus.features.rfq.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IntercityCarInfo implements Serializable {

    @SerializedName("intercityCar")
    private List<RfqIntercity> rfqIntercityList;

    public List<RfqIntercity> getRfqIntercityList() {
        return rfqIntercityList;
    }

    public void setRfqIntercityList(List<RfqIntercity> rfqIntercityList) {
        this.rfqIntercityList = rfqIntercityList;
    }

}
