/*
 * Drives SplashActivity under Robolectric and checks where it sends the user. A plain launch
 * finishes the splash and opens MainZActivity once the main looper's clock passes 600 ms, and that
 * screen in turn opens the details of game 101. Launch extras, either an openActv name or an
 * actionId number, open their screen on top of the main screen during onCreate. PayOver opens by
 * itself, and action 8 only toasts before the usual delayed hop to the main screen. Each test runs
 * against a StubServer started before it and stopped after it.
 */
package com.bt17.gamebox.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.business.main.JinbiActivity;
import com.bt17.gamebox.ui.AccountRecycleActivity;
import com.bt17.gamebox.ui.DealActivity;
import com.bt17.gamebox.ui.EventActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.PayOverActivity;
import com.bt17.gamebox.ui.PaymentsRecordActivity;
import com.bt17.gamebox.ui.PtbActivity;
import com.bt17.gamebox.ui.RebateActivity;
import com.bt17.gamebox.ui.SplashActivity;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.zero.MainZActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private StubServer server;

    @Before
    public void start() {
        // A fresh server for every test, stopped again in stop(), so no server outlives its test.
        server = StubServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void plainLaunchReachesTheMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the paused main looper's clock on by 600 ms, running the splash's delayed posts
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(splash.isFinishing());
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainZActivity.class.getName(), main.getComponent().getClassName());
        // the first start of the cps001 package opens the game it was made for over the main screen
        MainZActivity z = Robolectric.buildActivity(MainZActivity.class, main).setup().get();
        Intent game = null;
        // Idling alone may not bring the game screen, so each round also sleeps 10 ms of real
        // time. After at most 2000 rounds (about 20 s) game may still be null, and the check below
        // then fails with a NullPointerException.
        for (int i = 0; i < 2000 && game == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            game = shadowOf(z).getNextStartedActivity();
        }
        assertEquals(GameDetailsLI3Activity.class.getName(), game.getComponent().getClassName());
        assertEquals("101", game.getStringExtra("gid"));
    }

    @Test
    public void launchExtrasOpenTheirScreenOverTheMainScreen() {
        // Each row holds the extra to send, the screen expected on top and, in some rows, the
        // expected toast text. A String goes in as openActv and an Integer as actionId. Rows run
        // in order, so the login row before the last two makes actions 5 and 6 open their screens
        // instead of LoginActivity.
        Object[][] routes = {
                {"fanli", RebateActivity.class}, {"act_pingtaibi", PtbActivity.class},
                {"act_jinbi", JinbiActivity.class}, {"act_meirirenwu", JinbiActivity.class},
                {"act_zhanghaojiaoyi", DealActivity.class}, {"act_xiaohaojiaoyi", AccountRecycleActivity.class},
                {"act_zhangdanjilu", PaymentsRecordActivity.class}, {3, GameDetailsLI3Activity.class},
                {5, LoginActivity.class, "只有登录后才能充值平台币"}, {6, LoginActivity.class, "只有登录后才能申请返利"},
                {7, EventActivity.class}, {"login"}, {5, PtbActivity.class}, {6, RebateActivity.class}};
        for (Object[] r : routes) {
            Intent launch = new Intent();
            if ("login".equals(r[0])) {
                // The saved login stays for the rest of the loop. No activity is launched for this
                // row.
                Util.saveLogin(org.robolectric.RuntimeEnvironment.getApplication(), "1", "10001", "lt10001", "", "");
                continue;
            } else if (r[0] instanceof String) {
                launch.putExtra("openActv", (String) r[0]);
            } else {
                // Number rows also carry gid 102 and deal 1. Only the game details row checks
                // them, and there deal arrives as the boolean isDeal.
                launch.putExtra("actionId", (int) (Integer) r[0]).putExtra("gid", "102").putExtra("deal", 1);
            }
            // Only create() is called: the checks below show that the splash routes and finishes
            // inside onCreate, with no looper time passing.
            SplashActivity s = Robolectric.buildActivity(SplashActivity.class, launch).create().get();
            assertTrue(s.isFinishing());
            Intent target = shadowOf(s).getNextStartedActivity(); // the latest first: the target over the main screen
            assertEquals("" + r[0], ((Class<?>) r[1]).getName(), target.getComponent().getClassName());
            // The second intent taken is the main screen, so it was started before the target.
            assertEquals(MainZActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
            if (r.length > 2) assertEquals(r[2], ShadowToast.getTextOfLatestToast());
            if (r[1] == GameDetailsLI3Activity.class) {
                assertEquals("102", target.getStringExtra("gid"));
                assertTrue(target.getBooleanExtra("isDeal", false));
            }
        }
    }

    @Test
    public void payOverOpensAloneAndActionEightOnlyToasts() {
        Intent payOver = new Intent().putExtra("openActv", "PayOver").putExtra("infosOrd", "{}");
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class, payOver).create().get();
        assertEquals(PayOverActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // Unlike the other openActv names, PayOver starts nothing else, not even the main screen
        // behind it.
        assertNull(shadowOf(s).getNextStartedActivity());

        s = Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("actionId", 8)).setup().get();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        // Action 8 starts nothing at once; it only shows the toast.
        assertNull(shadowOf(s).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // After the same 600 ms as a plain launch, the main screen still follows.
        assertEquals(MainZActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }
}
