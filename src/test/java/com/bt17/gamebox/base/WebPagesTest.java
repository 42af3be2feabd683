/*
 * Checks that the web screens load the expected URLs and that the JavaScript bridge registered as
 * "android" drives the app. A plain Activity named from starts each screen, and started then
 * builds whichever activity that launch asked for. Polling helpers run the main looper while
 * network replies arrive from StubServer. The event-list test reads two tabs of server data.
 */
package com.bt17.gamebox.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.MainFramWeb;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.ui.EventActivity;
import com.bt17.gamebox.ui.LTSim3WebActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.MarketActivity;
import com.bt17.gamebox.ui.PlayGameActivity;
import com.bt17.gamebox.ui.ServiceActivity;
import com.bt17.gamebox.ui.UserConcalActivity;
import com.bt17.gamebox.ui.VIPActivity;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.view.webviews.WebTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private StubServer server;
    private Activity from;

    @Before
    public void start() {
        server = StubServer.start();
        // A bare Activity serves only as the context whose startActivity calls are recorded, so
        // started(from) can read them back.
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Stops as soon as done holds, or after about 2000 passes of 10 ms; the callers then
        // assert on the state themselves.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the screen the last start asked for. */
    private Activity started(Activity by) throws ClassNotFoundException {
        // Takes the oldest launch not yet consumed, so each call moves to the next screen that was
        // asked for; it fails if nothing was started.
        Intent intent = shadowOf(by).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static WebView web(Activity screen) {
        return screen.findViewById(R.id.contentWebView);
    }

    @Test
    public void webScreenLoadsItsPageAndThePageOpensGameAndLogin() throws Exception {
        LTSim3WebActivity.startself(from, HttpUrl.pageurl_app_hd7ri, "七日签到");
        Activity screen = started(from);
        assertEquals(HttpUrl.pageurl_app_hd7ri, shadowOf(web(screen)).getLastLoadedUrl());
        assertEquals("七日签到", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // The page's bridge object is taken from the WebView's registered interfaces, so calling
        // its methods here acts as the page itself would.
        WebTools page = (WebTools) shadowOf(web(screen)).getJavascriptInterface("android");
        page.nowTitle("签到成功");
        // The title set from the page replaces the one given when the screen was started.
        assertEquals("签到成功", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        page.openGame("101");
        Intent game = shadowOf(screen).getNextStartedActivity();
        assertEquals(GameDetailsLI3Activity.class.getName(), game.getComponent().getClassName());
        assertEquals("101", game.getStringExtra("gid"));
        // The needLogin bridge call must open LoginActivity.
        page.needLogin();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        page.webActionShare();
        // Choosing the first share target in the dialog must lead to a "分享成功" toast, which may
        // only appear after a network reply, hence the wait.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        page.webActionClose();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void webTabLoadsItsPageForTheUserAndOpensGame() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = screen.get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MainFramWeb.create(HttpUrl.pageurl_app_renwu)).commitNow();
        WebView view = host.findViewById(R.id.webview);
        // No user is logged in here, so the userid parameter is empty.
        assertEquals(HttpUrl.pageurl_app_renwu + "?userid=", shadowOf(view).getLastLoadedUrl());
        ((WebTools) shadowOf(view).getJavascriptInterface("android")).openGame("102");
        assertEquals("102", shadowOf(host).getNextStartedActivity().getStringExtra("gid"));
        // Made again by the fragment manager (e.g. on turning the phone) through the empty constructor.
        screen.recreate();
        assertEquals(HttpUrl.pageurl_app_renwu + "?userid=", shadowOf((WebView) screen.get().findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void eachPageOpensItsScreenWithItsUrl() throws Exception {
        // LinkedHashMap keeps the insertion order, so each launch is paired with the next started
        // intent in the same order.
        Map<Runnable, String> pages = new LinkedHashMap<>();
        pages.put(() -> SimPages.openWeb(from, HttpUrl.pageurl_qiandao), HttpUrl.pageurl_qiandao);
        // Only the part up to "d=" is compared (see the loop), so the timestamp that follows does
        // not matter.
        pages.put(() -> SimPages.kefu(from), HttpUrl.pageurl_Kefu + "?uid=&appid=3&d=");
        pages.put(() -> SimPages.daojuka(from), HttpUrl.pageurl_fulicard);
        pages.put(() -> SimPages.video(from), HttpUrl.pageurl_video);
        pages.put(() -> SimPages.video2(from), HttpUrl.pageurl_video2);
        pages.put(() -> SimPages.Vip2(from), HttpUrl.url_vipCard2Html);
        pages.put(() -> SimPages.Vip2Qa(from, 3, 5800), HttpUrl.url_vipCard2qa + "?lev=3&score=5800");
        pages.put(() -> SimPages.zhuanyou(from), HttpUrl.pageurl_app_zhuanyou);
        pages.put(() -> SimPages.renwu31(from), HttpUrl.pageurl_app_renwu);
        pages.put(() -> SimPages.JifenShop(from), HttpUrl.pageurl_app_jifenshop);
        pages.put(() -> from.startActivity(new Intent(from, ServiceActivity.class)), HttpUrl.pageurl_Kefu + "?uid=");
        pages.put(() -> UserConcalActivity.startSelf(from, "1"), HttpUrl.pageurl_yhxy());
        pages.put(() -> UserConcalActivity.startSelf(from, "2"), HttpUrl.pageurl_yszc());
        pages.put(() -> from.startActivity(new Intent(from, PlayGameActivity.class)
                .putExtra("webUrl", "http://h5.example/play?gid=103&token=t1").putExtra("gameTitle", "萌宠大作战")), "http://h5.example/play?gid=103&token=t1");
        pages.put(() -> from.startActivity(new Intent(from, MarketActivity.class).putExtra("code", "10001")), HttpUrl.pageurl_app_jifenshop + "?code=10001");
        pages.put(() -> from.startActivity(new Intent(from, VIPActivity.class)), HttpUrl.url_vipCardHtml);
        for (Map.Entry<Runnable, String> page : pages.entrySet()) {
            page.getKey().run();
            String loaded = shadowOf(web(started(from))).getLastLoadedUrl();
            // Compares only the first expected-length characters of the loaded URL, so trailing
            // parameters such as a timestamp are ignored. E.g. "…?uid=&appid=3&d=123" is cut to
            // "…?uid=&appid=3&d=" before comparing. A loaded URL shorter than expected stays whole
            // and fails.
            assertEquals(page.getValue(), loaded.substring(0, Math.min(loaded.length(), page.getValue().length())));
        }
    }

    @Test
    public void eventScreenListsEachTabsEvents() throws Exception {
        EventActivity events = Robolectric.buildActivity(EventActivity.class).setup().get();
        final ListView list = events.findViewById(R.id.lv_event);
        // The adapter fills once the first tab's request returns; the server data gives that tab
        // two events.
        idleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("仙侠传说 充值返利 最高30%", list.getAdapter().getItem(0));
        ((android.view.ViewGroup) events.findViewById(R.id.swmenu)).getChildAt(1).performClick();
        idleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("萌宠大作战 新服 今日10:00开启", list.getAdapter().getItem(0));
    }
}
