// Stand-in for the app's server: an HTTP server on 127.0.0.1 serving the app's paths over the seed data
// in stubs/server/seed*.json (read from the project root). Answers are JSON in the shapes the domain beans read.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {
    public interface Handler {
        /** A JSONObject/bean (sent as JSON), a String (sent as is), a byte[] or an InputStream (sent as a file). */
        Object answer(Req r) throws Exception;
    }

    /** The live data: the seed's tables as the requests have changed them, plus tables they added. */
    public final JSONObject data;
    /** Every request received, in order. */
    public final List<Req> calls = new CopyOnWriteArrayList<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    StubServer(JSONObject data) {
        this.data = data;
    }

    public static StubServer start() {
        try {
            StubServer s = new StubServer(new JSONObject());
            try (java.nio.file.DirectoryStream<java.nio.file.Path> seeds =
                         Files.newDirectoryStream(Paths.get("stubs/server"), "seed*.json")) {
                for (java.nio.file.Path seed : seeds) { // seed.json, and one seed-AREA.json per area
                    s.data.putAll(JSON.parseObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)));
                }
            }
            StartApi.register(s);
            HomeApi.register(s);
            BaseApi.register(s);
            MainApi.register(s);
            MineApi.register(s);
            PayApi.register(s);
            FenleiApi.register(s);
            DealApi.register(s);
            DetailApi.register(s); // after MineApi: wraps its Task/achieve and unlock
            WxApi.register(s);
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.http.createContext("/", s::serve);
            s.http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(job -> {
                Thread t = new Thread(job);
                t.setDaemon(true);
                return t;
            }));
            s.http.start();
            System.setProperty("gamebox.server", s.url());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println("gamebox.server=" + start().url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        if (url().equals(System.getProperty("gamebox.server"))) {
            System.clearProperty("gamebox.server");
        }
        http.stop(0);
    }

    /** Serves path (case and extra slashes ignored); "img/*" serves every path under img/. */
    public void on(String path, Handler h) {
        routes.put(key(path), h);
    }

    /** The handler serving path, or null: lets an area wrap another's. */
    public Handler route(String path) {
        return routes.get(key(path));
    }

    /** The requests received on path. */
    public List<Req> calls(String path) {
        List<Req> out = new ArrayList<>();
        for (Req r : calls) {
            if (key(r.path).equals(key(path))) out.add(r);
        }
        return out;
    }

    static String key(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "").toLowerCase(Locale.ROOT);
    }

    // ---- helpers for the handlers

    public static JSONObject ok(Object c) {
        return answer("1", "成功", c);
    }

    public static JSONObject fail(String code, String msg) {
        return answer(code, msg, null);
    }

    public static JSONObject answer(String a, String b, Object c) {
        JSONObject o = new JSONObject(true);
        o.put("a", a);
        o.put("b", b);
        if (c != null) o.put("c", c);
        return o;
    }

    /** The table's rows; an empty table is made when the seed has none. */
    public JSONArray rows(String table) {
        JSONArray rows = data.getJSONArray(table);
        if (rows == null) {
            rows = new JSONArray();
            data.put(table, rows);
        }
        return rows;
    }

    public JSONObject find(String table, String field, String value) {
        for (int i = 0; i < rows(table).size(); i++) {
            JSONObject row = rows(table).getJSONObject(i);
            if (value != null && !value.isEmpty() && value.equals(row.getString(field))) return row;
        }
        return null;
    }

    /** The row whose field holds value, made when there is none. */
    public JSONObject upsert(String table, String field, String value) {
        JSONObject row = find(table, field, value);
        if (row == null) {
            row = new JSONObject(true);
            row.put(field, value);
            rows(table).add(row);
        }
        return row;
    }

    /** The user the request names by its uid param, or null. */
    public JSONObject user(Req r) {
        return find("users", "uid", r.get("uid"));
    }

    // ---- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            // the URI as sent: a path starting "//" would be read as a host name
            String[] uri = ex.getRequestURI().toString().split("\\?", 2);
            Map<String, String> p = new LinkedHashMap<>();
            parse(uri.length > 1 ? uri[1] : null, p);
            String sent = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (sent.startsWith("{")) JSON.parseObject(sent).forEach((k, v) -> p.put(k, String.valueOf(v)));
            else parse(sent, p);
            String host = ex.getRequestHeaders().getFirst("Host");
            Req r = new Req(ex.getRequestMethod(), uri[0], p,
                    host == null ? url() : "http://" + host);
            Handler h;
            synchronized (this) { // one request at a time changes the data; a file is sent outside the lock
                calls.add(r);
                String k = key(r.path);
                h = routes.get(k);
                if (h == null) h = routes.get(k.replaceAll("/.*", "") + "/*");
            }
            if (h == null) {
                send(ex, 404, "application/json; charset=utf-8", fail("-404", "没有这个接口: " + r.path).toJSONString().getBytes(StandardCharsets.UTF_8), 0);
                return;
            }
            Object out;
            synchronized (this) {
                out = h.answer(r);
            }
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
            if (out instanceof java.io.InputStream || out instanceof byte[]) { // a file; a stream is sent as it is read (a download that takes time)
                java.io.InputStream in = out instanceof byte[] ? new java.io.ByteArrayInputStream((byte[]) out) : (java.io.InputStream) out;
                send(ex, from == 0 ? 200 : 206, r.path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive", in, from);
            } else {
                String body = out instanceof String ? (String) out : JSON.toJSONString(out);
                send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8), 0);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8), 0);
        }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            if (!k.isEmpty()) {
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, int from) throws IOException {
        send(ex, code, type, new java.io.ByteArrayInputStream(body), from);
    }

    /** Sends body from byte `from` on (a Range request); past its end there is nothing left: 416. */
    private static void send(HttpExchange ex, int code, String type, java.io.InputStream body, int from) throws IOException {
        try (java.io.InputStream in = body) {
            int total = in.available();
            if (from > 0 && from >= total) {
                code = 416;
                from = total;
            }
            in.skip(from);
            ex.getResponseHeaders().set("Content-Type", type);
            if (code == 206) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (total - 1) + "/" + total);
            }
            ex.sendResponseHeaders(code, total == from ? -1 : total - from);
            try (OutputStream os = ex.getResponseBody()) {
                in.transferTo(os);
            }
        }
    }
}
