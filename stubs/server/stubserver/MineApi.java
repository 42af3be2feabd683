// Stand-in for the app's server: the "Mine" tab and its screens: balances, welfare cards, VIP banner
// and link, task rewards (with the captcha lock), trial tasks, H5 token, gifts, bills, recycling, reserved games.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

class MineApi {
    static void register(StubServer s) {
        s.on("cdcloud/user/get_money", r -> user(s, r, u -> {
            JSONObject c = new JSONObject(true);
            c.put("money", "" + u.getIntValue("ptb"));
            c.put("gold", "" + u.getIntValue("gold"));
            c.put("integral", "" + u.getIntValue("integral"));
            return StubServer.ok(c);
        }));
        s.on("cdcloud/Props/propsList", r -> user(s, r, u -> {
            JSONObject c = new JSONObject(true);
            JSONArray list = new JSONArray(), inuse = new JSONArray();
            for (JSONObject card : mine(s, "fuli_cards", u)) {
                JSONObject o = StartApi.pick(card, "type", "count", "canUse");
                list.add(o);
                if (card.getBooleanValue("inuse")) inuse.add(o);
            }
            c.put("list", list);
            c.put("inuselist", inuse);
            return StubServer.ok(c);
        }));
        s.on("cdcloud/Game/getBannerInfoByVip", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject b : s.rows("vip_banners").toJavaList(JSONObject.class)) {
                JSONObject o = StartApi.pick(b, "type", "link_url", "bg_img");
                o.put("link_url", r.abs(b.getString("link_url")));
                o.put("bg_img", r.abs(b.getString("bg_img")));
                list.add(o);
            }
            return StubServer.ok(list);
        });
        // A task's reward: paid once, when the task is done ("0"); a locked user first passes the captcha.
        s.on("cdcloud/Task/achieve", r -> user(s, r, u -> {
            if (u.getBooleanValue("gold_locked")) return StubServer.fail("-110", "请先完成验证");
            JSONObject task = s.find("tasks", "id", r.get("tid"));
            JSONObject st = state(s, u, r.get("tid"));
            if (task == null || !"0".equals(st.getString("finished"))) {
                return StubServer.fail("0", "1".equals(st.getString("finished")) ? "奖励已领取" : "任务未完成");
            }
            st.put("finished", "1");
            u.put("gold", u.getIntValue("gold") + task.getIntValue("score"));
            JSONObject c = new JSONObject();
            c.put("awardNum", task.getIntValue("score"));
            return StubServer.ok(c);
        }));
        s.on("cdcloud/GoldCoin/goldcoin_quota_unlock", r -> user(s, r, u -> {
            JSONObject code;
            try {
                code = JSON.parseObject(r.get("codeinfo"));
            } catch (RuntimeException e) {
                code = null;
            }
            if (code != null) code.remove("gtusername");
            if (code == null || code.isEmpty()) return StubServer.fail("-1", "验证失败");
            u.put("gold_locked", false);
            return StubServer.ok(null);
        }));
        s.on("cdcloud/Task/daily", r -> tasks(s, r, "1"));
        s.on("cdcloud/Task/Junior", r -> tasks(s, r, "2"));
        s.on("cdcloud/Task/medal", r -> tasks(s, r, "3"));
        s.on("cdcloud/Task/Trial", r -> {
            JSONObject u = s.user(r);
            JSONArray aa = new JSONArray();
            for (JSONObject t : s.rows("try_tasks").toJavaList(JSONObject.class)) {
                JSONObject o = StartApi.pick(t, "id", "title", "timeString", "score");
                o.put("pic", r.abs(t.getString("pic")));
                o.put("finished", tryState(s, u, t));
                aa.add(o);
            }
            return StubServer.ok(new JSONObject().fluentPut("aa", page(aa, r.num("page", 1))));
        });
        s.on("cdcloud/Task/trialInfo", r -> {
            JSONObject t = s.find("try_tasks", "id", r.get("tid"));
            if (t == null) return StubServer.fail("-1", "任务不存在");
            JSONObject c = StartApi.pick(t, "gameid", "gamename", "fuli", "timeString", "taskString", "score", "rule");
            c.put("pic", r.abs(t.getString("pic")));
            c.put("people", "" + (t.getIntValue("people") + takers(s, t, "2")));
            c.put("finished", tryState(s, s.user(r), t));
            return StubServer.ok(c);
        });
        s.on("cdcloud/Task/logInfo", r -> user(s, r, u -> {
            JSONArray log = new JSONArray();
            for (JSONObject row : mine(s, "try_task_users", u)) {
                JSONObject t = s.find("try_tasks", "id", row.getString("tid"));
                if (t == null || !"2".equals(row.getString("finished"))) continue;
                JSONObject o = StartApi.pick(t, "title", "score");
                o.put("pic", r.abs(t.getString("pic")));
                o.putAll(StartApi.pick(row, "finished", "finish_time"));
                log.add(o);
            }
            return StubServer.ok(new JSONObject().fluentPut("logInfo", page(log, r.num("page", 1))));
        }));
        s.on("cdcloud/Task/getTrial", r -> user(s, r, u -> {
            JSONObject t = s.find("try_tasks", "id", r.get("tid"));
            if (t == null || !"-1".equals(tryState(s, u, t))) return StubServer.fail("0", "无法领取该任务");
            JSONObject row = new JSONObject(true);
            row.put("uid", u.getString("uid"));
            row.put("tid", t.getString("id"));
            row.put("finished", "0");
            s.rows("try_task_users").add(row);
            return StubServer.answer("1", "领取成功", null);
        }));
        s.on("cdcloud/Task/achieveTrial", r -> user(s, r, u -> {
            JSONObject t = s.find("try_tasks", "id", r.get("tid"));
            String st = t == null ? "" : tryState(s, u, t);
            if (!"1".equals(st)) return StubServer.fail("0", "2".equals(st) ? "奖励已领取" : "任务未完成");
            JSONObject row = tryRow(s, u, t);
            row.put("finished", "2");
            row.put("finish_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            u.put("gold", u.getIntValue("gold") + t.getIntValue("score"));
            return StubServer.answer("1", "领取成功，获得" + t.getIntValue("score") + "金币", null);
        }));
        s.on("cdcloud/ExtApi/getH5Token", r -> {
            JSONObject u = s.user(r);
            JSONObject o = StubServer.fail("-1", "请先登录");
            o.put("token", "");
            if (u != null) {
                o = StubServer.ok(null);
                o.put("token", UUID.randomUUID().toString());
                o.put("code", u.getString("uid"));
                s.upsert("h5_tokens", "uid", u.getString("uid")).put("token", o.getString("token"));
            }
            return o;
        });
        s.on("cdcloud/Vipcode/isshow", r -> {
            JSONObject u = s.user(r);
            JSONObject o = StubServer.ok(null);
            o.put("show", u != null && u.getIntValue("lev") >= 1 && s.find("vip_code_apply", "uid", u.getString("uid")) == null);
            return o;
        });
        s.on("cdcloud/Vipcode/applyVipCode", r -> user(s, r, u -> {
            if (r.get("wei_xin").trim().isEmpty()) return StubServer.fail("-1", "微信号为空");
            s.upsert("vip_code_apply", "uid", u.getString("uid")).put("wei_xin", r.get("wei_xin"));
            return StubServer.ok(null);
        }));
        // Bound phone: c is the number, masked; "-1" when none is bound.
        s.on("cdcloud/user/phoneBangState", r -> user(s, r, u -> {
            String phone = u.getString("phone");
            if (phone == null || phone.length() < 11) return StubServer.fail("-1", "未绑定手机");
            return StubServer.ok(phone.substring(0, 3) + "****" + phone.substring(7));
        }));
        s.on("cdcloud/ExtApi/setfirstpasswd", r -> {
            JSONObject u = s.find("users", "sessionid", r.get("sessionid"));
            if (u == null) return StubServer.fail("-1", "登录已失效，请重新登录");
            if (r.get("passwd").length() < 6) return StubServer.fail("0", "密码不能少于6位");
            u.put("password", r.get("passwd"));
            return StubServer.answer("1", "密码设置成功", null);
        });
        s.on("cdcloud/user/mygift", r -> list(s, r, "mygifts", null, "id", "name", "code"));
        s.on("cdcloud/Pay/ptbRecord", r -> list(s, r, "bills", "ptb", "orderid", "title", "amount", "time"));
        s.on("cdcloud/Pay/gameRecord", r -> list(s, r, "bills", "game", "orderid", "title", "amount", "time"));
        s.on("cdcloud/OfficialTrans/gamelists", r -> list(s, r, "recycle_games", null, "id", "gamename"));
        s.on("cdcloud/OfficialTrans/trades", r -> list(s, r, "recycle_records", null, "id", "gamename", "status"));
        s.on("cdcloud/OfficialTrans/redemption", r -> user(s, r, u -> {
            JSONObject rec = s.find("recycle_records", "id", r.get("id"));
            if (rec == null || !u.getString("uid").equals(rec.getString("uid")) || !"已回收".equals(rec.getString("status"))) {
                return StubServer.fail("0", "该小号不可赎回");
            }
            rec.put("status", "已赎回");
            return StubServer.answer("1", "赎回成功", null);
        }));
        s.on("cdcloud/game/getSubscribeGames", r -> user(s, r, u -> {
            JSONArray list = new JSONArray();
            for (JSONObject sub : mine(s, "subscribes", u)) {
                JSONObject g = s.find("games", "id", sub.getString("gid"));
                if (g == null) continue;
                JSONObject o = StartApi.pick(g, "id", "gamename", "updatetime");
                o.put("pic1", r.abs(g.getString("pic1")));
                list.add(o);
            }
            return StubServer.ok(list);
        }));
    }

    interface ForUser {
        Object answer(JSONObject user) throws Exception;
    }

    static Object user(StubServer s, Req r, ForUser f) throws Exception {
        JSONObject u = s.user(r);
        return u == null ? StubServer.fail("-1", "请先登录") : f.answer(u);
    }

    /** The table's rows of the user (field uid). */
    static java.util.List<JSONObject> mine(StubServer s, String table, JSONObject u) {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject row : s.rows(table).toJavaList(JSONObject.class)) {
            if (u.getString("uid").equals(row.getString("uid"))) out.add(row);
        }
        return out;
    }

    /** Page (from 1) of 10 rows. */
    static JSONArray page(JSONArray rows, int page) {
        JSONArray out = new JSONArray();
        for (int i = (Math.max(page, 1) - 1) * 10; i < rows.size() && out.size() < 10; i++) out.add(rows.get(i));
        return out;
    }

    /** The user's rows (of the kind, when given), one page (pagecode) of the given fields. */
    static Object list(StubServer s, Req r, String table, String kind, String... keys) throws Exception {
        return user(s, r, u -> {
            JSONArray rows = new JSONArray();
            for (JSONObject row : mine(s, table, u)) {
                if (kind == null || kind.equals(row.getString("kind"))) rows.add(StartApi.pick(row, keys));
            }
            return StubServer.ok(page(rows, r.num("pagecode", 1)));
        });
    }

    /** The user's state row of a task: finished "-1" to do, "0" done (reward waiting), "1" rewarded. */
    static JSONObject state(StubServer s, JSONObject u, String id) {
        for (JSONObject row : mine(s, "task_states", u)) {
            if (id.equals(row.getString("id"))) return row;
        }
        JSONObject row = new JSONObject(true);
        row.put("uid", u.getString("uid"));
        row.put("id", id);
        row.put("finished", "-1");
        s.rows("task_states").add(row);
        return row;
    }

    static Object tasks(StubServer s, Req r, String type) {
        JSONObject u = s.user(r);
        JSONArray list = new JSONArray();
        for (JSONObject t : s.rows("tasks").toJavaList(JSONObject.class)) {
            if (!type.equals(t.getString("type"))) continue;
            JSONObject o = StartApi.pick(t, "id", "title", "content", "score");
            o.put("finished", u == null ? "-1" : state(s, u, t.getString("id")).getString("finished"));
            list.add(o);
        }
        return new JSONObject().fluentPut("taskInfo", list);
    }

    static JSONObject tryRow(StubServer s, JSONObject u, JSONObject t) {
        if (u == null) return null;
        for (JSONObject row : mine(s, "try_task_users", u)) {
            if (t.getString("id").equals(row.getString("tid"))) return row;
        }
        return null;
    }

    static int takers(StubServer s, JSONObject t, String finished) {
        int n = 0;
        for (JSONObject row : s.rows("try_task_users").toJavaList(JSONObject.class)) {
            if (t.getString("id").equals(row.getString("tid")) && (finished == null || finished.equals(row.getString("finished")))) n++;
        }
        return n;
    }

    /** A trial task's state for the user: taken and its requirement met ("met" uids) moves "0" on to "1". */
    static String tryState(StubServer s, JSONObject u, JSONObject t) {
        JSONObject row = tryRow(s, u, t);
        if (row != null) {
            if ("0".equals(row.getString("finished")) && t.getJSONArray("met") != null && t.getJSONArray("met").contains(u.getString("uid"))) {
                row.put("finished", "1");
            }
            return row.getString("finished");
        }
        if (t.getBooleanValue("ended")) return "-2";
        if (t.getIntValue("max") > 0 && takers(s, t, null) >= t.getIntValue("max")) return "-9";
        return "-1";
    }
}
