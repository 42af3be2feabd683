// Stand-in for the app's server: login (account + password, phone + sms code), the sms codes and the
// event lists (rebate events, new servers).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;
import java.util.UUID;

class BaseApi {

    static void register(StubServer s) {
        s.on("cdcloud/user/login", r -> {
            if (r.get("username").isEmpty() || r.get("password").isEmpty()) return StubServer.fail("-1", "账号和密码不能为空");
            JSONObject u = s.find("users", "username", r.get("username"));
            if (u == null) return StubServer.fail("-2", "账号不存在");
            if (!r.get("password").equals(u.getString("password"))) return StubServer.fail("-3", "密码错误");
            return login(s, r, u);
        });
        s.on("cdcloud/ExtApi/extendSession", r -> { // a known session goes on; an unknown one must log in again
            JSONObject u = s.find("users", "sessionid", r.get("sessionid"));
            JSONObject o = new JSONObject();
            o.put("error", u == null ? "2" : "");
            if (u != null) o.put("sessionid", u.getString("sessionid"));
            return o;
        });
        // The code for a phone (val), or for the user's bound phone (uid); kept until used.
        s.on("cdcloud/user/yzm", r -> {
            JSONObject u = s.user(r);
            String phone = !r.get("val").isEmpty() ? r.get("val") : u == null ? "" : u.getString("phone");
            if (phone == null || !phone.matches("1\\d{10}")) return StubServer.fail("-1", "手机号格式不正确");
            JSONObject code = s.upsert("sms_codes", "phone", phone);
            code.put("code", String.format("%06d", new Random().nextInt(1000000)));
            code.put("type", r.get("type"));
            return StubServer.answer("1", "验证码已发送", null);
        });
        // Code login; a phone no user has yet becomes a new user.
        s.on("cdcloud/UserLogin/phoneYzmRegister", r -> {
            String phone = r.get("user_login");
            JSONObject code = s.find("sms_codes", "phone", phone);
            if (code == null || !code.getString("code").equals(r.get("smscode"))) return StubServer.fail("-1", "验证码错误");
            s.rows("sms_codes").remove(code);
            JSONObject u = s.find("users", "phone", phone);
            if (u == null) u = s.find("users", "username", phone);
            if (u == null) {
                u = new JSONObject(true);
                u.put("uid", String.valueOf(10001 + s.rows("users").size()));
                u.put("username", phone);
                u.put("phone", phone);
                u.put("password", "");
                u.put("nickname", "新玩家");
                s.rows("users").add(u);
            }
            return login(s, r, u);
        });
        s.on("cdcloud/Information/fanlihuodong", r -> events(s, "1"));
        s.on("cdcloud/Information/xinfuyugao", r -> events(s, "2"));
    }

    /** A new session and token for the user; role is the nickname the app shows, setedPasswd -1 when no password is set. */
    static JSONObject login(StubServer s, Req r, JSONObject u) {
        u.put("sessionid", UUID.randomUUID().toString());
        u.put("token", UUID.randomUUID().toString());
        JSONObject c = StartApi.pick(u, "uid", "username", "sessionid", "token");
        c.put("role", u.getString("nickname") == null ? "" : u.getString("nickname"));
        c.put("headimgurl", r.abs("/img/head" + u.getString("uid") + ".png"));
        String pw = u.getString("password");
        c.put("setedPasswd", pw == null || pw.isEmpty() ? -1 : 1);
        return StubServer.answer("1", "登录成功", c);
    }

    static JSONObject events(StubServer s, String type) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < s.rows("events").size(); i++) {
            JSONObject e = s.rows("events").getJSONObject(i);
            if (type.equals(e.getString("type"))) list.add(StartApi.pick(e, "id", "title"));
        }
        return StubServer.ok(list);
    }
}
