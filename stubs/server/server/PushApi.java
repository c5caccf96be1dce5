/*
 * Backend stand-in, push: records which device (the Baidu channel and user ids) each user's
 * notifications go to, or drops it on unbind.
 */
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushApi {

    /** userId → "channelId,userId" of the device bound to it. */
    public final Map<String, String> devices = new ConcurrentHashMap<>();

    PushApi(Server server) {
        server.register("bundOrNot", this::bundOrNot);
    }

    private Object bundOrNot(Server.Request request) throws Server.ApiException {
        String userId = request.require("userId");
        if ("1".equals(request.require("bundOrNot"))) {
            devices.put(userId, request.require("token"));
        } else {
            devices.remove(userId);
        }
        return null;
    }
}
