/*
 * Backend stand-in, payment and cancellation of ticket orders. The app pays air, train and hotel
 * orders through the one endpoint airTicket/V2/ticketOrderPay and cancels air and train orders
 * through airTicket/ticketCancel, so each area registers its orders here
 * as an OrderBook and the order is told apart by its number (or id): the book that holds it settles
 * or cancels it. Online payment makes a Ping++ charge; the charge is paid only when Ping++ reports
 * it (chargeSucceeded, which only a test calls: the Ping++ stand-in never pays). Settlement
 * payment types are settled at once.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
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

    /** The Ping++ charges made, by charge id. */
    private final Map<String, Map<String, Object>> charges = new ConcurrentHashMap<>();

    OrderPayApi(Server server) {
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
            throw new Server.ApiException("订单不存在");
        }
        long amount;
        try {
            amount = Long.parseLong(request.require("amount"));
        } catch (NumberFormatException e) {
            throw new Server.ApiException("支付金额有误");
        }
        int clientId = request.getInt("clientId", -1);
        int userId = request.getInt("userId", -1);
        synchronized (order) {
            book.checkPayable(order, clientId, userId, amount);
            if (request.getInt("paymentType", 0) != 1) {
                book.paid(order);
                Map<String, Object> settled = new LinkedHashMap<>();
                settled.put("order_no", orderNo);
                settled.put("amount", amount);
                settled.put("paid", true);
                return settled;
            }
        }
        String channel = request.require("channel");
        Map<String, Object> charge = new LinkedHashMap<>();
        charge.put("id", "ch_" + UUID.randomUUID().toString().replace("-", ""));
        charge.put("object", "charge");
        charge.put("created", System.currentTimeMillis() / 1000);
        charge.put("livemode", false);
        charge.put("paid", false);
        charge.put("channel", channel);
        charge.put("order_no", orderNo);
        charge.put("amount", amount);
        charge.put("currency", "cny");
        charge.put("subject", request.require("subject"));
        charge.put("body", request.get("body"));
        charges.put((String) charge.get("id"), charge);
        return charge;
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
    public List<Map<String, Object>> chargesOf(String orderNo) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> charge : charges.values()) {
            if (orderNo.equals(charge.get("order_no"))) {
                list.add(charge);
            }
        }
        list.sort((a, b) -> Long.compare((Long) a.get("created"), (Long) b.get("created")));
        return list;
    }

    /** Ping++ reports the charge paid (its webhook): the order it was made for is paid. */
    public void chargeSucceeded(String chargeId) {
        Map<String, Object> charge = charges.get(chargeId);
        if (charge == null || Boolean.TRUE.equals(charge.get("paid"))) {
            return;
        }
        charge.put("paid", true);
        for (OrderBook book : books) {
            JsonObject order = book.byNo((String) charge.get("order_no"));
            if (order != null) {
                synchronized (order) {
                    book.paid(order);
                }
                return;
            }
        }
    }
}
