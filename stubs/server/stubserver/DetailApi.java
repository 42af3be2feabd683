// Stand-in for the app's server: the game detail screen: the game, its servers, the download address and
// the small package file behind it, reservations per user, comments and questions with likes, the daily
// download task's claim (the claim itself is the day's download), the captcha's gtinit and its check at
// the unlock, and the exchange of gold for a game's vouchers.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class DetailApi {
    static void register(StubServer s) {
        s.on("cdcloud/game/gameDetails", r -> {
            JSONObject g = s.find("games", "id", r.get("gid"));
            return g == null ? StubServer.fail("-1", "游戏不存在") : StubServer.ok(detail(s, r, g));
        });
        s.on("cdcloud/game/detailserver", r -> {
            JSONArray servers = more(s, r.get("gid")).getJSONArray("servers");
            return servers == null ? new JSONArray() : servers;
        });
        s.on("cdcloud/one/game", r -> {
            JSONObject g = s.find("games", "id", r.get("gid"));
            if (g == null || more(s, g.getString("id")).getIntValue("edition") == 2) return StubServer.fail("-1", "该游戏无需下载");
            JSONObject m = more(s, g.getString("id"));
            m.put("downloads", m.getIntValue("downloads") + 1);
            return StubServer.ok(r.abs("/apk/" + g.getString("id") + ".apk"));
        });
        // The game's package, sent in 8 KB pieces 25 ms apart: its download takes a while.
        s.on("apk/*", r -> new FilterInputStream(new ByteArrayInputStream(apk(more(s, r.path.replaceAll("\\D", ""))))) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                try {
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
                return super.read(b, off, Math.min(len, 8192));
            }
        });
        // type is the state before the tap: "0" reserves, "1" cancels.
        s.on("cdcloud/ExtApi/subscribeGame", r -> MineApi.user(s, r, u -> {
            JSONObject row = null;
            for (JSONObject sub : MineApi.mine(s, "subscribes", u)) {
                if (sub.getString("gid").equals(r.get("gid"))) row = sub;
            }
            if ("0".equals(r.get("type")) && row == null) {
                s.rows("subscribes").add(new JSONObject(true).fluentPut("uid", u.getString("uid")).fluentPut("gid", r.get("gid")));
            } else if ("1".equals(r.get("type")) && row != null) {
                s.rows("subscribes").remove(row);
            }
            return StubServer.ok(null);
        }));
        s.on("cdcloud/Comments/get", r -> {
            List<JSONObject> list = comments(s, r.get("gid"), r.get("type1"));
            JSONArray lists = new JSONArray();
            for (JSONObject c : FenleiApi.page(list, r.num("pagecode", 1), 10)) lists.add(view(s, r, c));
            return StubServer.ok(new JSONObject().fluentPut("lists", lists));
        });
        s.on("cdcloud/Comments/commit", r -> MineApi.user(s, r, u -> {
            if (r.get("content").trim().isEmpty()) return StubServer.fail("-1", "请输入内容");
            JSONObject c = new JSONObject(true);
            c.put("id", "" + (s.rows("comments").size() + 1));
            c.put("gid", r.get("gid"));
            c.put("uid", u.getString("uid"));
            c.put("type1", r.get("type1"));
            c.put("content", r.get("content").trim());
            c.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            c.put("liked", new JSONArray());
            s.rows("comments").add(c);
            return StubServer.answer("1", "5".equals(r.get("type1")) ? "提问成功" : "评论成功", null);
        }));
        s.on("cdcloud/Comments/good", r -> MineApi.user(s, r, u -> {
            JSONObject c = s.find("comments", "id", r.get("id"));
            if (c == null) return StubServer.fail("-1", "评论不存在");
            if (c.getJSONArray("liked").contains(u.getString("uid"))) return StubServer.fail("0", "您已经点过赞了");
            c.getJSONArray("liked").add(u.getString("uid"));
            return StubServer.answer("1", "点赞成功", null);
        }));
        // The daily download task (58) is claimed as the download starts: each day it is done afresh.
        StubServer.Handler achieve = s.route("cdcloud/Task/achieve");
        s.on("cdcloud/Task/achieve", r -> {
            JSONObject u = s.user(r);
            if (u != null && "58".equals(r.get("tid"))) {
                JSONObject st = MineApi.state(s, u, "58");
                if (!LocalDate.now().toString().equals(st.getString("day"))) {
                    st.put("day", LocalDate.now().toString());
                    st.put("finished", "0");
                }
            }
            return achieve.answer(r);
        });
        // Geetest's register step: a fresh challenge, answered by the captcha, checked at the unlock.
        s.on("cdcloud/api/gtinit", r -> {
            JSONObject o = new JSONObject(true);
            o.put("success", 1);
            o.put("gt", "gamebox-stub");
            o.put("challenge", UUID.randomUUID().toString().replace("-", ""));
            o.put("new_captcha", true);
            s.rows("gt_challenges").add(o.getString("challenge"));
            return o;
        });
        StubServer.Handler unlock = s.route("cdcloud/GoldCoin/goldcoin_quota_unlock");
        s.on("cdcloud/GoldCoin/goldcoin_quota_unlock", r -> {
            JSONObject code = JSON.parseObject(r.get("codeinfo").isEmpty() ? "{}" : r.get("codeinfo"));
            String challenge = code.getString("geetest_challenge");
            if (!s.rows("gt_challenges").remove(challenge) || !md5(challenge).equals(code.getString("geetest_validate"))) {
                return StubServer.fail("-1", "验证失败");
            }
            return unlock.answer(r);
        });
        s.on("cdcloud/GoldCoin/gamelist", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject m : s.rows("game_details").toJavaList(JSONObject.class)) {
                JSONObject g = s.find("games", "id", m.getString("id"));
                if (m.getBooleanValue("exchange") && g != null) list.add(StartApi.pick(g, "id", "gamename"));
            }
            return StubServer.ok(list);
        });
        s.on("cdcloud/GoldCoin/getcoin", r -> MineApi.user(s, r, u -> StubServer.ok("" + u.getIntValue("gold"))));
        // 100 gold buys a 1 yuan voucher of the game.
        s.on("cdcloud/GoldCoin/exchangedjq", r -> MineApi.user(s, r, u -> {
            int coin = r.num("coin", 0);
            if (!more(s, r.get("gid")).getBooleanValue("exchange")) return StubServer.fail("-1", "该游戏暂不支持金币兑换");
            if (coin < 100 || coin % 100 != 0) return StubServer.fail("-1", "请输入100的倍数");
            if (coin > u.getIntValue("gold")) return StubServer.fail("-1", "金币不足");
            u.put("gold", u.getIntValue("gold") - coin);
            s.rows("vouchers").add(new JSONObject(true).fluentPut("uid", u.getString("uid"))
                    .fluentPut("gid", r.get("gid")).fluentPut("amount", coin / 100));
            return StubServer.answer("1", "兑换成功，获得" + coin / 100 + "元代金券", null);
        }));
    }

    static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    }

    /** A package file of the game: a zip of its manifest and 128 KB of game data. */
    static byte[] apk(JSONObject game) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Package: " + game.getString("apkname") + "\nVersion-Code: " + game.getIntValue("version_code_a") + "\n").getBytes(StandardCharsets.UTF_8));
            byte[] data = new byte[128 * 1024];
            new Random(game.getIntValue("id")).nextBytes(data);
            zip.putNextEntry(new ZipEntry("assets/game.dat"));
            zip.write(data);
        }
        return bytes.toByteArray();
    }

    /** The game's detail-area facts; an empty row for a game without any. */
    static JSONObject more(StubServer s, String gid) {
        JSONObject m = s.find("game_details", "id", gid);
        return m != null ? m : new JSONObject().fluentPut("servers", new JSONArray());
    }

    static JSONObject detail(StubServer s, Req r, JSONObject g) {
        String gid = g.getString("id");
        JSONObject m = more(s, gid);
        JSONObject c = StartApi.pick(g, "id", "gamename", "gamesize", "content", "fuli");
        c.put("gamenotice", g.getString("content"));
        c.put("pic1", r.abs(g.getString("pic1")));
        c.put("typeword", String.join(" ", g.getJSONArray("labels").toJavaList(String.class)));
        c.putAll(StartApi.pick(m, "edition", "apkname", "version_code_a"));
        c.put("weburl", r.abs(m.getString("weburl")));
        c.put("downloadnum", "" + (m.getIntValue("downloadnum") + m.getIntValue("downloads")));
        JSONArray photos = new JSONArray();
        for (Object p : m.getJSONArray("photos") == null ? new JSONArray() : m.getJSONArray("photos")) photos.add(r.abs((String) p));
        c.put("photos", photos);
        int deals = 0;
        for (JSONObject d : s.rows("deals").toJavaList(JSONObject.class)) {
            if (gid.equals(d.getString("gid")) && "1".equals(d.getString("status"))) deals++;
        }
        c.put("dealnum", deals);
        c.put("commentsnum", comments(s, gid, "").size());
        // Among the questions (type1 "5"), the official ones answer them (SecondCommentAdapter marks them "回复").
        List<JSONObject> asks = comments(s, gid, "5");
        long answers = asks.stream().filter(q -> q.getIntValue("is_official") == 1).count();
        c.put("asknum", "" + (asks.size() - answers));
        c.put("answernum", "" + answers);
        return c;
    }

    /** The game's comments (type1 "") or questions (type1 "5"), newest first. */
    static List<JSONObject> comments(StubServer s, String gid, String type1) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.rows("comments").toJavaList(JSONObject.class)) {
            if (c.getString("gid").equals(gid) && type1.equals(c.getString("type1"))) out.add(0, c);
        }
        return out;
    }

    static JSONObject view(StubServer s, Req r, JSONObject c) {
        JSONObject u = s.find("users", "uid", c.getString("uid"));
        JSONObject o = StartApi.pick(c, "id", "content", "createtime");
        o.put("is_official", c.getIntValue("is_official"));
        o.put("full_name", u == null ? c.getString("full_name") : u.getString("nickname"));
        o.put("avatar", r.abs("/img/avatar" + c.getString("uid") + ".png"));
        o.put("good", "" + c.getJSONArray("liked").size());
        o.put("isgood", c.getJSONArray("liked").contains(r.get("uid")) ? 1 : 0);
        return o;
    }
}
