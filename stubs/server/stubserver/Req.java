// Stand-in for the app's server: one request as its handlers read it (query and form params in one map).
package stubserver;

import java.util.Map;

public class Req {
    public final String method;
    public final String path;
    public final Map<String, String> params;
    private final String base;

    Req(String method, String path, Map<String, String> params, String base) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.base = base;
    }

    /** The param, or "" when it was not sent. */
    public String get(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    public int num(String key, int def) {
        try {
            return Integer.parseInt(get(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A path on this server ("/img/a.png") as the client reached it: http://host:port/img/a.png. */
    public String abs(String path) {
        return path != null && path.startsWith("/") ? base + path : path;
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }
}
