/*
 * Carries one flight search result as a plain data holder: per-passenger fare and tax figures, the
 * airline, a list of policy entries, and a list of segments that each hold their own list of
 * scheduled flights. Values are stored by the setters and read back unchanged, except in
 * getShareAirlineCode, which derives a code when none was set. The class and every nested type
 * implement Serializable, so the whole tree can go through Java serialization. Any new field type
 * must be serializable too, or writing fails with NotSerializableException.
 */
package cn.elsavia.meetingplus.vo.ticket;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：国际机票
 */
public class AirTicketInquireIntVO implements Serializable {

    /**
     * Adult amounts are primitive doubles, so an unset value reads 0.0 and cannot be told apart
     * from a real zero. Binary doubles can also carry rounding error, so sums of fare and tax may
     * need rounding before display.
     */
    private double adultAllTax;
    private double adultFacePrice;
    private String airlineCompany;
    private String airlineCompanyName;
    /**
     * The child pair follows the same rules as the adult pair above: double, reading 0.0 when
     * never set.
     */
    private double childAllTax;
    private double childFacePrice;
    private String col1;
    private String col2;
    private String col3;
    private String col4;
    private String col5;
    /**
     * Reads false until setDirectFlight is called; nothing in this class derives it from the
     * segment or stop data.
     */
    private boolean directFlight;
    /**
     * Kept as text exactly as supplied and never parsed here, so any duration arithmetic has to
     * convert it first.
     */
    private String duration;
    private String freightRuleQueryID;
    /**
     * Unlike the adult and child pairs, the infant tax and face price are Strings. They start null
     * rather than 0 and must be parsed before any arithmetic with the double fields.
     */
    private String infantAllTax;
    private String infantFacePrice;
    /**
     * A count held as a String, so it may be null and needs parsing before any numeric use.
     */
    private String rangeSegmentCount;
    /**
     * Plain int that reads 0 when unset; this class puts no limit on the values it may take.
     */
    private int sourceFrom;
    /**
     * Starts null, not empty, so code that reads it must check for null before iterating.
     */
    private List<PolicyReturnPointEntity> policyReturnPoint;
    private List<SegmentListEntity> segmentList;
    /**
     * The only field with an initializer: it begins as an empty ArrayList and has no setter, so
     * entries are added to the list that getStopList returns.
     */
    private List<String> stopList = new ArrayList<>();

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object and in anything that later serializes it.
     */
    public List<String> getStopList() {
        return stopList;
    }

