/*
 * Holds global user and device state in static fields that the rest of the app reads and writes.
 * onCreate restores the login flag, user id, name, role, avatar and session from preferences, and
 * creates the install UUID on first run. The remaining fields start at their defaults in each
 * process. The id setters turn null into "", but the setters for fuli mode, version code and VIP
 * info store null as given. needToLogin clears the saved login, the stored session and the VIP
 * info.
 */
package com.bt17.gamebox.util;

import com.bt17.gamebox.domain.Vip1InfoBean;
import com.bt17.gamebox.network.NetWork;

import java.util.UUID;

/**
 * The app's Application and its shared state: channel, device ids, the logged-in user (kept in
 * preferences by Util.saveLogin and restored here at start), VIP info and contact details.
 */
public class MyApplication extends MySuppApplication {
    public static String appId = "3";
    public static String gameId = "3";
    public static String phoneType = "android";

    /**
     * Set at start from the saved "login" value; only "1" means logged in.
     */
    public static boolean isLogined;
    public static String username = "";
    public static String role = "";
    public static String bt17Token = "";
    public static int setedPasswd;
    public static String isCpa = "";
    public static String loginType = "";
    public static String openid = "";
    public static String unionid = "";
    public static int expires_in;

    public static String phoneNumber = "";
    public static String customer_server_qq = "";
    public static String player_group = "";
    public static String player_group_key = "";

    /**
     * Fixed channel id returned by getCpsid and by APPUtil.getAgentId.
     */
    private static final String cpsid = "cps001";
    private static String userid = "";
    private static String sessionid = "";
    private static String headimgurl = "";
    private static String imei = "";
    private static String oaid = "";
    private static String bt17uuid = "";
    private static String fuliMode = "";
    private static String versioncode = "";
    private static Vip1InfoBean vipinfo;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreUtils sp = SharedPreUtils.getInstance(this);
        // Any value other than "1", including a missing one, starts the app logged out.
        isLogined = "1".equals(sp.getValueBySharedPreferences("login", ""));
        userid = sp.getValueBySharedPreferences("uid", "");
        username = sp.getValueBySharedPreferences("username", "");
        role = sp.getValueBySharedPreferences("role", "");
        headimgurl = sp.getValueBySharedPreferences("headimgurl", "");
        sessionid = sp.getValueBySharedPreferences("sessionid", "");
        bt17uuid = sp.getValueBySharedPreferences("bt17uuid", "");
        // Made only once: later starts read the stored UUID back, so the install id stays the same
        // across restarts until app data is cleared.
        if (bt17uuid.isEmpty()) {
            bt17uuid = UUID.randomUUID().toString();
            sp.saveValueBySharedPreferences("bt17uuid", bt17uuid);
        }
        // VIP info and fuli mode are not saved, so each process starts without them.
        vipinfo = null;
        fuliMode = "";
    }

    public static String getCpsid() {
        return cpsid;
    }

    public static String getUserid() {
        return userid;
    }

    public static void setUserid(String uid) {
        userid = uid == null ? "" : uid;
    }

    /** The session id; a logged-in user's session is extended on the way (NetWork.updateSessionid). */
    public static String getSessionid() {
        // updateSessionid is called on every read, so repeated reads repeat it;
        // getSessionidNoUpdate reads without that side effect.
        if (isLogined && !sessionid.isEmpty()) {
            NetWork.getInstance().updateSessionid();
        }
        return sessionid;
    }

    public static String getSessionidNoUpdate() {
        return sessionid;
    }

    public static void setSessionid(String id) {
        sessionid = id == null ? "" : id;
        // Also written to preferences, so the session survives a restart; an empty id is stored
        // too.
        SharedPreUtils.getInstance(getApp()).saveValueBySharedPreferences("sessionid", sessionid);
    }

    /** The server ended the session: the user is logged out and has to log in again. */
    public static void needToLogin() {
        // The "0" flag is what onCreate reads as logged out on the next start.
        Util.saveLogin(getApp(), "0", "", "", "", "");
        // An empty session also stops getSessionid from calling updateSessionid.
        setSessionid("");
        vipinfo = null;
    }

    public static String getHeadimgurl() {
        return headimgurl;
    }

    public static void setHeadimgurl(String url) {
        headimgurl = url == null ? "" : url;
    }

    public static String getImei() {
        return imei;
    }

    public static void setImei(String value) {
        imei = value == null ? "" : value;
    }

    public static String getOaid() {
        return oaid;
    }

    public static void setOaid(String value) {
        oaid = value == null ? "" : value;
    }

    public static String getBt17uuid() {
        return bt17uuid;
    }

    public static String getFuliMode() {
        return fuliMode;
    }

    public static void setFuliMode(String mode) {
        fuliMode = mode;
    }

    public static Vip1InfoBean getVipinfo() {
        return vipinfo;
    }

    public static void setUserVipinfo(Vip1InfoBean info) {
        vipinfo = info;
    }

    public static String getVersioncode() {
        return versioncode;
    }

    public static void setVersioncode(String code) {
        versioncode = code;
    }

    public static String getVersionFullNmae() {
        // Read from the package manager on each call, for example "1.0.1" for name 1.0 and code 1;
        // it does not use the stored versioncode.
        return APPUtil.getVersionLangname(getApp());
    }
}
