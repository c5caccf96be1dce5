/*
 * Backend stand-in, instant messaging: the company address book (im/getContact). It answers the
 * users of the asking user's client, with their position and department (data/im_contacts.json),
 * as JSON; with ztype "Z" the JSON is gzip-compressed and Base64-encoded, as ContactService reads it.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

public class ImApi {

    private final Server server;
    private final JsonObject staff = Server.load("im_contacts.json", JsonObject.class);

    ImApi(Server server) {
        this.server = server;
        server.register("im/getContact", this::contacts);
    }

    private Object contacts(Server.Request request) throws Server.ApiException {
        JsonObject client = server.auth.client(request.getInt("clientId", -1));
        if (client == null || server.auth.userOf(client, "userId", request.require("clientUserId")) == null) {
            throw new Server.ApiException("用户不存在");
        }
        JsonArray contacts = new JsonArray();
        for (JsonElement e : client.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            String userId = user.get("userId").getAsString();
            JsonObject contact = new JsonObject();
            contact.addProperty("clientUserId", userId);
            contact.addProperty("name", user.get("name").getAsString());
            contact.addProperty("mobileNo", user.get("mobileNo").getAsString());
            JsonObject extra = staff.getAsJsonObject(userId);
            contact.addProperty("positionName", extra == null ? "" : extra.get("positionName").getAsString());
            contact.addProperty("structureName", extra == null ? "" : extra.get("structureName").getAsString());
            contacts.add(contact);
        }
        String json = contacts.toString();
        return "Z".equals(request.get("ztype")) ? compress(json) : json;
    }

    private static String compress(String text) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }
}
