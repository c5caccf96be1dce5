/*
 * Backend stand-in, requests for quotation (RFQ): meetings, trip applications, car rentals and
 * group tickets. Each user's requests are kept with their sections and targets as the app sends
 * them, newest first; an edit (same rfqId) replaces the stored request.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RfqApi {

    static final int PAGE_SIZE = 10;
    static final String STATUS_SUBMITTED = "待报价";

    private final AuthApi auth;

    /** "clientId/userId" → that user's requests, oldest first. */
    private final Map<String, List<JsonObject>> stored = new LinkedHashMap<>();

    RfqApi(Server server, AuthApi auth) {
        this.auth = auth;
        server.register("data/submitRfq", request -> submit(request, false));
        server.register("data/submitRfq4TMC", request -> submit(request, true));
        server.register("data/getRFQList", this::getList);
        server.register("data/getRfqAndDetail", this::getDetail);
    }

    /** The requests the user has stored, oldest first (for checks). */
    public synchronized List<JsonObject> of(int clientId, int userId) {
        List<JsonObject> list = stored.get(clientId + "/" + userId);
        return list == null ? new ArrayList<JsonObject>() : new ArrayList<>(list);
    }

    private String owner(Server.Request request, String userParam) throws Server.ApiException {
        int clientId = request.getInt("clientId", -1);
        JsonObject client = auth.client(clientId);
        if (client == null || auth.userOf(client, "userId", request.require(userParam)) == null) {
            throw new Server.ApiException("用户不存在");
        }
        return clientId + "/" + request.require(userParam);
    }

    private synchronized Object submit(Server.Request request, boolean tmc) throws Server.ApiException {
        String owner = owner(request, "userId");
        JsonObject rfq;
        try {
            rfq = Server.GSON.fromJson(request.require("dataInfo"), JsonObject.class);
        } catch (JsonParseException e) {
            throw new Server.ApiException("询价单格式错误");
        }
        if (rfq == null || text(rfq, "rfqId").isEmpty()) {
            throw new Server.ApiException("询价单不能为空");
        }
        int rfqClass = number(rfq, "rfqClass");
        int rfqType = number(rfq, "rfqType");
        if (tmc != (rfqClass == 2)) {
            throw new Server.ApiException(tmc ? "出差申请的类别应为 2" : "出差申请请用 submitRfq4TMC 提交");
        }
        if (text(rfq, "rfqName").isEmpty()) {
            throw new Server.ApiException(tmc ? "出差目的不能为空" : "名称不能为空");
        }
        if (tmc) {
            checkDates(rfq, "privateStartTime", "privateEndTime", "出差日期不能为空");
        } else if (rfqType == 7) {
            // the trips: IntercityCarInfo's list goes under "intercityCar"
            if (!rfq.has("intercityCarInfos") || !rfq.get("intercityCarInfos").isJsonObject()
                    || !rfq.getAsJsonObject("intercityCarInfos").has("intercityCar")
                    || !rfq.getAsJsonObject("intercityCarInfos").get("intercityCar").isJsonArray()
                    || rfq.getAsJsonObject("intercityCarInfos").getAsJsonArray("intercityCar").size() == 0) {
                throw new Server.ApiException("行程不能为空");
            }
        } else if (rfqType != 6) {
            checkDates(rfq, "startTime", "endTime", "会议日期不能为空");
        }
        String[] ids = owner.split("/");
        rfq.addProperty("clientId", Integer.parseInt(ids[0]));
        if (number(rfq, "createBy") == 0) {
            rfq.addProperty("createBy", Integer.parseInt(ids[1]));
        }
        rfq.addProperty("lastUpdateBy", Integer.parseInt(ids[1]));
        rfq.addProperty("status", 1);
        rfq.addProperty("rfqStatus", STATUS_SUBMITTED);
        List<JsonObject> list = stored.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            stored.put(owner, list);
        }
        for (int i = 0; i < list.size(); i++) {
            if (text(list.get(i), "rfqId").equals(text(rfq, "rfqId"))) {
                list.remove(i);
                break;
            }
        }
        list.add(rfq);
        return Server.copy(rfq);
    }

    private static void checkDates(JsonObject rfq, String start, String end, String emptyMessage) throws Server.ApiException {
        String from = text(rfq, start);
        String to = text(rfq, end);
        if (from.isEmpty() || to.isEmpty()) {
            throw new Server.ApiException(emptyMessage);
        }
        if (from.compareTo(to) > 0) {
            throw new Server.ApiException("开始日期不能晚于结束日期");
        }
    }

    private synchronized Object getList(Server.Request request) throws Server.ApiException {
        List<JsonObject> list = of(request.getInt("clientId", -1), Integer.parseInt(owner(request, "userId").split("/")[1]));
        int rfqClass = request.getInt("rfqClass", 0);
        int rfqType = request.getInt("rfqType", 0);
        String keyword = request.get("keyword") == null ? "" : request.get("keyword").trim();
        int page = Math.max(request.getInt("page", 1), 1);
        List<JsonObject> matching = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject rfq = list.get(i);
            if ((rfqClass == 0 || number(rfq, "rfqClass") == rfqClass)
                    && (rfqType == 0 || number(rfq, "rfqType") == rfqType)
                    && (keyword.isEmpty() || text(rfq, "rfqName").contains(keyword))) {
                matching.add(rfq);
            }
        }
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, matching.size()); i++) {
            answer.add(Server.copy(matching.get(i)));
        }
        return answer;
    }

    private synchronized Object getDetail(Server.Request request) throws Server.ApiException {
        String owner = owner(request, "userId");
        String rfqId = request.require("rfqId");
        List<JsonObject> list = stored.get(owner);
        if (list != null) {
            for (JsonObject rfq : list) {
                if (text(rfq, "rfqId").equals(rfqId)) {
                    return Server.copy(rfq);
                }
            }
        }
        throw new Server.ApiException("询价单不存在");
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static int number(JsonObject o, String name) {
        JsonElement e = o.get(name);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }
}
