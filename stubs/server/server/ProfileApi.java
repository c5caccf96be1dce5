/*
 * Backend stand-in, profiles: the signed-in user's and their company's basic data. What
 * updateBasicData stores, getBasicData then returns; photos named in the data must already be on the FTP
 * stand-in.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class ProfileApi {

    /** The fields of a user and of a company that the profile screens may change. */
    private static final String[] USER_FIELDS = {"name", "mobileNo", "email", "sex", "countryId", "provinceId",
            "cityId", "type", "servicePrice", "introduce", "photo", "idcardPhoto"};
    private static final String[] CLIENT_FIELDS = {"clientName", "contactName", "contactNo",
            "businessLicencePhoto", "officalSealPhoto", "idcardPhoto"};
    private static final String[] PHOTO_FIELDS = {"photo", "idcardPhoto", "businessLicencePhoto", "officalSealPhoto"};

    private final Server server;

    ProfileApi(Server server) {
        this.server = server;
        server.register("data/getBasicData", this::basicData);
        server.register("data/updateBasicData", this::updateBasicData);
    }

    private Object basicData(Server.Request request) throws Server.ApiException {
        JsonObject client = client(request.getInt("clientId", -1));
        return server.auth.loginResult(client, user(client, request.require("userId")));
    }

    private Object updateBasicData(Server.Request request) throws Server.ApiException {
        JsonObject data;
        try {
            data = Server.GSON.fromJson(request.require("dataInfo"), JsonObject.class);
        } catch (JsonParseException e) {
            throw new Server.ApiException("资料格式不正确");
        }
        if (data == null) {
            throw new Server.ApiException("资料格式不正确");
        }
        switch (request.require("type")) {
            case "0": {
                JsonObject user = user(client(intOf(data, "clientId")), String.valueOf(intOf(data, "userId")));
                if (text(data, "name").isEmpty()) {
                    throw new Server.ApiException("姓名不能为空");
                }
                checkMobile(text(data, "mobileNo"));
                checkPhotos(data);
                copy(data, user, USER_FIELDS);
                return "";
            }
            case "1": {
                JsonObject client = client(intOf(data, "clientId"));
                if (client.get("status").getAsInt() != 1) {
                    throw new Server.ApiException("公司资料审核中，不能修改");
                }
                if (text(data, "clientName").isEmpty()) {
                    throw new Server.ApiException("公司名称不能为空");
                }
                if (!text(data, "contactNo").isEmpty()) {
                    checkMobile(text(data, "contactNo"));
                }
                checkPhotos(data);
                copy(data, client, CLIENT_FIELDS);
                return "";
            }
            default:
                throw new Server.ApiException("资料类型不正确");
        }
    }

    /** What the stand-in holds for a company (with its users). */
    public JsonObject stored(int clientId) {
        return server.auth.client(clientId);
    }

    /** What the stand-in holds for a user. */
    public JsonObject stored(int clientId, int userId) {
        return server.auth.userOf(server.auth.client(clientId), "userId", String.valueOf(userId));
    }

    private JsonObject client(int clientId) throws Server.ApiException {
        JsonObject client = server.auth.client(clientId);
        if (client == null) {
            throw new Server.ApiException("公司不存在");
        }
        return client;
    }

    private JsonObject user(JsonObject client, String userId) throws Server.ApiException {
        JsonObject user = server.auth.userOf(client, "userId", userId);
        if (user == null) {
            throw new Server.ApiException("用户不存在");
        }
        return user;
    }

    private static void checkMobile(String mobile) throws Server.ApiException {
        if (!mobile.matches("1\\d{10}")) {
            throw new Server.ApiException("手机号格式不正确");
        }
    }

    /** A photo the data names must have arrived on the FTP stand-in. */
    private void checkPhotos(JsonObject data) throws Server.ApiException {
        for (String field : PHOTO_FIELDS) {
            String path = text(data, field);
            if (!path.isEmpty() && server.ftp.file(path) == null) {
                throw new Server.ApiException("图片未上传: " + path);
            }
        }
    }

    private static void copy(JsonObject from, JsonObject to, String[] fields) {
        for (String field : fields) {
            if (from.has(field)) {
                to.add(field, from.get(field));
            }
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
