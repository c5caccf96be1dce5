/*
 * Backend stand-in, train tickets: the trains between two stations on a date from the timetable in
 * data/train_timetable.json (fares by distance and seat class, seats left per run), orders that
 * take seats, the user's orders by state, refund and endorse (change to another train). Orders
 * are paid or cancelled through OrderPayApi, where this area registers its order book.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TrainApi implements OrderPayApi.OrderBook {

    static final int PAGE_ROWS = 10;

    // order-level ticket status (TrainTicketHelper.getStatusText)
    static final int ORDER_NOT_BOOKED = 0, ORDER_ISSUED = 3, ORDER_CANCELLED = 4, ORDER_CHANGED = 5, ORDER_REFUNDED = 6;
    // ticket-level status (TrainTicketHelper.getDetailStatusText)
    static final int TICKET_BOOKING = 0, TICKET_ISSUED = 1, TICKET_CHANGING = 2, TICKET_CHANGED = 3, TICKET_REFUNDED = 5, TICKET_CHANGE_DONE = 6;
    // payment status: 0 unpaid online, 10 to be settled, 1 paid, 2 cancelled
    static final int PAY_UNPAID = 0, PAY_PAID = 1, PAY_CANCELLED = 2, PAY_TO_SETTLE = 10;

    private final JsonObject timetable = Server.load("train_timetable.json", JsonObject.class);

    /** Orders by order id, in the order they were placed. */
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final List<String> placed = new ArrayList<>();

    /** Seats taken per run and seat class: "trainCode|originDate|type". */
    private final Map<String, Integer> taken = new ConcurrentHashMap<>();

    TrainApi(Server server, OrderPayApi orderPay) {
        server.register("train/queryTrainTickets", this::query);
        server.register("train/addTrainOrder", this::addOrder);
        server.register("train/trainOrderList", this::orderList);
        server.register("train/trainOrderListDetail", this::orderDetail);
        server.register("train/trainRefund", this::refund);
        server.register("train/trainChange", this::change);
        orderPay.register(this);
    }

    // ---- timetable ----

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        return format;
    }

    private static Date parse(String text, String pattern) throws Server.ApiException {
        try {
            return format(pattern).parse(text);
        } catch (ParseException | NullPointerException e) {
            throw new Server.ApiException("日期格式有误: " + text);
        }
    }

    private static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    private JsonObject seatClass(String type) {
        for (JsonElement e : timetable.getAsJsonArray("seatClasses")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(type)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject train(String trainCode) {
        for (JsonElement e : timetable.getAsJsonArray("trains")) {
            if (e.getAsJsonObject().get("trainCode").getAsString().equals(trainCode)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int stopIndex(JsonObject train, String station) {
        JsonArray stops = train.getAsJsonArray("stops");
        for (int i = 0; i < stops.size(); i++) {
            if (stops.get(i).getAsJsonObject().get("station").getAsString().equals(station)) {
                return i;
            }
        }
        return -1;
    }

    /** The moment the train leaves (or reaches) a stop, for a run leaving its origin on originDate. */
    private static Date at(JsonObject stop, Date originDate) throws Server.ApiException {
        Date day = addDays(originDate, stop.get("day").getAsInt());
        return parse(format("yyyy-MM-dd").format(day) + " " + stop.get("depart").getAsString(), "yyyy-MM-dd HH:mm");
    }

    /** Fare of one seat of this class over the distance, to half a yuan. */
    private static double fare(JsonObject seatClass, int km) {
        return Math.round(seatClass.get("ratePerKm").getAsDouble() * km * 2) / 2.0;
    }

    private int left(String trainCode, Date originDate, JsonObject seatClass) {
        Integer n = taken.get(trainCode + "|" + format("yyyy-MM-dd").format(originDate) + "|" + seatClass.get("type").getAsString());
        return seatClass.get("seats").getAsInt() - (n == null ? 0 : n);
    }

    /** The train's run from departStation to arriveStation leaving departStation on departDate, or null if it makes no such run. */
    private JsonObject run(JsonObject train, String departStation, String arriveStation, Date departDate) throws Server.ApiException {
        int from = stopIndex(train, departStation), to = stopIndex(train, arriveStation);
        if (from < 0 || to <= from) {
            return null;
        }
        JsonArray stops = train.getAsJsonArray("stops");
        JsonObject depart = stops.get(from).getAsJsonObject(), arrive = stops.get(to).getAsJsonObject();
        Date originDate = addDays(departDate, -depart.get("day").getAsInt());
        Date departAt = at(depart, originDate), arriveAt = at(arrive, originDate);
        int km = arrive.get("km").getAsInt() - depart.get("km").getAsInt();

        JsonObject vo = new JsonObject();
        vo.addProperty("trainCode", train.get("trainCode").getAsString());
        vo.addProperty("startStation", stops.get(0).getAsJsonObject().get("station").getAsString());
        vo.addProperty("endStation", stops.get(stops.size() - 1).getAsJsonObject().get("station").getAsString());
        vo.addProperty("departStation", departStation);
        vo.addProperty("arriveStation", arriveStation);
        vo.addProperty("departTime", depart.get("depart").getAsString());
        vo.addProperty("arriveTime", arrive.get("depart").getAsString());
        vo.addProperty("departDate", departAt.getTime());
        vo.addProperty("arriveDate", arriveAt.getTime());
        vo.addProperty("costTime", (int) ((arriveAt.getTime() - departAt.getTime()) / 60000));
        vo.addProperty("serviceFee", timetable.get("serviceFee").getAsDouble());
        vo.addProperty("sourceFrom", timetable.get("sourceFrom").getAsInt());
        vo.addProperty("originDate", format("yyyy-MM-dd").format(originDate));
        JsonArray seats = new JsonArray();
        double minPrice = Double.MAX_VALUE;
        for (JsonElement type : train.getAsJsonArray("seats")) {
            JsonObject seatClass = seatClass(type.getAsString());
            JsonObject seat = new JsonObject();
            seat.addProperty("type", seatClass.get("type").getAsString());
            seat.addProperty("typeCode", seatClass.get("typeCode").getAsString());
            seat.addProperty("price", fare(seatClass, km));
            seat.addProperty("num", left(train.get("trainCode").getAsString(), originDate, seatClass));
            seats.add(seat);
            minPrice = Math.min(minPrice, seat.get("price").getAsDouble());
        }
        vo.addProperty("minPrice", minPrice);
        vo.add("seats", seats);
        return vo;
    }

    /** Whether tickets for a departure on this date are on sale now (from now to the end of the presale period). */
    private boolean onSale(Date departAt) {
        Date today = addDays(new Date(), 0);
        Date lastDay;
        try {
            String todayText = format("yyyy-MM-dd").format(today);
            lastDay = addDays(parse(todayText, "yyyy-MM-dd"), timetable.get("presaleDays").getAsInt());
        } catch (Server.ApiException e) {
            return false;
        }
        return departAt.after(today) && departAt.before(lastDay);
    }

    private Object query(Server.Request request) throws Server.ApiException {
        String departStation = request.require("departStation");
        String arriveStation = request.require("arriveStation");
        Date departDate = parse(request.require("departDate"), "yyyy-MM-dd");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : timetable.getAsJsonArray("trains")) {
            JsonObject vo = run(e.getAsJsonObject(), departStation, arriveStation, departDate);
            if (vo != null && onSale(new Date(vo.get("departDate").getAsLong()))) {
                vo.remove("originDate");
                list.add(vo);
            }
        }
        list.sort((a, b) -> Long.compare(a.get("departDate").getAsLong(), b.get("departDate").getAsLong()));
        return list;
    }

    // ---- orders ----

    /** The run an order (or new order of a change) is for, checked against the timetable. */
    private JsonObject runOf(JsonObject order) throws Server.ApiException {
        JsonObject train = train(string(order, "trainCode"));
        Date departAt = parse(string(order, "departTime"), "yyyy-MM-dd HH:mm:ss");
        JsonObject run = train == null ? null : run(train, string(order, "departStation"), string(order, "arriveStation"),
                parse(format("yyyy-MM-dd").format(departAt), "yyyy-MM-dd"));
        if (run == null || run.get("departDate").getAsLong() != departAt.getTime()) {
            throw new Server.ApiException("车次不存在");
        }
        if (!onSale(departAt)) {
            throw new Server.ApiException("该车次不在售票期内");
        }
        return run;
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int integer(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static JsonObject parseOrder(String json) throws Server.ApiException {
        try {
            JsonObject order = Server.GSON.fromJson(json, JsonObject.class);
            if (order == null || !order.has("orderId") || !order.has("orderTrainDetails")
                    || order.getAsJsonArray("orderTrainDetails").size() == 0) {
                throw new Server.ApiException("订单内容不完整");
            }
            return order;
        } catch (JsonParseException | IllegalStateException e) {
            throw new Server.ApiException("订单内容有误");
        }
    }

    /** Checks the details' seats against the run, then takes the seats and numbers them. */
    private void takeSeats(JsonObject order, JsonObject run) throws Server.ApiException {
        JsonArray details = order.getAsJsonArray("orderTrainDetails");
        Map<String, Integer> wanted = new ConcurrentHashMap<>();
        for (JsonElement e : details) {
            JsonObject detail = e.getAsJsonObject();
            String type = string(detail, "seatType");
            JsonObject seat = null;
            for (JsonElement s : run.getAsJsonArray("seats")) {
                if (s.getAsJsonObject().get("type").getAsString().equals(type)) {
                    seat = s.getAsJsonObject();
                }
            }
            if (seat == null) {
                throw new Server.ApiException("该车次没有此席别");
            }
            if (Math.abs(seat.get("price").getAsDouble() - detail.get("ticketPrice").getAsDouble()) > 0.001) {
                throw new Server.ApiException("票价已变化，请重新查询");
            }
            wanted.merge(type, 1, Integer::sum);
        }
        for (Map.Entry<String, Integer> w : wanted.entrySet()) {
            if (left(run.get("trainCode").getAsString(), parse(run.get("originDate").getAsString(), "yyyy-MM-dd"), seatClass(w.getKey())) < w.getValue()) {
                throw new Server.ApiException("余票不足");
            }
        }
        for (JsonElement e : details) {
            JsonObject detail = e.getAsJsonObject();
            String key = run.get("trainCode").getAsString() + "|" + run.get("originDate").getAsString() + "|" + string(detail, "seatType");
            int n = taken.merge(key, 1, Integer::sum);
            detail.addProperty("seatNumber", String.format(Locale.CHINA, "%02d车%03d号", 1 + (n - 1) / 100, 1 + (n - 1) % 100));
        }
        order.addProperty("runKey", run.get("trainCode").getAsString() + "|" + run.get("originDate").getAsString());
    }

    private void releaseSeat(JsonObject order, JsonObject detail) {
        taken.merge(string(order, "runKey") + "|" + string(detail, "seatType"), -1, Integer::sum);
    }

    /** Stores a new order (or the new order of a change) of this user: its times, state and texts come from here. */
    private JsonObject store(JsonObject order, int clientId, int userId) throws Server.ApiException {
        if (orders.containsKey(string(order, "orderId")) || byNo(string(order, "orderNo")) != null) {
            throw new Server.ApiException("订单已提交");
        }
        takeSeats(order, runOf(order));
        order.addProperty("clientId", clientId);
        order.addProperty("createBy", userId);
        order.addProperty("createTime", format("yyyy-MM-dd HH:mm:ss").format(new Date()));
        int paymentType = integer(order, "paymentType");
        order.addProperty("paymentStatus", paymentType == 1 ? PAY_UNPAID : PAY_TO_SETTLE);
        order.addProperty("ticketStatus", ORDER_NOT_BOOKED);
        StringBuilder names = new StringBuilder();
        for (JsonElement e : order.getAsJsonArray("orderTrainDetails")) {
            JsonObject detail = e.getAsJsonObject();
            detail.addProperty("orderId", string(order, "orderId"));
            detail.addProperty("clientId", clientId);
            detail.addProperty("createBy", userId);
            detail.addProperty("status", TICKET_BOOKING);
            names.append(names.length() == 0 ? "" : ",").append(string(detail, "name"));
        }
        order.addProperty("names", names.toString());
        texts(order);
        orders.put(string(order, "orderId"), order);
        synchronized (placed) {
            placed.add(string(order, "orderId"));
        }
        return order;
    }

    /** The state texts and the refund/change flags, from the states. */
    private static void texts(JsonObject order) {
        int paymentStatus = integer(order, "paymentStatus");
        order.addProperty("paymentStatusText", paymentStatus == PAY_PAID ? "已支付" : paymentStatus == PAY_CANCELLED ? "已取消"
                : paymentStatus == PAY_TO_SETTLE ? "待结算" : "未支付");
        String[] orderTexts = {"未预订", "预订成功", "预订失败", "已出票", "已取消", "有退改", "有退票", "出票失败"};
        order.addProperty("ticketStatusText", orderTexts[integer(order, "ticketStatus")]);
        int canChange = 0, canRefund = 0;
        for (JsonElement e : order.getAsJsonArray("orderTrainDetails")) {
            JsonObject detail = e.getAsJsonObject();
            int status = integer(detail, "status");
            boolean usable = paymentStatus == PAY_PAID && (status == TICKET_ISSUED || status == TICKET_CHANGE_DONE);
            detail.addProperty("canChange", usable ? 1 : 0);
            detail.addProperty("canRefund", usable ? 1 : 0);
            String[] ticketTexts = {"预定中", "已出票", "改签中", "已改签", "退票中", "退票成功", "改签成功"};
            detail.addProperty("statusText", status < ticketTexts.length ? ticketTexts[status] : "");
            canChange |= usable ? 1 : 0;
            canRefund |= usable ? 1 : 0;
        }
        order.addProperty("canChange", canChange);
        order.addProperty("canRefund", canRefund);
    }

    private Object addOrder(Server.Request request) throws Server.ApiException {
        int clientId = request.getInt("clientId", -1), userId = request.getInt("userId", -1);
        JsonObject order = parseOrder(request.require("orderDetail"));
        if (order.has("oldOrderId") && !order.get("oldOrderId").isJsonNull()) {
            throw new Server.ApiException("改签请提交改签申请");
        }
        synchronized (this) {
            store(order, clientId, userId);
        }
        return null;
    }

    private static boolean ownedBy(JsonObject order, int clientId, int userId) {
        return integer(order, "clientId") == clientId && integer(order, "createBy") == userId;
    }

    /** An order as answered: a copy with its change orders. */
    private JsonObject answer(JsonObject order) {
        JsonObject copy = Server.copy(order);
        copy.remove("runKey");
        JsonArray changeList = new JsonArray();
        synchronized (placed) {
            for (String id : placed) {
                JsonObject o = orders.get(id);
                if (string(order, "orderId").equals(string(o, "oldOrderId"))) {
                    JsonObject change = Server.copy(o);
                    change.remove("runKey");
                    changeList.add(change);
                }
            }
        }
        copy.add("changeList", changeList);
        return copy;
    }

    /** Tab 1: all orders; 2: awaiting payment; 3: paid. Change orders show under their original order. */
    private Object orderList(Server.Request request) throws Server.ApiException {
        int clientId = request.getInt("clientId", -1), userId = request.getInt("userId", -1);
        int type = request.getInt("type", 1), page = Math.max(1, request.getInt("page", 1));
        List<JsonObject> list = new ArrayList<>();
        synchronized (placed) {
            for (int i = placed.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(placed.get(i));
                int paymentStatus = integer(order, "paymentStatus");
                if (!ownedBy(order, clientId, userId) || string(order, "oldOrderId") != null
                        || type == 2 && paymentStatus != PAY_UNPAID && paymentStatus != PAY_TO_SETTLE
                        || type == 3 && paymentStatus != PAY_PAID) {
                    continue;
                }
                list.add(order);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int i = (page - 1) * PAGE_ROWS; i < Math.min(list.size(), page * PAGE_ROWS); i++) {
            rows.add(answer(list.get(i)));
        }
        return rows;
    }

    private Object orderDetail(Server.Request request) throws Server.ApiException {
        JsonObject order = byId(request.require("orderId"));
        if (order == null) {
            throw new Server.ApiException("订单不存在");
        }
        synchronized (order) {
            return answer(order);
        }
    }

    /** The details of this order named in the comma list, each of which must allow the action. */
    private static List<JsonObject> details(JsonObject order, String orderDetailIds, String flag, String refusal) throws Server.ApiException {
        Set<String> ids = new HashSet<>();
        for (String id : orderDetailIds.split(",")) {
            ids.add(id.trim());
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("orderTrainDetails")) {
            JsonObject detail = e.getAsJsonObject();
            if (ids.remove(string(detail, "orderDetailId"))) {
                if (integer(detail, flag) != 1) {
                    throw new Server.ApiException(refusal);
                }
                list.add(detail);
            }
        }
        if (!ids.isEmpty()) {
            throw new Server.ApiException("车票不属于该订单");
        }
        return list;
    }

    private Object refund(Server.Request request) throws Server.ApiException {
        JsonObject order = byId(request.require("orderId"));
        if (order == null || !ownedBy(order, request.getInt("clientId", -1), request.getInt("userId", -1))) {
            throw new Server.ApiException("订单不存在");
        }
        synchronized (order) {
            for (JsonObject detail : details(order, request.require("orderDetailIds"), "canRefund", "该车票当前状态不能退票")) {
                detail.addProperty("status", TICKET_REFUNDED);
                releaseSeat(order, detail);
            }
            order.addProperty("ticketStatus", ORDER_REFUNDED);
            texts(order);
        }
        return null;
    }

    private Object change(Server.Request request) throws Server.ApiException {
        int clientId = request.getInt("clientId", -1), userId = request.getInt("userId", -1);
        JsonObject newOrder = parseOrder(request.require("orderDetail"));
        JsonObject original = byId(string(newOrder, "oldOrderId") == null ? "" : string(newOrder, "oldOrderId"));
        if (original == null || !ownedBy(original, clientId, userId)) {
            throw new Server.ApiException("原订单不存在");
        }
        synchronized (this) {
            synchronized (original) {
                List<JsonObject> changed = details(original, request.require("orderDetailIds"), "canChange", "该车票当前状态不能改签");
                if (changed.size() != newOrder.getAsJsonArray("orderTrainDetails").size()) {
                    throw new Server.ApiException("改签人数与车票数不符");
                }
                store(newOrder, clientId, userId);
                JsonArray ids = new JsonArray();
                for (JsonObject detail : changed) {
                    detail.addProperty("status", TICKET_CHANGING);
                    ids.add(string(detail, "orderDetailId"));
                }
                newOrder.add("changedDetailIds", ids);
                original.addProperty("ticketStatus", ORDER_CHANGED);
                texts(original);
                // the app neither pays a settlement change nor offers anything for it: it is settled as it is stored
                if (integer(newOrder, "paymentStatus") == PAY_TO_SETTLE) {
                    paid(newOrder);
                }
            }
        }
        return null;
    }

    // ---- OrderPayApi.OrderBook ----

    @Override
    public JsonObject byNo(String orderNo) {
        for (JsonObject order : orders.values()) {
            if (orderNo != null && orderNo.equals(string(order, "orderNo"))) {
                return order;
            }
        }
        return null;
    }

    @Override
    public JsonObject byId(String orderId) {
        return orderId == null ? null : orders.get(orderId);
    }

    @Override
    public void checkPayable(JsonObject order, int clientId, int userId, long amount) throws Server.ApiException {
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
        if (paymentStatus == PAY_UNPAID && System.currentTimeMillis() - parse(string(order, "createTime"), "yyyy-MM-dd HH:mm:ss").getTime() > 30 * 60 * 1000) {
            throw new Server.ApiException("订单已超过支付时限");
        }
        if (Math.round(order.get("totalAmount").getAsDouble() * 100) != amount) {
            throw new Server.ApiException("支付金额与订单金额不符");
        }
    }

    /** Paid: the tickets are issued; for a change order the original tickets it replaces are changed and their seats freed. */
    @Override
    public void paid(JsonObject order) {
        order.addProperty("paymentStatus", PAY_PAID);
        order.addProperty("ticketStatus", ORDER_ISSUED);
        boolean change = string(order, "oldOrderId") != null;
        for (JsonElement e : order.getAsJsonArray("orderTrainDetails")) {
            e.getAsJsonObject().addProperty("status", change ? TICKET_CHANGE_DONE : TICKET_ISSUED);
        }
        texts(order);
        if (change) {
            JsonObject original = byId(string(order, "oldOrderId"));
            synchronized (original) {
                for (JsonElement id : order.getAsJsonArray("changedDetailIds")) {
                    for (JsonElement e : original.getAsJsonArray("orderTrainDetails")) {
                        JsonObject detail = e.getAsJsonObject();
                        if (id.getAsString().equals(string(detail, "orderDetailId"))) {
                            detail.addProperty("status", TICKET_CHANGED);
                            releaseSeat(original, detail);
                        }
                    }
                }
                texts(original);
            }
        }
    }

    @Override
    public Object cancel(JsonObject order, int clientId, int userId) throws Server.ApiException {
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
        order.addProperty("ticketStatus", ORDER_CANCELLED);
        for (JsonElement e : order.getAsJsonArray("orderTrainDetails")) {
            releaseSeat(order, e.getAsJsonObject());
        }
        if (string(order, "oldOrderId") != null) {
            JsonObject original = byId(string(order, "oldOrderId"));
            synchronized (original) {
                for (JsonElement id : order.getAsJsonArray("changedDetailIds")) {
                    for (JsonElement e : original.getAsJsonArray("orderTrainDetails")) {
                        if (id.getAsString().equals(string(e.getAsJsonObject(), "orderDetailId"))) {
                            e.getAsJsonObject().addProperty("status", TICKET_ISSUED);
                        }
                    }
                }
                texts(original);
            }
        }
        texts(order);
        return null;
    }

    /** The stored order (for tests: what the stand-in now holds). */
    public JsonObject order(String orderId) {
        JsonObject order = byId(orderId);
        return order == null ? null : Server.copy(order);
    }

    /** The user's orders, newest first (for tests). */
    public List<JsonObject> ordersOf(int clientId, int userId) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (placed) {
            for (int i = placed.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(placed.get(i));
                if (ownedBy(order, clientId, userId)) {
                    list.add(Server.copy(order));
                }
            }
        }
        return list;
    }
}
