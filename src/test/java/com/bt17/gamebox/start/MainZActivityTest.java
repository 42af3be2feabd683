/*
 * Tests the main tabbed screen and related screens. It covers tab switching, recreation,
 * page-switch broadcasts, the update dialog and its download service, back-to-exit, startup
 * popups, the reinstall reward, OAID reporting and the bottom-bar activities. Setup resets static
 * state by reflection so each test behaves like a fresh start: the update flag, the update dialog
 * held by AppUpLvUtil.fx() and FileProvider's root cache. launch() builds MainZActivity and
 * returns only once the update dialog shows. shown() finds the visible tab through the four
 * fragment tags.
 */
package com.bt17.gamebox.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.MainFramWeb;
import com.bt17.gamebox.receiver.MainZChangePageRecriver;
import com.bt17.gamebox.service.AppUpLoadService;
import com.bt17.gamebox.ui.LTSim3WebActivity;
import com.bt17.gamebox.ui.MainEX1Activity;
import com.bt17.gamebox.util.MiitHelper;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.zero.AppUpLvUtil;
import com.bt17.gamebox.zero.MainZ1MFActivity;
import com.bt17.gamebox.zero.MainZ1MMActivity;
import com.bt17.gamebox.zero.MainZActivity;
import com.bt17.gamebox.zero.fragments.fenlei.FenleiZFragment;
import com.bt17.gamebox.zero.fragments.main.MainVpFragment;
import com.bt17.gamebox.zero.fragments.mine.UserZFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainZActivityTest {
    /**
     * Fragment tags of the four tabs in tab order; shown() expects a fragment to be attached under
     * each one.
     */
    private static final String[] TAGS = {"mainFragment", "fenleiFragment", "kefuFragment", "mineFragment"};
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
        // the update is offered once per process: each test is a fresh start
        Field once = MainEX1Activity.class.getDeclaredField("showOneDownLoad");
        once.setAccessible(true);
        once.setInt(null, 0);
        Field ad = AppUpLvUtil.class.getDeclaredField("dialog");
        ad.setAccessible(true);
        // The dialog field belongs to the instance returned by fx(), so it is cleared on that
        // instance.
        ad.set(AppUpLvUtil.fx(), null);
        // FileProvider keeps the storage roots of the first test that used it; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Idles the main looper and sleeps 10 ms per round, up to 2000 rounds, then asserts the
     * condition once more.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private MainZActivity launch() throws InterruptedException {
        MainZActivity a = Robolectric.buildActivity(MainZActivity.class).setup().get();
        await(() -> update() != null);
        return a;
    }

    /** The tab fragment shown in fl_Box; the others are hidden. */
    private static Fragment shown(MainZActivity a) {
        Fragment shown = null;
        for (String tag : TAGS) {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
            // Each tag must have an attached fragment, or f.isHidden() throws. A second visible
            // fragment fails the assertEquals, and the method returns null if none is visible.
            if (!f.isHidden()) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void eachTabShowsItsPage() throws Exception {
        MainZActivity a = launch();
        TabLayout tabs = a.findViewById(R.id.main_tab);
        assertTrue(shown(a) instanceof MainVpFragment);
        Class<?>[] pages = {FenleiZFragment.class, MainFramWeb.class, UserZFragment.class, MainVpFragment.class};
        // i runs from 1 to 4 and selects tab i % 4, so tabs 1, 2, 3 and finally 0 are chosen;
        // pages[i - 1] lists the expected fragment in that same order.
        for (int i = 1; i <= 4; i++) {
            tabs.getTabAt(i % 4).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i - 1], shown(a).getClass());
            // isShown also checks every ancestor, so the selected page must really be on screen.
            assertTrue(shown(a).getView().isShown());
        }
    }

    @Test
    public void firstStartWithAnEmptyBindGameAnswerOpensNothing() throws Exception {
        // An empty body for the bind-game request must not close the activity.
        server.on("cdcloud/Game/getChannleBindGame", r -> "");
        MainZActivity a = launch();
        await(() -> !server.calls("cdcloud/Game/getChannleBindGame").isEmpty());
        // After the call is seen, 50 more idle rounds give the empty answer time to be handled
        // before checking.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(a.isFinishing());
    }

    @Test
    public void tabsStillSwitchAfterTurningThePhone() throws Exception {
        // recreate() rebuilds the activity as on a configuration change. Selecting tab 3 in the
        // new instance must still bring up UserZFragment.
        ActivityController<MainZActivity> c = Robolectric.buildActivity(MainZActivity.class).setup();
        await(() -> update() != null);
        MainZActivity a = c.recreate().get();
        ((TabLayout) a.findViewById(R.id.main_tab)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserZFragment.class, shown(a).getClass());
    }

    @Test
    public void pageSwitchBroadcastSelectsTabAndPage() throws Exception {
        MainZActivity a = launch();
        TabLayout tabs = a.findViewById(R.id.main_tab);
        // mp 2 selects tab position 1, and cp 3 shows only the third child page of the category
        // fragment.
        a.sendBroadcast(new Intent(MainZChangePageRecriver.ACTION).putExtra("data", "{\"mp\":\"2\",\"cp\":\"3\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getSelectedTabPosition());
        FenleiZFragment fenlei = (FenleiZFragment) shown(a);
        boolean[] hidden = new boolean[3];
        for (int i = 0; i < 3; i++) hidden[i] = fenlei.getChildFragmentManager().getFragments().get(i).isHidden();
        assertArrayEquals(new boolean[]{true, true, false}, hidden);

        // mp 1 selects tab position 0, and cp 2 moves the rank pager to item 1.
        a.sendBroadcast(new Intent(MainZChangePageRecriver.ACTION).putExtra("data", "{\"mp\":\"1\",\"cp\":\"2\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(1, ((ViewPager) shown(a).getView().findViewById(R.id.rank_viewpager)).getCurrentItem());
    }

    /** The update dialog, once shown. */
    private static Dialog update() {
        // The update dialog is recognised by its btnFxLoad button, and only a dialog that is
        // showing counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.btnFxLoad) != null) return d;
        }
        return null;
    }

    @Test
    public void newerVersionBringsTheUpdateDialogAndItsDownloadCompletes() throws Exception {
        launch();
        Dialog up = update();
        assertEquals("V 1.1.2", ((TextView) up.findViewById(R.id.tv_banben)).getText().toString());
        // Tapping download shows the progress box and starts AppUpLoadService. Other services may
        // also be started, so the loop skips them until that one is found.
        up.findViewById(R.id.btnFxLoad).performClick();
        assertEquals(View.VISIBLE, up.findViewById(R.id.proBox).getVisibility());
        Application app = RuntimeEnvironment.getApplication();
        Intent svc;
        do {
            svc = shadowOf(app).getNextStartedService();
        } while (!svc.getComponent().getClassName().equals(AppUpLoadService.class.getName()));
        // Robolectric records started services without running them, so the service is built and
        // started here from the recorded intent.
        Robolectric.buildService(AppUpLoadService.class, svc).create().startCommand(0, 1);
        await(() -> up.findViewById(R.id.btnInstallBar).getVisibility() == View.VISIBLE);
        assertEquals(100, ((ProgressBar) up.findViewById(R.id.pb_jindu)).getProgress());
        // The APK is saved under external storage as gamecenter/download/apk plus the version,
        // here apk1.1.2.apk. Once it is complete, an install activity with the package-archive
        // MIME type is started.
        File apk = new File(Environment.getExternalStorageDirectory(), "gamecenter/download/apk1.1.2.apk");
        assertTrue(apk.length() > 0);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** Taps the dialog's download, runs the service it starts, and waits for the dialog's answer. */
    private static void downloadFails(Dialog up) throws InterruptedException {
        up.findViewById(R.id.btnFxLoad).performClick();
        Intent svc;
        do {
            svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!svc.getComponent().getClassName().equals(AppUpLoadService.class.getName()));
        Robolectric.buildService(AppUpLoadService.class, svc).create().startCommand(0, 1);
        View buttons = up.findViewById(R.id.btnBar), install = up.findViewById(R.id.btnInstallBar);
        // Waiting on either bar lets the wait end on the wrong outcome too, so the assert below
        // reports it instead of a timeout.
        await(() -> buttons.getVisibility() == View.VISIBLE || install.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, buttons.getVisibility());
    }

    @Test
    public void failedUpdateDownloadGivesTheButtonsBack() throws Exception {
        launch();
        Dialog up = update();
        server.on("download/gamebox.apk", null); // not found: the error page is no package
        downloadFails(up);
        // After the failed download, no APK file may be left behind.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "gamecenter/download/apk1.1.2.apk").exists());
        // Second failure: a 64 KB body whose stream throws after handing out the first 8 KB chunk.
        server.on("download/gamebox.apk", r -> new FilterInputStream(new ByteArrayInputStream(new byte[65536])) {
            int sent;

            @Override
            public int read(byte[] b, int off, int len) throws IOException { // the connection drops after 8 KB
                if (sent > 0) throw new IOException("dropped");
                // sent holds the byte count of the first read, at most 8192; every later read
                // throws.
                return sent = super.read(b, off, Math.min(len, 8192));
            }
        });
        downloadFails(up);
        // Third failure: the server is stopped, and its old url is kept in the gamebox.server
        // property before the download is tried again.
        String url = server.url();
        server.stop(); // no network
        System.setProperty("gamebox.server", url);
        downloadFails(up);
        // A null intent is what a sticky restart delivers, and onStartCommand must handle it
        // without throwing.
        Robolectric.buildService(AppUpLoadService.class).create().get().onStartCommand(null, 0, 1); // sticky restart
    }

    @Test
    public void backTwiceAsksBeforeLeaving() throws Exception {
        MainZActivity a = launch();
        // The first back press only shows the toast. The second opens the confirmation dialog;
        // after its positive button, the dialog is closed and the activity is not finishing.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("你真的想离开了么？", shadowOf(exit).getTitle().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void popupsOpenTheirPages() throws Exception {
        Util.saveLogin(RuntimeEnvironment.getApplication(), "1", "10001", "lt10001", "", "");
        MainZActivity a = launch();
        ViewGroup root = a.findViewById(R.id.activity_main);
        // Waits for both the activity popup and an ImageView added as the root's last child, the
        // gift icon.
        await(() -> huodong() != null && root.getChildAt(root.getChildCount() - 1) instanceof ImageView);
        Dialog huodong = huodong();
        huodong.findViewById(R.id.iv_huodong).performClick();
        // Tapping the image closes the popup and opens the web activity at the activity page url.
        assertFalse(huodong.isShowing());
        assertTrue(nextWebUrl(a).endsWith("/page/huodong1.html"));
        // the 648 gift, not yet taken by this user, hangs its icon on the screen
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertTrue(nextWebUrl(a).endsWith("app/hd648/index.html"));
    }

    private static Dialog huodong() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.iv_huodong) != null) return d;
        }
        return null;
    }

    private static String nextWebUrl(MainZActivity a) {
        // Asserts that the next started activity is the web activity, and returns its urlK extra.
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(LTSim3WebActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("urlK");
    }

    @Test
    public void reinstallRewardIsShown() throws Exception {
        // For user 10002, the reward dialog must show 200, and the server must mark reins_done.
        Util.saveLogin(RuntimeEnvironment.getApplication(), "1", "10002", "lt10002", "", "");
        launch();
        await(() -> !server.calls("cdcloud/UserLogin/getDownSdkTaskStatus").isEmpty() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_jiangli) != null);
        assertEquals("200", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_jiangli)).getText().toString());
        assertTrue(server.find("users", "uid", "10002").getBooleanValue("reins_done"));
    }

    @Test
    public void loadedOaidIsReported() throws Exception {
        launch();
        // No OAID is reported during launch. Only after getDeviceIds loads it does an oaidactive
        // call appear, carrying the value MyApplication now holds.
        assertTrue(server.calls("cdcloud/user/oaidactive").isEmpty());
        new MiitHelper(RuntimeEnvironment.getApplication()).getDeviceIds(RuntimeEnvironment.getApplication());
        await(() -> !server.calls("cdcloud/user/oaidactive").isEmpty());
        assertEquals(MyApplication.getOaid(), server.calls("cdcloud/user/oaidactive").get(0).get("oaid"));
    }

    @Test
    public void bottomBarOpensEachTabsOwnScreen() {
        // MainZ1MMActivity hosts the home fragment. Tapping bomBar2 starts MainZ1MFActivity, which
        // is built here from that intent; it must host the category fragment, with the second bar
        // icon selected and the first not.
        MainZ1MMActivity home = Robolectric.buildActivity(MainZ1MMActivity.class).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_Box) instanceof MainVpFragment);
        home.findViewById(R.id.bomBar2).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        MainZ1MFActivity fenlei = Robolectric.buildActivity(MainZ1MFActivity.class, next).setup().get();
        assertTrue(fenlei.getSupportFragmentManager().findFragmentById(R.id.fl_Box) instanceof FenleiZFragment);
        assertTrue(fenlei.findViewById(R.id.bomBar2iv).isSelected());
        assertFalse(fenlei.findViewById(R.id.bomBar1iv).isSelected());
    }
}
