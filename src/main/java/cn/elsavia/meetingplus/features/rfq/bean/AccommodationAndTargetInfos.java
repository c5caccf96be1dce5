/*
 * Pairs one Accommodations record with a list of RfqTargetInfo entries in a single Serializable
 * holder. The getters and setters only store and return the references, so the caller and this
 * object share both.
 */
package cn.elsavia.meetingplus.features.rfq.bean;

import java.io.Serializable;
import java.util.List;

public class AccommodationAndTargetInfos implements Serializable{

    private Accommodations rfqAccommodation;

    private List<RfqTargetInfo> rfqTargetInfos;

    public Accommodations getRfqAccommodation() {
        return rfqAccommodation;
    }

    public void setRfqAccommodation(Accommodations rfqAccommodation) {
        this.rfqAccommodation = rfqAccommodation;
    }

    public List<RfqTargetInfo> getRfqTargetInfos() {
        return rfqTargetInfos;
    }

    public void setRfqTargetInfos(List<RfqTargetInfo> rfqTargetInfos) {
        this.rfqTargetInfos = rfqTargetInfos;
    }

}
