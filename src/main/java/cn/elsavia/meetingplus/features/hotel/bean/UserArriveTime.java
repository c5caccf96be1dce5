/*
 * One arrival-time option for a hotel booking, with its guarantee amount, description and a
 * selection flag. It is Serializable. The arrival time is stored as raw text and is turned into a
 * Date only on demand through a shared DateUtil formatter.
 */
package cn.elsavia.meetingplus.features.hotel.bean;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import lib.utils.lang.DateUtil;

public class UserArriveTime implements Serializable {

    /// 预计到店时间
    private String arrivalTime;
    /// 担保金额
    private double guaranteeAmount;
    /// 担保描述
    private String guaranteeDescription;
    /**
     * Selection state for this option. It is not transient, so it is serialized along with the
     * data fields.
     */
    private boolean isSelected;

    /**
     * Returns the raw stored text, unlike getArrivalTime, which parses it.
     */
    public String getArrivalTimeStr() {
        return arrivalTime;
    }

    /**
     * Parses arrivalTime each time it is called. If the formatter throws ParseException, the stack
     * trace is printed and null is returned, so callers must handle a null Date.
     */
    public Date getArrivalTime() {
        Date date = null;
        try {
            date = DateUtil.DF_YYYY_MM_DD_HH_MM.parse(arrivalTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public double getGuaranteeAmount() {
        return guaranteeAmount;
    }

    public void setGuaranteeAmount(double guaranteeAmount) {
        this.guaranteeAmount = guaranteeAmount;
    }

    public String getGuaranteeDescription() {
        return guaranteeDescription;
    }

    public void setGuaranteeDescription(String guaranteeDescription) {
        this.guaranteeDescription = guaranteeDescription;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
