/*
 * Backend stand-in, meeting assistant (flight-check audit): each client's meeting rounds to audit, its
 * audit parameters, and the audit records committed for a round. Meeting dates in data/audit.json are
 * written relative to today ("{day-1} 09:00:00" is yesterday at nine), so the rounds stay current.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuditApi {

    private static final Pattern DAY = Pattern.compile("\\{day([+-]\\d+)\\}");

    private final Server server;
    final JsonArray customers;
    final JsonArray parameters;
    final JsonArray meetings;
    /** The committed audit record of each round, by roundId. */
    final Map<String, JsonObject> records = new HashMap<>();

    AuditApi(Server server) {
        this.server = server;
        JsonObject data = Server.load("audit.json", JsonObject.class);
        customers = data.getAsJsonArray("customers");
        parameters = data.getAsJsonArray("parameters");
        meetings = data.getAsJsonArray("meetings");
        for (JsonElement e : meetings) {
            JsonObject meeting = e.getAsJsonObject();
            meeting.addProperty("startTime", dated(meeting.get("startTime").getAsString()));
            meeting.addProperty("endTime", dated(meeting.get("endTime").getAsString()));
        }
        for (JsonElement e : data.getAsJsonArray("auditData")) {
            records.put(e.getAsJsonObject().get("meetingId").getAsString(), e.getAsJsonObject());
        }
        server.register("audit/v1_getMeetingList", this::meetingList);
        server.register("audit/getParameters", this::parameters);
        server.register("audit/getAuditData", this::auditData);
        server.register("audit/commitAuditData", this::commit);
    }

    private static String dated(String text) {
        Matcher m = DAY.matcher(text);
        // Meeting dates are shifted to the current day when the data is loaded, so a round's dates
        // move with the clock instead of staying fixed. Only the first {day±n} in a value is
        // replaced: "{day-1} 09:00:00" becomes yesterday's yyyy-MM-dd date followed by 09:00:00,
        // and text without the marker is kept as it is.
        return m.find() ? m.replaceFirst(LocalDate.now().plusDays(Integer.parseInt(m.group(1))).toString()) : text;
    }

    /** Rounds of the client filtered by audit status ("" for all), keyword, start date range and customer (0 for all). */
    private synchronized Object meetingList(Server.Request request) throws Server.ApiException {
        int clientId = Integer.parseInt(request.require("clientId"));
        String status = request.get("status") == null ? "" : request.get("status").trim();
        String keyword = request.get("keyword") == null ? "" : request.get("keyword").trim();
        String from = request.get("startTime") == null ? "" : request.get("startTime").trim();
        String to = request.get("endTime") == null ? "" : request.get("endTime").trim();
        int customerId = request.getInt("customerId", 0);
        List<JsonObject> rounds = new ArrayList<>();
        for (JsonElement e : meetings) {
            JsonObject m = e.getAsJsonObject();
            String day = m.get("startTime").getAsString().substring(0, 10);
            if (m.get("clientId").getAsInt() == clientId
                    && (status.isEmpty() || status.equals(m.get("auditStatus").getAsString()))
                    && (keyword.isEmpty() || m.get("meetingName").getAsString().contains(keyword)
                    || m.get("customerName").getAsString().contains(keyword))
                    && (from.isEmpty() || day.compareTo(from) >= 0)
                    && (to.isEmpty() || day.compareTo(to) <= 0)
                    && (customerId == 0 || m.get("customerId").getAsInt() == customerId)) {
                rounds.add(Server.copy(m));
            }
        }
        rounds.sort(Comparator.comparing((JsonObject m) -> m.get("startTime").getAsString()).reversed());
        JsonArray clientCustomers = new JsonArray();
        for (JsonElement e : customers) {
            if (e.getAsJsonObject().get("clientId").getAsInt() == clientId) {
                clientCustomers.add(e);
            }
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("meetingRounds", rounds);
        answer.put("customers", clientCustomers);
        return answer;
    }

    private synchronized Object parameters(Server.Request request) throws Server.ApiException {
        int clientId = Integer.parseInt(request.require("clientId"));
        meeting(clientId, request.require("meetingId"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : parameters) {
            if (e.getAsJsonObject().get("clientId").getAsInt() == clientId) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingInt((JsonObject p) -> p.get("sequence").getAsInt()));
        return list;
    }

    private synchronized Object auditData(Server.Request request) throws Server.ApiException {
        int clientId = Integer.parseInt(request.require("clientId"));
        JsonObject meeting = meeting(clientId, request.require("meetingId"));
        JsonObject record = records.get(meeting.get("roundId").getAsString());
        if (record == null) {
            throw new Server.ApiException("该场次暂无巡检数据");
        }
        return Server.copy(record);
    }

    /**
     * Stores the audit record of a round (replacing an earlier one) and marks the round submitted.
     * Each value must belong to one of the client's parameters, and each photo must have reached the
     * FTP stand-in. Answers, per value, its parameter, the valueId it is kept under and its photo count.
     */
    private synchronized Object commit(Server.Request request) throws Server.ApiException {
        int clientId = Integer.parseInt(request.require("clientId"));
        int userId = Integer.parseInt(request.require("userId"));
        JsonObject meeting = meeting(clientId, request.require("meetingId"));
        if (meeting.get("auditStatus").getAsInt() == 2) {
            throw new Server.ApiException("该场次巡检已审核，不能修改");
        }
        JsonObject record;
        try {
            record = Server.GSON.fromJson(request.require("subInfo"), JsonObject.class);
        } catch (JsonParseException e) {
            throw new Server.ApiException("巡检数据格式错误");
        }
        if (record == null || !record.has("valueList") || !record.get("valueList").isJsonArray()
                || record.getAsJsonArray("valueList").size() == 0) {
            throw new Server.ApiException("巡检数据为空");
        }
        String roundId = meeting.get("roundId").getAsString();
        String recordId = record.has("recordId") && !record.get("recordId").isJsonNull()
                ? record.get("recordId").getAsString() : "REC-" + roundId;
        record.addProperty("recordId", recordId);
        record.addProperty("meetingId", roundId);
        record.addProperty("clientId", clientId);
        record.addProperty("auditUserId", userId);
        JsonArray answer = new JsonArray();
        for (JsonElement e : record.getAsJsonArray("valueList")) {
            JsonObject value = e.getAsJsonObject();
            int parameterId = value.get("parameterId").getAsInt();
            if (!hasParameter(clientId, parameterId)) {
                throw new Server.ApiException("巡检参数不存在：" + parameterId);
            }
            String valueId = recordId + "-" + parameterId;
            value.addProperty("valueId", valueId);
            value.addProperty("recordId", recordId);
            int pics = 0;
            if (value.has("picList") && value.get("picList").isJsonArray()) {
                for (JsonElement p : value.getAsJsonArray("picList")) {
                    JsonObject pic = p.getAsJsonObject();
                    String path = pic.has("filePath") && !pic.get("filePath").isJsonNull() ? pic.get("filePath").getAsString() : "";
                    if (server.ftp.file(path) == null) {
                        throw new Server.ApiException("照片未上传：" + (pic.has("fileName") ? pic.get("fileName").getAsString() : path));
                    }
                    pic.addProperty("valueId", valueId);
                    pics++;
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("parameterId", parameterId);
            item.addProperty("valueId", valueId);
            item.addProperty("picCount", pics);
            answer.add(item);
        }
        records.put(roundId, record);
        meeting.addProperty("auditStatus", 1);
        return answer;
    }

    /** The stored audit record of a round, or null (for tests). */
    public synchronized JsonObject record(String roundId) {
        JsonObject record = records.get(roundId);
        return record == null ? null : Server.copy(record);
    }

    private JsonObject meeting(int clientId, String roundId) throws Server.ApiException {
        for (JsonElement e : meetings) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("clientId").getAsInt() == clientId && m.get("roundId").getAsString().equals(roundId)) {
                return m;
            }
        }
        throw new Server.ApiException("会议场次不存在");
    }

    private boolean hasParameter(int clientId, int parameterId) {
        for (JsonElement e : parameters) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("clientId").getAsInt() == clientId && p.get("parameterId").getAsInt() == parameterId) {
                return true;
            }
        }
        return false;
    }
}
