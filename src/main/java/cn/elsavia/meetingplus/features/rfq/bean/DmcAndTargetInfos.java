/*
 * Pairs one RfqDmc record with a list of RfqTargetInfo entries in a Serializable holder. Its
 * accessors hand the same references in and out without copying them.
 */
package cn.elsavia.meetingplus.features.rfq.bean;

import java.io.Serializable;
import java.util.List;

public class DmcAndTargetInfos implements Serializable{

    private RfqDmc rfqDmc;

    private List<RfqTargetInfo> rfqTargetInfos;

    public RfqDmc getRfqDmc() {
        return rfqDmc;
    }

    public void setRfqDmc(RfqDmc rfqDmc) {
        this.rfqDmc = rfqDmc;
    }

    public List<RfqTargetInfo> getRfqTargetInfos() {
        return rfqTargetInfos;
    }

    public void setRfqTargetInfos(List<RfqTargetInfo> rfqTargetInfos) {
        this.rfqTargetInfos = rfqTargetInfos;
    }

}
