/*
 * Stand-in for the servers the app talks to: its own backend (config, API, analytics) and the
 * public sites it reads (quotes, news, cdn, web pages, update check). An in-process HTTP server on
 * a free port, reached through the JVM proxy settings http.proxyHost/http.proxyPort, so the app
 * keeps its URLs; requests are routed by host and path and work on a seeded data file (seed.json).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {
    private static final String SEED = "backend/seed.json";
    private static Backend running;

    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    /** One request as the app sent it (through the proxy, so with its real host). */
    public static class Req {
        public final String method, host, path, body;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;

        Req(String method, String host, String path, Map<String, String> query, String body,
            Map<String, List<String>> headers) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }

        /** The app's signed parameters: ?data= is URL-safe Base64 of a JSON object. */
        public Map<String, String> data() {
            String d = query.get("data");
            if (d == null) {
                return new HashMap<>();
            }
            String json = new String(Base64.getUrlDecoder().decode(d), StandardCharsets.UTF_8);
            return new Gson().fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
        }
    }

    public static class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply text(int status, String type, String body) {
            return new Reply(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply json(Object o) {
            return text(200, "application/json; charset=utf-8",
                    o instanceof String ? (String) o : new Gson().toJson(o));
        }

        public static Reply html(String html) {
            return text(200, "text/html; charset=utf-8", html);
        }

        public static Reply notFound() {
            return text(404, "text/html; charset=utf-8", "<html><body>404 Not Found</body></html>");
        }
    }

    private static class Route {
        final String host, prefix;
        final Handler handler;

        Route(String host, String prefix, Handler handler) {
            this.host = host;
            this.prefix = prefix;
            this.handler = handler;
        }
    }

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    private final List<Route> routes = Collections.synchronizedList(new ArrayList<>());
    private final JsonObject data;
    /** Every request seen, as "METHOD http://host/path?query". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private Backend() throws IOException {
        data = loadSeed();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
    }

    /** Starts a fresh server on the seed data (stopping one still running) and points the proxy at it. */
    public static synchronized Backend start() {
        if (running != null) {
            running.stop();
        }
        try {
            Backend b = new Backend();
            AppRoutes.register(b);
            AdRoutes.register(b);
            b.server.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(b.port()));
            running = b;
            return b;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the server; the proxy settings stay, so the app then finds its servers down. */
    public synchronized void stop() {
        server.stop(0);
        pool.shutdownNow();
        if (running == this) {
            running = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Adds a route: host ("*" for any) and path prefix; the longest matching prefix wins, the later one on a tie. */
    public void route(String host, String pathPrefix, Handler handler) {
        routes.add(new Route(host, pathPrefix, handler));
    }

    /** A table of the seed data (users, vips, orders, feedback, events, ...), live; lock on it to iterate. */
    public JsonArray table(String name) {
        synchronized (data) {
            if (!data.has(name)) {
                data.add(name, new JsonArray());
            }
            return data.getAsJsonArray(name);
        }
    }

    /** An object of the seed data (app_config, version, stock_index, ...). */
    public JsonObject object(String name) {
        return data.getAsJsonObject(name);
    }

    /** Waits (up to 5 s) until the table has at least n rows, for fire-and-forget requests. */
    public JsonArray awaitRows(String table, int n) throws InterruptedException {
        JsonArray rows = table(table);
        for (int i = 0; i < 100 && size(rows) < n; i++) {
            Thread.sleep(50);
        }
        return rows;
    }

    private static int size(JsonArray rows) {
        synchronized (rows) {
            return rows.size();
        }
    }

    private static JsonObject loadSeed() throws IOException {
        InputStream in = Backend.class.getClassLoader().getResourceAsStream(SEED);
        if (in == null) {
            in = new FileInputStream(new File("stubs/server", SEED));
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = ex.getRequestHeaders().getFirst("Host");
            }
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
            requests.add(ex.getRequestMethod() + " http://" + host + path
                    + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
            Req req = new Req(ex.getRequestMethod(), host, path, parseQuery(uri.getRawQuery()),
                    new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), ex.getRequestHeaders());
            Route best = null;
            synchronized (routes) {
                for (Route r : routes) {
                    if ((r.host.equals("*") || r.host.equalsIgnoreCase(host)) && path.startsWith(r.prefix)
                            && (best == null || r.prefix.length() >= best.prefix.length())) {
                        best = r;
                    }
                }
            }
            reply = best == null ? Reply.notFound() : best.handler.handle(req);
            if (reply == null) {
                reply = Reply.notFound();
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, "text/plain", String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) {
            return m;
        }
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
