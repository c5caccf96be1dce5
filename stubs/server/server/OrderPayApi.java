/*
 * Backend stand-in, payment and cancellation of ticket orders. The app pays air, train and hotel
 * orders through the one endpoint airTicket/V2/ticketOrderPay and cancels air and train orders
 * through airTicket/ticketCancel (reference/jobs.md §7 M7), so each area registers its orders here
 * as an OrderBook and the order is told apart by its number (or id): the book that holds it settles
 * or cancels it. Online payment has PaymentApi make a Ping++ charge; the charge is paid only when
 * Ping++ reports it (chargeSucceeded, which only a test calls: the Ping++ stand-in never pays).
 * Settlement payment types are settled at once. An order number no book holds (the orders of Weex
 * pages) is charged as asked.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrderPayApi {

    /** The orders of one area (air, train, hotel), as the payment endpoints reach them. */
    public interface OrderBook {
        /** The order with this order number, or null when this area holds none. */
        JsonObject byNo(String orderNo);

        /** The order with this order id, or null when this area holds none. */
        JsonObject byId(String orderId);

        /** Refuses (with the message the app shows) an order this user may not pay now for this amount in fen. */
        void checkPayable(JsonObject order, int clientId, int userId, long amount) throws Server.ApiException;

        /** The order is paid: settled, or its Ping++ charge succeeded. */
        void paid(JsonObject order);

        /** Cancels an order of this user; the answer's data. */
        Object cancel(JsonObject order, int clientId, int userId) throws Server.ApiException;
    }

    private final List<OrderBook> books = new CopyOnWriteArrayList<>();

    private final PaymentApi payment;

    OrderPayApi(Server server, PaymentApi payment) {
        this.payment = payment;
        server.register("airTicket/V2/ticketOrderPay", this::pay);
        server.register("airTicket/ticketCancel", this::cancel);
    }

    public void register(OrderBook book) {
        books.add(book);
    }

    private Object pay(Server.Request request) throws Server.ApiException {
        String orderNo = request.require("orderNo");
        OrderBook book = null;
        JsonObject order = null;
        for (OrderBook b : books) {
            order = b.byNo(orderNo);
            if (order != null) {
                book = b;
                break;
            }
        }
        if (order == null) {
            return payment.charge(request);
        }
        long amount;
        try {
            amount = Long.parseLong(request.require("amount"));
        } catch (NumberFormatException e) {
            throw new Server.ApiException("支付金额有误");
        }
        synchronized (order) {
            book.checkPayable(order, request.getInt("clientId", -1), request.getInt("userId", -1), amount);
            if (request.getInt("paymentType", 0) != 1) {
                book.paid(order);
                Map<String, Object> settled = new LinkedHashMap<>();
                settled.put("order_no", orderNo);
                settled.put("amount", amount);
                settled.put("paid", true);
                return settled;
            }
        }
        return payment.charge(request);
    }

    private Object cancel(Server.Request request) throws Server.ApiException {
        String orderId = request.require("orderId");
        for (OrderBook book : books) {
            JsonObject order = book.byId(orderId);
            if (order != null) {
                synchronized (order) {
                    return book.cancel(order, request.getInt("clientId", -1), request.getInt("userId", -1));
                }
            }
        }
        throw new Server.ApiException("订单不存在");
    }

    /** The charges made for this order number, oldest first. */
    public List<JsonObject> chargesOf(String orderNo) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (payment.charges) {
            for (JsonObject charge : payment.charges) {
                if (orderNo.equals(charge.get("order_no").getAsString())) {
                    list.add(charge);
                }
            }
        }
        return list;
    }

    /** Ping++ reports the charge paid (its webhook): the order it was made for is paid. */
    public void chargeSucceeded(String chargeId) {
        JsonObject charge = null;
        synchronized (payment.charges) {
            for (JsonObject c : payment.charges) {
                if (c.get("id").getAsString().equals(chargeId) && !c.get("paid").getAsBoolean()) {
                    c.addProperty("paid", true);
                    charge = c;
                }
            }
        }
        if (charge == null) {
            return;
        }
        for (OrderBook book : books) {
            JsonObject order = book.byNo(charge.get("order_no").getAsString());
            if (order != null) {
                synchronized (order) {
                    book.paid(order);
                }
                return;
            }
        }
    }
}
