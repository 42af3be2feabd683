// Stand-in for the app's server: platform coins (balance; WeChat and Alipay orders, made but never paid)
// and rebates (the user's rebate games, their roles, applications and records).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

class PayApi {
    static void register(StubServer s) {
        // The balance text of the user the JSON body names: {"d": uid}.
        s.on("cdcloud/Pay/index", r -> {
            JSONObject u = s.find("users", "uid", r.get("d"));
            return u == null ? "0" : u.getString("ptb");
        });
        s.on("cdcloud/Wxpay/wxpay", r -> wxpay(order(s, r)));
        s.on("cdcloud/Alipay/alipay", r -> alipay(order(s, r)));

        s.on("cdcloud/Fanli/fanliGameList", r -> {
            if (s.user(r) == null) return StubServer.fail("-1", "请先登录");
            JSONArray list = new JSONArray();
            for (Object o : s.rows("fanli_games")) {
                JSONObject g = (JSONObject) o;
                if (!g.getString("uid").equals(r.get("uid"))) continue;
                JSONObject game = s.find("games", "id", g.getString("gid"));
                JSONObject c = StartApi.pick(g, "gid", "num", "time", "iscan");
                c.put("gamename", game.getString("gamename"));
                c.put("image", r.abs(game.getString("pic1")));
                list.add(c);
            }
            return StubServer.ok(list);
        });
        s.on("cdcloud/Fanli/fanliSel", r -> {
            if (s.user(r) == null) return StubServer.fail("-1", "请先登录");
            if (game(s, r) == null) return StubServer.fail("0", "该游戏暂无可返利的充值");
            JSONArray roles = new JSONArray();
            for (Object o : s.rows("fanli_roles")) {
                JSONObject role = (JSONObject) o;
                if (role.getString("uid").equals(r.get("uid")) && role.getString("gid").equals(r.get("gid"))) {
                    roles.add(StartApi.pick(role, "roleid", "rolename", "zoneid", "servername"));
                }
            }
            JSONObject c = new JSONObject();
            c.put("rolelist", roles);
            return StubServer.ok(c);
        });
        s.on("cdcloud/Fanli/applyFanli", r -> {
            if (s.user(r) == null) return StubServer.fail("-1", "请先登录");
            JSONObject g = game(s, r);
            if (g == null || g.getIntValue("iscan") != 1) return StubServer.fail("0", "该游戏暂不能申请返利");
            if (r.get("zoneid").isEmpty() || r.get("rolename").isEmpty()) return StubServer.fail("0", "区服或角色名为空");
            JSONObject a = new JSONObject(true);
            for (String k : new String[]{"uid", "gid", "zoneid", "servername", "roleid", "rolename", "ext"}) a.put(k, r.get(k));
            a.put("gamename", s.find("games", "id", r.get("gid")).getString("gamename"));
            a.put("money", g.getString("num"));
            a.put("status", "审核中");
            a.put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            s.rows("fanli_apply").add(a);
            g.put("iscan", 0);
            return StubServer.answer("1", "申请已提交，请耐心等待审核", null);
        });
        // The user's applications, newest first.
        s.on("cdcloud/Fanli/fanliList", r -> {
            if (s.user(r) == null) return StubServer.fail("-1", "请先登录");
            JSONArray list = new JSONArray();
            for (Object o : s.rows("fanli_apply")) {
                JSONObject a = (JSONObject) o;
                if (a.getString("uid").equals(r.get("uid"))) list.add(0, StartApi.pick(a, "gamename", "money", "status"));
            }
            return StubServer.ok(list);
        });
    }

    /** Keeps an unpaid order for the request's user and amount; else the refusal to send. */
    static JSONObject order(StubServer s, Req r) {
        if (s.user(r) == null) return code("-1", "请先登录", null);
        double amount;
        try {
            amount = Double.parseDouble(r.get("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount < 1) return code("0", "最少充值1元", null);
        JSONObject o = unpaid(s, r, r.get("amount"), "productname");
        o.put("ptb", Math.round(amount * 10));
        return o;
    }

    /** Keeps an unpaid order of the request's user for amount, with the request's params named in keys. */
    static JSONObject unpaid(StubServer s, Req r, String amount, String... keys) {
        JSONObject o = new JSONObject(true);
        o.put("orderid", r.get("orderid").isEmpty() ? "wx" + System.currentTimeMillis() + s.rows("pay_orders").size() : r.get("orderid"));
        for (String k : new String[]{"uid", "username", "payway"}) o.put(k, r.get(k));
        for (String k : keys) o.put(k, r.get(k));
        o.put("amount", amount);
        o.put("status", "unpaid");
        s.rows("pay_orders").add(o);
        return o;
    }

    /** WeChat's pay parameters for order o; a refusal (no orderid) as it is. */
    static JSONObject wxpay(JSONObject o) {
        if (!o.containsKey("orderid")) return o;
        JSONObject d = new JSONObject(true);
        d.put("appid", "wx0000000000000000");
        d.put("partnerid", "1900000000");
        d.put("prepayid", o.getString("orderid"));
        d.put("noncestr", Long.toHexString(System.nanoTime()));
        d.put("timestamp", "" + System.currentTimeMillis() / 1000);
        d.put("package", "Sign=WXPay");
        // The sign here is the hex of Java's String hash of the other fields, made with no key,
        // whereas WeChat Pay expects an MD5 or HMAC-SHA256 signature over the sorted parameters
        // made with the merchant's API key.
        d.put("sign", Integer.toHexString(d.toJSONString().hashCode()).toUpperCase());
        return code("1", "下单成功", d.toJSONString());
    }

    /** Alipay's order string for order o; a refusal (no orderid) as it is. */
    static JSONObject alipay(JSONObject o) {
        if (!o.containsKey("orderid")) return o;
        // The sign here is the hex of the order object's Java hash code, with no sign_type or
        // biz_content, whereas an Alipay app order string carries the trade fields in biz_content
        // and an RSA signature over the sorted parameters.
        return code("1", "下单成功", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no="
                + o.getString("orderid") + "&total_amount=" + o.getString("amount") + "&sign=" + Integer.toHexString(o.hashCode()));
    }

    /** The request user's rebate game named by gid, or null. */
    static JSONObject game(StubServer s, Req r) {
        for (Object o : s.rows("fanli_games")) {
            JSONObject g = (JSONObject) o;
            if (g.getString("uid").equals(r.get("uid")) && g.getString("gid").equals(r.get("gid"))) return g;
        }
        return null;
    }

    static JSONObject code(String code, String msg, String data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }
}
