/*
 * Backend stand-in, system messages: each client's messages, newest first, a page at a time.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public class MessageApi {

    static final int PAGE_SIZE = 10;

    /** Each message names the client it is for. */
    final JsonArray messages = Server.load("messages.json", JsonArray.class);

    MessageApi(Server server) {
        server.register("message/getMessage", this::getMessage);
    }

    private Object getMessage(Server.Request request) throws Server.ApiException {
        int clientId = Integer.parseInt(request.require("clientId"));
        int page = Math.max(request.getInt("page", 0), 1);
        JsonArray mine = new JsonArray();
        for (JsonElement e : messages) {
            if (e.getAsJsonObject().get("clientId").getAsInt() == clientId) {
                mine.add(e);
            }
        }
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, mine.size()); i++) {
            answer.add(mine.get(mine.size() - 1 - i));
        }
        return answer;
    }
}
