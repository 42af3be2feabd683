/*
 * Static shortcuts that open fixed app pages in LTSim3WebActivity, each with its own URL and
 * title. The exception is kefu, which goes through ServiceActivity so the user and app ids are
 * added to the URL.
 */
package com.bt17.gamebox.ui.sim;

import android.content.Context;

import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.ui.LTSim3WebActivity;
import com.bt17.gamebox.ui.ServiceActivity;

/**
 * The app's own web pages, each opened in the web screen.
 */
public class SimPages {

    /**
     * Opens any given URL without passing a title.
     */
    public static void openWeb(Context context, String url) {
        LTSim3WebActivity.startself(context, url);
    }

    /**
     * ServiceActivity builds the page URL with the user's id, app id and a timestamp.
     */
    public static void kefu(Context context) {
        ServiceActivity.startSelf(context);
    }

    public static void daojuka(Context context) {
        LTSim3WebActivity.startself(context, HttpUrl.pageurl_fulicard, "福利卡");
    }

    public static void video(Context context) {
        LTSim3WebActivity.startself(context, HttpUrl.pageurl_video, "新手视频");
    }

    public static void video2(Context context) {
        LTSim3WebActivity.startself(context, HttpUrl.pageurl_video2, "介绍视频");
    }

    public static void Vip2(Context context) {
        LTSim3WebActivity.startself(context, HttpUrl.url_vipCard2Html, "我的会员");
    }

    /**
     * Level and score are added as query parameters: lev 2 and score 350 give url_vipCard2qa +
     * "?lev=2&score=350".
     */
    public static void Vip2Qa(Context context, int lev, int score) {
        LTSim3WebActivity.startself(context, HttpUrl.url_vipCard2qa + "?lev=" + lev + "&score=" + score, "会员说明");
    }

    public static void zhuanyou(Context context) {
        LTSim3WebActivity.startself(context, HttpUrl.pageurl_app_zhuanyou, "转游");
    }

    public static void renwu31(Context context) {
        LTSim3WebActivity.startself(context, HttpUrl.pageurl_app_renwu, "任务中心");
    }

    public static void JifenShop(Context context) {
        LTSim3WebActivity.startself(context, HttpUrl.pageurl_app_jifenshop, "积分商城");
    }
}
