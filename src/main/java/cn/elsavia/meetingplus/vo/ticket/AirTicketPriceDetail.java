/*
 * Immutable row of a price breakdown: a label and an amount, both held as strings, with no parsing
 * or formatting of the amount here.
 */
package cn.elsavia.meetingplus.vo.ticket;

/**
 * 价格明细的一行，例如“成人票”和金额
 */
public class AirTicketPriceDetail {

    private String name;
    private String price;

    public AirTicketPriceDetail(String name, String price) {
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
