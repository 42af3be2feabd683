// Stand-in for the app's server: account trading (transaction/*): deals listed, filtered, ordered and paged,
// a deal's detail, the seller's games and sub-accounts, the phone code, selling or changing a deal,
// taking one off sale, each user's records as seller (model 0) or buyer (model 1), and buying a deal
// (an unpaid order: nothing marks it paid, so the deal stays on sale).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

class DealApi {
    static final Map<String, String> STATUS = Map.of("-2", "已下架", "-1", "审核未通过", "0", "审核中",
            "1", "出售中", "2", "已出售", "3", "已购买");
    static final List<String> ON_SALE = List.of("0", "1");
    static final int PAGE = 10;

    static void register(StubServer s) {
        for (int i = 0; i < s.rows("deals").size(); i++) {
            JSONObject d = s.rows("deals").getJSONObject(i);
            if (d.containsKey("ago_h")) d.put("time", time(System.currentTimeMillis() - d.getLongValue("ago_h") * 3600000L));
        }
        s.on("cdcloud/transaction/transactionlists", r -> {
            boolean sold = "1".equals(r.get("sell"));
            List<JSONObject> out = new ArrayList<>();
            for (int i = 0; i < s.rows("deals").size(); i++) {
                JSONObject d = view(s, s.rows("deals").getJSONObject(i));
                if (!(sold ? "2" : "1").equals(d.getString("status"))) continue;
                if (!r.get("gametype").isEmpty() && !r.get("gametype").equals(d.getString("gametype"))) continue;
                if (!d.getString("gamename").contains(r.get("gamename"))) continue;
                out.add(d);
            }
            Comparator<JSONObject> price = Comparator.comparingDouble(d -> d.getDoubleValue("price"));
            out.sort("1".equals(r.get("order")) ? price.reversed() : "2".equals(r.get("order")) ? price
                    : Comparator.comparing((JSONObject d) -> d.getString("time")).reversed());
            return page(out, r.num("pagecode", 1));
        });
        s.on("cdcloud/transaction/details", r -> {
            JSONObject d = s.find("deals", "id", r.get("transaction_id"));
            return d == null ? StubServer.fail("-1", "商品不存在") : StubServer.ok(view(s, d));
        });
        s.on("cdcloud/transaction/trades", r -> {
            boolean buyer = "1".equals(r.get("model"));
            List<JSONObject> out = new ArrayList<>();
            for (int i = 0; i < s.rows("deals").size(); i++) {
                JSONObject d = s.rows("deals").getJSONObject(i);
                if (!r.get("uid").equals(d.getString(buyer ? "buyer" : "uid"))) continue;
                JSONObject v = view(s, d);
                if (buyer) v.put("status", "3");
                v.put("status_str", STATUS.get(v.getString("status")));
                out.add(v);
            }
            out.sort(Comparator.comparing((JSONObject d) -> d.getString("time")).reversed());
            return page(out, r.num("pagecode", 1));
        });
        s.on("cdcloud/transaction/gamelists", r -> {
            JSONArray games = new JSONArray();
            for (JSONObject x : free(s, r.get("uid"), null)) {
                JSONObject g = s.find("games", "id", x.getString("gid"));
                if (g != null && !games.contains(StartApi.pick(g, "id", "gamename"))) games.add(StartApi.pick(g, "id", "gamename"));
            }
            return StubServer.ok(games);
        });
        s.on("cdcloud/transaction/xiaohaolists", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject x : free(s, r.get("uid"), r.get("gid"))) list.add(StartApi.pick(x, "id", "username"));
            return StubServer.ok(list);
        });
        s.on("cdcloud/transaction/searchxiaohaogamelists", r -> {
            JSONArray games = new JSONArray();
            for (int i = 0; i < s.rows("games").size(); i++) {
                JSONObject g = s.rows("games").getJSONObject(i);
                if (g.getString("gamename").contains(r.get("gamename"))) games.add(StartApi.pick(g, "id", "gamename"));
            }
            return StubServer.ok(games);
        });
        s.on("cdcloud/user/yzm3", r -> {
            if (!r.get("val").matches("1\\d{10}")) return StubServer.fail("-1", "手机号格式不正确");
            s.upsert("deal_yzm", "tel", r.get("val")).put("code", String.format("%06d", new Random().nextInt(1000000)));
            return StubServer.answer("1", "验证码已发送", null);
        });
        s.on("cdcloud/transaction/sell", r -> {
            if (s.user(r) == null) return StubServer.fail("-1", "请先登录");
            JSONObject code = s.find("deal_yzm", "tel", r.get("tel"));
            if (code == null || !code.getString("code").equals(r.get("code"))) return StubServer.fail("-1", "验证码错误");
            for (String k : new String[]{"server", "title", "price"}) {
                if (r.get(k).isEmpty()) return StubServer.fail("-1", "请填写完整信息");
            }
            if (!r.get("price").matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(r.get("price")) <= 0) {
                return StubServer.fail("-1", "价格不正确");
            }
            JSONObject d = s.find("deals", "id", r.get("transaction_id"));
            if (!r.get("transaction_id").isEmpty()) {
                if (d == null || !r.get("uid").equals(d.getString("uid")) || !ON_SALE.contains(d.getString("status"))) {
                    return StubServer.fail("-1", "该商品不能修改");
                }
            } else {
                boolean free = false;
                for (JSONObject x : free(s, r.get("uid"), r.get("gid"))) free |= x.getString("id").equals(r.get("xiaohao_id"));
                if (!free) return StubServer.fail("-1", "该小号不能出售");
                d = new JSONObject(true);
                d.put("id", String.valueOf(s.rows("deals").stream().mapToInt(o -> Integer.parseInt(((JSONObject) o).getString("id"))).max().orElse(0) + 1));
                d.put("uid", r.get("uid"));
                d.put("xiaohao_id", r.get("xiaohao_id"));
                d.put("gid", r.get("gid"));
                d.put("status", "1");
                d.put("time", time(System.currentTimeMillis()));
                s.rows("deals").add(d);
            }
            for (String k : new String[]{"server", "title", "price", "desc"}) d.put(k, r.get(k));
            s.rows("deal_yzm").remove(code);
            return StubServer.answer("1", "提交成功", null);
        });
        s.on("cdcloud/Buyxiaohaoalipay/buy", r -> PayApi.alipay(buy(s, r)));
        s.on("cdcloud/Buyxiaohaowx/buy", r -> PayApi.wxpay(buy(s, r)));
        s.on("cdcloud/transaction/off", r -> {
            JSONObject d = s.find("deals", "id", r.get("transaction_id"));
            if (d == null || !r.get("uid").equals(d.getString("uid")) || !ON_SALE.contains(d.getString("status"))) {
                return StubServer.fail("-1", "该商品不能下架");
            }
            d.put("status", "-2");
            return StubServer.answer("1", "下架成功", null);
        });
    }

    /** Keeps an unpaid order for the deal the request names at its price; else the refusal to send. */
    static JSONObject buy(StubServer s, Req r) {
        if (s.user(r) == null) return PayApi.code("-1", "请先登录", null);
        JSONObject d = s.find("deals", "id", r.get("transaction_id"));
        if (d == null || !"1".equals(d.getString("status"))) return PayApi.code("0", "该商品不在出售中", null);
        if (r.get("uid").equals(d.getString("uid"))) return PayApi.code("0", "不能购买自己出售的商品", null);
        return PayApi.unpaid(s, r, d.getString("price"), "transaction_id");
    }

    /** The deal as the app reads it: its row with game name, game type, sub-account name and status text. */
    static JSONObject view(StubServer s, JSONObject d) {
        JSONObject v = new JSONObject(true);
        v.putAll(d);
        JSONObject g = s.find("games", "id", d.getString("gid"));
        JSONObject x = s.find("deal_xiaohao", "id", d.getString("xiaohao_id"));
        String type = s.data.getJSONObject("deal_gametypes").getString(d.getString("gid"));
        v.put("gamename", g == null ? "" : g.getString("gamename"));
        v.put("gametype", type == null ? "其他" : type);
        v.put("xiaohao", x == null ? "" : x.getString("username"));
        v.put("status_str", STATUS.get(d.getString("status")));
        return v;
    }

    /** The user's sub-accounts (of game gid, or all) that are not on sale or sold. */
    static List<JSONObject> free(StubServer s, String uid, String gid) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < s.rows("deal_xiaohao").size(); i++) {
            JSONObject x = s.rows("deal_xiaohao").getJSONObject(i);
            if (!uid.equals(x.getString("uid")) || gid != null && !gid.equals(x.getString("gid"))) continue;
            boolean taken = false;
            for (int j = 0; j < s.rows("deals").size(); j++) {
                JSONObject d = s.rows("deals").getJSONObject(j);
                taken |= x.getString("id").equals(d.getString("xiaohao_id")) && !"-2".equals(d.getString("status"));
            }
            if (!taken) out.add(x);
        }
        return out;
    }

    static JSONObject page(List<JSONObject> all, int page) {
        JSONObject c = new JSONObject(true);
        c.put("now_page", page);
        c.put("total_page", (all.size() + PAGE - 1) / PAGE);
        c.put("lists", all.subList(Math.min(all.size(), Math.max(0, page - 1) * PAGE), Math.min(all.size(), page * PAGE)));
        return StubServer.ok(c);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }
}
