/*
 * Holds one date's room request under an accommodation record. Room counts are kept as strings,
 * and it adds two public fields that callers read and write directly, without accessors.
 */
package cn.elsavia.meetingplus.features.rfq.bean;

import java.io.Serializable;

public class AccommodationDetail implements Serializable{

    private String rfqAccommodationDetailId;
    private String rfqAccommodationId;
    private String accommodationDate;
    /**
     * The room counts are strings, so any arithmetic on them needs parsing first, and the caller
     * must handle a null or empty value.
     */
    private String standardRoomCount;
    private String suitesRoomCount;
    private String doubleRoomCount;
    private String remark;

    /**
     * Marked transient, so Java serialization skips it, and Gson skips it by default. After a
     * round trip it comes back as 0, not as the value last set.
     */
    public transient int total = 0;

    /**
     * Unlike total, this public flag is not transient, so it is written and read along with the
     * private fields.
     */
    public boolean isNeed;

    public String getRfqAccommodationDetailId() {
        return rfqAccommodationDetailId;
    }

    public void setRfqAccommodationDetailId(String rfqAccommodationDetailId) {
        this.rfqAccommodationDetailId = rfqAccommodationDetailId;
    }

    public String getSuitesRoomCount() {
        return suitesRoomCount;
    }

    public void setSuitesRoomCount(String suitesRoomCount) {
        this.suitesRoomCount = suitesRoomCount;
    }

    public String getRfqAccommodationId() {
        return rfqAccommodationId;
    }

    public void setRfqAccommodationId(String rfqAccommodationId) {
        this.rfqAccommodationId = rfqAccommodationId;
    }

    public String getAccommodationDate() {
        return accommodationDate;
    }

    public void setAccommodationDate(String accommodationDate) {
        this.accommodationDate = accommodationDate;
    }

    public String getStandardRoomCount() {
        return standardRoomCount;
    }

    public void setStandardRoomCount(String standardRoomCount) {
        this.standardRoomCount = standardRoomCount;
    }

    public String getDoubleRoomCount() {
        return doubleRoomCount;
    }

    public void setDoubleRoomCount(String doubleRoomCount) {
        this.doubleRoomCount = doubleRoomCount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
