/*
 * Backend stand-in, frequent travellers: each user's stored passengers with their ID documents (the traveller list and the
 * passenger pickers). list answers both shapes the app reads: the document list (vo.Passenger) and the first
 * document flat (vo.ticket.Passenger); add takes the flat shape.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public class PassengerApi {

    /** ID document types: code and name. */
    private static final int ID_TYPE_PASSPORT = 1;
    private static final int ID_TYPE_IDENTITY = 2;
    private static final int ID_TYPE_OTHER = 3;

    /** Every stored passenger, each with the clientId and userId it belongs to. */
    private final JsonArray passengers = Server.load("passengers.json", JsonArray.class);
    private int nextId;

    private final Server server;

    PassengerApi(Server server) {
        this.server = server;
        for (JsonElement e : passengers) {
            nextId = Math.max(nextId, e.getAsJsonObject().get("passengerId").getAsInt());
        }
        server.register("passenger/list", this::list);
        server.register("passenger/delete", this::delete);
        server.register("passenger/add", this::add);
    }

    private synchronized Object list(Server.Request request) throws Server.ApiException {
        int clientId = request.getInt("clientId", -1);
        int userId = request.getInt("userId", -1);
        checkUser(clientId, userId);
        JsonArray answer = new JsonArray();
        for (JsonObject p : of(clientId, userId)) {
            JsonObject copy = Server.copy(p);
            JsonArray details = copy.getAsJsonArray("details");
            if (details != null && details.size() > 0) {
                JsonObject first = details.get(0).getAsJsonObject();
                copy.addProperty("idType", first.get("idTypeDesc").getAsString());
                copy.addProperty(first.get("idType").getAsInt() == ID_TYPE_PASSPORT ? "passportNo" : "idNumber",
                        first.get("idNumber").getAsString());
                copy.add("expiresEnd", first.get("expiresEnd"));
            }
            answer.add(copy);
        }
        return answer;
    }

    private synchronized Object delete(Server.Request request) throws Server.ApiException {
        int clientId = request.getInt("clientId", -1);
        int userId = request.getInt("userId", -1);
        checkUser(clientId, userId);
        List<JsonObject> owned = of(clientId, userId);
        List<JsonObject> toDelete = new ArrayList<>();
        for (String id : request.require("passengerIds").split(",")) {
            JsonObject found = null;
            for (JsonObject p : owned) {
                if (p.get("passengerId").getAsString().equals(id.trim())) {
                    found = p;
                }
            }
            if (found == null) {
                throw new Server.ApiException("常用联系人不存在: " + id);
            }
            toDelete.add(found);
        }
        for (JsonObject p : toDelete) {
            passengers.remove(p);
        }
        return null;
    }

    /** Adds a passenger, or replaces the stored one with the same passengerId. */
    private synchronized Object add(Server.Request request) throws Server.ApiException {
        JsonObject in;
        try {
            in = Server.GSON.fromJson(request.require("passenger"), JsonObject.class);
        } catch (JsonParseException e) {
            throw new Server.ApiException("乘客资料格式不正确");
        }
        int clientId = intOf(in, "clientId");
        int userId = intOf(in, "userId");
        checkUser(clientId, userId);
        if (text(in, "name").isEmpty() || text(in, "mobileNo").isEmpty() || text(in, "idType").isEmpty()) {
            throw new Server.ApiException("请填写乘客姓名、手机号和证件");
        }
        String idTypeDesc = text(in, "idType");
        int idType = idTypeDesc.contains("护照") || idTypeDesc.toLowerCase().contains("passport") ? ID_TYPE_PASSPORT
                : idTypeDesc.contains("身份证") ? ID_TYPE_IDENTITY : ID_TYPE_OTHER;
        String idNumber = text(in, idType == ID_TYPE_PASSPORT ? "passportNo" : "idNumber");
        if (idNumber.isEmpty()) {
            throw new Server.ApiException("请填写证件号码");
        }
        JsonObject stored = null;
        int passengerId = intOf(in, "passengerId");
        if (passengerId > 0) {
            for (JsonObject p : of(clientId, userId)) {
                if (p.get("passengerId").getAsInt() == passengerId) {
                    stored = p;
                }
            }
            if (stored == null) {
                throw new Server.ApiException("常用联系人不存在: " + passengerId);
            }
        } else {
            stored = new JsonObject();
            stored.addProperty("passengerId", ++nextId);
            stored.addProperty("clientId", clientId);
            stored.addProperty("userId", userId);
            stored.addProperty("company", server.auth.client(clientId).get("clientName").getAsString());
            stored.addProperty("tag", "");
            stored.add("details", new JsonArray());
            passengers.add(stored);
        }
        for (String field : new String[]{"name", "lastName", "firstName", "sex", "birthday", "mobileNo"}) {
            if (in.has(field)) {
                stored.add(field, in.get(field));
            }
        }
        // The document of this type is replaced; the others are kept.
        JsonArray details = stored.getAsJsonArray("details");
        for (int i = details.size() - 1; i >= 0; i--) {
            if (details.get(i).getAsJsonObject().get("idType").getAsInt() == idType) {
                details.remove(i);
            }
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("idType", idType);
        detail.addProperty("idTypeDesc", idTypeDesc);
        detail.addProperty("idNumber", idNumber);
        detail.addProperty("expiresEnd", text(in, "expiresEnd"));
        details.add(detail);
        JsonObject answer = Server.copy(in);
        answer.addProperty("passengerId", stored.get("passengerId").getAsInt());
        return answer;
    }

    /** The passengers the given user keeps, in the order they were stored. */
    public synchronized List<JsonObject> of(int clientId, int userId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : passengers) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("clientId").getAsInt() == clientId && p.get("userId").getAsInt() == userId) {
                result.add(p);
            }
        }
        return result;
    }

    private void checkUser(int clientId, int userId) throws Server.ApiException {
        JsonObject client = server.auth.client(clientId);
        if (client == null || server.auth.userOf(client, "userId", String.valueOf(userId)) == null) {
            throw new Server.ApiException("用户不存在");
        }
    }

    private static String text(JsonObject data, String field) {
        JsonElement e = data.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static int intOf(JsonObject data, String field) {
        JsonElement e = data.get(field);
        try {
            return e == null || e.isJsonNull() ? -1 : e.getAsInt();
        } catch (NumberFormatException ex) {
            return -1;
        }
    }
}
