/*
 * Stand-in for the app's backend: a small working replacement on this machine (JDK HttpServer + Gson).
 * Every endpoint is a form POST under /<webApiPrefix>/api/ that answers ResultEntity JSON
 * {resultCode (100 = ok), resultMSG, data, currentTime}. State lives in memory, seeded from the data
 * files under stubs/server/data. Each area of endpoints is one class registered in the constructor.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Server {

    /** The port and API prefix the app's default environment names (res/values/config.xml). */
    public static final int PORT = 18080;
    public static final String API_ROOT = "/meetingplus/api/";

    public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").serializeNulls().create();

    private static Server instance;

    private final HttpServer http;
    private final Map<String, Api> apis = new ConcurrentHashMap<>();

    public final AuthApi auth;
    public final FtpStandIn ftp;
    public final ProfileApi profile;
    public final PassengerApi passenger;
    public final AirTicketApi airTicket;
    public final PushApi push;
    public final OrderPayApi orderPay;
    public final TrainApi train;
    public final HotelApi hotel;
    public final ImApi im;
    public final NormalDataApi normalData;
    public final MessageApi message;
    public final AuditApi audit;
    public final RfqApi rfq;
    public final CarStaffApi carStaff;
    public final CatalogueApi catalogue;
    public final HomeApi home;

    /** One endpoint: turns the request's form parameters into the answer's data. */
    public interface Api {
        Object handle(Request request) throws ApiException;
    }

    /** An answer with a resultCode other than 100; its message is what the app shows. */
    public static class ApiException extends Exception {
        final int code;

        public ApiException(String message) {
            this(0, message);
        }

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The form parameters of one request. */
    public static class Request {
        public final Map<String, String> params;

        Request(Map<String, String> params) {
            this.params = params;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String require(String name) throws ApiException {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiException("缺少参数 " + name);
            }
            return value.trim();
        }

        public int getInt(String name, int defValue) {
            String value = params.get(name);
            try {
                return value == null || value.isEmpty() ? defValue : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
    }

    /** Starts the server once for this JVM (StartApp and the tests share it). */
    public static synchronized Server start() {
        if (instance == null) {
            try {
                instance = new Server(PORT);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in could not listen on port " + PORT, e);
            }
        }
        return instance;
    }

    private Server(int port) throws IOException {
        auth = new AuthApi(this);
        ftp = new FtpStandIn();
        profile = new ProfileApi(this);
        passenger = new PassengerApi(this);
        airTicket = new AirTicketApi(this);
        push = new PushApi(this);
        orderPay = new OrderPayApi(this);
        orderPay.register(airTicket);
        train = new TrainApi(this, orderPay);
        hotel = new HotelApi(this, orderPay);
        im = new ImApi(this);
        normalData = new NormalDataApi(this);
        message = new MessageApi(this);
        audit = new AuditApi(this);
        rfq = new RfqApi(this, auth);
        carStaff = new CarStaffApi(this, auth, normalData);
        catalogue = new CatalogueApi(this);
        home = new HomeApi(this, auth, message);

        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext(API_ROOT, this::serve);
        http.createContext(HomeApi.PAGES, home::page);
        http.createContext(HomeApi.PICTURES, home::picture);
        http.start();
    }

    public void register(String path, Api api) {
        apis.put(path, api);
    }

    /** The endpoint registered at a path, for an area that adds to another's answer. */
    Api api(String path) {
        return apis.get(path);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(API_ROOT.length());
        Map<String, Object> answer = new LinkedHashMap<>();
        Api api = apis.get(path);
        try {
            if (api == null) {
                throw new ApiException(404, "接口不存在: " + path);
            }
            Object data = api.handle(new Request(parseForm(exchange)));
            answer.put("resultCode", 100);
            answer.put("resultMSG", "");
            answer.put("data", data);
        } catch (ApiException e) {
            answer.put("resultCode", e.code);
            answer.put("resultMSG", e.getMessage());
            answer.put("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.put("resultCode", 500);
            answer.put("resultMSG", "服务器异常");
            answer.put("data", null);
        }
        answer.put("currentTime", System.currentTimeMillis());
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            body = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** Reads a data file of stubs/server/data into the given type. */
    public static <T> T load(String name, Type type) {
        File file = new File("stubs/server/data", name);
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    /** A deep copy through JSON, so an answer never shares state with what the server keeps. */
    public static JsonObject copy(JsonObject value) {
        return GSON.fromJson(GSON.toJson(value), JsonObject.class);
    }
}
