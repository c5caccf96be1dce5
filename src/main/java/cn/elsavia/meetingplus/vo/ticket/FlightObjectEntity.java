/*
 * Holds one flight's data as a mutable bean built for Gson, as its SerializedName annotations
 * show, and for Java serialization, since every class here implements Serializable. Flight-level
 * fields live on the outer class. Four nested types carry the grouped parts: per-passenger fee
 * amounts, cabin offers, full-price figures and stop-overs. Nearly every method is a plain
 * accessor. The only derived results are the two date parsers, the empty-string default for a
 * cabin's discount name and the value equality of the fee type. No method validates or copies its
 * input, so lists and arrays passed in stay shared with the caller.
 */
package cn.elsavia.meetingplus.vo.ticket;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lib.utils.lang.DateUtil;

/**
 * Fields have no initializers, so a fresh or partly filled instance holds null, false or zero.
 * Nothing here enforces that dates, prices or lists are present, so callers must check nested
 * values for null before reading into them.
 */
public class FlightObjectEntity implements Serializable {

    private String airlineCode;
    private String airlineName;

    /**
     * Airport fee, fuel tax and minimum price each use PriceFeeTaxEntity, which splits an amount
     * into adult, child and infant parts. Nothing here creates a default entity, so an absent
     * value stays null rather than becoming zeros.
     */
    private PriceFeeTaxEntity airportFee;

    private boolean crossDay;
    private String flightDuration;
    private String flightNo;
    private String fromAirport;
    private String fromAirportName;
    /**
     * Departure and arrival times are kept as raw text. getFromDateValue and getToDateValue parse
     * them on demand, so any code that sets these strings must use the pattern those methods
     * expect.
     */
    private String fromDate;
    private String fromTower;
    private PriceFeeTaxEntity fuelTax;
    private int isArmyRule;
    private String meal;
    private String mealType;
    private PriceFeeTaxEntity minPrice;
    private String planeModel;
    private String planeModelName;
    private String realFlightNo;
    private int referPunctualityRate;
    private int remainSeatCount;
    private String shareAirlineCode;
    private String shareAirlineName;
    private boolean shareFlightNo;
    private int stopCount;
    private String toAirport;
    private String toAirportName;
    private String toDate;
    private String toTower;
    /**
     * The JSON key here equals the field name, so this annotation renames nothing. It only keeps
     * the key fixed if the Java field is later renamed.
     */
    @SerializedName("stop")
    private List<String> stop;
    /**
     * The JSON key cabinInfo fills the field cabinInfoList. If the key or the annotation changes
     * without the other, Gson no longer matches them, and the list is left null without any error.
     */
    @SerializedName("cabinInfo")
    private List<CabinInfoEntity> cabinInfoList;
    /**
     * The key minSourceFromCabinInfo maps onto minSourceFromCabinInfoList, which uses the same
     * cabin type as cabinInfoList but is filled from a separate JSON array.
     */
    @SerializedName("minSourceFromCabinInfo")
    private List<CabinInfoEntity> minSourceFromCabinInfoList;
    private List<StopOver> stopOver;
    private FullPriceCabin fullPriceCabin;

    /**
     * Protected, so subclasses and classes in this package can assign it directly as well as
     * through the accessors. This class sets no length or meaning for the array. Since the field
     * is not transient, it is written out by Java serialization along with the JSON-sourced
     * fields.
     */
    protected double[] selectedSourceFromAndMinPrice;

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

    public PriceFeeTaxEntity getAirportFee() {
        return airportFee;
    }

