/*
 * Backend stand-in, home page: the banners each client shows on the app's home tab (in their order), the
 * count of the client's system messages, the web page each banner links to (served at its relative
 * hyperlink, which the app joins to its base URL) and each banner's picture (data/banner/*.png, served under
 * the app's web resource prefix, where PictureUtil looks for a relative photoAddr).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HomeApi {

    /** The path under which the banners' pages are served. */
    public static final String PAGES = "/banner/";
    /** The path under which the banners' pictures are served: the app's web resource prefix, then photoAddr. */
    public static final String PICTURES = "/res/banner/";

    /** Each banner names the client it is shown to. */
    final JsonArray banners = Server.load("banners.json", JsonArray.class);

    private final AuthApi auth;
    private final MessageApi message;

    HomeApi(Server server, AuthApi auth, MessageApi message) {
        this.auth = auth;
        this.message = message;
        server.register("getHomePage", this::getHomePage);
    }

    private Object getHomePage(Server.Request request) throws Server.ApiException {
        int clientId = request.getInt("clientId", -1);
        JsonObject client = auth.client(clientId);
        if (client == null || auth.userOf(client, "userId", request.require("userId")) == null) {
            throw new Server.ApiException("用户不存在");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : banners) {
            if (e.getAsJsonObject().get("clientId").getAsInt() == clientId) {
                JsonObject banner = Server.copy(e.getAsJsonObject());
                banner.remove("clientId");
                banner.remove("content");
                mine.add(banner);
            }
        }
        mine.sort(Comparator.comparingInt(b -> b.get("sequence").getAsInt()));
        JsonArray list = new JsonArray();
        mine.forEach(list::add);
        int messages = 0;
        for (JsonElement e : message.messages) {
            if (e.getAsJsonObject().get("clientId").getAsInt() == clientId) {
                messages++;
            }
        }
        JsonObject answer = new JsonObject();
        // no endpoint marks a system message read, so all of the client's messages count as unread
        answer.addProperty("unReadMessage", messages);
        answer.add("banners", list);
        return answer;
    }

    /** The page a banner's hyperlink names: its title and text as HTML; 404 for any other path. */
    void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject banner = null;
        for (JsonElement e : banners) {
            if (path.equals(e.getAsJsonObject().get("hyperlink").getAsString())) {
                banner = e.getAsJsonObject();
            }
        }
        byte[] body;
        int status;
        if (banner == null) {
            status = 404;
            body = "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8);
        } else {
            status = 200;
            body = ("<html><head><meta charset=\"utf-8\"><title>" + banner.get("photoTitle").getAsString()
                    + "</title></head><body><h1>" + banner.get("photoTitle").getAsString() + "</h1><p>"
                    + banner.get("content").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The picture a banner's photoAddr names, from the stand-in's data; 404 for any other path. */
    void picture(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = null;
        for (JsonElement e : banners) {
            if (path.equals("/res/" + e.getAsJsonObject().get("photoAddr").getAsString())) {
                file = new File("stubs/server/data", e.getAsJsonObject().get("photoAddr").getAsString());
            }
        }
        byte[] body = file == null ? new byte[0] : Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(file == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
