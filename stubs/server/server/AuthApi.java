/*
 * Backend stand-in, accounts: sign in, password change, and the company-account application with
 * its SMS code (the SMS gateway is stood in for by printing the code).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class AuthApi {

    /** The clients (companies), each with its users; passwords are kept here only. */
    final JsonArray clients = Server.load("accounts.json", JsonArray.class);

    private final Map<String, String> securityCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    /** The applications for a company account that were accepted. */
    public final List<Map<String, String>> applications = new ArrayList<>();

    AuthApi(Server server) {
        server.register("login", this::login);
        server.register("changePassword", this::changePassword);
        server.register("settled/getSecurityCode", this::securityCode);
        server.register("settled/applyAccount", this::applyAccount);
    }

    private Object login(Server.Request request) throws Server.ApiException {
        String clientName = request.require("clientName");
        String loginName = request.require("loginName");
        String passwd = request.require("passwd");
        JsonObject client = clientByName(clientName);
        if (client == null) {
            throw new Server.ApiException("公司不存在");
        }
        JsonObject user = userOf(client, "loginName", loginName);
        if (user == null || !passwd.equals(user.get("passwd").getAsString())) {
            throw new Server.ApiException("用户名或密码错误");
        }
        return loginResult(client, user);
    }

    private Object changePassword(Server.Request request) throws Server.ApiException {
        JsonObject client = client(request.getInt("clientId", -1));
        JsonObject user = client == null ? null : userOf(client, "userId", request.require("userId"));
        if (user == null) {
            throw new Server.ApiException("用户不存在");
        }
        if (!request.require("oldPasswd").equals(user.get("passwd").getAsString())) {
            throw new Server.ApiException("原密码错误");
        }
        user.addProperty("passwd", request.require("newPasswd"));
        return null;
    }

    private Object securityCode(Server.Request request) throws Server.ApiException {
        String mobile = request.require("loginName");
        String code = String.format("%06d", random.nextInt(1000000));
        securityCodes.put(mobile, code);
        // The code is only printed to standard output, where the accounts backend would send it by
        // SMS. applyAccount accepts a code only until it is used once, and a later request for the
        // same number replaces it.
        System.out.println("[SMS to " + mobile + "] 验证码: " + code);
        return "";
    }

    private Object applyAccount(Server.Request request) throws Server.ApiException {
        String mobile = request.require("contactNumber");
        String code = securityCodes.get(mobile);
        if (code == null || !code.equals(request.require("authCode"))) {
            throw new Server.ApiException("验证码错误");
        }
        securityCodes.remove(mobile);
        Map<String, String> application = new ConcurrentHashMap<>(request.params);
        synchronized (applications) {
            applications.add(application);
        }
        return "";
    }

    /** The code last "sent" to this mobile number, as the SMS would carry it. */
    public String lastSecurityCode(String mobile) {
        return securityCodes.get(mobile);
    }

    /** The login answer: the user without its password, and its client without the user list. */
    JsonObject loginResult(JsonObject client, JsonObject user) {
        JsonObject u = Server.copy(user);
        u.remove("passwd");
        u.addProperty("clientId", client.get("clientId").getAsInt());
        JsonObject c = Server.copy(client);
        c.remove("users");
        JsonObject result = new JsonObject();
        result.add("user", u);
        result.add("client", c);
        return result;
    }

    JsonObject client(int clientId) {
        for (JsonElement e : clients) {
            if (e.getAsJsonObject().get("clientId").getAsInt() == clientId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject clientByName(String clientName) {
        for (JsonElement e : clients) {
            if (e.getAsJsonObject().get("clientName").getAsString().equalsIgnoreCase(clientName)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject userOf(JsonObject client, String key, String value) {
        for (JsonElement e : client.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
