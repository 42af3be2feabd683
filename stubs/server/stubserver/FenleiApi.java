// Stand-in for the app's server: the category tab's calls: game labels, the games of a label (sorted,
// filtered by size, paged) and the game servers opening today / later / already open.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FenleiApi {
    private static final Pattern SIZE = Pattern.compile("([\\d.]+)\\s*([GgMmKk]?)");

    static void register(StubServer s) {
        s.on("cdcloud/Game/labels", r -> StubServer.ok(s.rows("fenlei_labels")));
        // ordertype 0: as listed, 1: newest first, 2: most downloaded first; size range in MB [from, to).
        s.on("cdcloud/game/labelgames", r -> {
            int from = r.num("rangefromsize", 0), to = r.num("rangetosize", 10000);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : games(s)) {
                double mb = mb(g.getString("gamesize"));
                JSONArray labels = g.getJSONArray("labels");
                if (labels != null && labels.contains(r.get("label")) && mb >= from && mb < to) list.add(g);
            }
            int order = r.num("ordertype", 0);
            if (order == 1) list.sort(Comparator.comparing((JSONObject g) -> g.getString("updatetime")).reversed());
            if (order == 2) list.sort(Comparator.comparingInt((JSONObject g) -> -g.getIntValue("downcount")));
            JSONArray lists = new JSONArray();
            for (JSONObject g : page(list, r.num("pagecode", 1), r.num("pagenum", 20))) {
                JSONObject o = (JSONObject) g.clone();
                o.put("pic1", r.abs(g.getString("pic1")));
                lists.add(o);
            }
            JSONObject o = StubServer.ok(null);
            o.put("lists", lists);
            return o;
        });
        // time 1: opening today, 2: opening later, 3: opened before today; 10 a page.
        s.on("cdcloud/game/getserver", r -> {
            String time = r.get("time");
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < s.rows("fenlei_servers").size(); i++) {
                JSONObject sv = s.rows("fenlei_servers").getJSONObject(i);
                int day = sv.getIntValue("day");
                if ("1".equals(time) ? day != 0 : "2".equals(time) ? day <= 0 : day >= 0) continue;
                JSONObject o = StartApi.pick(sv, "gid", "servername");
                JSONObject g = game(s, sv.getString("gid"));
                o.put("gamename", g == null ? "" : g.getString("gamename"));
                o.put("starttime", LocalDate.now().plusDays(day) + " " + sv.getString("time"));
                list.add(o);
            }
            Comparator<JSONObject> byTime = Comparator.comparing(o -> o.getString("starttime"));
            list.sort("3".equals(time) ? byTime.reversed() : byTime);
            return StubServer.ok(page(list, r.num("page", 1), 10));
        });
    }

    static List<JSONObject> games(StubServer s) {
        return s.rows("games").toJavaList(JSONObject.class);
    }

    static JSONObject game(StubServer s, String id) {
        for (JSONObject g : games(s)) {
            if (id.equals(g.getString("id"))) return g;
        }
        return null;
    }

    /** "356M" -> 356, "1.5G" -> 1536, "800K" -> 0.78. */
    static double mb(String size) {
        Matcher m = SIZE.matcher(size == null ? "" : size);
        if (!m.find()) return 0;
        double n = Double.parseDouble(m.group(1));
        String unit = m.group(2).toUpperCase();
        return unit.equals("G") ? n * 1024 : unit.equals("K") ? n / 1024 : n;
    }

    static <T> List<T> page(List<T> list, int page, int num) {
        int from = Math.max(0, (page - 1) * num);
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + num));
    }
}
