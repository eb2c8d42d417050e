/*
 * Stand-in for the app's backend server (the HTTP API behind Constants.baseUrl, which is not part of
 * this project). A small HTTP server on com.sun.net.httpserver that serves the calls of the app's
 * Retrofit interfaces (club.dalvevan.pomodoro.network.api) from in-memory state (BackendState),
 * seeded from stubs/backend-data.json. Replies are computed from that state and the request.
 * Also stands in for two outside services: SMS sending (the issued code goes to the log and to
 * smsCode(phone)) and online payment (a plain page at /pay/<id>, never paid).
 *
 * Run by itself (from the repository root, so stubs/backend-data.json is found):
 *                 java -cp <classes>:gson-2.10.1.jar stubs.backend.BackendServer PORT [DATA_FILE]
 * From tests:     int port = BackendServer.start(0); ... BackendServer.stop();
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static ExecutorService executor;
    private static BackendState state;
    private static int faultStatus;
    private static long faultDelayMillis;

    private BackendServer() {
    }

    /** Starts on 127.0.0.1 with the default data file; port 0 picks a free port. Returns the port. */
    public static synchronized int start(int port) throws IOException {
        return start(port, defaultDataFile());
    }

    /** Starts on 127.0.0.1 seeded from the given data file. Returns the bound port. */
    public static synchronized int start(int port, Path dataFile) throws IOException {
        if (server != null) {
            throw new IllegalStateException("backend stand-in already running on port " + port());
        }
        state = BackendState.load(dataFile);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", BackendServer::handle);
        server.start();
        log("Backend stand-in listening on http://127.0.0.1:" + port() + "/ (data: " + dataFile + ")");
        return port();
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
        faultStatus = 0;
        faultDelayMillis = 0;
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** The last SMS code issued for this phone (as sent in the request), or null. */
    public static synchronized String smsCode(String phone) {
        return state == null ? null : state.smsCode(phone);
    }

    /**
     * Test control: takes a product off an establishment's menu (a stop list) or puts it back; basket
     * items of a product taken off carry a warning and cannot be ordered.
     */
    public static synchronized void setOrderable(int establishmentId, int productId, boolean orderable) {
        if (state == null) throw new IllegalStateException("not started");
        state.setOrderable(establishmentId, productId, orderable);
    }

    /**
     * Test control: the next request waits delayMillis (to let a client time out) and, if status is
     * not 0, is answered with that status instead of being served (e.g. 500, 503).
     */
    public static synchronized void injectFault(int status, long delayMillis) {
        faultStatus = status;
        faultDelayMillis = delayMillis;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: BackendServer PORT [DATA_FILE]");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        Path data = args.length > 1 ? Paths.get(args[1]) : defaultDataFile();
        start(port, data);
        Runtime.getRuntime().addShutdownHook(new Thread(BackendServer::stop));
    }

    /** System property backend.data, else stubs/backend-data.json or backend-data.json in the working dir. */
    static Path defaultDataFile() {
        String prop = System.getProperty("backend.data");
        if (prop != null) return Paths.get(prop);
        Path p = Paths.get("stubs", "backend-data.json");
        return Files.exists(p) ? p : Paths.get("backend-data.json");
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
        System.out.flush();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** An answer with a non-2xx status; the body carries the message (and field errors for 422). */
    static final class HttpError extends RuntimeException {
        final int status;
        final JsonObject errors;

        HttpError(int status, String message) {
            this(status, message, null);
        }

        HttpError(int status, String message, JsonObject errors) {
            super(message);
            this.status = status;
            this.errors = errors;
        }
    }

    static HttpError unauthorized() {
        return new HttpError(401, "Unauthorized");
    }

    static HttpError notFound(String what) {
        return new HttpError(404, what + " not found");
    }

    static HttpError invalid(String field, String message) {
        JsonObject errors = new JsonObject();
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        list.add(message);
        errors.add(field, list);
        return new HttpError(422, message, errors);
    }

    /** An incoming call: path parameters, query, headers, JSON body. */
    static final class Request {
        final String method;
        final String path;
        final List<String> params = new ArrayList<>();
        final Map<String, List<String>> query;
        final HttpExchange exchange;
        private final byte[] rawBody;
        private JsonElement body;

        Request(HttpExchange ex, byte[] rawBody) {
            this.exchange = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            this.path = ex.getRequestURI().getPath();
            this.query = parseForm(ex.getRequestURI().getRawQuery());
            this.rawBody = rawBody;
        }

        String param(int i) {
            return params.get(i);
        }

        int intParam(int i) {
            try {
                return Integer.parseInt(params.get(i));
            } catch (NumberFormatException e) {
                throw notFound("Resource");
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String query(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** All values of a repeated query parameter, also accepting "name[]" and comma lists. */
        List<String> queryAll(String name) {
            List<String> out = new ArrayList<>();
            for (String key : new String[]{name, name + "[]"}) {
                List<String> v = query.get(key);
                if (v == null) continue;
                for (String s : v) for (String part : s.split(",")) if (!part.isBlank()) out.add(part.trim());
            }
            return out;
        }

        Integer queryInt(String name, Integer def) {
            String v = query(name);
            if (v == null || v.isBlank()) return def;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw invalid(name, "The " + name + " must be an integer.");
            }
        }

        /** The body as a JSON object: a JSON body, or a form-encoded one turned into string fields. */
        JsonObject body() {
            if (body == null) {
                String text = new String(rawBody, StandardCharsets.UTF_8).trim();
                String type = header("Content-Type");
                if (text.isEmpty()) {
                    body = new JsonObject();
                } else if (type != null && type.contains("application/x-www-form-urlencoded")) {
                    JsonObject o = new JsonObject();
                    parseForm(text).forEach((k, v) -> o.addProperty(k, v.get(0)));
                    body = o;
                } else {
                    try {
                        body = JsonParser.parseString(text);
                    } catch (RuntimeException e) {
                        throw new HttpError(422, "The body is not valid JSON.");
                    }
                }
            }
            if (!body.isJsonObject()) throw new HttpError(422, "The body must be a JSON object.");
            return body.getAsJsonObject();
        }

        /** The token of "Authorization: Bearer <token>" (or a bare token in that header). */
        String token() {
            String auth = header("Authorization");
            if (auth == null || auth.isBlank()) return null;
            auth = auth.trim();
            return auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth;
        }
    }

    interface Handler {
        Object handle(Request r);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            // "{x}" stands for one path segment
            this.pattern = Pattern.compile("/*" + template.replaceAll("^/+", "").replaceAll("\\{[^/}]+}", "([^/]+)") + "/*");
            this.handler = handler;
        }
    }

    private static final List<Route> ROUTES = new ArrayList<>();

    static void route(String method, String template, Handler handler) {
        ROUTES.add(new Route(method, template, handler));
    }

    static {
        Api.register();
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] out;
        try (InputStream in = ex.getRequestBody()) {
            Request r = new Request(ex, in.readAllBytes());
            int fault;
            long delay;
            synchronized (BackendServer.class) {
                fault = faultStatus;
                delay = faultDelayMillis;
                faultStatus = 0;
                faultDelayMillis = 0;
            }
            if (delay > 0) Thread.sleep(delay);
            Object result;
            try {
                if (fault != 0) throw new HttpError(fault, "Injected failure");
                result = dispatch(r);
            } catch (HttpError e) {
                status = e.status;
                JsonObject err = new JsonObject();
                err.addProperty("message", e.getMessage());
                if (e.errors != null) err.add("errors", e.errors);
                result = err;
            }
            if (result instanceof Html) {
                contentType = "text/html; charset=utf-8";
                out = ((Html) result).text.getBytes(StandardCharsets.UTF_8);
            } else {
                out = GSON.toJson(result == null ? JsonNull.INSTANCE : result).getBytes(StandardCharsets.UTF_8);
            }
            log(r.method + " " + ex.getRequestURI() + " -> " + status);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            ex.close();
            return;
        } catch (RuntimeException e) {
            status = 500;
            log("500 on " + ex.getRequestURI() + ": " + e);
            JsonObject err = new JsonObject();
            err.addProperty("message", "Server error: " + e);
            out = GSON.toJson(err).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Object dispatch(Request r) {
        boolean pathKnown = false;
        for (Route route : ROUTES) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            for (int i = 1; i <= m.groupCount(); i++) {
                r.params.add(URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
            }
            synchronized (BackendServer.class) {
                if (state == null) throw new HttpError(503, "Not started");
                try {
                    Object result = route.handler.handle(r);
                    // a copy, so the reply is written outside the lock while the state may change
                    return result instanceof JsonElement ? ((JsonElement) result).deepCopy() : result;
                } catch (IllegalStateException | UnsupportedOperationException | ClassCastException | NumberFormatException e) {
                    // Gson's accessors throw these when a sent value has another shape than expected
                    throw new HttpError(422, "The request does not have the expected shape: " + e.getMessage());
                }
            }
        }
        throw pathKnown ? new HttpError(405, "Method not allowed") : notFound("Path " + r.path);
    }

    static BackendState state() {
        return state;
    }

    /** A plain HTML answer (the payment stand-in page). */
    static final class Html {
        final String text;

        Html(String text) {
            this.text = text;
        }
    }

    static Map<String, List<String>> parseForm(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return map;
    }
}
