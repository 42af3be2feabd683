// Stand-in for the app's server: the main screen's calls (launch reports, the channel's bound game on the
// first start, the 648 newbie gift state) and the pictures of the 648 guide.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class MainApi {
    static void register(StubServer s) {
        // one report per launch ("1") and per return to the main screen ("0")
        s.on("cdcloud/user/active", r -> {
            JSONObject d = StartApi.device(s, r, "imei", "uid", "cpsId");
            if (d != null) d.put("active" + r.get("launch"), d.getIntValue("active" + r.get("launch")) + 1);
            return StartApi.done(d);
        });
        // the games a channel's package was made for; a first start opens the first
        s.on("cdcloud/Game/getChannleBindGame", r -> {
            JSONArray out = new JSONArray();
            JSONArray ids = s.data.getJSONObject("bind_games").getJSONArray(r.get("cpsid"));
            for (int i = 0; ids != null && i < ids.size(); i++) {
                JSONObject g = s.find("games", "id", ids.getString(i));
                if (g == null) continue;
                JSONObject o = StartApi.pick(g, "id", "gamename", "pic1", "gamesize", "content");
                o.put("pic1", r.abs(g.getString("pic1")));
                out.add(o);
            }
            return StubServer.ok(out);
        });
        // "1" while the user has not taken the 648 newbie gift
        s.on("cdcloud/Gift/getNewbieLibao_log", r -> {
            JSONObject u = s.user(r);
            if (u == null) return StubServer.fail("-1", "请先登录");
            return u.getBooleanValue("hd648_done") ? StubServer.fail("0", "已领取") : StubServer.ok(null);
        });
        s.on("themes/simplebootx/Public/appi/app/hd648/img/648.png", r -> StartApi.PNG);
        s.on("themes/simplebootx/Public/appi/app/hd648/img/icon_648ss.gif", r -> StartApi.PNG);
    }
}
