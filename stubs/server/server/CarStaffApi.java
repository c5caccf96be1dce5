/*
 * Backend stand-in, cars and labour: the fleets (motorcades) and the staff catalogues searched by city,
 * keyword and type; the user's labour requisitions (stored on submit, listed newest first) and car orders
 * (the stand-in's own orders for its accounts, listed by payment state).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarStaffApi {

    static final int PAGE_SIZE = 10;
    /** orderCarList's type: 1 all, 2 unpaid, 3 paid (the tabs of MyCarPagerActivity). */
    static final int PAY_UNPAID = 0;
    static final int PAY_PAID = 1;

    private final AuthApi auth;
    private final NormalDataApi normalData;
    private final JsonArray motorcades = Server.load("motorcades.json", JsonArray.class);
    private final JsonArray staff = Server.load("staff.json", JsonArray.class);
    private final JsonArray carOrders = Server.load("car_orders.json", JsonArray.class);

    /** "clientId/userId" → that user's requisitions, oldest first. */
    private final Map<String, List<JsonObject>> requisitions = new LinkedHashMap<>();
    private int nextRequisition;

    CarStaffApi(Server server, AuthApi auth, NormalDataApi normalData) {
        this.auth = auth;
        this.normalData = normalData;
        server.register("data/getMotorcadeList", this::getMotorcadeList);
        server.register("data/getMotorcadeDetail", this::getMotorcadeDetail);
        server.register("data/getStaffList", this::getStaffList);
        server.register("data/getStaffDetail", this::getStaffDetail);
        server.register("data/submitManpower", this::submitManpower);
        server.register("data/getManpowerList", this::getManpowerList);
        server.register("orderCar/orderCarList", this::orderCarList);
    }

    /** The requisitions the user has stored, oldest first (for checks). */
    public synchronized List<JsonObject> requisitionsOf(int clientId, int userId) {
        List<JsonObject> list = requisitions.get(clientId + "/" + userId);
        return list == null ? new ArrayList<JsonObject>() : new ArrayList<>(list);
    }

    private String owner(Server.Request request) throws Server.ApiException {
        int clientId = request.getInt("clientId", -1);
        JsonObject client = auth.client(clientId);
        if (client == null || auth.userOf(client, "userId", request.require("userId")) == null) {
            throw new Server.ApiException("用户不存在");
        }
        return clientId + "/" + request.require("userId");
    }

    /** The city id of "country_province_city" (0 or absent: any city). */
    private static int cityOf(String cityIds) {
        if (cityIds == null || cityIds.trim().isEmpty()) {
            return 0;
        }
        String[] parts = cityIds.trim().split("_");
        try {
            return Integer.parseInt(parts[parts.length - 1]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray page(List<JsonObject> matching, int page) {
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, matching.size()); i++) {
            answer.add(Server.copy(matching.get(i)));
        }
        return answer;
    }

    private Object getMotorcadeList(Server.Request request) throws Server.ApiException {
        owner(request);
        int city = cityOf(request.get("cityIDS"));
        String keyword = request.get("keyword") == null ? "" : request.get("keyword").trim();
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : motorcades) {
            JsonObject m = e.getAsJsonObject();
            if ((city == 0 || m.get("baseCity").getAsInt() == city)
                    && (keyword.isEmpty() || text(m, "name").contains(keyword) || text(m, "vehicleType").contains(keyword))) {
                matching.add(m);
            }
        }
        return page(matching, Math.max(request.getInt("page", 1), 1));
    }

    private Object getMotorcadeDetail(Server.Request request) throws Server.ApiException {
        owner(request);
        String id = request.require("motorcadeId");
        for (JsonElement e : motorcades) {
            if (text(e.getAsJsonObject(), "motorcadeId").equals(id)) {
                return Server.copy(e.getAsJsonObject());
            }
        }
        throw new Server.ApiException("车队不存在");
    }

    private Object getStaffList(Server.Request request) throws Server.ApiException {
        owner(request);
        int city = cityOf(request.get("cityIDS"));
        int type = request.getInt("type", 0);
        String keyword = request.get("keyword") == null ? "" : request.get("keyword").trim();
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : staff) {
            JsonObject s = e.getAsJsonObject();
            if ((city == 0 || s.get("cityId").getAsInt() == city)
                    && (type == 0 || s.get("staffType").getAsInt() == type)
                    && (keyword.isEmpty() || text(s, "name").contains(keyword) || text(s, "tag").contains(keyword)
                        || text(s, "language").contains(keyword))) {
                matching.add(s);
            }
        }
        return page(matching, Math.max(request.getInt("page", 1), 1));
    }

    private Object getStaffDetail(Server.Request request) throws Server.ApiException {
        owner(request);
        String id = request.require("staffId");
        for (JsonElement e : staff) {
            if (text(e.getAsJsonObject(), "staffId").equals(id)) {
                return Server.copy(e.getAsJsonObject());
            }
        }
        throw new Server.ApiException("人员不存在");
    }

    private synchronized Object submitManpower(Server.Request request) throws Server.ApiException {
        String owner = owner(request);
        JsonObject requisition;
        try {
            requisition = Server.GSON.fromJson(request.require("dataInfo"), JsonObject.class);
        } catch (JsonParseException e) {
            throw new Server.ApiException("需求单格式错误");
        }
        if (requisition == null || requisition.get("cityId") == null || requisition.get("cityId").getAsInt() <= 0) {
            throw new Server.ApiException("请选择城市");
        }
        JsonObject city = normalData.city(requisition.get("cityId").getAsInt());
        if (city == null) {
            throw new Server.ApiException("城市不存在");
        }
        JsonArray details = requisition.getAsJsonArray("manpowerRequisitionDetails");
        if (details == null || details.size() == 0) {
            throw new Server.ApiException("请添加服务类型");
        }
        int total = 0;
        List<String> types = new ArrayList<>();
        for (JsonElement e : details) {
            JsonObject detail = e.getAsJsonObject();
            try {
                total += Integer.parseInt(text(detail, "num").trim());
            } catch (NumberFormatException ex) {
                throw new Server.ApiException("人数格式错误");
            }
            String name = typeName(detail.get("staffType").getAsInt());
            if (!types.contains(name)) {
                types.add(name);
            }
        }
        List<JsonObject> list = requisitions.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            requisitions.put(owner, list);
        }
        String id = text(requisition, "requisitionId");
        JsonObject previous = null;
        for (JsonObject r : list) {
            if (!id.isEmpty() && text(r, "requisitionId").equals(id)) {
                previous = r;
            }
        }
        if (previous != null) {
            list.remove(previous);
        } else {
            id = "MP" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", ++nextRequisition);
            requisition.addProperty("requisitionId", id);
        }
        requisition.addProperty("clientId", Integer.parseInt(owner.split("/")[0]));
        requisition.addProperty("city", city.get("city").getAsString());
        requisition.addProperty("status", 1);
        requisition.addProperty("statusDesc", "待接单");
        requisition.addProperty("totalNum", total);
        requisition.addProperty("staffTypeDesc", String.join(",", types));
        list.add(requisition);
        return Server.copy(requisition);
    }

    /** The staff categories of StaffMainActivity. */
    private static String typeName(int staffType) {
        switch (staffType) {
            case 7: return "会务人员";
            case 2: return "接送机人员";
            case 6: return "翻译";
            case 8: return "签证陪同";
            default: return "其他";
        }
    }

    private synchronized Object getManpowerList(Server.Request request) throws Server.ApiException {
        String owner = owner(request);
        List<JsonObject> list = requisitions.get(owner);
        List<JsonObject> matching = new ArrayList<>();
        String status = request.get("status") == null ? "" : request.get("status").trim();
        int city = request.getInt("cityId", 0);
        if (list != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonObject r = list.get(i);
                if ((status.isEmpty() || text(r, "status").equals(status)) && (city == 0 || r.get("cityId").getAsInt() == city)) {
                    matching.add(r);
                }
            }
        }
        return page(matching, Math.max(request.getInt("page", 1), 1));
    }

    private Object orderCarList(Server.Request request) throws Server.ApiException {
        String[] owner = owner(request).split("/");
        int type = request.getInt("type", 1);
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : carOrders) {
            JsonObject o = e.getAsJsonObject();
            int paid = o.get("paymentStatus").getAsInt();
            if (text(o, "clientId").equals(owner[0]) && text(o, "userId").equals(owner[1])
                    && (type == 1 || type == 2 && paid == PAY_UNPAID || type == 3 && paid == PAY_PAID)) {
                matching.add(o);
            }
        }
        matching.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        return page(matching, Math.max(request.getInt("page", 1), 1));
    }
}
