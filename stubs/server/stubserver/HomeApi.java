// Stand-in for the app's server: the home tab: its tab bar, banners, function menu, booth blocks,
// picks, rankings, new games and reservations, search, the new-user video gift, and the message
// server (one path, the operation in cmd) keeping each user's messages.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeApi {
    static void register(StubServer s) {
        s.on("themes/simplebootx/Public/appi/settings/appMPage_pagebar.json", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject t : s.rows("home_pagebar").toJavaList(JSONObject.class)) {
                JSONObject o = StartApi.pick(t, "title", "info");
                o.put("info", r.abs(t.getString("info")));
                list.add(o);
            }
            JSONObject o = new JSONObject();
            o.put("list", list);
            return o;
        });
        s.on("cdcloud/Game/getBannerInfo", r -> StubServer.ok(abs(r, s.rows("home_banners"), "bg_img", "link_url")));
        s.on("cdcloud/game/getFuncMenu", r -> StubServer.ok(abs(r, s.rows("home_menu"), "icon", "url")));
        s.on("cdcloud/game/boothgames", r -> lists(s, r, listed(s, "home_booths", r.get("zhanwei")), r.num("pagenum", 10)));
        s.on("cdcloud/game/typerecogames", r -> lists(s, r, listed(s, "home_reco", r.get("recotype")), r.num("pagenum", 10)));
        s.on("cdcloud/game/gamepk", r -> lists(s, r, listed(s, "home_ranks", r.get("pktype")), 10));
        s.on("cdcloud/game/newgamerank", r -> lists(s, r, released(s), 10));
        s.on("cdcloud/Game/launchgames4NewGames", r -> {
            JSONArray c = new JSONArray();
            for (JSONObject g : first(released(s), 2)) c.add(game(s, r, g));
            return StubServer.ok(c);
        });
        // games still to open (reservable), soonest first
        s.on("cdcloud/Game/newgame", r -> {
            List<JSONObject> list = listed(s, "home_appoint", null);
            list.sort(Comparator.comparing(g -> g.getString("updatetime")));
            return lists(s, r, list, 10);
        });
        s.on("cdcloud/game/toSearch", r -> {
            JSONArray out = new JSONArray();
            String val = r.get("val").trim();
            for (JSONObject g : s.rows("games").toJavaList(JSONObject.class)) {
                if (!val.isEmpty() && g.getString("gamename").contains(val)) out.add(game(s, r, g));
            }
            return out;
        });
        s.on("cdcloud/game/search", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject g : first(listed(s, "home_ranks", "0"), 4)) out.add(StartApi.pick(g, "id", "gamename"));
            return out;
        });
        s.on("cdcloud/GoldCoin/checkGiftVideoGoldCoin", r -> MineApi.user(s, r, u -> {
            JSONObject c = new JSONObject();
            c.put("passVideo", false);
            c.put("isgetedVideo", u.getBooleanValue("video_gift") ? "1" : "0");
            return StubServer.ok(c);
        }));
        s.on("cdcloud/GoldCoin/giftVideoGoldCoin", r -> MineApi.user(s, r, u -> {
            if (u.getBooleanValue("video_gift")) return StubServer.fail("0", "奖励已领取");
            u.put("video_gift", true);
            u.put("gold", u.getIntValue("gold") + 100);
            return StubServer.answer("1", "领取成功，获得100金币", "100");
        }));
        s.on("index", r -> msg(s, r));
    }

    /** The message server: {error: 0 ok, 1 refused, count (unread; all for the list), data}. */
    static JSONObject msg(StubServer s, Req r) {
        JSONObject o = new JSONObject(true);
        JSONObject u = s.user(r);
        String cmd = r.get("cmd");
        JSONObject m = u == null ? null : s.find("messages", "id", r.get("id"));
        boolean one = cmd.equals("readMsg") || cmd.equals("deleteMsg");
        if (u == null || (one && (m == null || !m.getString("uid").equals(u.getString("uid"))))) {
            o.put("error", 1);
            return o;
        }
        for (JSONObject row : MineApi.mine(s, "messages", u)) {
            if (cmd.equals("bulkReadMsg") || (cmd.equals("readMsg") && row == m)) row.put("isread", 1);
            if ((cmd.equals("bulkDeleteMsg") && row.getIntValue("isread") == 1) || (cmd.equals("deleteMsg") && row == m)) {
                s.rows("messages").remove(row);
            }
        }
        List<JSONObject> mine = MineApi.mine(s, "messages", u);
        int unread = 0;
        for (JSONObject row : mine) unread += row.getIntValue("isread") == 0 ? 1 : 0;
        o.put("error", 0);
        o.put("count", cmd.equals("getMsgList") ? mine.size() : unread);
        if (cmd.equals("getMsgList")) {
            JSONArray data = new JSONArray();
            for (JSONObject row : FenleiApi.page(mine, r.num("pageNo", 1), r.num("pageSize", 50))) {
                data.add(StartApi.pick(row, "id", "title", "content", "isread"));
            }
            o.put("data", data);
        }
        return o;
    }

    /** The games a seed list names (list key null: the whole list), in its order. */
    static List<JSONObject> listed(StubServer s, String table, String key) {
        Object v = key == null ? s.data.get(table) : s.data.getJSONObject(table).get(key);
        List<JSONObject> out = new ArrayList<>();
        for (Object id : v == null ? new JSONArray() : (JSONArray) v) {
            JSONObject g = s.find("games", "id", (String) id);
            if (g != null) out.add(g);
        }
        return out;
    }

    /** The games out already (not to be reserved), newest first. */
    static List<JSONObject> released(StubServer s) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : s.rows("games").toJavaList(JSONObject.class)) {
            if (!s.data.getJSONArray("home_appoint").contains(g.getString("id"))) out.add(g);
        }
        out.sort(Comparator.comparing((JSONObject g) -> g.getString("updatetime")).reversed());
        return out;
    }

    /** {lists: [game]}: page pagecode of num games. */
    static JSONObject lists(StubServer s, Req r, List<JSONObject> games, int num) {
        JSONArray lists = new JSONArray();
        for (JSONObject g : FenleiApi.page(games, r.num("pagecode", 1), num)) lists.add(game(s, r, g));
        JSONObject o = StubServer.ok(null);
        o.put("lists", lists);
        return o;
    }

    /** A game as the lists send it: images as full addresses, hasSubscribe for the asking user. */
    static JSONObject game(StubServer s, Req r, JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.putAll(g);
        for (String k : new String[]{"pic1", "static_pic1", "youxuan_img", "web_banner_img"}) {
            if (g.getString(k) != null) o.put(k, r.abs(g.getString(k)));
        }
        String uid = r.get("_uid").isEmpty() ? r.get("uid") : r.get("_uid");
        boolean sub = false;
        for (JSONObject row : s.rows("subscribes").toJavaList(JSONObject.class)) {
            sub |= uid.equals(row.getString("uid")) && g.getString("id").equals(row.getString("gid"));
        }
        o.put("hasSubscribe", sub ? 1 : 0);
        return o;
    }

    static List<JSONObject> first(List<JSONObject> list, int n) {
        return list.subList(0, Math.min(n, list.size()));
    }

    static JSONArray abs(Req r, JSONArray rows, String... keys) {
        JSONArray out = new JSONArray();
        for (JSONObject row : rows.toJavaList(JSONObject.class)) {
            JSONObject o = new JSONObject(true);
            o.putAll(row);
            for (String k : keys) o.put(k, r.abs(row.getString(k)));
            out.add(o);
        }
        return out;
    }
}
