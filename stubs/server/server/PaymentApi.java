/*
 * Backend stand-in, payments: an order's pay request creates a Ping++-shaped charge (not paid) for
 * the channel and amount asked, and keeps it. The Ping++ stand-in on the phone never pays it.
 * OrderPayApi answers airTicket/V2/ticketOrderPay and has the charge made here.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaymentApi {

    static final List<String> CHANNELS = Arrays.asList("alipay", "wx", "upacp");

    private final AuthApi auth;

    /** The charges created, oldest first. */
    public final List<JsonObject> charges = new ArrayList<>();

    PaymentApi(Server server, AuthApi auth) {
        this.auth = auth;
    }

    Object charge(Server.Request request) throws Server.ApiException {
        JsonObject client = auth.client(request.getInt("clientId", -1));
        if (client == null || auth.userOf(client, "userId", request.require("userId")) == null) {
            throw new Server.ApiException("用户不存在");
        }
        String channel = request.require("channel");
        if (!CHANNELS.contains(channel)) {
            throw new Server.ApiException("不支持的支付方式");
        }
        int amount = request.getInt("amount", 0);
        if (amount <= 0) {
            throw new Server.ApiException("支付金额有误");
        }
        JsonObject charge = new JsonObject();
        synchronized (charges) {
            charge.addProperty("id", "ch_" + (charges.size() + 1));
            charge.addProperty("object", "charge");
            charge.addProperty("order_no", request.require("orderNo"));
            charge.addProperty("channel", channel);
            charge.addProperty("amount", amount);
            charge.addProperty("currency", "cny");
            charge.addProperty("subject", request.require("subject"));
            charge.addProperty("body", request.require("body"));
            charge.addProperty("paymentType", request.require("paymentType"));
            charge.addProperty("paid", false);
            charge.addProperty("created", System.currentTimeMillis() / 1000);
            charges.add(charge);
        }
        return Server.copy(charge);
    }
}
