/*
 * Backend stand-in, hotels: the hotels of data/hotels.json (rooms, rates per source with a weekday
 * and a weekend price and a number of rooms for sale per night, facilities, photos, promotions,
 * coordinates, star, chain, district, CBD). The search filters, sorts and pages them by what is
 * asked; rooms and rates are priced night by night for the dates; a stay is priced and checked
 * against the rooms left; arrival times carry the guarantee a rate asks for late arrivals; orders
 * take rooms and are listed and shown again. Orders are paid through OrderPayApi, where this area
 * registers its order book.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HotelApi implements OrderPayApi.OrderBook {

    static final int PAGE_ROWS = 10;
    // payment status: 0 unpaid online, 1 paid, 2 cancelled, 10 to be settled (monthly or at the hotel)
    static final int PAY_UNPAID = 0, PAY_PAID = 1, PAY_CANCELLED = 2, PAY_TO_SETTLE = 10;
    // rate pay methods: 1 at the hotel, 2 online, 3 guarantee, 9 monthly
    static final int PAY_AT_HOTEL = 1, PAY_ONLINE = 2;

    private final JsonArray hotels = Server.load("hotels.json", JsonArray.class);

    /** Orders by order id, in the order they were placed. */
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final List<String> placed = new ArrayList<>();

    /** Rooms booked per rate and night: "sourceId|yyyy-MM-dd". */
    private final Map<String, Integer> booked = new ConcurrentHashMap<>();

    HotelApi(Server server, OrderPayApi orderPay) {
        server.register("data/queryHotel", this::query);
        server.register("data/getHallDetail", this::detail);
        server.register("data/getAllRoomTypeByHallId", this::roomTypes);
        server.register("booking/checkHallRoomWithPrice", this::checkPrice);
        server.register("booking/guaranteeRule", this::guaranteeRule);
        server.register("booking/addHotelOrder", this::addOrder);
        server.register("booking/hotelOrderList", this::orderList);
        server.register("booking/hotelOrderDetail", this::orderDetail);
        orderPay.register(this);
    }

    // ---- helpers ----

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        return format;
    }

    private static Date parse(String text, String pattern) throws Server.ApiException {
        try {
            return format(pattern).parse(text.length() > pattern.length() ? text.substring(0, pattern.length()) : text);
        } catch (ParseException | NullPointerException e) {
            throw new Server.ApiException("日期格式有误: " + text);
        }
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int integer(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static double number(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    /** The nights of a stay: each date from check-in up to the day before check-out. */
    private static List<Date> nights(String startDate, String endDate) throws Server.ApiException {
        Date start = parse(startDate, "yyyy-MM-dd"), end = parse(endDate, "yyyy-MM-dd");
        if (!end.after(start)) {
            throw new Server.ApiException("离店日期须晚于入住日期");
        }
        List<Date> nights = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        while (calendar.getTime().before(end)) {
            nights.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return nights;
    }

    /** Friday and Saturday nights take the weekend price. */
    private static double priceOf(JsonObject rate, Date night) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(night);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.FRIDAY || day == Calendar.SATURDAY ? number(rate, "weekendPrice") : number(rate, "price");
    }

    private int roomsLeft(JsonObject rate, Date night) {
        Integer taken = booked.get(string(rate, "sourceId") + "|" + format("yyyy-MM-dd").format(night));
        return integer(rate, "quota") - (taken == null ? 0 : taken);
    }

    private JsonObject hotel(int hallId) throws Server.ApiException {
        for (JsonElement e : hotels) {
            if (integer(e.getAsJsonObject(), "hallId") == hallId) {
                return e.getAsJsonObject();
            }
        }
        throw new Server.ApiException("酒店不存在");
    }

    /** The room and rate a booking names: {hotel, room, rate}. */
    private JsonObject[] rateOf(String sourceRoomId, String sourceId) throws Server.ApiException {
        for (JsonElement h : hotels) {
            for (JsonElement r : h.getAsJsonObject().getAsJsonArray("rooms")) {
                JsonObject room = r.getAsJsonObject();
                if (sourceRoomId != null && !sourceRoomId.equals(string(room, "sourceRoomId"))) {
                    continue;
                }
                for (JsonElement p : room.getAsJsonArray("rates")) {
                    if (string(p.getAsJsonObject(), "sourceId").equals(sourceId)) {
                        return new JsonObject[]{h.getAsJsonObject(), room, p.getAsJsonObject()};
                    }
                }
            }
        }
        throw new Server.ApiException("该房型不可预定");
    }

    /** The lowest nightly average over the hotel's rates for the stay. */
    private double minPrice(JsonObject hotel, List<Date> nights) {
        double min = 0;
        for (JsonElement r : hotel.getAsJsonArray("rooms")) {
            for (JsonElement p : r.getAsJsonObject().getAsJsonArray("rates")) {
                double total = 0;
                for (Date night : nights) {
                    total += priceOf(p.getAsJsonObject(), night);
                }
                double average = total / nights.size();
                if (min == 0 || average < min) {
                    min = average;
                }
            }
        }
        return min;
    }

    /** A hotel as the list and the detail show it (HallInfo / HallDetailInfo). */
    private JsonObject hallInfo(JsonObject hotel, List<Date> nights, boolean detail) {
        JsonObject info = Server.copy(hotel);
        info.remove("rooms");
        JsonElement images = info.remove("images"), facilities = info.remove("facilities"), promotions = info.remove("promotions");
        info.addProperty("currencyType", "CNY");
        info.addProperty("minPrice", minPrice(hotel, nights));
        info.addProperty("proTag", promotions.getAsJsonArray().size() > 0 ? 1 : 0);
        info.addProperty("portalImg", images.getAsJsonArray().size() > 0 ? string(images.getAsJsonArray().get(0).getAsJsonObject(), "imgUrl") : "");
        if (detail) {
            info.add("sourceImgStorageList", images);
            info.add("facilityList", facilities);
            info.add("hotelPromotions", promotions);
        }
        return info;
    }

    /** Distance in metres between two points (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The bit of a star level in the filter's star mask: 1 two stars or less, 2 three, 4 four, 8 five. */
    private static int starBit(int starLevel) {
        return starLevel <= 2 ? 1 : starLevel == 3 ? 2 : starLevel == 4 ? 4 : 8;
    }

    /** The price bands of the filter (1 below 150 ... 6 above 1000). */
    private static boolean inPriceBand(double price, int band) {
        double[] bounds = {0, 150, 300, 450, 600, 1000, Double.MAX_VALUE};
        return band < 1 || band > 6 || price >= bounds[band - 1] && price < bounds[band];
    }

    // ---- catalogue ----

    private Object query(Server.Request request) throws Server.ApiException {
        Set<Integer> cityIds = new HashSet<>();
        for (String fullCityId : request.require("cityIDS").split(",")) {
            String[] parts = fullCityId.trim().split("_");
            try {
                cityIds.add(Integer.parseInt(parts[parts.length - 1]));
            } catch (NumberFormatException e) {
                throw new Server.ApiException("城市有误");
            }
        }
        List<Date> nights = nights(request.require("startDate"), request.require("endDate"));
        String keyword = request.get("keyword") == null ? "" : request.get("keyword").trim();
        boolean hasHall = "1".equals(request.get("hasHall"));
        int district = request.getInt("district", 0), star = request.getInt("starLevel", 0);
        int chain = request.getInt("chainId", 0), distance = request.getInt("distance", 0), price = request.getInt("price", 0);
        Set<String> cbds = new HashSet<>();
        if (request.get("centralBusiness") != null && !request.get("centralBusiness").isEmpty()) {
            for (String id : request.get("centralBusiness").split(",")) cbds.add(id.trim());
        }
        double lng = Double.parseDouble(request.get("longitude") == null ? "0" : request.get("longitude"));
        double lat = Double.parseDouble(request.get("latitude") == null ? "0" : request.get("latitude"));
        boolean located = lng != 0 || lat != 0;

        final List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : hotels) {
            JsonObject hotel = e.getAsJsonObject();
            double hotelLat = Double.parseDouble(string(hotel, "latitude")), hotelLng = Double.parseDouble(string(hotel, "longitude"));
            JsonObject info = hallInfo(hotel, nights, false);
            if (!cityIds.contains(integer(hotel, "cityId"))
                    || !keyword.isEmpty() && !string(hotel, "hallName").contains(keyword) && !string(hotel, "addr").contains(keyword)
                    || hasHall && integer(hotel, "hallTag") != 1
                    || district != 0 && integer(hotel, "districtId") != district
                    || !cbds.isEmpty() && !cbds.contains(String.valueOf(integer(hotel, "cbdId")))
                    || star != 0 && (star & starBit(integer(hotel, "starLevel"))) == 0
                    || chain != 0 && integer(hotel, "chainId") != chain
                    || distance != 0 && (!located || distance(lat, lng, hotelLat, hotelLng) > distance)
                    || price != 0 && !inPriceBand(number(info, "minPrice"), price)) {
                continue;
            }
            if (located) {
                info.addProperty("distance", Math.round(distance(lat, lng, hotelLat, hotelLng)));
            }
            found.add(info);
        }
        Comparator<JsonObject> order;
        switch (request.getInt("sortType", 1)) {
            case 2: // 好评优先
                order = (a, b) -> Double.compare(number(b, "avgScore"), number(a, "avgScore"));
                break;
            case 3: // 价格低到高
                order = (a, b) -> Double.compare(number(a, "minPrice"), number(b, "minPrice"));
                break;
            case 4: // 价格高到低
                order = (a, b) -> Double.compare(number(b, "minPrice"), number(a, "minPrice"));
                break;
            case 5: // 距离近到远
                order = (a, b) -> Double.compare(number(a, "distance"), number(b, "distance"));
                break;
            default: // 推荐：星级高、评论多的在前
                order = (a, b) -> integer(a, "starLevel") != integer(b, "starLevel")
                        ? integer(b, "starLevel") - integer(a, "starLevel")
                        : integer(b, "commentRecords") - integer(a, "commentRecords");
        }
        found.sort(order);
        int page = Math.max(1, request.getInt("page", 1));
        return found.subList(Math.min(found.size(), (page - 1) * PAGE_ROWS), Math.min(found.size(), page * PAGE_ROWS));
    }

    private Object detail(Server.Request request) throws Server.ApiException {
        JsonObject hotel = hotel(request.getInt("hallId", -1));
        Date today = new Date();
        List<Date> tonight = new ArrayList<>();
        tonight.add(today);
        return hallInfo(hotel, tonight, true);
    }

    /** Room types with, per rate source, one rate plan per night of the stay (HotelRoomType). */
    private Object roomTypes(Server.Request request) throws Server.ApiException {
        JsonObject hotel = hotel(request.getInt("hallId", -1));
        List<Date> nights = nights(request.require("startDate"), request.require("endDate"));
        JsonArray list = new JsonArray();
        for (JsonElement r : hotel.getAsJsonArray("rooms")) {
            JsonObject room = r.getAsJsonObject();
            JsonObject type = Server.copy(room);
            type.remove("rates");
            JsonElement images = type.remove("images");
            type.addProperty("currencyType", "CNY");
            type.addProperty("sourceHotelId", "H" + integer(hotel, "hallId"));
            type.add("sourceImgStorageList", images == null ? new JsonArray() : images);
            JsonArray rates = new JsonArray();
            for (JsonElement p : room.getAsJsonArray("rates")) {
                JsonObject rate = p.getAsJsonObject();
                JsonArray plans = new JsonArray();
                for (Date night : nights) {
                    JsonObject plan = new JsonObject();
                    plan.addProperty("sourceId", string(rate, "sourceId"));
                    plan.addProperty("sourceFrom", integer(rate, "sourceFrom"));
                    plan.addProperty("sourceFromText", string(rate, "sourceFromText"));
                    plan.addProperty("rateName", string(rate, "rateName"));
                    plan.addProperty("planDate", format("yyyy-MM-dd HH:mm").format(night));
                    plan.addProperty("price", priceOf(rate, night));
                    plan.addProperty("currencyType", "CNY");
                    plan.addProperty("quotaNum", Math.max(0, roomsLeft(rate, night)));
                    plan.addProperty("payMethod", integer(rate, "payMethod"));
                    plan.addProperty("breakfastType", integer(rate, "breakfastType"));
                    plan.addProperty("breakfastNum", integer(rate, "breakfastNum"));
                    plan.addProperty("cancelRestriction", string(rate, "cancelRestriction"));
                    plans.add(plan);
                }
                JsonObject roomRate = new JsonObject();
                roomRate.add("ratePlanList", plans);
                rates.add(roomRate);
            }
            type.add("ratePlanPerSourceList", rates);
            list.add(type);
        }
        return list;
    }

    // ---- booking ----

    /** The stay priced night by night with the rooms left (HotelPrice). */
    private Object checkPrice(Server.Request request) throws Server.ApiException {
        JsonObject rate = rateOf(request.get("sourceRoomId"), request.require("sourceId"))[2];
        List<Date> nights = nights(request.require("startDate"), request.require("endDate"));
        JsonObject price = new JsonObject();
        JsonArray items = new JsonArray();
        boolean canBook = true;
        for (Date night : nights) {
            int left = roomsLeft(rate, night);
            canBook &= left > 0;
            JsonObject item = new JsonObject();
            item.addProperty("saleDate", format("yyyy-MM-dd HH:mm:ss").format(night));
            item.addProperty("salePrice", priceOf(rate, night));
            item.addProperty("availableQuotaNum", Math.max(0, left));
            item.addProperty("roomStatus", left > 0 ? 1 : 0);
            item.addProperty("overDraft", 0);
            item.addProperty("currency", "CNY");
            item.addProperty("breakfastType", integer(rate, "breakfastType"));
            item.addProperty("breakfastNum", integer(rate, "breakfastNum"));
            items.add(item);
        }
        price.addProperty("canBook", canBook ? 1 : 0);
        price.addProperty("ratePlanId", string(rate, "sourceId"));
        price.addProperty("startDate", request.get("startDate"));
        price.addProperty("endDate", request.get("endDate"));
        price.addProperty("payMethod", String.valueOf(integer(rate, "payMethod")));
        price.add("saleItemList", items);
        return price;
    }

    /** The guarantee for arriving at this time: the first night for every room, from the rate's guarantee hour on. */
    private double guaranteeFor(JsonObject rate, List<Date> nights, int roomCount, String arrivalTime) {
        String from = string(rate, "guaranteeFrom");
        if (from == null || arrivalTime.compareTo(from) < 0) {
            return 0;
        }
        return BigDecimal.valueOf(priceOf(rate, nights.get(0))).multiply(BigDecimal.valueOf(roomCount)).doubleValue();
    }

    /** Latest arrival times on the day of check-in, hourly from 14:00 to 23:59, with their guarantee (UserArriveTime). */
    private Object guaranteeRule(Server.Request request) throws Server.ApiException {
        JsonObject rate = rateOf(request.get("sourceRoomId"), request.require("sourceId"))[2];
        List<Date> nights = nights(request.require("startDate"), request.require("endDate"));
        int roomCount = Math.max(1, request.getInt("roomCount", 1));
        String day = format("yyyy-MM-dd").format(nights.get(0));
        JsonArray list = new JsonArray();
        for (int hour = 14; hour <= 24; hour++) {
            String time = hour == 24 ? "23:59" : String.format(Locale.ROOT, "%02d:00", hour);
            double guarantee = guaranteeFor(rate, nights, roomCount, time);
            JsonObject arrive = new JsonObject();
            arrive.addProperty("arrivalTime", day + " " + time);
            arrive.addProperty("guaranteeAmount", guarantee);
            arrive.addProperty("guaranteeDescription", guarantee == 0 ? "无需担保" : "需信用卡担保首晚房费");
            list.add(arrive);
        }
        return list;
    }

    private Object addOrder(Server.Request request) throws Server.ApiException {
        int clientId = request.getInt("clientId", -1), userId = request.getInt("userId", -1);
        JsonObject order;
        try {
            order = Server.GSON.fromJson(request.require("order"), JsonObject.class);
        } catch (RuntimeException e) {
            throw new Server.ApiException("订单格式有误");
        }
        String orderId = string(order, "orderId");
        if (orderId == null || orderId.isEmpty() || string(order, "orderNo") == null) {
            throw new Server.ApiException("订单号有误");
        }
        if (orders.containsKey(orderId)) {
            throw new Server.ApiException("订单已提交");
        }
        int roomNum = integer(order, "roomNum");
        if (roomNum < 1) {
            throw new Server.ApiException("房间数不能为空");
        }
        String guestName = string(order, "guestName"), contact = string(order, "contact");
        if ((guestName == null || guestName.trim().isEmpty()) && (contact == null || contact.trim().isEmpty())) {
            throw new Server.ApiException("入住人不能为空");
        }
        if (string(order, "contactNo") == null || string(order, "contactNo").isEmpty()) {
            throw new Server.ApiException("联系人手机号不能为空");
        }
        JsonObject hotel = hotel(integer(order, "hallId"));
        JsonObject room = null;
        for (JsonElement r : hotel.getAsJsonArray("rooms")) {
            if (integer(r.getAsJsonObject(), "id") == integer(order, "roomId")) room = r.getAsJsonObject();
        }
        if (room == null) {
            throw new Server.ApiException("该房型不可预定");
        }
        JsonObject rate = rateOf(string(room, "sourceRoomId"), string(order, "sourceId"))[2];
        String startTime = string(order, "startTime"), endTime = string(order, "endTime");
        List<Date> nights = nights(startTime == null ? null : startTime.substring(0, Math.min(10, startTime.length())),
                endTime == null ? null : endTime.substring(0, Math.min(10, endTime.length())));

        synchronized (booked) {
            BigDecimal total = BigDecimal.ZERO;
            for (Date night : nights) {
                if (roomsLeft(rate, night) < roomNum) {
                    throw new Server.ApiException("房间已满，请选择其他房型");
                }
                total = total.add(BigDecimal.valueOf(priceOf(rate, night)));
            }
            total = total.multiply(BigDecimal.valueOf(roomNum));
            if (Math.abs(total.doubleValue() - number(order, "totalAmount")) > 0.005) {
                throw new Server.ApiException("房价已变化，请重新预订");
            }
            String arrival = string(order, "latestArrivalTime");
            double guarantee = arrival == null || arrival.length() < 16 ? 0 : guaranteeFor(rate, nights, roomNum, arrival.substring(11, 16));
            if (guarantee > 0) {
                JsonElement card = order.get("creditCard");
                if (card == null || card.isJsonNull() || string(card.getAsJsonObject(), "cardNo") == null) {
                    throw new Server.ApiException("该时段需要信用卡担保");
                }
                order.addProperty("guaranteeAmount", guarantee);
            }
            for (Date night : nights) {
                booked.merge(string(rate, "sourceId") + "|" + format("yyyy-MM-dd").format(night), roomNum, Integer::sum);
            }
            order.addProperty("totalAmount", total.doubleValue());
        }

        order.addProperty("clientId", clientId);
        order.addProperty("createBy", userId);
        order.addProperty("createTime", format("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.addProperty("hallName", string(hotel, "hallName"));
        order.addProperty("addr", string(hotel, "addr"));
        order.addProperty("maxPersons", integer(room, "maxPersons"));
        order.addProperty("bedType", string(room, "bedType"));
        order.addProperty("sourceFrom", integer(rate, "sourceFrom"));
        order.addProperty("sourceFromText", string(rate, "sourceFromText"));
        order.addProperty("paymentMethod", integer(rate, "payMethod"));
        order.addProperty("currencyType", "CNY");
        order.remove("creditCard");
        boolean online = integer(order, "paymentType") == 1 && integer(rate, "payMethod") == PAY_ONLINE;
        setPaymentStatus(order, online ? PAY_UNPAID : PAY_TO_SETTLE);
        order.addProperty("ticketStatusText", "已确认");
        orders.put(orderId, order);
        synchronized (placed) {
            placed.add(orderId);
        }
        return null;
    }

    private static void setPaymentStatus(JsonObject order, int paymentStatus) {
        order.addProperty("paymentStatus", paymentStatus);
        order.addProperty("paymentStatusText", paymentStatus == PAY_PAID ? "已支付" : paymentStatus == PAY_CANCELLED ? "已取消"
                : paymentStatus == PAY_TO_SETTLE ? (integer(order, "paymentMethod") == PAY_AT_HOTEL ? "到店付" : "待结算") : "未支付");
    }

    private static boolean ownedBy(JsonObject order, int clientId, int userId) {
        return integer(order, "clientId") == clientId && integer(order, "createBy") == userId;
    }

    /** Tab 1: all orders; 2: awaiting payment; 3: paid. Newest first. */
    private Object orderList(Server.Request request) {
        int clientId = request.getInt("clientId", -1), userId = request.getInt("userId", -1);
        int type = request.getInt("type", 1), page = Math.max(1, request.getInt("page", 1));
        List<JsonObject> list = new ArrayList<>();
        synchronized (placed) {
            for (int i = placed.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(placed.get(i));
                int paymentStatus = integer(order, "paymentStatus");
                if (!ownedBy(order, clientId, userId)
                        || type == 2 && paymentStatus != PAY_UNPAID && paymentStatus != PAY_TO_SETTLE
                        || type == 3 && paymentStatus != PAY_PAID) {
                    continue;
                }
                list.add(order);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int i = (page - 1) * PAGE_ROWS; i < Math.min(list.size(), page * PAGE_ROWS); i++) {
            synchronized (list.get(i)) {
                rows.add(Server.copy(list.get(i)));
            }
        }
        return rows;
    }

    private Object orderDetail(Server.Request request) throws Server.ApiException {
        JsonObject order = byId(request.require("orderId"));
        if (order == null) {
            throw new Server.ApiException("订单不存在");
        }
        synchronized (order) {
            return Server.copy(order);
        }
    }

    /** The orders placed by this user, oldest first. */
    public List<JsonObject> ordersOf(int clientId, int userId) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (placed) {
            for (String id : placed) {
                if (ownedBy(orders.get(id), clientId, userId)) list.add(orders.get(id));
            }
        }
        return list;
    }

    // ---- OrderPayApi.OrderBook ----

    @Override
    public JsonObject byNo(String orderNo) {
        for (JsonObject order : orders.values()) {
            if (orderNo.equals(string(order, "orderNo"))) return order;
        }
        return null;
    }

    @Override
    public JsonObject byId(String orderId) {
        return orders.get(orderId);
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
        if (paymentStatus == PAY_UNPAID
                && System.currentTimeMillis() - parse(string(order, "createTime"), "yyyy-MM-dd HH:mm:ss").getTime() > 30 * 60 * 1000) {
            throw new Server.ApiException("订单已超过支付时限");
        }
        if (Math.round(number(order, "totalAmount") * 100) != amount) {
            throw new Server.ApiException("支付金额有误");
        }
    }

    @Override
    public void paid(JsonObject order) {
        setPaymentStatus(order, PAY_PAID);
    }

    @Override
    public Object cancel(JsonObject order, int clientId, int userId) throws Server.ApiException {
        if (!ownedBy(order, clientId, userId)) {
            throw new Server.ApiException("订单不存在");
        }
        if (integer(order, "paymentStatus") == PAY_PAID || integer(order, "paymentStatus") == PAY_CANCELLED) {
            throw new Server.ApiException("订单不能取消");
        }
        JsonObject rate = rateOf(null, string(order, "sourceId"))[2];
        synchronized (booked) {
            String start = string(order, "startTime"), end = string(order, "endTime");
            for (Date night : nights(start.substring(0, 10), end.substring(0, 10))) {
                booked.merge(string(rate, "sourceId") + "|" + format("yyyy-MM-dd").format(night), -integer(order, "roomNum"), Integer::sum);
            }
        }
        setPaymentStatus(order, PAY_CANCELLED);
        order.addProperty("ticketStatusText", "已取消");
        return null;
    }
}
