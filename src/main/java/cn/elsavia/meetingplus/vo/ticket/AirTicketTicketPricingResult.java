/*
 * Holds the result of a ticket pricing call: a cache id, the price and airport fee as
 * FlightObjectEntity.PriceFeeTaxEntity objects, and the rules text. Both amount fields share one
 * type, and Java serialization of this object requires that type to be serializable as well.
 */
package cn.elsavia.meetingplus.vo.ticket;

import java.io.Serializable;

public class AirTicketTicketPricingResult implements Serializable {
    private String cacheId;                                  //政策验证结果缓存Id
    /**
     * Null until set. price and airportFee are separate objects, so any total must be combined by
     * the caller.
     */
    private FlightObjectEntity.PriceFeeTaxEntity price;//实际票面
    private FlightObjectEntity.PriceFeeTaxEntity airportFee;          //机场建设费
    private String endorseAndRefundRules;                            //退改签规则

    public String getCacheId() {
        return cacheId;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public FlightObjectEntity.PriceFeeTaxEntity getPrice() {
        return price;
    }

    public void setPrice(FlightObjectEntity.PriceFeeTaxEntity price) {
        this.price = price;
    }

    public FlightObjectEntity.PriceFeeTaxEntity getAirportFee() {
        return airportFee;
    }

    public void setAirportFee(FlightObjectEntity.PriceFeeTaxEntity airportFee) {
        this.airportFee = airportFee;
    }

    public String getEndorseAndRefundRules() {
        return endorseAndRefundRules;
    }

    public void setEndorseAndRefundRules(String endorseAndRefundRules) {
        this.endorseAndRefundRules = endorseAndRefundRules;
    }
}
