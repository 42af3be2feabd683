// Stand-in for the app's server: the calls the app makes at start-up (channel, contacts, update, VIP,
// fuli mode, device binding, launch popup), the update's APK download and the images it names.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class StartApi {
    /** A 1x1 PNG for every image the data names. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    static void register(StubServer s) {
        s.on("cdcloud/user/about", r -> {
            JSONObject o = StubServer.ok(null);
            o.putAll(s.data.getJSONObject("customer"));
            return o;
        });
        s.on("cdcloud/ExtApi/getChannel", r -> pick(channel(s, r.get("cps_user")), "total_channel", "sub_channel", "thr_channel"));
        s.on("cdcloud/ExtApi/isCpa", r -> pick(channel(s, r.get("cpsId")), "is_cpa"));
        s.on("cdcloud/api/get_cps_mode", r -> StubServer.ok(pick(channel(s, r.get("cpsId")), "fulimode")));
        s.on("cdcloud/User/getAccountInfo", r -> {
            JSONObject u = s.user(r);
            return u == null ? StubServer.fail("-1", "请先登录") : StubServer.ok(pick(u, "lev", "score"));
        });
        // The re-install reward: paid into the user's gold once.
        s.on("cdcloud/UserLogin/getDownSdkTaskStatus", r -> {
            JSONObject u = s.user(r);
            if (u == null) return StubServer.fail("-1", "请先登录");
            int gold = u.getIntValue("reins_gold");
            if (gold <= 0 || u.getBooleanValue("reins_done")) return StubServer.fail("0", "暂无可领取的奖励");
            u.put("reins_done", true);
            u.put("gold", u.getIntValue("gold") + gold);
            return StubServer.ok("" + gold);
        });
        // The newest version; the app compares its code with its own.
        s.on("cdcloud/Update/versionCode", r -> {
            JSONObject c = new JSONObject(true);
            c.putAll(s.data.getJSONObject("version"));
            c.put("download_url", r.abs("/download/gamebox.apk"));
            c.put("gamesize", String.format("%.1fKB", apk(c).length / 1024.0));
            return StubServer.ok(c);
        });
        s.on("download/gamebox.apk", r -> apk(s.data.getJSONObject("version")));
        s.on("img/*", r -> PNG);
        // Today's popup, shown once a day to each device.
        s.on("cdcloud/Information/popup", r -> {
            String who = r.get("bt17id").isEmpty() ? r.get("uid") : r.get("bt17id");
            JSONObject seen = s.upsert("popup_seen", "who", who);
            JSONArray list = new JSONArray();
            if (!LocalDate.now().toString().equals(seen.getString("day"))) {
                seen.put("day", LocalDate.now().toString());
                for (int i = 0; i < s.rows("huodong").size(); i++) {
                    JSONObject h = s.rows("huodong").getJSONObject(i);
                    JSONObject o = pick(h, "img", "link_url");
                    o.put("img", r.abs(h.getString("img")));
                    o.put("link_url", r.abs(h.getString("link_url")));
                    list.add(o);
                }
            }
            return StubServer.ok(list);
        });
        s.on("cdcloud/User/setImei_Bt17id", r -> done(device(s, r, "imei")));
        s.on("cdcloud/user/oaidactive", r -> done(device(s, r, "oaid", "imei", "uid", "cpsId")));
        s.on("cdcloud/user/app_active", r -> {
            JSONObject d = device(s, r, "oaid", "imei", "uid", "cpsId", "version");
            if (d != null) d.put("launches", d.getIntValue("launches") + 1);
            return done(d);
        });
        s.on("Apicloud/Getjpush/start", r -> {
            if (r.get("registration_id").isEmpty()) return StubServer.fail("-1", "registration_id为空");
            JSONObject j = s.upsert("jpush", "registration_id", r.get("registration_id"));
            for (String k : new String[]{"device_type", "uid", "username", "cpsId", "software_type"}) j.put(k, r.get(k));
            return StubServer.ok(null);
        });
        // the user's unread messages
        s.on("Sdkapi/Sdkmsg/msg_tips", r -> {
            JSONObject u = s.user(r);
            if (u == null) return StubServer.fail("-1", "请先登录");
            int unread = 0;
            for (JSONObject m : MineApi.mine(s, "messages", u)) unread += m.getIntValue("isread") == 0 ? 1 : 0;
            return StubServer.ok("" + unread);
        });
    }

    /** The channel the cps id names; an unknown one is the first (official) channel. */
    static JSONObject channel(StubServer s, String cps) {
        JSONObject c = s.find("channels", "cps", cps);
        return c != null ? c : s.rows("channels").getJSONObject(0);
    }

    static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) o.put(k, from.get(k));
        return o;
    }

    /** Keeps the given params on the device row of the request's bt17id; null without one. */
    static JSONObject device(StubServer s, Req r, String... keys) {
        if (r.get("bt17id").isEmpty()) return null;
        JSONObject d = s.upsert("devices", "bt17id", r.get("bt17id"));
        for (String k : keys) {
            if (!r.get(k).isEmpty()) d.put(k, r.get(k));
        }
        return d;
    }

    static JSONObject done(JSONObject device) {
        return device == null ? StubServer.fail("-1", "bt17id为空") : StubServer.ok(null);
    }

    /** A small package file for the version: a zip holding its manifest. */
    static byte[] apk(JSONObject version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry e = new ZipEntry("META-INF/MANIFEST.MF");
            e.setTime(0);
            zip.putNextEntry(e);
            zip.write(("Manifest-Version: 1.0\nVersion-Name: " + version.getString("version")
                    + "\nVersion-Code: " + version.getString("versioncode") + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
