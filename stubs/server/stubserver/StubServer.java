package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers the app's service calls from the data of {@link Backend}. Routes are "METHOD path"
 * patterns with {name} segments; each handler answers a JSON body, or throws {@link Failure} for
 * an error answer {"error": {"detail": …}}.
 */
public final class StubServer {

    /** One route's work: the JSON body of a 200 answer. */
    public interface Handler {
        JsonElement handle(Request request);
    }

    /** A request as a handler sees it. */
    public static final class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, List<String>> headers;
        /** The request body as JSON; null when there is none or it is multipart. */
        public final JsonElement body;
        /** The request body as sent (multipart forms are read from it). */
        public byte[] raw = new byte[0];

        Request(Map<String, List<String>> headers, JsonElement body) {
            this.headers = headers;
            this.body = body;
        }

        /** The Content-Type header, "" when absent. */
        public String contentType() {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if ("Content-Type".equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
                    return header.getValue().get(0);
                }
            }
            return "";
        }

        public String param(String name) {
            return params.get(name);
        }

        /** A query parameter, or "" when absent. */
        public String query(String name) {
            return query.getOrDefault(name, "");
        }
    }

    /** Ends a handler with an HTTP error and its detail. */
    public static final class Failure extends RuntimeException {
        public final int status;
        /** The error body to answer instead of {"error": {"detail": …}}; null for that one. */
        public final JsonElement body;

        public Failure(int status, String detail) {
            this(status, detail, null);
        }

        public Failure(int status, String detail, JsonElement body) {
            super(detail);
            this.status = status;
            this.body = body;
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new Gson();
    public final Backend backend;
    /** Each request's method and path ("GET /customers/c-1001/notifications"), in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    /** Starts on the given loopback port, 0 for any free one, with the routes of a new Backend. */
    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        backend = new Backend(this);
        http.start();
    }

    /** Adds a route, e.g. route("GET", "menus/{ref}", handler). */
    public StubServer route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
        return this;
    }

    /** The base URL, ending with '/', as ApiConfig.baseUrl takes it. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            answer = dispatch(exchange);
        } catch (Failure failure) {
            status = failure.status;
            answer = failure.body != null ? failure.body : error(failure.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = error(String.valueOf(e));
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
        requests.add(method + " /" + path);
        String[] segments = path.split("/");
        byte[] raw;
        try (InputStream in = exchange.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String text = new String(raw, StandardCharsets.UTF_8);
        boolean multipart = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/");
        Request request = new Request(exchange.getRequestHeaders(), text.isEmpty() || multipart ? null : JsonParser.parseString(text));
        request.raw = raw;
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                request.query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        for (Route route : routes) {
            if (route.method.equals(method) && match(route.segments, segments, request.params)) {
                return route.handler.handle(request);
            }
        }
        throw new Failure(404, "No route for " + method + " /" + path);
    }

    private static boolean match(String[] pattern, String[] segments, Map<String, String> params) {
        if (pattern.length != segments.length) {
            return false;
        }
        Map<String, String> found = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                found.put(pattern[i].substring(1, pattern[i].length() - 1), decode(segments[i]));
            } else if (!pattern[i].equals(segments[i])) {
                return false;
            }
        }
        params.putAll(found);
        return true;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static JsonObject error(String detail) {
        return Shop.obj("error", Shop.obj("detail", detail));
    }

    /** Runs the server on its own: args[0] is the port (default 8080). Prints its URL. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server at " + server.url());
        // The request threads are daemons; the main thread keeps the process up.
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }
}