    public void setAirportFee(PriceFeeTaxEntity airportFee) {
        this.airportFee = airportFee;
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

    /**
     * Parses fromDate again on each call and caches nothing, so the result always reflects the
     * current string. The pattern constant is named for year, month, day, hour and minute, so
     * seconds are not part of the expected text. What comes back for null or malformed input
     * depends on DateUtil.parseDate.
     */
    public Date getFromDateValue() {
        return DateUtil.parseDate(getFromDate(), DateUtil.DF_YYYY_MM_DD_HH_MM);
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

    public PriceFeeTaxEntity getFuelTax() {
        return fuelTax;
    }

    public void setFuelTax(PriceFeeTaxEntity fuelTax) {
        this.fuelTax = fuelTax;
    }

    public int getIsArmyRule() {
        return isArmyRule;
    }

    public void setIsArmyRule(int isArmyRule) {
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

    public PriceFeeTaxEntity getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(PriceFeeTaxEntity minPrice) {
        this.minPrice = minPrice;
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

    public int getReferPunctualityRate() {
        return referPunctualityRate;
    }

    public void setReferPunctualityRate(int referPunctualityRate) {
        this.referPunctualityRate = referPunctualityRate;
    }

    public int getRemainSeatCount() {
        return remainSeatCount;
    }

    public void setRemainSeatCount(int remainSeatCount) {
        this.remainSeatCount = remainSeatCount;
    }

    public String getShareAirlineCode() {
        return shareAirlineCode;
    }

    public void setShareAirlineCode(String shareAirlineCode) {
        this.shareAirlineCode = shareAirlineCode;
    }

    public String getShareAirlineName() {
        return shareAirlineName;
    }

    public void setShareAirlineName(String shareAirlineName) {
        this.shareAirlineName = shareAirlineName;
    }

    public boolean isShareFlightNo() {
        return shareFlightNo;
    }

    public void setShareFlightNo(boolean shareFlightNo) {
        this.shareFlightNo = shareFlightNo;
    }

    public int getStopCount() {
        return stopCount;
    }

    public void setStopCount(int stopCount) {
        this.stopCount = stopCount;
    }

    public List<StopOver> getStopOver() {
        return stopOver;
    }

    public void setStopOver(List<StopOver> stopOver) {
        this.stopOver = stopOver;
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

    /**
     * Same on-demand parse as getFromDateValue, applied to toDate. crossDay is a separately stored
     * flag and is not computed from the two dates here.
     */
    public Date getToDateValue() {
        return DateUtil.parseDate(getToDate(), DateUtil.DF_YYYY_MM_DD_HH_MM);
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

    /**
     * Returns the stored list itself, so adding, removing or sorting entries through the result
     * changes this entity's cabins too.
     */
    public List<CabinInfoEntity> getCabinInfoList() {
        return cabinInfoList;
    }

    public void setCabinInfoList(List<CabinInfoEntity> cabinInfoList) {
        this.cabinInfoList = cabinInfoList;
    }

    /**
     * The return type is widened to List<?> even though the field and setter use List<String>.
     * Callers therefore see Object elements and must cast them to read stop names as strings.
     */
    public List<?> getStop() {
        return stop;
    }

    public void setStop(List<String> stop) {
        this.stop = stop;
    }

    public FullPriceCabin getFullPriceCabin() {
        return fullPriceCabin;
    }

    public void setFullPriceCabin(FullPriceCabin fullPriceCabin) {
        this.fullPriceCabin = fullPriceCabin;
    }

    public List<CabinInfoEntity> getMinSourceFromCabinInfoList() {
        return minSourceFromCabinInfoList;
    }

    public void setMinSourceFromCabinInfoList(List<CabinInfoEntity> minSourceFromCabinInfoList) {
        this.minSourceFromCabinInfoList = minSourceFromCabinInfoList;
    }

    /**
     * Returns the same array object the setter stored, so writing into its elements changes the
     * value every other holder sees.
     */
    public double[] getSelectedSourceFromAndMinPrice() {
        return selectedSourceFromAndMinPrice;
    }

    public void setSelectedSourceFromAndMinPrice(double[] selectedSourceFromAndMinPrice) {
        this.selectedSourceFromAndMinPrice = selectedSourceFromAndMinPrice;
    }

    /**
     * Groups one monetary value into adult, child and infant amounts as doubles. Unlike the other
     * nested types, it defines value equality, so two separately parsed fee objects with the same
     * three amounts compare equal and hash alike.
     */
    public static class PriceFeeTaxEntity implements Serializable {

        private double adult;
        private double child;
        private double infant;

        public double getAdult() {
            return adult;
        }

        public void setAdult(double adult) {
            this.adult = adult;
        }

        public double getChild() {
            return child;
        }

        public void setChild(double child) {
            this.child = child;
        }

        public double getInfant() {
            return infant;
        }

        public void setInfant(double infant) {
            this.infant = infant;
        }

        /**
         * The getClass check makes a subclass instance unequal to a plain PriceFeeTaxEntity even
         * when the amounts match. Double.compare is used instead of ==, so NaN equals NaN, while
         * 0.0 and -0.0 are unequal. For example, adult 0.0 against adult -0.0 returns false.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PriceFeeTaxEntity that = (PriceFeeTaxEntity) o;

            return Double.compare(that.adult, adult) == 0 && Double.compare(that.child, child) == 0 && Double.compare(that.infant, infant) == 0;

        }

        /**
         * Stays consistent with equals because both depend on the bit pattern of each double. Each
         * 64-bit value is folded to 32 bits by XOR-ing its high and low halves, and the three
         * results are combined with the multiplier 31. Three zero amounts give bits 0 each, so the
         * result is 0. Changing any amount changes the hash, so an entity should not be mutated
         * while stored in a HashSet or used as a HashMap key.
         */
        @Override
        public int hashCode() {
            int result;
            long temp;
            temp = Double.doubleToLongBits(adult);
            result = (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(child);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(infant);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            return result;
        }
    }

    /**
     * Describes one cabin offer on the flight. boundFacePrice is kept as text while facePrice is a
     * double, so they cannot be compared without parsing first. restSeatNumber is stored per
     * cabin, separately from the flight's remainSeatCount.
     */
    public static class CabinInfoEntity implements Serializable {

        private String boundFacePrice;
        private String boundSaleFlag;
        private String cabinCode;
        private String cabinRank;
        private String cabinRankDetail;
        private boolean canIndendentSale;
        private String clazzName;
        private double discount;
        private String discountName;
        private String endorsement;
        private double facePrice;
        private int restSeatNumber;
        private int sourceFrom;
        private boolean specialPriceCabin;
        private boolean takenSeat;
        private String col1;
        private String col2;
        private String col3;
        private String policy;

        public String getBoundFacePrice() {
            return boundFacePrice;
        }

        public void setBoundFacePrice(String boundFacePrice) {
            this.boundFacePrice = boundFacePrice;
        }

        public String getBoundSaleFlag() {
            return boundSaleFlag;
        }

        public void setBoundSaleFlag(String boundSaleFlag) {
            this.boundSaleFlag = boundSaleFlag;
        }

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

        public String getCabinRankDetail() {
            return cabinRankDetail;
        }

        public void setCabinRankDetail(String cabinRankDetail) {
            this.cabinRankDetail = cabinRankDetail;
        }

        public boolean isCanIndendentSale() {
            return canIndendentSale;
        }

        public void setCanIndendentSale(boolean canIndendentSale) {
            this.canIndendentSale = canIndendentSale;
        }

        public String getClazzName() {
            return clazzName;
        }

        public void setClazzName(String clazzName) {
            this.clazzName = clazzName;
        }

        public double getDiscount() {
            return discount;
        }

        /**
         * An int argument picks this overload at compile time and is widened into the same double
         * field. A call such as setDiscount(8) stores 8.0, the same as setDiscount(8.0).
         */
        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        /**
         * TextUtils.isEmpty is true for both null and zero length, so callers always get a
         * non-null string and can display or concatenate it without a null check.
         */
        public String getDiscountName() {
            return TextUtils.isEmpty(discountName) ? "" : discountName;
        }

        public void setDiscountName(String discountName) {
            this.discountName = discountName;
        }

        public String getEndorsement() {
            return endorsement;
        }

        public void setEndorsement(String endorsement) {
            this.endorsement = endorsement;
        }

        public double getFacePrice() {
            return facePrice;
        }

        public void setFacePrice(double facePrice) {
            this.facePrice = facePrice;
        }

        public int getRestSeatNumber() {
            return restSeatNumber;
        }

        public void setRestSeatNumber(int restSeatNumber) {
            this.restSeatNumber = restSeatNumber;
        }

        public int getSourceFrom() {
            return sourceFrom;
        }

        public void setSourceFrom(int sourceFrom) {
            this.sourceFrom = sourceFrom;
        }

        public boolean isSpecialPriceCabin() {
            return specialPriceCabin;
        }

        public void setSpecialPriceCabin(boolean specialPriceCabin) {
            this.specialPriceCabin = specialPriceCabin;
        }

        public boolean isTakenSeat() {
            return takenSeat;
        }

        public void setTakenSeat(boolean takenSeat) {
            this.takenSeat = takenSeat;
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

        public String getPolicy() {
            return policy;
        }

        public void setPolicy(String policy) {
            this.policy = policy;
        }
    }

    /**
     * Unlike the other nested types, this one is not static. Each instance holds a hidden
     * reference to its enclosing FlightObjectEntity, can only be created through an outer
     * instance, and brings that outer object along when serialized on its own. Prices here are
     * whole ints, unlike the double amounts in PriceFeeTaxEntity, so fractional values cannot be
     * held.
     */
    public class FullPriceCabin implements Serializable {

        private int cChildPrice;
        private int cInfantPrice;
        private int cPrice;
        private int fChildPrice;
        private int fInfantPrice;
        private int fPrice;
        private int yChildPrice;
        private int yInfantPrice;
        private int yPrice;

        /**
         * The getter and setter names capitalise the single-letter prefix, such as getCChildPrice
         * for cChildPrice. Code that derives property names from the accessors sees that spelling,
         * not the field name.
         */
        public int getCChildPrice() {
            return cChildPrice;
        }

        public void setCChildPrice(int cChildPrice) {
            this.cChildPrice = cChildPrice;
        }

        public int getCInfantPrice() {
            return cInfantPrice;
        }

        public void setCInfantPrice(int cInfantPrice) {
            this.cInfantPrice = cInfantPrice;
        }

        public int getCPrice() {
            return cPrice;
        }

        public void setCPrice(int cPrice) {
            this.cPrice = cPrice;
        }

        public int getFChildPrice() {
            return fChildPrice;
        }

        public void setFChildPrice(int fChildPrice) {
            this.fChildPrice = fChildPrice;
        }

        public int getFInfantPrice() {
            return fInfantPrice;
        }

        public void setFInfantPrice(int fInfantPrice) {
            this.fInfantPrice = fInfantPrice;
        }

        public int getFPrice() {
            return fPrice;
        }

        public void setFPrice(int fPrice) {
            this.fPrice = fPrice;
        }

        public int getYChildPrice() {
            return yChildPrice;
        }

        public void setYChildPrice(int yChildPrice) {
            this.yChildPrice = yChildPrice;
        }

        public int getYInfantPrice() {
            return yInfantPrice;
        }

        public void setYInfantPrice(int yInfantPrice) {
            this.yInfantPrice = yInfantPrice;
        }

        public int getYPrice() {
            return yPrice;
        }

        public void setYPrice(int yPrice) {
            this.yPrice = yPrice;
        }
    }


    /**
     * One intermediate stop with its airport, city and times. departTime and arriveTime remain raw
     * strings, and this class offers no parser for them the way the outer class does for fromDate
     * and toDate.
     */
    public static class StopOver implements Serializable {
        private String arriveAirportCode;
        private String arriveAirportName;
        private String arriveCityCode;
        private String arriveCityName;
        private String arriveTime;
        private String departTime;

        public String getArriveCityCode() {
            return arriveCityCode;
        }

        public void setArriveCityCode(String arriveCityCode) {
            this.arriveCityCode = arriveCityCode;
        }

        public String getArriveCityName() {
            return arriveCityName;
        }

        public void setArriveCityName(String arriveCityName) {
            this.arriveCityName = arriveCityName;
        }

        public String getArriveAirportCode() {
            return arriveAirportCode;
        }

        public void setArriveAirportCode(String arriveAirportCode) {
            this.arriveAirportCode = arriveAirportCode;
        }

        public String getArriveAirportName() {
            return arriveAirportName;
        }

        public void setArriveAirportName(String arriveAirportName) {
            this.arriveAirportName = arriveAirportName;
        }

        public String getDepartTime() {
            return departTime;
        }

        public void setDepartTime(String departTime) {
            this.departTime = departTime;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public void setArriveTime(String arriveTime) {
            this.arriveTime = arriveTime;
        }
    }
}
