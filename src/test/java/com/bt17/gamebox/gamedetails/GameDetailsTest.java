/*
 * Opens the game details screen and checks what it shows and does. The checks cover server fields,
 * a channel download on wifi through to install, a failed download that waits for a tap,
 * reservation, the daily download award including the captcha path for a locked user, tabs and
 * action buttons, H5 play, the trades tab, and comment likes. Each test gets a new stub server,
 * cleared download state and granted storage permissions, and tests that need a user log in
 * themselves. Where a test starts from a host activity, the details screen is built from the
 * intent that GameZDFactroy started. open waits until the game name is filled in.
 */
package com.bt17.gamebox.gamedetails;

import static com.bt17.gamebox.gamedetails.GameDetailsScreensTest.await;
import static com.bt17.gamebox.gamedetails.GameDetailsScreensTest.freshDownloads;
import static com.bt17.gamebox.gamedetails.GameDetailsScreensTest.login;
import static com.bt17.gamebox.gamedetails.GameDetailsScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.AwaBean;
import com.bt17.gamebox.fragment.CommentsFragment;
import com.bt17.gamebox.fragment.GameDealFragment;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.view.LTDialog3View;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.Request;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GameDetailsTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
        freshDownloads();
        // Granted before any screen opens, so the download tests start with storage access already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        server.stop();
    }

    private Activity open(Intent intent) throws InterruptedException {
        Activity a = Robolectric.buildActivity(GameDetailsLI3Activity.class, intent).setup().get();
        // A filled-in name marks the details answer as applied, so callers can read the other
        // fields at once.
        await(() -> !text(a, R.id.detail_game_name).isEmpty());
        return a;
    }

    private Activity open(String gid) throws InterruptedException {
        Activity host = Robolectric.setupActivity(Activity.class);
        GameZDFactroy.openGameDetail(host, gid);
        return open(shadowOf(host).getNextStartedActivity());
    }

    private static String next(Activity a, int id) {
        a.findViewById(id).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Returns null when the tap starts nothing; otherwise it returns the class name relative
        // to the package, such as .ui.LoginActivity.
        return next == null ? null : next.getComponent().getShortClassName();
    }

    private LTDialog3View award(Activity a) {
        ViewGroup root = a.findViewById(R.id.activity_game_details);
        // The award dialog is added as the root layout's last child, so this returns null until
        // that dialog appears.
        View last = root.getChildAt(root.getChildCount() - 1);
        return last instanceof LTDialog3View ? (LTDialog3View) last : null;
    }

    @Test
    public void showsTheGameFromTheServer() throws Exception {
        Activity a = open("101");
        assertEquals("仙侠传说", text(a, R.id.detail_game_name));
        // The game's labels are joined with a space.
        assertEquals("角色扮演 仙侠", text(a, R.id.detail_game_describe));
        assertEquals("送VIP6", text(a, R.id.game_item_label2));
        // A label slot with nothing to show is hidden rather than left empty.
        assertEquals(View.GONE, a.findViewById(R.id.game_item_label3).getVisibility());
        assertEquals("2", text(a, R.id.comment_num_text));
        assertEquals("下载(356M)", text(a, R.id.text_download));
        await(() -> ((TextView) a.findViewById(R.id.jianjie_content)).getText().toString().equals("全新修仙玩法，上线送VIP"));
        await(() -> a.findViewById(R.id.open_service_layout).getVisibility() == View.VISIBLE);
        // Every details request must carry the app's cpsId.
        for (stubserver.Req r : server.calls("cdcloud/game/gameDetails")) assertEquals(com.bt17.gamebox.util.MyApplication.getCpsid(), r.get("cpsId"));
    }

    @Test
    public void channelGameDownloadsOnWifiToInstallWithItsProgress() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Keeps the server's usual package handler so the gate below can pass requests on to it.
        StubServer.Handler apk = server.route("apk/*");
        CountDownLatch watched = new CountDownLatch(1); // the package is sent once the button is watched
        // Each package request blocks its server thread until the latch opens or 20 s pass; on
        // timeout it answers null instead of the file.
        server.on("apk/*", r -> watched.await(20, TimeUnit.SECONDS) ? apk.answer(r) : null);
        Activity host = Robolectric.setupActivity(Activity.class);
        // The third argument true selects the case under test. No download tap follows, so the
        // download starts without one.
        GameZDFactroy.openGameDetail(host, "101", true);
        Activity a = Robolectric.buildActivity(GameDetailsLI3Activity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        List<String> seen = new ArrayList<>();
        ((TextView) a.findViewById(R.id.text_download)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { seen.add(s.toString()); }
        });
        // The latch opens only after the watcher is attached, so no progress text is sent unseen.
        watched.countDown();
        await(() -> text(a, R.id.text_download).equals("安装"));
        assertTrue(seen.toString(), seen.stream().anyMatch(t -> t.startsWith("已下载")));
        // A finished download fills the bar to its full 10000.
        assertEquals(10000, ((ProgressBar) a.findViewById(R.id.progress_download)).getProgress());
        // One request means the download was neither retried nor started twice.
        assertEquals(1, server.calls("apk/101.apk").size());
        // The install screen is started from the application context, not the details activity.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void failedDownloadWaitsForTheUserToContinue() throws Exception {
        server.on("apk/*", null); // the package is gone from the server: 404
        Activity a = open("101");
        a.findViewById(R.id.text_download).performClick();
        await(() -> text(a, R.id.text_download).equals("继续下载"));
        // Both real time and the looper clock move on 300 ms to show that no retry comes on its
        // own.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("继续下载", text(a, R.id.text_download));
        assertEquals(1, server.calls("apk/101.apk").size());
        a.findViewById(R.id.text_download).performClick();
        await(() -> server.calls("apk/101.apk").size() == 2);
    }

    @Test
    public void reservationNeedsLoginThenTogglesOnTheServerAndBack() throws Exception {
        // Logs out before the screen opens.
        Util.saveLogin(RuntimeEnvironment.getApplication(), "0", "", "", "", "");
        Activity host = Robolectric.setupActivity(Activity.class);
        GameZDFactroy.openGameDetailYuyue(host, "101", 0, "2024-05-20", 0, "预约领礼包");
        Activity a = open(shadowOf(host).getNextStartedActivity());
        a.findViewById(R.id.layout_download).performClick();
        // While logged out, the tap opens the login screen and leaves the button text unchanged.
        assertEquals(".ui.LoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getShortClassName());
        assertEquals("预约领礼包", text(a, R.id.text_download));
        login("10001");
        // A reservation is a subscribes row holding both uid 10001 and gid 101.
        BooleanSupplier reserved = () -> server.rows("subscribes").stream()
                .anyMatch(o -> "10001".equals(((JSONObject) o).getString("uid")) && "101".equals(((JSONObject) o).getString("gid")));
        a.findViewById(R.id.layout_download).performClick();
        // The toast appears at the tap, before the server has stored the row, hence the wait that
        // follows.
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        await(reserved);
        a.findViewById(R.id.layout_download).performClick();
        // A second tap cancels, resetting the label at once, and the server row then disappears.
        assertEquals("预约", text(a, R.id.text_download));
        await(() -> !reserved.getAsBoolean());
    }

    @Test
    public void downloadTaskPaysItsAwardOnceADay() throws Exception {
        login("10001");
        Activity a = open("101");
        a.findViewById(R.id.text_download).performClick();
        await(() -> award(a) != null);
        assertEquals("+20", ((TextView) award(a).findViewById(R.id.tv_jiangli)).getText().toString());
        // 1200 + 20 = 1220, where 1200 is the balance the exchange screen shows for this user in
        // GameDetailsScreensTest.
        assertEquals(1220, server.find("users", "uid", "10001").getIntValue("gold"));
        // The dialog's first child opens the gold screen.
        award(a).getChildAt(0).performClick();
        assertEquals(".business.main.JinbiActivity", shadowOf(a).getNextStartedActivity().getComponent().getShortClassName());
        await(() -> text(a, R.id.text_download).equals("安装"));

        AtomicReference<ABCBaseResult<AwaBean>> again = new AtomicReference<>();
        // Claims the same task directly to show a second claim pays nothing.
        NetWork.getInstance().getEveryXiaZaiTask(new LTResultCallback<ABCBaseResult<AwaBean>>() {
            public void onResponse(ABCBaseResult<AwaBean> r) { again.set(r); }
            public void onError(Request request, Exception e) { }
        });
        await(() -> again.get() != null);
        // The repeat claim answers "0" and leaves the balance unchanged, so the award is paid
        // once.
        assertEquals("0", again.get().getA());
        assertEquals(1220, server.find("users", "uid", "10001").getIntValue("gold"));
    }

    @Test
    public void lockedUserPassesTheCaptchaThenGetsTheAward() throws Exception {
        login("10002");
        Activity a = open("101");
        a.findViewById(R.id.text_download).performClick();
        await(() -> award(a) != null);
        // The counts fix the locked-user flow: one captcha setup and one unlock, two achieve
        // calls, then the award.
        assertEquals(1, server.calls("cdcloud/api/gtinit").size());
        assertEquals(1, server.calls("cdcloud/GoldCoin/goldcoin_quota_unlock").size());
        assertEquals(2, server.calls("cdcloud/Task/achieve").size());
        // 300 + 20 = 320 implies a starting balance of 300 for this user.
        assertEquals(320, server.find("users", "uid", "10002").getIntValue("gold"));
    }

    @Test
    public void tabsAndActionsOpenTheirScreens() throws Exception {
        Activity a = open("101");
        ViewPager pager = a.findViewById(R.id.vp_game_details);
        // tv_4 selects page 2 and tv_3 page 1.
        a.findViewById(R.id.tv_4).performClick();
        assertEquals(2, pager.getCurrentItem());
        a.findViewById(R.id.tv_3).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(".ui.GameDownloadActivity", next(a, R.id.gamedetail_iv_download));
        assertEquals(".ui.CoinExchangeActivity", next(a, R.id.gamedetail_iv_icon_congzhi));
        assertEquals(".ui.AnswerActivity", next(a, R.id.cv_answer));
        assertEquals(".ui.ServiceActivity", next(a, R.id.gamedetail_iv_service_customer));
        // No login is saved in this test, so comment and share both send the user to log in.
        assertEquals(".ui.LoginActivity", next(a, R.id.gamedetail_iv_comment));
        assertEquals(".ui.LoginActivity", next(a, R.id.gamedetail_iv_share));
        login("10001");
        assertEquals(".ui.WriteCommentsActivity", next(a, R.id.gamedetail_iv_comment));
        a.findViewById(R.id.gamedetail_iv_share).performClick();
        // The share dialog is the latest one shown; its share_qq option leads to the toast awaited
        // next.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qq).performClick();
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.tv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void h5GamePlaysInTheBrowserScreen() throws Exception {
        Activity a = open("103");
        a.findViewById(R.id.text_download).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(".ui.PlayGameActivity", play.getComponent().getShortClassName());
        // The webUrl extra must end with the play path for gid 103.
        assertTrue(play.getStringExtra("webUrl").endsWith("/h5/play?gid=103&token="));
    }

    @Test
    public void dealExtraOpensTheTradesTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailsLI3Activity.class)
                .putExtra("gid", "101").putExtra("isDeal", true);
        Activity a = open(intent);
        // The isDeal extra opens the details screen on page 1, the trades tab.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_game_details)).getCurrentItem());
        assertEquals("1", text(a, R.id.trade_num_text));
        RecyclerView deals = page(a, GameDealFragment.class);
        await(() -> deals.getChildCount() > 0);
        deals.getChildAt(0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(".ui.DealDetailActivity", detail.getComponent().getShortClassName());
    }

    @Test
    public void commentsTabListsAndLikesOnce() throws Exception {
        login("10001");
        Activity a = open("101");
        RecyclerView comments = page(a, CommentsFragment.class);
        await(() -> comments.getChildCount() >= 2);
        View official = comments.getChildAt(0);
        assertEquals(View.VISIBLE, official.findViewById(R.id.text_official).getVisibility());
        official.findViewById(R.id.comment_item_like_parent).performClick();
        await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) official.findViewById(R.id.comment_item_like_num)).getText().toString());
        // This only works because official still points at the row at child 0 after the redraw.
        comments.getAdapter().notifyDataSetChanged(); // rows drawn again, as when the next page arrives
        // Waits for the rebind to finish before reading the redrawn row.
        await(() -> !comments.isLayoutRequested());
        // The like count survives rebinding, so it is held in the item data and not only in the
        // view.
        assertEquals("1", ((TextView) comments.getChildAt(0).findViewById(R.id.comment_item_like_num)).getText().toString());
        official.findViewById(R.id.comment_item_like_parent).performClick();
        // A second like is refused with a toast and no count change.
        await(() -> "您已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
        // From here on, the like request gets no answer.
        server.on("cdcloud/Comments/good", r -> { throw new IllegalStateException("no answer"); });
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the like is asked at the tap, its answer posted
        official.findViewById(R.id.comment_item_like_parent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 1, so a tap with no answer does not change it.
        assertEquals("1", ((TextView) official.findViewById(R.id.comment_item_like_num)).getText().toString());
    }

    private static RecyclerView page(Activity a, Class<?> page) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            // Takes the game_list of the first attached fragment of that class, or returns null
            // when none is attached.
            if (page.isInstance(f)) return f.getView().findViewById(R.id.game_list);
        }
        return null;
    }
}
