// Stand-in for the app's back end (its real server can't be had here): a small HTTP server on the
// JDK's com.sun.net.httpserver that answers the app's calls in JSON from its own data files
// (this folder, on the class path as backend/...) and keeps each feedback it receives.
// Run: see README; tests start it in-process with new BackendServer(0).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BackendServer {
    /** A call as the server received it. */
    public static final class Request {
        public final String body;

        Request(String body) {
            this.body = body;
        }

        public JsonObject json() {
            return GSON.fromJson(body, JsonObject.class);
        }

        /** The fields of a form-encoded body. */
        public Map<String, String> form() throws IOException {
            return fields(body);
        }
    }

    /** One endpoint: the object it answers with is sent as JSON. */
    public interface Endpoint {
        Object answer(Request request) throws IOException;
    }

    static final Gson GSON = new Gson();

    private final HttpServer server;
    private final List<JsonObject> feedbacks = new ArrayList<>();

    /** Serves on the loopback address at {@code port} (0: a free one). */
    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("/feedback", this::feedback);
        route("/weather", this::weather);
        route("/protocols", this::protocols);
        server.start();
    }

    private void route(String path, Endpoint endpoint) {
        server.createContext(path, exchange -> {
            byte[] out;
            int status = 200;
            try {
                Request request = new Request(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                out = GSON.toJson(endpoint.answer(request)).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                status = 400;
                out = GSON.toJson(answer(400, String.valueOf(e.getMessage()))).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(out);
            }
        });
    }

    private Object feedback(Request request) {
        JsonObject feedback = request.json();
        if (feedback == null) throw new IllegalArgumentException("empty feedback");
        synchronized (feedbacks) {
            feedbacks.add(feedback);
        }
        return answer(200, "感谢您的反馈，我们会尽快处理");
    }

    /** The weather of the form's city (weather.json, per city code), as the "moji" provider gives it. */
    private Object weather(Request request) throws IOException {
        String city = request.form().get("city");
        JsonObject mojiData = GSON.fromJson(data("weather.json"), JsonObject.class).getAsJsonObject(city);
        if (mojiData == null) throw new IllegalArgumentException("no weather for city " + city);
        JsonObject answer = new JsonObject();
        answer.addProperty("weatherProvider", "moji");
        answer.add("mojiData", mojiData);
        return answer;
    }

    /** The agreement links of protocols.json: {protocolType, protocolUrl} each. */
    private Object protocols(Request request) throws IOException {
        Map<String, Object> answer = answer(200, "ok");
        answer.put("data", GSON.fromJson(data("protocols.json"), JsonArray.class));
        return answer;
    }

    /** The usual answer: a code and a message. */
    public static Map<String, Object> answer(int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    /** A data file of this folder, read from the class path. */
    public static String data(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IOException("no data file " + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The feedbacks received so far, oldest first. */
    public List<JsonObject> feedbacks() {
        synchronized (feedbacks) {
            return new ArrayList<>(feedbacks);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> fields(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    /** Runs the server on its own: java backend.BackendServer [port] (default 8080). */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Back end at " + server.url());
    }
}