    public int getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(int sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public double getAdultAllTax() {
        return adultAllTax;
    }

    public void setAdultAllTax(double adultAllTax) {
        this.adultAllTax = adultAllTax;
    }

    public double getAdultFacePrice() {
        return adultFacePrice;
    }

    public void setAdultFacePrice(double adultFacePrice) {
        this.adultFacePrice = adultFacePrice;
    }

    public String getAirlineCompany() {
        return airlineCompany;
    }

    public void setAirlineCompany(String airlineCompany) {
        this.airlineCompany = airlineCompany;
    }

    public String getAirlineCompanyName() {
        return airlineCompanyName;
    }

    public void setAirlineCompanyName(String airlineCompanyName) {
        this.airlineCompanyName = airlineCompanyName;
    }

    public double getChildAllTax() {
        return childAllTax;
    }

    public void setChildAllTax(double childAllTax) {
        this.childAllTax = childAllTax;
    }

    public double getChildFacePrice() {
        return childFacePrice;
    }

    public void setChildFacePrice(double childFacePrice) {
        this.childFacePrice = childFacePrice;
    }

    public String getCol1() {
        return col1;
    }

    public void setCol1(String col1) {
        this.col1 = col1;
    }

    public String getCol2() {
        return col2;
    }

    public void setCol2(String col2) {
        this.col2 = col2;
    }

    public String getCol3() {
        return col3;
    }

    public void setCol3(String col3) {
        this.col3 = col3;
    }

    public String getCol4() {
        return col4;
    }

    public void setCol4(String col4) {
        this.col4 = col4;
    }

    public String getCol5() {
        return col5;
    }

    public void setCol5(String col5) {
        this.col5 = col5;
    }

    public boolean isDirectFlight() {
        return directFlight;
    }

    public void setDirectFlight(boolean directFlight) {
        this.directFlight = directFlight;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFreightRuleQueryID() {
        return freightRuleQueryID;
    }

    public void setFreightRuleQueryID(String freightRuleQueryID) {
        this.freightRuleQueryID = freightRuleQueryID;
    }

    public String getInfantAllTax() {
        return infantAllTax;
    }

    public void setInfantAllTax(String infantAllTax) {
        this.infantAllTax = infantAllTax;
    }

    public String getInfantFacePrice() {
        return infantFacePrice;
    }

    public void setInfantFacePrice(String infantFacePrice) {
        this.infantFacePrice = infantFacePrice;
    }

    public String getRangeSegmentCount() {
        return rangeSegmentCount;
    }

    public void setRangeSegmentCount(String rangeSegmentCount) {
        this.rangeSegmentCount = rangeSegmentCount;
    }

    /**
     * Returns the stored reference, which is null until setPolicyReturnPoint is called.
     */
    public List<PolicyReturnPointEntity> getPolicyReturnPoint() {
        return policyReturnPoint;
    }

    /**
     * Keeps the caller's list object as it is, so later changes to that list are visible through
     * this object.
     */
    public void setPolicyReturnPoint(List<PolicyReturnPointEntity> policyReturnPoint) {
        this.policyReturnPoint = policyReturnPoint;
    }

    /**
     * Null until setSegmentList runs; after that it returns the same list object that was passed
     * in.
     */
    public List<SegmentListEntity> getSegmentList() {
        return segmentList;
    }

    public void setSegmentList(List<SegmentListEntity> segmentList) {
        this.segmentList = segmentList;
    }

    /**
     * One policy entry for the fare. Money values are doubles that read 0.0 when unset, flags read
     * false, and identifiers and free text are Strings that start null.
     */
    public static class PolicyReturnPointEntity implements Serializable {

        private boolean autoCheck;
        private double billingFee;
        /**
         * Held as a String while returnPoint below is a double, so the two cannot be compared or
         * combined without parsing this one.
         */
        private String chdPolicyReturnPoint;
        private double facePrice;
        /**
         * Boolean named isprivate; its accessors add the is/set prefix on top of that name, giving
         * isIsprivate and setIsprivate.
         */
        private boolean isprivate;
        private boolean needChangePNR;
        private String passengerType;
        private String policyId;
        private String policyOtherInfo;
        private String providerWorkTime;
        private String remark;
        private double returnCash;
        /**
         * returnCash, returnPoint, settlement and tax are stored independently. No method here
         * derives one from another, so keeping them consistent is up to whoever fills them.
         */
        private double returnPoint;
        private double settlement;
        private double tax;
        private String ticketOfficeNo;
        private String ticketType;

        public boolean isAutoCheck() {
            return autoCheck;
        }

        public void setAutoCheck(boolean autoCheck) {
            this.autoCheck = autoCheck;
        }

        public double getBillingFee() {
            return billingFee;
        }

        public void setBillingFee(double billingFee) {
            this.billingFee = billingFee;
        }

        public String getChdPolicyReturnPoint() {
            return chdPolicyReturnPoint;
        }

        public void setChdPolicyReturnPoint(String chdPolicyReturnPoint) {
            this.chdPolicyReturnPoint = chdPolicyReturnPoint;
        }

        public double getFacePrice() {
            return facePrice;
        }

        public void setFacePrice(double facePrice) {
            this.facePrice = facePrice;
        }

        public boolean isIsprivate() {
            return isprivate;
        }

        public void setIsprivate(boolean isprivate) {
            this.isprivate = isprivate;
        }

        public boolean isNeedChangePNR() {
            return needChangePNR;
        }

        public void setNeedChangePNR(boolean needChangePNR) {
            this.needChangePNR = needChangePNR;
        }

        public String getPassengerType() {
            return passengerType;
        }

        public void setPassengerType(String passengerType) {
            this.passengerType = passengerType;
        }

        public String getPolicyId() {
            return policyId;
        }

        public void setPolicyId(String policyId) {
            this.policyId = policyId;
        }

        public String getPolicyOtherInfo() {
            return policyOtherInfo;
        }

        public void setPolicyOtherInfo(String policyOtherInfo) {
            this.policyOtherInfo = policyOtherInfo;
        }

        public String getProviderWorkTime() {
            return providerWorkTime;
        }

        public void setProviderWorkTime(String providerWorkTime) {
            this.providerWorkTime = providerWorkTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public double getReturnCash() {
            return returnCash;
        }

        public void setReturnCash(double returnCash) {
            this.returnCash = returnCash;
        }

        public double getReturnPoint() {
            return returnPoint;
        }

        public void setReturnPoint(double returnPoint) {
            this.returnPoint = returnPoint;
        }

        public double getSettlement() {
            return settlement;
        }

        public void setSettlement(double settlement) {
            this.settlement = settlement;
        }

        public double getTax() {
            return tax;
        }

        public void setTax(double tax) {
            this.tax = tax;
        }

        public String getTicketOfficeNo() {
            return ticketOfficeNo;
        }

        public void setTicketOfficeNo(String ticketOfficeNo) {
            this.ticketOfficeNo = ticketOfficeNo;
        }

        public String getTicketType() {
            return ticketType;
        }

        public void setTicketType(String ticketType) {
            this.ticketType = ticketType;
        }
    }

    /**
     * One segment of the result, holding its cabin fields, two int positions, the from/to city
     * pair and a nested list of scheduled flights.
     */
    public static class SegmentListEntity implements Serializable {

        private String cabinCode;
        private String cabinRank;
        private String cabinRankText;
        /**
         * Primitive ints that read 0 when unset, so 0 is both a possible value and the unset
         * state.
         */
        private int correspondRange;
        private int correspondSegment;
        /**
         * Null until setFlightScheduled is called. Nothing here checks that its flights match this
         * segment's fromCity and toCity.
         */
        private List<FlightScheduledEntity> flightScheduled;

        /**
         * Each end has two Strings, fromCity/fromCityName and toCity/toCityName. They are set
         * separately and never derived from one another.
         */
        private String fromCity;
        private String fromCityName;
        private String toCity;
        private String toCityName;

        public String getCabinCode() {
            return cabinCode;
        }

        public void setCabinCode(String cabinCode) {
            this.cabinCode = cabinCode;
        }

        public String getCabinRank() {
            return cabinRank;
        }

        public void setCabinRank(String cabinRank) {
            this.cabinRank = cabinRank;
        }

        public String getCabinRankText() {
            return cabinRankText;
        }

        public void setCabinRankText(String cabinRankText) {
            this.cabinRankText = cabinRankText;
        }

        public int getCorrespondRange() {
            return correspondRange;
        }

        public void setCorrespondRange(int correspondRange) {
            this.correspondRange = correspondRange;
        }

        public int getCorrespondSegment() {
            return correspondSegment;
        }

        public void setCorrespondSegment(int correspondSegment) {
            this.correspondSegment = correspondSegment;
        }

        public String getFromCity() {
            return fromCity;
        }

        public void setFromCity(String fromCity) {
            this.fromCity = fromCity;
        }

        public String getFromCityName() {
            return fromCityName;
        }

        public void setFromCityName(String fromCityName) {
            this.fromCityName = fromCityName;
        }

        public String getToCity() {
            return toCity;
        }

        public void setToCity(String toCity) {
            this.toCity = toCity;
        }

        public String getToCityName() {
            return toCityName;
        }

        public void setToCityName(String toCityName) {
            this.toCityName = toCityName;
        }

        public List<FlightScheduledEntity> getFlightScheduled() {
            return flightScheduled;
        }

        public void setFlightScheduled(List<FlightScheduledEntity> flightScheduled) {
            this.flightScheduled = flightScheduled;
        }

        /**
         * One scheduled flight inside a segment. Almost every value is a String, including amounts
         * such as airportFee, fuelTax and minPrice and counts such as remainSeatCount, so they can
         * be null or non-numeric and need parsing before arithmetic. Only crossDay, shareFlightNo
         * and stopCount are primitives.
         */
        public static class FlightScheduledEntity implements Serializable {
            /**
             * fuelTax：燃油税
             * mealType：餐食
             * meal：餐食描述
             * fullPriceCabin：全价舱
             * planeModel：机型编号
             * planeModelName：机型名称
             * isArmyRule：是否走军人儿童规则
             */

            private String airlineCode;
            private String airlineName;
            private String airportFee;
            private String cabinInfo;
            private boolean crossDay;
            private String flightDuration;
            private String flightNo;
            private String fromAirport;
            private String fromAirportName;
            /**
             * These repeat the city fields of the enclosing SegmentListEntity but are stored
             * independently, so a flight's cities can differ from its segment's if they are filled
             * that way.
             */
            private String fromCity;
            private String fromCityName;
            /**
             * Departure and arrival dates are opaque Strings. crossDay is a separate flag and is
             * not computed from them.
             */
            private String fromDate;
            private String fromTower;
            private String minSourceFromCabinInfo;
            private String planeModelName;
            /**
             * realFlightNo also feeds getShareAirlineCode, which takes its first two characters
             * when shareAirlineCode is empty.
             */
            private String realFlightNo;
            private String remainSeatCount;
            private boolean shareFlightNo;
            /**
             * stop is free text while stopCount is an int. Neither is computed from the other, and
             * stopCount reads 0 when unset.
             */
            private String stop;
            private String toAirport;
            private String toAirportName;
            private String toCity;
            private String toCityName;
            private String toDate;
            private String toTower;

            private String fuelTax;
            private String mealType;
            private String meal;
            private String fullPriceCabin;
            private String planeModel;
            private String isArmyRule;
            private int stopCount; // 经停次数
            private String referPunctualityRate;// 准点率
            /**
             * May stay null or empty, in which case the getter falls back to realFlightNo. Read it
             * through getShareAirlineCode rather than expecting the raw value.
             */
            private String shareAirlineCode;
            private String shareAirlineName;
            /**
             * A price held as a String, whereas the outer class keeps its adult and child amounts
             * as doubles.
             */
            private String minPrice;

            public String getFromCityName() {
                return fromCityName;
            }

            public void setFromCityName(String fromCityName) {
                this.fromCityName = fromCityName;
            }

            public String getToCityName() {
                return toCityName;
            }

            public void setToCityName(String toCityName) {
                this.toCityName = toCityName;
            }

            public String getFromCity() {
                return fromCity;
            }

            public void setFromCity(String fromCity) {
                this.fromCity = fromCity;
            }

            public String getToCity() {
                return toCity;
            }

            public void setToCity(String toCity) {
                this.toCity = toCity;
            }

            public String getAirlineCode() {
                return airlineCode;
            }

            public void setAirlineCode(String airlineCode) {
                this.airlineCode = airlineCode;
            }

            public String getAirlineName() {
                return airlineName;
            }

            public void setAirlineName(String airlineName) {
                this.airlineName = airlineName;
            }

            public String getAirportFee() {
                return airportFee;
            }

            public void setAirportFee(String airportFee) {
                this.airportFee = airportFee;
            }

            public String getCabinInfo() {
                return cabinInfo;
            }

            public void setCabinInfo(String cabinInfo) {
                this.cabinInfo = cabinInfo;
            }

            public boolean isCrossDay() {
                return crossDay;
            }

            public void setCrossDay(boolean crossDay) {
                this.crossDay = crossDay;
            }

            public String getFlightDuration() {
                return flightDuration;
            }

            public void setFlightDuration(String flightDuration) {
                this.flightDuration = flightDuration;
            }

            public String getFlightNo() {
                return flightNo;
            }

            public void setFlightNo(String flightNo) {
                this.flightNo = flightNo;
            }

            public String getFromAirport() {
                return fromAirport;
            }

            public void setFromAirport(String fromAirport) {
                this.fromAirport = fromAirport;
            }

            public String getFromAirportName() {
                return fromAirportName;
            }

            public void setFromAirportName(String fromAirportName) {
                this.fromAirportName = fromAirportName;
            }

            public String getFromDate() {
                return fromDate;
            }

            public void setFromDate(String fromDate) {
                this.fromDate = fromDate;
            }

            public String getFromTower() {
                return fromTower;
            }

            public void setFromTower(String fromTower) {
                this.fromTower = fromTower;
            }

            public String getFuelTax() {
                return fuelTax;
            }

            public void setFuelTax(String fuelTax) {
                this.fuelTax = fuelTax;
            }

            public String getFullPriceCabin() {
                return fullPriceCabin;
            }

            public void setFullPriceCabin(String fullPriceCabin) {
                this.fullPriceCabin = fullPriceCabin;
            }

            public String getIsArmyRule() {
                return isArmyRule;
            }

            public void setIsArmyRule(String isArmyRule) {
                this.isArmyRule = isArmyRule;
            }

            public String getMeal() {
                return meal;
            }

            public void setMeal(String meal) {
                this.meal = meal;
            }

            public String getMealType() {
                return mealType;
            }

            public void setMealType(String mealType) {
                this.mealType = mealType;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public void setMinPrice(String minPrice) {
                this.minPrice = minPrice;
            }

            public String getMinSourceFromCabinInfo() {
                return minSourceFromCabinInfo;
            }

            public void setMinSourceFromCabinInfo(String minSourceFromCabinInfo) {
                this.minSourceFromCabinInfo = minSourceFromCabinInfo;
            }

            public String getPlaneModel() {
                return planeModel;
            }

            public void setPlaneModel(String planeModel) {
                this.planeModel = planeModel;
            }

            public String getPlaneModelName() {
                return planeModelName;
            }

            public void setPlaneModelName(String planeModelName) {
                this.planeModelName = planeModelName;
            }

            public String getRealFlightNo() {
                return realFlightNo;
            }

            public void setRealFlightNo(String realFlightNo) {
                this.realFlightNo = realFlightNo;
            }

            public String getReferPunctualityRate() {
                return referPunctualityRate;
            }

            public void setReferPunctualityRate(String referPunctualityRate) {
                this.referPunctualityRate = referPunctualityRate;
            }

            public String getRemainSeatCount() {
                return remainSeatCount;
            }

            public void setRemainSeatCount(String remainSeatCount) {
                this.remainSeatCount = remainSeatCount;
            }

            /**
             * Returns shareAirlineCode when it is non-empty. Otherwise it returns the first two
             * characters of realFlightNo, or an empty string when that is also null or empty. For
             * example, with shareAirlineCode null and realFlightNo "XY1234" the result is "XY",
             * and with both null it is "". The result is never null.
             */
            public String getShareAirlineCode() {
                if (TextUtils.isEmpty(shareAirlineCode)) {
                    // TextUtils.isEmpty is true for null and for "", so realFlightNo is non-null
                    // past this check. It must still be at least two characters long, because
                    // substring(0, 2) throws StringIndexOutOfBoundsException on a one-character
                    // string.
                    if (!TextUtils.isEmpty(realFlightNo))
                        return realFlightNo.substring(0, 2);
                    else
                        return "";
                } else
                    return shareAirlineCode;
            }

            /**
             * Stores the raw value. Because the getter can substitute a derived code, copying
             * getShareAirlineCode() into another object's setter stores the derived code rather
             * than null.
             */
            public void setShareAirlineCode(String shareAirlineCode) {
                this.shareAirlineCode = shareAirlineCode;
            }

            /**
             * Unlike getShareAirlineCode, this has no fallback and returns null if the value was
             * never set.
             */
            public String getShareAirlineName() {
                return shareAirlineName;
            }

            public void setShareAirlineName(String shareAirlineName) {
                this.shareAirlineName = shareAirlineName;
            }

            /**
             * Stored independently of shareAirlineCode and realFlightNo; the fallback in
             * getShareAirlineCode does not look at this flag.
             */
            public boolean isShareFlightNo() {
                return shareFlightNo;
            }

            public void setShareFlightNo(boolean shareFlightNo) {
                this.shareFlightNo = shareFlightNo;
            }

            public String getStop() {
                return stop;
            }

            public void setStop(String stop) {
                this.stop = stop;
            }

            public int getStopCount() {
                return stopCount;
            }

            public void setStopCount(int stopCount) {
                this.stopCount = stopCount;
            }

            public String getToAirport() {
                return toAirport;
            }

            public void setToAirport(String toAirport) {
                this.toAirport = toAirport;
            }

            public String getToAirportName() {
                return toAirportName;
            }

            public void setToAirportName(String toAirportName) {
                this.toAirportName = toAirportName;
            }

            public String getToDate() {
                return toDate;
            }

            public void setToDate(String toDate) {
                this.toDate = toDate;
            }

            public String getToTower() {
                return toTower;
            }

            public void setToTower(String toTower) {
                this.toTower = toTower;
            }
        }
    }
}
