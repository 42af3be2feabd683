// Plain stand-in for WeChat's sign-in service (api.weixin.qq.com, reached through the gamebox.server redirect):
// sns/oauth2/access_token gives a token and an openid for the code WeChat handed the app, and sns/userinfo a
// nickname and avatar for that openid. No WeChat account is involved.
package stubserver;

import com.alibaba.fastjson.JSONObject;

class WxApi {
    static void register(StubServer s) {
        s.on("sns/oauth2/access_token", r -> {
            if (r.get("code").isEmpty()) return error(40029, "invalid code");
            JSONObject t = s.upsert("wx_tokens", "code", r.get("code"));
            t.put("openid", "o" + Integer.toHexString(r.get("code").hashCode()));
            t.put("access_token", "wxtoken" + System.nanoTime());
            JSONObject o = StartApi.pick(t, "access_token", "openid");
            o.put("expires_in", 7200);
            o.put("refresh_token", "wxrefresh" + System.nanoTime());
            o.put("scope", "snsapi_userinfo");
            o.put("unionid", "u" + t.getString("openid"));
            return o;
        });
        s.on("sns/userinfo", r -> {
            JSONObject t = s.find("wx_tokens", "access_token", r.get("access_token"));
            if (t == null || !t.getString("openid").equals(r.get("openid"))) return error(40001, "invalid credential");
            JSONObject o = StartApi.pick(t, "openid");
            o.put("nickname", "微信用户" + t.getString("openid").substring(t.getString("openid").length() - 4));
            o.put("headimgurl", r.abs("/img/wx_" + t.getString("openid") + ".png"));
            return o;
        });
    }

    static JSONObject error(int code, String msg) {
        return new JSONObject(true).fluentPut("errcode", code).fluentPut("errmsg", msg);
    }
}
