/*
 * Groups hall requirements with the target venues of a quote request. Both lists start null until
 * set, and the bean does no checks of its own.
 */
package cn.elsavia.meetingplus.features.rfq.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 会场需求和目标会场
 */
public class RfqHallAndTargetInfos implements Serializable {

    private List<Hall> halls;
    private List<RfqTargetInfo> rfqTargetInfos;

    public List<Hall> getHalls() {
        return halls;
    }

    public void setHalls(List<Hall> halls) {
        this.halls = halls;
    }

    public List<RfqTargetInfo> getRfqTargetInfos() {
        return rfqTargetInfos;
    }

    public void setRfqTargetInfos(List<RfqTargetInfo> rfqTargetInfos) {
        this.rfqTargetInfos = rfqTargetInfos;
    }
}
