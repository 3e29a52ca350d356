package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend: a small HTTP server on loopback with its state in memory. Every answer
 * is HTTP 200 with the envelope {resultCode, msg, data} (data always present); the caller's session comes
 * in the "token" header. Uploaded files are kept and served back under /files/. The endpoints live in the
 * route classes beside this one; seed content (templates, draw lots, app version, sensitive words) comes
 * from seed.json. Start: mvn -q compile exec:java  (port 8990, or the first argument).
 */
public class BackendServer {
    public static final int DEFAULT_PORT = 8990;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One endpoint: reads the request, answers with a Result. */
    public interface Endpoint {
        Result handle(Request request);
    }

    /** What an endpoint answers: resultCode, msg and data (an object, a list, a string or null). */
    public static class Result {
        final int resultCode;
        final String msg;
        final Object data;

        Result(int resultCode, String msg, Object data) {
            this.resultCode = resultCode;
            this.msg = msg;
            this.data = data;
        }

        static Result ok(Object data) {
            return new Result(0, "success", data);
        }

        static Result error(int code, String msg) {
            return new Result(code, msg, null);
        }
    }

    /** A call: its JSON body (empty when none), an uploaded file, and the user of its token if any. */
    public static class Request {
        final JsonObject body;
        final byte[] file;
        final Store.User user;
        final String token;

        Request(JsonObject body, byte[] file, Store.User user, String token) {
            this.body = body;
            this.file = file;
            this.user = user;
            this.token = token;
        }

        String string(String key) {
            return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
        }

        long number(String key, long fallback) {
            return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsLong() : fallback;
        }
    }

    final Store store;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer server;
    private final String baseUrl;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        store = new Store(baseUrl);
        Accounts.register(this);
        Profiles.register(this);
        Decisions.register(this);
        Draws.register(this);
        Votes.register(this);
        Posts.register(this);
        Details.register(this);
        Messages.register(this);
        Ranks.register(this);
        Settings.register(this);
        server.createContext("/", this::serve);
    }

    /** Starts a server on loopback at port; the tests start one in-process. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public Store store() {
        return store;
    }

    public String baseUrl() {
        return baseUrl;
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] raw = readAll(exchange.getRequestBody());
        if (path.startsWith("/files/")) {
            byte[] file = store.files.get(path.substring("/files/".length()));
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/jpeg");
            return;
        }
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject body = new JsonObject();
        byte[] file = null;
        if (type != null && type.startsWith("multipart/")) {
            file = Multipart.firstPart(raw, type);
        } else if (raw.length > 0) {
            try {
                body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                reply(exchange, Result.error(-1013, "request empty or unreadable"));
                return;
            }
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        Result result;
        synchronized (store) {
            result = endpoint.handle(new Request(body, file, store.userOfToken(token), token));
        }
        reply(exchange, result);
    }

    private void reply(HttpExchange exchange, Result result) throws IOException {
        Map<String, Object> envelope = new HashMap<>();
        envelope.put("resultCode", result.resultCode);
        envelope.put("msg", result.msg);
        envelope.put("data", result.data);
        send(exchange, 200, GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("backend listening on http://127.0.0.1:" + port);
    }
}
