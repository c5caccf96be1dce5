/*
 * Backend stand-in, air tickets: the flights timetable (data/flights.json) answers the flight search
 * for the asked route, date, journey type and cabin class (domestic: one segment per leg with every
 * flight and its cabins; international and multi-city: priced itineraries with up to one transfer),
 * the stop-overs of a flight and the re-pricing of chosen cabins from the fares it holds. It keeps
 * the users' orders: booking, the order and its change orders, the list by state, the endorse
 * search, change and refund; they are paid or cancelled through OrderPayApi (Server registers this
 * area's order book there).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AirTicketApi implements OrderPayApi.OrderBook {

    /** Airport fee and fuel tax of a domestic adult ticket; tax of an international segment. */
    static final int AIRPORT_FEE = 50;
    static final int FUEL_TAX = 30;
    static final int INT_TAX = 320;
    /** Transfers need at least this many minutes between arrival and the next departure. */
    static final int MIN_TRANSFER = 60;
    static final int MAX_ITINERARIES = 60;

    final JsonObject timetable = Server.load("flights.json", JsonObject.class);
    final JsonObject airports = timetable.getAsJsonObject("airports");

    AirTicketApi(Server server) {
        server.register("airTicket/V2/queryAirTicket", this::query);
        server.register("airTicket/queryAirTicket", this::queryV1);
        server.register("airTicket/getStopover", this::stopover);
        server.register("airTicket/ticketPricing", this::pricing);
        server.register("airTicket/V2/addTicketOrder", this::addTicketOrder);
        server.register("airTicket/V2/ticketOrder", this::ticketOrder);
        server.register("airTicket/V2/ticketOrderList", this::ticketOrderList);
        server.register("airTicket/queryChangeAirTicket", this::queryChange);
        server.register("airTicket/ticketChange", this::ticketChange);
        server.register("airTicket/ticketRefund", this::ticketRefund);
        this.server = server;
    }

    private final Server server;

    /** The booked orders (as the app posted them, with the stand-in's state), oldest first. */
    public final List<JsonObject> orders = new ArrayList<>();

    // ---------------------------------------------------------------- booking

    /**
     * Stores the order the passenger screen posts as JSON in {@code orderDetail}: it needs a known
     * user of the client, at least one flight segment and one passenger, and the amount the fares
     * held now give; online orders start unpaid (paymentStatus 0), settlement orders to be settled
     * (10); each segment gets its id.
     */
    private Object addTicketOrder(Server.Request request) throws Server.ApiException {
        JsonObject client = server.auth.client(request.getInt("clientId", -1));
        if (client == null || server.auth.userOf(client, "userId", request.require("userId")) == null) {
            throw new Server.ApiException("用户不存在");
        }
        JsonObject order = parseOrder(request.require("orderDetail"));
        if (order.has("oldOrderId") && !order.get("oldOrderId").isJsonNull()) {
            throw new Server.ApiException("改签请提交改签申请");
        }
        synchronized (orders) {
            store(order, client.get("clientId").getAsInt(), request.getInt("userId", 0));
        }
        return null;
    }

    private static JsonObject parseOrder(String json) throws Server.ApiException {
        JsonObject order;
        try {
            order = new com.google.gson.Gson().fromJson(json, JsonObject.class);
        } catch (RuntimeException e) {
            throw new Server.ApiException("订单数据有误");
        }
        if (order == null || !order.has("orderId") || !order.has("orderNo")) {
            throw new Server.ApiException("订单数据有误");
        }
        if (!order.has("flightSegments") || order.getAsJsonArray("flightSegments").size() == 0) {
            throw new Server.ApiException("请选择航班");
        }
        if (!order.has("orderDetails") || order.getAsJsonArray("orderDetails").size() == 0) {
            throw new Server.ApiException("请添加乘机人");
        }
        return order;
    }

    /** Prices the order from the fares held now, gives its segments ids and stores it with its first states. */
    private void store(JsonObject order, int clientId, int userId) throws Server.ApiException {
        for (JsonObject o : orders) {
            if (o.get("orderId").getAsString().equals(order.get("orderId").getAsString())) {
                throw new Server.ApiException("订单已提交");
            }
        }
        JsonArray segments = order.getAsJsonArray("flightSegments");
        JsonArray details = order.getAsJsonArray("orderDetails");
        boolean international = integer(order, "domesticAbroad") == 2;
        int fares = 0, taxes = 0;
        for (JsonElement e : segments) {
            JsonObject segment = e.getAsJsonObject();
            int fare = fareOf(segment, integer(order, "sourceFrom"), international);
            segment.addProperty("ticketPrice", fare);
            fares += fare;
            taxes += international ? INT_TAX : AIRPORT_FEE + FUEL_TAX;
        }
        double total = (fares + taxes) * details.size();
        if (!order.has("totalAmount") || Math.abs(order.get("totalAmount").getAsDouble() - total) > 0.005) {
            throw new Server.ApiException("票价已变化，请重新查询");
        }
        order.addProperty("ticketPrice", fares);
        order.addProperty("totalVat", taxes);
        order.addProperty("clientId", clientId);
        order.addProperty("createBy", userId);
        order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.addProperty("paymentStatus", integer(order, "paymentType") == 1 ? PAY_UNPAID : PAY_TO_SETTLE);
        order.addProperty("ticketStatus", ORDER_NOT_ISSUED);
        int sequence = 0;
        for (JsonElement e : segments) {
            e.getAsJsonObject().addProperty("segmentId", order.get("orderId").getAsString() + "-" + (++sequence));
            e.getAsJsonObject().addProperty("orderId", order.get("orderId").getAsString());
        }
        for (JsonElement e : details) {
            JsonObject detail = e.getAsJsonObject();
            if (!detail.has("orderDetailId")) {
                throw new Server.ApiException("订单数据有误");
            }
            detail.addProperty("orderId", order.get("orderId").getAsString());
            JsonObject states = new JsonObject();
            for (JsonElement s : segments) {
                states.addProperty(s.getAsJsonObject().get("segmentId").getAsString(), SEGMENT_BOOKED);
            }
            detail.add("segmentStates", states);
        }
        texts(order);
        orders.add(order);
    }

    /**
     * The face price of the segment's cabin: a domestic cabin by its fare source (the cache id the
     * search gave it, else the order's source), an international one at its lowest fare.
     */
    private int fareOf(JsonObject segment, int sourceFrom, boolean international) throws Server.ApiException {
        String flightNo = text(segment, "flightNo");
        String date = text(segment, "departTime");
        String code = text(segment, "clazz");
        String cacheId = text(segment, "col2");
        if (!international && cacheId != null && cacheId.split("\\|").length == 4) {
            String[] parts = cacheId.split("\\|");
            flightNo = parts[0];
            date = parts[1];
            code = parts[2];
            sourceFrom = Integer.parseInt(parts[3]);
        }
        JsonObject flight = flightNo == null ? null : flight(flightNo);
        if (flight == null || date == null || date.length() < 10 || !operates(flight, date.substring(0, 10))) {
            throw new Server.ApiException("航班不存在");
        }
        for (JsonElement cabin : flight.getAsJsonArray("cabins")) {
            if (cabin.getAsJsonObject().get("code").getAsString().equals(code)) {
                if (international) {
                    return lowest(cabin.getAsJsonObject());
                }
                JsonElement fare = cabin.getAsJsonObject().getAsJsonObject("fares").get(String.valueOf(sourceFrom));
                if (fare != null) {
                    return fare.getAsInt();
                }
            }
        }
        throw new Server.ApiException("舱位已售完，请重新选择");
    }

    // ---------------------------------------------------------------- orders

    /** Order-level ticket states (ticketStatus) and their texts. */
    static final int ORDER_NOT_ISSUED = 0, ORDER_ISSUED = 1, ORDER_CANCELLED = 2, ORDER_CHANGING = 3, ORDER_CHANGED = 4,
            ORDER_PART_REFUNDED = 5, ORDER_REFUNDED = 6;
    static final String[] ORDER_TEXTS = {"待出票", "已出票", "已取消", "改签中", "已改签", "部分退票", "已退票"};
    /** The state of one passenger's seat on one segment (OrderDetail.segmentStates). */
    static final int SEGMENT_BOOKED = 0, SEGMENT_ISSUED = 1, SEGMENT_CHANGING = 2, SEGMENT_CHANGED = 3, SEGMENT_REFUNDED = 4;
    /** Payment states: unpaid online, paid, cancelled, to be settled by the company. */
    static final int PAY_UNPAID = 0, PAY_PAID = 1, PAY_CANCELLED = 2, PAY_TO_SETTLE = 10;
    static final int PAGE_ROWS = 10;

    /**
     * The state texts and what may be done now: a passenger's changeStatus is 1 while a seat of
     * the outbound (or only) trip can still be changed, 2 while only the return trip's can, else 0;
     * the order can be changed or refunded while any seat is issued.
     */
    private static void texts(JsonObject order) {
        int paymentStatus = integer(order, "paymentStatus");
        order.addProperty("paymentStatusText", paymentStatus == PAY_PAID ? "已支付" : paymentStatus == PAY_CANCELLED ? "已取消"
                : paymentStatus == PAY_TO_SETTLE ? "待结算" : "未支付");
        Map<String, Integer> inOut = new LinkedHashMap<>();
        for (JsonElement e : order.getAsJsonArray("flightSegments")) {
            inOut.put(text(e.getAsJsonObject(), "segmentId"), integer(e.getAsJsonObject(), "inOut"));
        }
        int seats = 0, issued = 0, changing = 0, changed = 0, refunded = 0;
        for (JsonElement e : order.getAsJsonArray("orderDetails")) {
            JsonObject detail = e.getAsJsonObject();
            boolean outbound = false, back = false;
            for (Map.Entry<String, JsonElement> state : detail.getAsJsonObject("segmentStates").entrySet()) {
                int value = state.getValue().getAsInt();
                seats++;
                issued += value == SEGMENT_ISSUED ? 1 : 0;
                changing += value == SEGMENT_CHANGING ? 1 : 0;
                changed += value == SEGMENT_CHANGED ? 1 : 0;
                refunded += value == SEGMENT_REFUNDED ? 1 : 0;
                if (value == SEGMENT_ISSUED) {
                    outbound |= inOut.get(state.getKey()) != 2;
                    back |= inOut.get(state.getKey()) == 2;
                }
            }
            detail.addProperty("changeStatus", outbound ? 1 : back ? 2 : 0);
        }
        int ticketStatus = paymentStatus == PAY_CANCELLED ? ORDER_CANCELLED : paymentStatus != PAY_PAID ? ORDER_NOT_ISSUED
                : refunded == seats ? ORDER_REFUNDED : refunded > 0 ? ORDER_PART_REFUNDED : changing > 0 ? ORDER_CHANGING
                : changed > 0 ? ORDER_CHANGED : ORDER_ISSUED;
        order.addProperty("ticketStatus", ticketStatus);
        order.addProperty("ticketStatusText", ORDER_TEXTS[ticketStatus]);
        order.addProperty("canChange", issued > 0 ? 1 : 0);
        order.addProperty("canRefund", issued > 0 ? 1 : 0);
    }

    private static boolean ownedBy(JsonObject order, int clientId, int userId) {
        return integer(order, "clientId") == clientId && integer(order, "createBy") == userId;
    }

    /** The order as answered: a copy with its change orders. */
    private JsonObject answer(JsonObject order) {
        JsonObject copy = Server.copy(order);
        JsonArray changeList = new JsonArray();
        for (JsonObject o : orders) {
            if (order.get("orderId").getAsString().equals(text(o, "oldOrderId"))) {
                changeList.add(Server.copy(o));
            }
        }
        copy.add("changeList", changeList);
        return copy;
    }

    /** One order by its id (the original of a change order when the app asks for it). */
    private Object ticketOrder(Server.Request request) throws Server.ApiException {
        synchronized (orders) {
            JsonObject order = byId(request.require("orderId"));
            if (order == null) {
                throw new Server.ApiException("订单不存在");
            }
            return answer(order);
        }
    }

    /** The user's orders, newest first, by tab (1 all, 2 awaiting payment, 3 paid) and page of ten. */
    private Object ticketOrderList(Server.Request request) throws Server.ApiException {
        int clientId = request.getInt("clientId", -1), userId = request.getInt("userId", -1);
        int type = request.getInt("type", 1), page = Math.max(1, request.getInt("page", 1));
        List<JsonObject> rows = new ArrayList<>();
        synchronized (orders) {
            int skip = (page - 1) * PAGE_ROWS;
            for (int i = orders.size() - 1; i >= 0 && rows.size() < PAGE_ROWS; i--) {
                JsonObject order = orders.get(i);
                int paymentStatus = integer(order, "paymentStatus");
                if (!ownedBy(order, clientId, userId)
                        || type == 2 && paymentStatus != PAY_UNPAID && paymentStatus != PAY_TO_SETTLE
                        || type == 3 && paymentStatus != PAY_PAID) {
                    continue;
                }
                if (skip-- > 0) {
                    continue;
                }
                rows.add(answer(order));
            }
        }
        return rows;
    }

    /** The user's paid order, refusing any other. */
    private JsonObject paidOrder(Server.Request request) throws Server.ApiException {
        JsonObject order = byId(request.require("orderId"));
        if (order == null || !ownedBy(order, request.getInt("clientId", -1), request.getInt("userId", -1))) {
            throw new Server.ApiException("订单不存在");
        }
        if (integer(order, "paymentStatus") != PAY_PAID) {
            throw new Server.ApiException(integer(order, "paymentStatus") == PAY_CANCELLED ? "订单已取消" : "订单未支付，不能退改");
        }
        return order;
    }

    /** The named ids of a comma list (a trailing comma allowed), each of which must be one of the known ones. */
    private static List<String> ids(String list, java.util.Collection<String> known, String refusal) throws Server.ApiException {
        List<String> ids = new ArrayList<>();
        for (String id : list.split(",")) {
            if (!id.trim().isEmpty()) {
                if (!known.contains(id.trim())) {
                    throw new Server.ApiException(refusal);
                }
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            throw new Server.ApiException(refusal);
        }
        return ids;
    }

    private static Map<String, JsonObject> byKey(JsonObject order, String array, String key) {
        Map<String, JsonObject> map = new LinkedHashMap<>();
        for (JsonElement e : order.getAsJsonArray(array)) {
            map.put(text(e.getAsJsonObject(), key), e.getAsJsonObject());
        }
        return map;
    }

    /**
     * The endorse search: the segments to change (domestic sends segmentIds, international
     * segmentId) must be issued seats of the user's paid order; it finds the flights of the asked
     * date on the same airline.
     */
    private Object queryChange(Server.Request request) throws Server.ApiException {
        String segmentIds = request.get("segmentIds") != null ? request.get("segmentIds") : request.require("segmentId");
        String airlineCode = request.require("airlineCode");
        synchronized (orders) {
            JsonObject order = paidOrder(request);
            Map<String, JsonObject> segments = byKey(order, "flightSegments", "segmentId");
            for (String id : ids(segmentIds, segments.keySet(), "航段不属于该订单")) {
                if (!airlineCode.equals(text(segments.get(id), "airlineCode"))) {
                    throw new Server.ApiException("改签只能选择原航空公司的航班");
                }
                if (!issuedSeat(order, id)) {
                    throw new Server.ApiException("该航段当前状态不能改签");
                }
            }
        }
        Object found = query(request);
        if (found instanceof JsonArray) {
            JsonArray same = new JsonArray();
            for (JsonElement itinerary : (JsonArray) found) {
                if (airlineCode.equals(text(itinerary.getAsJsonObject(), "airlineCompany"))) {
                    same.add(itinerary);
                }
            }
            return same;
        }
        for (Map.Entry<String, JsonElement> entry : ((JsonObject) found).entrySet()) {
            JsonArray same = new JsonArray();
            for (JsonElement flight : entry.getValue().getAsJsonObject().getAsJsonArray("flightObject")) {
                if (airlineCode.equals(text(flight.getAsJsonObject(), "airlineCode"))) {
                    same.add(flight);
                }
            }
            entry.getValue().getAsJsonObject().add("flightObject", same);
        }
        return found;
    }

    private static boolean issuedSeat(JsonObject order, String segmentId) {
        for (JsonElement e : order.getAsJsonArray("orderDetails")) {
            JsonElement state = e.getAsJsonObject().getAsJsonObject("segmentStates").get(segmentId);
            if (state != null && state.getAsInt() == SEGMENT_ISSUED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records the change order (the new flights, priced from the fares held now) against the
     * original with the fare difference to the seats it replaces; those seats are changing until
     * the change order is paid (then changed) or cancelled (then issued again). A settlement change,
     * which the app neither pays nor offers anything for, is settled as it is stored.
     */
    private Object ticketChange(Server.Request request) throws Server.ApiException {
        JsonObject change = parseOrder(request.require("orderDetail"));
        synchronized (orders) {
            JsonObject original = paidOrder(request);
            if (!original.get("orderId").getAsString().equals(text(change, "oldOrderId"))) {
                throw new Server.ApiException("改签订单与原订单不符");
            }
            Map<String, JsonObject> details = byKey(original, "orderDetails", "orderDetailId");
            Map<String, JsonObject> segments = byKey(original, "flightSegments", "segmentId");
            List<String> detailIds = ids(request.require("orderDetailIds"), details.keySet(), "乘机人不属于该订单");
            List<String> segmentIds = ids(request.require("segmentIds"), segments.keySet(), "航段不属于该订单");
            if (detailIds.size() != change.getAsJsonArray("orderDetails").size()) {
                throw new Server.ApiException("改签人数与所选乘机人不符");
            }
            double oldFares = 0;
            for (String segmentId : segmentIds) {
                for (JsonElement e : change.getAsJsonArray("flightSegments")) {
                    if (!text(segments.get(segmentId), "airlineCode").equals(text(e.getAsJsonObject(), "airlineCode"))) {
                        throw new Server.ApiException("改签只能选择原航空公司的航班");
                    }
                }
                for (String detailId : detailIds) {
                    JsonElement state = details.get(detailId).getAsJsonObject("segmentStates").get(segmentId);
                    if (state == null || state.getAsInt() != SEGMENT_ISSUED) {
                        throw new Server.ApiException("该机票当前状态不能改签");
                    }
                }
                oldFares += segments.get(segmentId).get("ticketPrice").getAsDouble();
            }
            store(change, integer(original, "clientId"), integer(original, "createBy"));
            change.addProperty("priceDifference", (change.get("ticketPrice").getAsDouble() - oldFares) * detailIds.size());
            change.addProperty("reason", request.get("reason"));
            JsonArray changedSeats = new JsonArray();
            for (String detailId : detailIds) {
                for (String segmentId : segmentIds) {
                    details.get(detailId).getAsJsonObject("segmentStates").addProperty(segmentId, SEGMENT_CHANGING);
                    changedSeats.add(detailId + "|" + segmentId);
                }
            }
            change.add("changedSeats", changedSeats);
            texts(original);
            if (integer(change, "paymentStatus") == PAY_TO_SETTLE) {
                paid(change);
            }
        }
        return null;
    }

    /** Refunds every issued seat of the chosen passengers; a passenger with none left is refused. */
    private Object ticketRefund(Server.Request request) throws Server.ApiException {
        synchronized (orders) {
            JsonObject order = paidOrder(request);
            Map<String, JsonObject> details = byKey(order, "orderDetails", "orderDetailId");
            List<String> detailIds = ids(request.require("orderDetailIds"), details.keySet(), "乘机人不属于该订单");
            for (String detailId : detailIds) {
                boolean issued = false;
                for (Map.Entry<String, JsonElement> state : details.get(detailId).getAsJsonObject("segmentStates").entrySet()) {
                    issued |= state.getValue().getAsInt() == SEGMENT_ISSUED;
                }
                if (!issued) {
                    throw new Server.ApiException(text(details.get(detailId), "name") + "的机票已退票或改签，不能退票");
                }
            }
            for (String detailId : detailIds) {
                JsonObject states = details.get(detailId).getAsJsonObject("segmentStates");
                for (Map.Entry<String, JsonElement> state : states.entrySet()) {
                    if (state.getValue().getAsInt() == SEGMENT_ISSUED) {
                        state.setValue(new com.google.gson.JsonPrimitive(SEGMENT_REFUNDED));
                    }
                }
                details.get(detailId).addProperty("refundReason", request.get("reason"));
                details.get(detailId).addProperty("refundRemark", request.get("remark"));
            }
            texts(order);
        }
        return null;
    }

    // ---------------------------------------------------------------- OrderPayApi.OrderBook

    @Override
    public JsonObject byNo(String orderNo) {
        synchronized (orders) {
            for (JsonObject order : orders) {
                if (order.get("orderNo").getAsString().equals(orderNo)) {
                    return order;
                }
            }
        }
        return null;
    }

    @Override
    public JsonObject byId(String orderId) {
        synchronized (orders) {
            for (JsonObject order : orders) {
                if (order.get("orderId").getAsString().equals(orderId)) {
                    return order;
                }
            }
        }
        return null;
    }

    @Override
    public void checkPayable(JsonObject order, int clientId, int userId, long amount) throws Server.ApiException {
        synchronized (orders) {
            if (!ownedBy(order, clientId, userId)) {
                throw new Server.ApiException("订单不存在");
            }
            int paymentStatus = integer(order, "paymentStatus");
            if (paymentStatus == PAY_PAID) {
                throw new Server.ApiException("订单已支付");
            }
            if (paymentStatus == PAY_CANCELLED) {
                throw new Server.ApiException("订单已取消");
            }
            try {
                if (paymentStatus == PAY_UNPAID && System.currentTimeMillis()
                        - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text(order, "createTime")).getTime() > 30 * 60 * 1000) {
                    throw new Server.ApiException("订单已超过支付时限");
                }
            } catch (ParseException e) {
                throw new Server.ApiException("订单数据有误");
            }
            if (Math.round(order.get("totalAmount").getAsDouble() * 100) != amount) {
                throw new Server.ApiException("支付金额与订单金额不符");
            }
        }
    }

    /** Paid (or settled): its seats are issued; for a change order the seats it replaces are changed. */
    @Override
    public void paid(JsonObject order) {
        synchronized (orders) {
            order.addProperty("paymentStatus", PAY_PAID);
            reseat(order, SEGMENT_BOOKED, SEGMENT_ISSUED);
            replaced(order, SEGMENT_CHANGED);
            texts(order);
        }
    }

    /** Cancels an unpaid order; the seats a change order was to replace are issued again. */
    @Override
    public Object cancel(JsonObject order, int clientId, int userId) throws Server.ApiException {
        synchronized (orders) {
            if (!ownedBy(order, clientId, userId)) {
                throw new Server.ApiException("订单不存在");
            }
            int paymentStatus = integer(order, "paymentStatus");
            if (paymentStatus == PAY_PAID) {
                throw new Server.ApiException("订单已支付，请申请退票");
            }
            if (paymentStatus == PAY_CANCELLED) {
                throw new Server.ApiException("订单已取消");
            }
            order.addProperty("paymentStatus", PAY_CANCELLED);
            replaced(order, SEGMENT_ISSUED);
            texts(order);
            return answer(order);
        }
    }

    private static void reseat(JsonObject order, int from, int to) {
        for (JsonElement e : order.getAsJsonArray("orderDetails")) {
            for (Map.Entry<String, JsonElement> state : e.getAsJsonObject().getAsJsonObject("segmentStates").entrySet()) {
                if (state.getValue().getAsInt() == from) {
                    state.setValue(new com.google.gson.JsonPrimitive(to));
                }
            }
        }
    }

    /** The seats of the original order a change order replaces get this state. */
    private void replaced(JsonObject change, int state) {
        JsonObject original = byId(text(change, "oldOrderId"));
        if (original == null || !change.has("changedSeats")) {
            return;
        }
        Map<String, JsonObject> details = byKey(original, "orderDetails", "orderDetailId");
        for (JsonElement seat : change.getAsJsonArray("changedSeats")) {
            String[] parts = seat.getAsString().split("\\|");
            details.get(parts[0]).getAsJsonObject("segmentStates").addProperty(parts[1], state);
        }
        texts(original);
    }

    /** The stored order (for tests: what the stand-in now holds). */
    public JsonObject order(String orderId) {
        JsonObject order = byId(orderId);
        return order == null ? null : Server.copy(order);
    }

    /** The user's orders, newest first (for tests). */
    public List<JsonObject> ordersOf(int clientId, int userId) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (orders) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                if (ownedBy(orders.get(i), clientId, userId)) {
                    list.add(Server.copy(orders.get(i)));
                }
            }
        }
        return list;
    }

    private static int integer(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsInt() : 0;
    }

    // ---------------------------------------------------------------- search

    private Object query(Server.Request request) throws Server.ApiException {
        int journeyType = request.getInt("journeyType", 1);
        int cabinType = request.getInt("cabinType", -1);
        boolean international = "1".equals(request.get("isInternational"));
        boolean share = "true".equals(request.get("isShare"));
        List<String[]> legs = new ArrayList<>();
        for (String leg : request.require("flightList").split(",")) {
            String[] parts = leg.split("#");
            if (parts.length != 3) {
                throw new Server.ApiException("航程格式错误");
            }
            parsedDate(parts[0]);
            if (parts[0].compareTo(today()) < 0) {
                throw new Server.ApiException("出发日期不能早于今天");
            }
            legs.add(parts);
        }
        if ((journeyType == 1 && legs.size() != 1) || (journeyType == 2 && legs.size() != 2) || (journeyType == 3 && legs.size() < 2)) {
            throw new Server.ApiException("航程数与行程类型不符");
        }
        return international ? queryInternational(legs, cabinType) : queryDomestic(legs, journeyType, cabinType, share);
    }

    /** Domestic: the first leg's flights, and on a round trip the return leg's. */
    private JsonObject queryDomestic(List<String[]> legs, int journeyType, int cabinType, boolean share) {
        JsonObject result = new JsonObject();
        result.add("fromFlightSegment", segment(legs.get(0), cabinType));
        if (journeyType == 2) {
            result.add("toFlightSegment", segment(legs.get(1), cabinType));
        }
        return result;
    }

    private JsonObject segment(String[] leg, int cabinType) {
        JsonObject segment = new JsonObject();
        segment.addProperty("fromCity", leg[1]);
        segment.addProperty("fromCityName", cityName(leg[1]));
        segment.addProperty("toCity", leg[2]);
        segment.addProperty("toCityName", cityName(leg[2]));
        segment.addProperty("fromDate", leg[0]);
        JsonArray flightObjects = new JsonArray();
        Map<Integer, Integer> sourceMin = new LinkedHashMap<>();
        for (JsonObject flight : flights(leg[0], leg[1], leg[2])) {
            if (!isDomestic(flight)) {
                continue;
            }
            JsonObject flightObject = flightObject(flight, leg[0], cabinType);
            if (flightObject == null) {
                continue;
            }
            for (JsonElement cabin : flightObject.getAsJsonArray("minSourceFromCabinInfo")) {
                int source = cabin.getAsJsonObject().get("sourceFrom").getAsInt();
                int price = cabin.getAsJsonObject().get("facePrice").getAsInt();
                Integer min = sourceMin.get(source);
                if (min == null || price < min) {
                    sourceMin.put(source, price);
                }
            }
            flightObjects.add(flightObject);
        }
        JsonArray sourceFromMinPrice = new JsonArray();
        int minPrice = 0;
        for (Map.Entry<Integer, Integer> entry : sourceMin.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("sourceFrom", entry.getKey());
            item.addProperty("facePrice", entry.getValue());
            sourceFromMinPrice.add(item);
            minPrice = minPrice == 0 ? entry.getValue() : Math.min(minPrice, entry.getValue());
        }
        segment.addProperty("minPrice", minPrice);
        segment.add("flightObject", flightObjects);
        segment.add("sourceFromMinPrice", sourceFromMinPrice);
        return segment;
    }

    /** A flight of the asked date with its cabins of the asked class, or null when none is left. */
    private JsonObject flightObject(JsonObject flight, String date, int cabinType) {
        String flightNo = flight.get("flightNo").getAsString();
        JsonArray cabins = new JsonArray();
        Map<Integer, JsonObject> minBySource = new LinkedHashMap<>();
        int fullPrice = fullEconomyPrice(flight);
        for (JsonElement element : flight.getAsJsonArray("cabins")) {
            JsonObject cabin = element.getAsJsonObject();
            int clazz = cabin.get("class").getAsInt();
            if (cabinType > 0 && clazz != cabinType) {
                continue;
            }
            for (Map.Entry<String, JsonElement> fare : cabin.getAsJsonObject("fares").entrySet()) {
                int source = Integer.parseInt(fare.getKey());
                int price = fare.getValue().getAsInt();
                JsonObject info = new JsonObject();
                info.addProperty("cabinCode", cabin.get("code").getAsString());
                info.addProperty("cabinRank", cabin.get("code").getAsString());
                info.addProperty("clazzName", className(clazz));
                double discount = clazz == 1 ? Math.round(price * 100.0 / fullPrice) / 10.0 : 10;
                info.addProperty("discount", discount);
                info.addProperty("discountName", discount >= 10 ? "全价" : discount + "折");
                info.addProperty("facePrice", price);
                info.addProperty("restSeatNumber", 9);
                info.addProperty("sourceFrom", source);
                info.addProperty("endorsement", clazz == 1 && discount < 10 ? "不得签转，起飞前2小时外退票收取票面价20%的退票费" : "可免费签转，起飞前2小时外退票收取票面价5%的退票费");
                info.addProperty("col2", cacheId(flightNo, date, cabin.get("code").getAsString(), source));
                cabins.add(info);
                JsonObject min = minBySource.get(source);
                if (min == null || price < min.get("facePrice").getAsInt()) {
                    minBySource.put(source, info);
                }
            }
        }
        if (cabins.size() == 0) {
            return null;
        }
        JsonObject so = new JsonObject();
        so.addProperty("airlineCode", flight.get("airline").getAsString());
        so.addProperty("airlineName", airlineName(flight));
        // the number without the airline code: the app puts the code in front when it books
        so.addProperty("flightNo", flightNo.substring(flight.get("airline").getAsString().length()));
        so.addProperty("fromAirport", flight.get("from").getAsString());
        so.addProperty("fromAirportName", airport(flight.get("from").getAsString()).get("name").getAsString());
        so.addProperty("fromTower", text(flight, "fromTower"));
        so.addProperty("toAirport", flight.get("to").getAsString());
        so.addProperty("toAirportName", airport(flight.get("to").getAsString()).get("name").getAsString());
        so.addProperty("toTower", text(flight, "toTower"));
        so.addProperty("fromDate", date + " " + flight.get("depart").getAsString());
        so.addProperty("toDate", arriveDate(flight, date) + " " + flight.get("arrive").getAsString());
        so.addProperty("crossDay", !arriveDate(flight, date).equals(date));
        so.addProperty("flightDuration", String.valueOf(duration(flight)));
        so.addProperty("planeModel", text(flight, "plane"));
        so.addProperty("planeModelName", text(flight, "plane"));
        so.addProperty("meal", text(flight, "meal"));
        so.addProperty("referPunctualityRate", flight.has("punctuality") ? flight.get("punctuality").getAsInt() : 0);
        so.addProperty("remainSeatCount", 9);
        JsonArray stops = flight.has("stops") ? flight.getAsJsonArray("stops") : new JsonArray();
        so.addProperty("stopCount", stops.size());
        JsonArray stopCities = new JsonArray();
        for (JsonElement stop : stops) {
            stopCities.add(airport(stop.getAsJsonObject().get("airport").getAsString()).get("cityName").getAsString());
        }
        so.add("stop", stopCities);
        int min = Integer.MAX_VALUE;
        for (JsonObject cabin : minBySource.values()) {
            min = Math.min(min, cabin.get("facePrice").getAsInt());
        }
        so.add("minPrice", fee(min, Math.round(fullPrice * 0.5f), Math.round(fullPrice * 0.1f)));
        so.add("airportFee", fee(AIRPORT_FEE, 0, 0));
        so.add("fuelTax", fee(FUEL_TAX, 0, 0));
        so.add("cabinInfo", cabins);
        JsonArray minCabins = new JsonArray();
        for (JsonObject cabin : minBySource.values()) {
            minCabins.add(cabin);
        }
        so.add("minSourceFromCabinInfo", minCabins);
        return so;
    }

    /** International and multi-city: every itinerary of the legs, one per cabin class. */
    private JsonArray queryInternational(List<String[]> legs, int cabinType) {
        JsonArray result = new JsonArray();
        for (int clazz = 1; clazz <= 3; clazz++) {
            if (cabinType > 0 && clazz != cabinType) {
                continue;
            }
            List<List<List<JsonObject>>> legRoutes = new ArrayList<>();
            for (String[] leg : legs) {
                legRoutes.add(routes(leg, clazz));
            }
            List<List<List<JsonObject>>> itineraries = new ArrayList<>();
            combine(legRoutes, 0, new ArrayList<List<JsonObject>>(), legs, itineraries);
            for (List<List<JsonObject>> itinerary : itineraries) {
                if (result.size() >= MAX_ITINERARIES) {
                    return result;
                }
                result.add(itinerary(itinerary, legs, clazz));
            }
        }
        return result;
    }

    /** Each leg: direct flights and one-transfer connections that carry the class. */
    private List<List<JsonObject>> routes(String[] leg, int clazz) {
        List<List<JsonObject>> routes = new ArrayList<>();
        for (JsonObject flight : flights(leg[0], leg[1], leg[2])) {
            if (fare(flight, clazz) != null) {
                List<JsonObject> route = new ArrayList<>();
                route.add(flight);
                routes.add(route);
            }
        }
        for (JsonElement element : timetable.getAsJsonArray("flights")) {
            JsonObject first = element.getAsJsonObject();
            if (!cityOf(first.get("from").getAsString()).equals(leg[1]) || cityOf(first.get("to").getAsString()).equals(leg[2])
                    || !operates(first, leg[0]) || fare(first, clazz) == null) {
                continue;
            }
            String transferDate = arriveDate(first, leg[0]);
            for (JsonObject second : flights(transferDate, cityOf(first.get("to").getAsString()), leg[2])) {
                if (!second.get("from").getAsString().equals(first.get("to").getAsString()) || fare(second, clazz) == null) {
                    continue;
                }
                if (minutes(second.get("depart").getAsString()) - minutes(first.get("arrive").getAsString()) >= MIN_TRANSFER) {
                    List<JsonObject> route = new ArrayList<>();
                    route.add(first);
                    route.add(second);
                    routes.add(route);
                }
            }
        }
        return routes;
    }

    /** Every choice of one route per leg, each leg starting after the previous one has landed. */
    private void combine(List<List<List<JsonObject>>> legRoutes, int index, List<List<JsonObject>> chosen, List<String[]> legs, List<List<List<JsonObject>>> out) {
        if (index == legRoutes.size()) {
            out.add(new ArrayList<>(chosen));
            return;
        }
        for (List<JsonObject> route : legRoutes.get(index)) {
            if (index > 0) {
                List<JsonObject> previous = chosen.get(index - 1);
                JsonObject landed = previous.get(previous.size() - 1);
                String landedAt = arriveDate(landed, legs.get(index - 1)[0]) + " " + landed.get("arrive").getAsString();
                if (landedAt.compareTo(legs.get(index)[0] + " " + route.get(0).get("depart").getAsString()) >= 0) {
                    continue;
                }
            }
            chosen.add(route);
            combine(legRoutes, index + 1, chosen, legs, out);
            chosen.remove(chosen.size() - 1);
            if (out.size() >= MAX_ITINERARIES) {
                return;
            }
        }
    }

    private JsonObject itinerary(List<List<JsonObject>> itinerary, List<String[]> legs, int clazz) {
        JsonObject vo = new JsonObject();
        JsonArray segmentList = new JsonArray();
        JsonArray stopList = new JsonArray();
        StringBuilder rangeSegmentCount = new StringBuilder();
        int facePrice = 0;
        int tax = 0;
        int totalMinutes = 0;
        boolean direct = true;
        for (int range = 0; range < itinerary.size(); range++) {
            List<JsonObject> route = itinerary.get(range);
            String date = legs.get(range)[0];
            rangeSegmentCount.append(range == 0 ? "" : ",").append(range + 1).append("-").append(route.size());
            direct &= route.size() == 1;
            for (int i = 0; i < route.size(); i++) {
                JsonObject flight = route.get(i);
                JsonObject cabin = fare(flight, clazz);
                int price = lowest(cabin);
                facePrice += price;
                tax += INT_TAX;
                totalMinutes += duration(flight);
                if (i > 0) {
                    stopList.add(cityName(cityOf(flight.get("from").getAsString())));
                    date = arriveDate(route.get(i - 1), date);
                }
                JsonObject segment = new JsonObject();
                segment.addProperty("cabinCode", cabin.get("code").getAsString());
                segment.addProperty("cabinRank", cabin.get("code").getAsString());
                segment.addProperty("cabinRankText", className(clazz));
                segment.addProperty("correspondRange", range + 1);
                segment.addProperty("correspondSegment", i + 1);
                segment.addProperty("fromCity", cityOf(flight.get("from").getAsString()));
                segment.addProperty("fromCityName", cityName(cityOf(flight.get("from").getAsString())));
                segment.addProperty("toCity", cityOf(flight.get("to").getAsString()));
                segment.addProperty("toCityName", cityName(cityOf(flight.get("to").getAsString())));
                JsonArray scheduled = new JsonArray();
                scheduled.add(scheduled(flight, date));
                segment.add("flightScheduled", scheduled);
                segmentList.add(segment);
            }
        }
        JsonObject first = itinerary.get(0).get(0);
        vo.addProperty("airlineCompany", first.get("airline").getAsString());
        vo.addProperty("airlineCompanyName", airlineName(first));
        vo.addProperty("adultFacePrice", facePrice);
        vo.addProperty("adultAllTax", tax);
        vo.addProperty("childFacePrice", Math.round(facePrice * 0.75f));
        vo.addProperty("childAllTax", tax);
        vo.addProperty("infantFacePrice", String.valueOf(Math.round(facePrice * 0.1f)));
        vo.addProperty("infantAllTax", "0");
        vo.addProperty("directFlight", direct);
        vo.addProperty("duration", String.valueOf(totalMinutes));
        vo.addProperty("rangeSegmentCount", rangeSegmentCount.toString());
        vo.addProperty("sourceFrom", 1);
        vo.add("segmentList", segmentList);
        vo.add("stopList", stopList);
        return vo;
    }

    private JsonObject scheduled(JsonObject flight, String date) {
        JsonObject entity = new JsonObject();
        String from = flight.get("from").getAsString();
        String to = flight.get("to").getAsString();
        entity.addProperty("airlineCode", flight.get("airline").getAsString());
        entity.addProperty("airlineName", airlineName(flight));
        entity.addProperty("flightNo", flight.get("flightNo").getAsString());
        entity.addProperty("fromAirport", from);
        entity.addProperty("fromAirportName", airport(from).get("name").getAsString());
        entity.addProperty("fromCity", cityOf(from));
        entity.addProperty("fromCityName", cityName(cityOf(from)));
        entity.addProperty("fromDate", date + " " + flight.get("depart").getAsString());
        entity.addProperty("fromTower", text(flight, "fromTower"));
        entity.addProperty("toAirport", to);
        entity.addProperty("toAirportName", airport(to).get("name").getAsString());
        entity.addProperty("toCity", cityOf(to));
        entity.addProperty("toCityName", cityName(cityOf(to)));
        entity.addProperty("toDate", arriveDate(flight, date) + " " + flight.get("arrive").getAsString());
        entity.addProperty("toTower", text(flight, "toTower"));
        entity.addProperty("crossDay", !arriveDate(flight, date).equals(date));
        entity.addProperty("flightDuration", String.valueOf(duration(flight)));
        entity.addProperty("planeModelName", text(flight, "plane"));
        entity.addProperty("meal", text(flight, "meal"));
        entity.addProperty("stopCount", flight.has("stops") ? flight.getAsJsonArray("stops").size() : 0);
        return entity;
    }

    /**
     * The older one-way list: per flight of the date, its fares (cheapest first) in the flat form
     * of features.single.bean.AirTicketEntity.
     */
    private Object queryV1(Server.Request request) throws Server.ApiException {
        String[] leg = request.require("flightList").split(",")[0].split("#");
        if (leg.length != 3) {
            throw new Server.ApiException("航程格式错误");
        }
        Date date = parsedDate(leg[0]);
        String dt = new SimpleDateFormat("ddMMMyy", java.util.Locale.ENGLISH).format(date).toUpperCase();
        String week = new SimpleDateFormat("EEE", java.util.Locale.ENGLISH).format(date).toUpperCase();
        JsonArray result = new JsonArray();
        for (JsonObject flight : flights(leg[0], leg[1], leg[2])) {
            List<JsonObject> fares = new ArrayList<>();
            for (JsonElement element : flight.getAsJsonArray("cabins")) {
                JsonObject cabin = element.getAsJsonObject();
                JsonObject entity = new JsonObject();
                String flightNo = flight.get("flightNo").getAsString();
                String airline = flight.get("airline").getAsString();
                entity.addProperty("airline", airline);
                entity.addProperty("airlineName", airlineName(flight));
                entity.addProperty("fltNo", flightNo.substring(airline.length()));
                entity.addProperty("dep", flight.get("from").getAsString());
                entity.addProperty("depName", airport(flight.get("from").getAsString()).get("name").getAsString());
                entity.addProperty("arr", flight.get("to").getAsString());
                entity.addProperty("arrName", airport(flight.get("to").getAsString()).get("name").getAsString());
                entity.addProperty("dt", dt);
                entity.addProperty("week", week);
                entity.addProperty("tpm", String.format("%02d:%02d", duration(flight) / 60, duration(flight) % 60));
                entity.addProperty("termDep", text(flight, "fromTower"));
                entity.addProperty("termArr", text(flight, "toTower"));
                entity.addProperty("amt", lowest(cabin) + ".00");
                entity.addProperty("currCode", "CNY");
                entity.addProperty("bkClass", cabin.get("class").getAsInt() == 1 ? "E" : "B");
                entity.addProperty("meal", text(flight, "meal"));
                entity.addProperty("dev", String.valueOf(flight.has("stops") ? flight.getAsJsonArray("stops").size() : 0));
                entity.addProperty("deptm", flight.get("depart").getAsString().replace(":", ""));
                entity.addProperty("arrtm", flight.get("arrive").getAsString().replace(":", ""));
                entity.addProperty("sourceFrom", 0);
                fares.add(entity);
            }
            fares.sort((a, b) -> Double.compare(a.get("amt").getAsDouble(), b.get("amt").getAsDouble()));
            JsonArray group = new JsonArray();
            for (JsonObject fare : fares) {
                group.add(fare);
            }
            result.add(group);
        }
        return result;
    }

    // ---------------------------------------------------------------- stop-overs and pricing

    private Object stopover(Server.Request request) throws Server.ApiException {
        String flightNo = request.require("flightNo");
        String date = request.require("departTime");
        parsedDate(date);
        JsonObject flight = flightNo.startsWith(request.require("airlineCode")) ? flight(flightNo) : flight(request.require("airlineCode") + flightNo);
        if (flight == null || !flight.get("airline").getAsString().equals(request.require("airlineCode")) || !operates(flight, date)) {
            throw new Server.ApiException("航班不存在");
        }
        JsonArray list = new JsonArray();
        if (flight.has("stops")) {
            for (JsonElement element : flight.getAsJsonArray("stops")) {
                JsonObject stop = element.getAsJsonObject();
                JsonObject airport = airport(stop.get("airport").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("arriveAirportCode", stop.get("airport").getAsString());
                item.addProperty("arriveAirportName", airport.get("name").getAsString());
                item.addProperty("arriveCityCode", airport.get("city").getAsString());
                item.addProperty("arriveCityName", airport.get("cityName").getAsString());
                item.addProperty("arriveTime", date + " " + stop.get("arrive").getAsString());
                item.addProperty("departTime", date + " " + stop.get("depart").getAsString());
                list.add(item);
            }
        }
        return list;
    }

    /** Re-prices each chosen cabin (by the cache id the search gave it) from the fares held now. */
    private Object pricing(Server.Request request) throws Server.ApiException {
        request.require("flightScheduled");
        int sourceFrom = request.getInt("sourceFrom", 0);
        JsonArray result = new JsonArray();
        for (String cacheId : new String[]{request.require("fromFlightScheduled"), request.get("toFlightScheduled")}) {
            if (cacheId == null || cacheId.isEmpty()) {
                continue;
            }
            String[] parts = cacheId.split("\\|");
            JsonObject flight = parts.length == 4 ? flight(parts[0]) : null;
            if (flight == null || !operates(flight, parts[1]) || Integer.parseInt(parts[3]) != sourceFrom) {
                throw new Server.ApiException("舱位已失效，请重新查询");
            }
            JsonElement fare = null;
            for (JsonElement cabin : flight.getAsJsonArray("cabins")) {
                if (cabin.getAsJsonObject().get("code").getAsString().equals(parts[2])) {
                    fare = cabin.getAsJsonObject().getAsJsonObject("fares").get(parts[3]);
                }
            }
            if (fare == null) {
                throw new Server.ApiException("舱位已售完，请重新选择");
            }
            int full = fullEconomyPrice(flight);
            JsonObject item = new JsonObject();
            item.addProperty("cacheId", cacheId);
            item.add("price", fee(fare.getAsInt(), Math.round(full * 0.5f), Math.round(full * 0.1f)));
            item.add("airportFee", fee(AIRPORT_FEE, 0, 0));
            item.addProperty("endorseAndRefundRules", "起飞前2小时外退票收取票面价20%的退票费，起飞前2小时内收取30%");
            result.add(item);
        }
        return result;
    }

    // ---------------------------------------------------------------- timetable

    /** The flights of the date from one city (or airport) to another. */
    List<JsonObject> flights(String date, String from, String to) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : timetable.getAsJsonArray("flights")) {
            JsonObject flight = element.getAsJsonObject();
            if (matches(flight.get("from").getAsString(), from) && matches(flight.get("to").getAsString(), to) && operates(flight, date)) {
                list.add(flight);
            }
        }
        return list;
    }

    private boolean matches(String airportCode, String cityOrAirport) {
        return airportCode.equals(cityOrAirport) || cityOf(airportCode).equals(cityOrAirport);
    }

    /** A flight with "days" (1 = Monday .. 7 = Sunday) flies on those weekdays only. */
    private boolean operates(JsonObject flight, String date) {
        if (!flight.has("days")) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(parsedDate(date));
        } catch (Server.ApiException e) {
            return false;
        }
        int weekday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        for (JsonElement day : flight.getAsJsonArray("days")) {
            if (day.getAsInt() == weekday) {
                return true;
            }
        }
        return false;
    }

    private boolean isDomestic(JsonObject flight) {
        return airport(flight.get("from").getAsString()).get("countryId").getAsInt() == 1
                && airport(flight.get("to").getAsString()).get("countryId").getAsInt() == 1;
    }

    JsonObject flight(String flightNo) {
        for (JsonElement element : timetable.getAsJsonArray("flights")) {
            if (element.getAsJsonObject().get("flightNo").getAsString().equals(flightNo)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject fare(JsonObject flight, int clazz) {
        for (JsonElement cabin : flight.getAsJsonArray("cabins")) {
            if (cabin.getAsJsonObject().get("class").getAsInt() == clazz) {
                return cabin.getAsJsonObject();
            }
        }
        return null;
    }

    private int lowest(JsonObject cabin) {
        int min = Integer.MAX_VALUE;
        for (Map.Entry<String, JsonElement> fare : cabin.getAsJsonObject("fares").entrySet()) {
            min = Math.min(min, fare.getValue().getAsInt());
        }
        return min;
    }

    /** The highest economy fare stands for the full fare the discounts are counted from. */
    private int fullEconomyPrice(JsonObject flight) {
        int full = 0;
        for (JsonElement element : flight.getAsJsonArray("cabins")) {
            JsonObject cabin = element.getAsJsonObject();
            if (cabin.get("class").getAsInt() == 1) {
                for (Map.Entry<String, JsonElement> fare : cabin.getAsJsonObject("fares").entrySet()) {
                    full = Math.max(full, fare.getValue().getAsInt());
                }
            }
        }
        return full == 0 ? lowest(flight.getAsJsonArray("cabins").get(0).getAsJsonObject()) : full;
    }

    private String arriveDate(JsonObject flight, String date) {
        int days = flight.has("arriveDays") ? flight.get("arriveDays").getAsInt()
                : minutes(flight.get("arrive").getAsString()) < minutes(flight.get("depart").getAsString()) ? 1 : 0;
        if (days == 0) {
            return date;
        }
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(parsedDate(date));
        } catch (Server.ApiException e) {
            return date;
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private int duration(JsonObject flight) {
        if (flight.has("duration")) {
            return flight.get("duration").getAsInt();
        }
        int minutes = minutes(flight.get("arrive").getAsString()) - minutes(flight.get("depart").getAsString());
        return minutes < 0 ? minutes + 24 * 60 : minutes;
    }

    private static int minutes(String hourAndMinute) {
        String[] parts = hourAndMinute.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private JsonObject airport(String code) {
        return airports.getAsJsonObject(code);
    }

    private String cityOf(String airportCode) {
        JsonObject airport = airport(airportCode);
        return airport == null ? airportCode : airport.get("city").getAsString();
    }

    private String cityName(String cityCode) {
        for (Map.Entry<String, JsonElement> entry : airports.entrySet()) {
            JsonObject airport = entry.getValue().getAsJsonObject();
            if (airport.get("city").getAsString().equals(cityCode) || entry.getKey().equals(cityCode)) {
                return airport.get("cityName").getAsString();
            }
        }
        return cityCode;
    }

    private String airlineName(JsonObject flight) {
        JsonObject airlines = timetable.getAsJsonObject("airlines");
        String code = flight.get("airline").getAsString();
        return airlines.has(code) ? airlines.get(code).getAsString() : text(flight, "airlineName");
    }

    private String className(int clazz) {
        return timetable.getAsJsonObject("classes").get(String.valueOf(clazz)).getAsString();
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private static JsonObject fee(int adult, int child, int infant) {
        JsonObject fee = new JsonObject();
        fee.addProperty("adult", adult);
        fee.addProperty("child", child);
        fee.addProperty("infant", infant);
        return fee;
    }

    private static String cacheId(String flightNo, String date, String cabinCode, int sourceFrom) {
        return flightNo + "|" + date + "|" + cabinCode + "|" + sourceFrom;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static Date parsedDate(String date) throws Server.ApiException {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            return format.parse(date);
        } catch (ParseException e) {
            throw new Server.ApiException("日期格式错误: " + date);
        }
    }
}
