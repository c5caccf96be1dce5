/*
 * Holds a flight search result as two FlightSegmentEntity objects. Each segment carries its cities
 * and date, a whole-number minimum price, the found flights, and per-source minimum prices. Gson
 * annotations map two JSON keys onto list fields with different names. All types implement
 * Serializable, and Java serialization of the tree also requires FlightObjectEntity to be
 * serializable.
 */
package cn.elsavia.meetingplus.vo.ticket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Both segment fields start null and are filled only by their setters, so readers must null-check
 * each one.
 */
public class AirTicketInquireVO implements Serializable {

    private FlightSegmentEntity fromFlightSegment;
    private FlightSegmentEntity toFlightSegment;

    public FlightSegmentEntity getFromFlightSegment() {
        return fromFlightSegment;
    }

    public void setFromFlightSegment(FlightSegmentEntity fromFlightSegment) {
        this.fromFlightSegment = fromFlightSegment;
    }

    public FlightSegmentEntity getToFlightSegment() {
        return toFlightSegment;
    }

    public void setToFlightSegment(FlightSegmentEntity toFlightSegment) {
        this.toFlightSegment = toFlightSegment;
    }

    public static class FlightSegmentEntity implements Serializable {

        private String fromCity;
        private String fromCityName;
        private String fromDate;
        /**
         * An int, so this price holds whole numbers only; 0 is also what an unset value reads.
         */
        private int minPrice;
        private String toCity;
        private String toCityName;
        /**
         * Gson reads and writes this list under the JSON key "flightObject". The Java field name
         * can change freely, but the annotation value must match the payload.
         */
        @SerializedName("flightObject")
        private List<FlightObjectEntity> flightObjectEntityList;
        /**
         * The same mapping applies for "sourceFromMinPrice"; without the annotation Gson would
         * look for a key named after the field.
         */
        @SerializedName("sourceFromMinPrice")
        private List<SourceFromMinPrice> sourceFromMinPriceList;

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

        public String getFromDate() {
            return fromDate;
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public int getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(int minPrice) {
            this.minPrice = minPrice;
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

        public List<FlightObjectEntity> getFlightObjectEntityList() {
            return flightObjectEntityList;
        }

        public void setFlightObjectEntityList(List<FlightObjectEntity> flightObjectEntityList) {
            this.flightObjectEntityList = flightObjectEntityList;
        }

        public List<SourceFromMinPrice> getSourceFromMinPriceList() {
            return sourceFromMinPriceList;
        }

        public void setSourceFromMinPriceList(List<SourceFromMinPrice> sourceFromMinPriceList) {
            this.sourceFromMinPriceList = sourceFromMinPriceList;
        }

        /**
         * A pair of ints, facePrice and sourceFrom, both reading 0 when unset.
         */
        public static class SourceFromMinPrice implements Serializable {

            private int facePrice;
            private int sourceFrom;

            public int getFacePrice() {
                return facePrice;
            }

            public void setFacePrice(int facePrice) {
                this.facePrice = facePrice;
            }

            public int getSourceFrom() {
                return sourceFrom;
            }

            public void setSourceFrom(int sourceFrom) {
                this.sourceFrom = sourceFrom;
            }
        }
    }
}
