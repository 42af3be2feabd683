/*
 * Covers the screens reached from a game's details: writing a comment, asking a question,
 * exchanging gold for vouchers, the downloads manager, and the download watchdog. Each test runs
 * against a new stub server with user 10001 saved as logged in. Its static helpers login, await,
 * text and freshDownloads are also imported by GameDetailsTest. Download tasks live in static
 * OkDownload state and in FileProvider's static path cache, so the download tests call
 * freshDownloads first to clear what earlier tests left behind.
 */
package com.bt17.gamebox.gamedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ApkModel;
import com.bt17.gamebox.receiver.ShouhuReceiver;
import com.bt17.gamebox.service.DownShouhuService;
import com.bt17.gamebox.ui.AnswerActivity;
import com.bt17.gamebox.ui.CoinExchangeActivity;
import com.bt17.gamebox.ui.GameDownloadActivity;
import com.bt17.gamebox.ui.WriteCommentsActivity;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.util.UtilOkgo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GameDetailsScreensTest {
    private StubServer server;

    @Before
    public void start() {
        server = StubServer.start();
        // Saved before every test; the gold checks below rely on this user's balance.
        login("10001");
    }

    @After
    public void stop() {
        server.stop();
    }

    static void login(String uid) {
        // Passes lt plus the uid, such as lt10001, as the third value. GameDetailsTest logs out by
        // passing "0" and empty values instead.
        Util.saveLogin(RuntimeEnvironment.getApplication(), "1", uid, "lt" + uid, "", "");
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            // Unlike a plain idle, idleFor advances the looper clock, so tasks delayed by up to 10
            // ms also run on each turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a timeout of about 20 s fails the test instead of
        // passing silently.
        assertTrue(done.getAsBoolean());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** No task, file or cached install path left from an earlier test (all are static). */
    static void freshDownloads() throws ReflectiveOperationException {
        UtilOkgo.init(); // as the splash screen does
        // 101 and 109 are the only tags the download tests in these files create.
        for (String tag : new String[]{"101", "109"}) OkDownload.getInstance().removeTask(tag);
        // FileProvider keeps resolved path strategies in this private static map; clearing it
        // makes the next lookup resolve paths again for the current test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static <T extends Activity> T start(Class<T> c, String gid) {
        // Every screen gets both the gid and the gamename extras.
        return Robolectric.buildActivity(c, new Intent().putExtra("gid", gid).putExtra("gamename", "仙侠传说")).setup().get();
    }

    @Test
    public void writtenCommentReachesTheServer() throws Exception {
        WriteCommentsActivity a = start(WriteCommentsActivity.class, "101");
        a.findViewById(R.id.title_right).performClick();
        // The first tap is made with an empty text box and must be refused with a toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.comment_edit)).setText("好玩");
        a.findViewById(R.id.title_right).performClick();
        // The screen finishes only after the server accepts the comment.
        await(a::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The new comment becomes the fifth row, at index 4, of the server's comments table.
        assertEquals("好玩", server.rows("comments").getJSONObject(4).getString("content"));
    }

    @Test
    public void askedQuestionJoinsTheList() throws Exception {
        AnswerActivity a = start(AnswerActivity.class, "101");
        RecyclerView list = a.findViewById(R.id.game_list);
        // The two existing questions must load before one is asked.
        await(() -> list.getAdapter().getItemCount() == 2);
        ((TextView) a.findViewById(R.id.comment_edit)).setText("几点开服？");
        a.findViewById(R.id.title_right).performClick();
        await(() -> list.getAdapter().getItemCount() == 3);
        // The new question is shown at the top, as child 0.
        assertEquals("几点开服？", ((TextView) list.getChildAt(0).findViewById(R.id.rv_comments_tv_comments)).getText().toString());
    }

    @Test
    public void goldBuysVouchersOfAnExchangeableGame() throws Exception {
        CoinExchangeActivity a = start(CoinExchangeActivity.class, "101");
        // Submitting is only possible once the balance has loaded and the button is enabled.
        await(() -> text(a, R.id.exchange_gold).equals("我的金币：1200") && a.findViewById(R.id.exchange_submit).isEnabled());
        ((TextView) a.findViewById(R.id.exchange_num)).setText("150");
        a.findViewById(R.id.exchange_submit).performClick();
        await(() -> "请输入100的倍数".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) a.findViewById(R.id.exchange_num)).setText("300");
        a.findViewById(R.id.exchange_submit).performClick();
        // 300 gold is taken, leaving 1200 - 300 = 900, and the toast reports a voucher of 3, which
        // is one unit per 100 gold.
        await(() -> text(a, R.id.exchange_gold).equals("我的金币：900"));
        assertEquals("兑换成功，获得3元代金券", ShadowToast.getTextOfLatestToast());

        CoinExchangeActivity other = start(CoinExchangeActivity.class, "102");
        // Game 102 cannot be exchanged, so the submit button shows that message and stays
        // disabled.
        await(() -> text(other, R.id.exchange_submit).equals("该游戏暂不支持金币兑换"));
        assertFalse(other.findViewById(R.id.exchange_submit).isEnabled());
    }

    @Test
    public void downloadsManagerPausesResumesInstallsAndDeletes() throws Exception {
        freshDownloads();
        ApkModel apk = new ApkModel();
        apk.name = "仙侠传说";
        apk.packagename = "com.lt.xianxia";
        // Saved but not started, so the manager lists it waiting for a first tap.
        DownloadTask task = OkDownload.request("101", OkGo.<File>get(server.url() + "/apk/101.apk")).extra1(apk).save();
        GameDownloadActivity a = Robolectric.setupActivity(GameDownloadActivity.class);
        RecyclerView list = a.findViewById(R.id.game_list);
        await(() -> list.getChildCount() == 1);
        TextView button = list.getChildAt(0).findViewById(R.id.text_button);
        assertEquals("下载", button.getText().toString());
        button.performClick();
        await(() -> "暂停".equals(button.getText().toString()));
        button.performClick();
        await(() -> "继续".equals(button.getText().toString()));
        // Records the fraction reached at the pause; resuming must not fall below it.
        float paused = task.progress.fraction;
        button.performClick();
        // A one-element array lets the lambda below write the lowest fraction it sees.
        float[] least = {paused};
        // The assignment records the minimum on each poll. The >= 0 comparison only embeds that
        // update in the condition, so the wait ends on the install label.
        await(() -> (least[0] = Math.min(least[0], task.progress.fraction)) >= 0 && "安装".equals(button.getText().toString()));
        // The lowest fraction after resuming equals the paused one, so the download continued and
        // did not restart from zero.
        assertEquals(paused, least[0], 0);
        button.performClick();
        assertEquals("application/vnd.android.package-archive", shadowOf(a).getNextStartedActivity().getType());
        // The title button switches the rows into delete mode.
        a.findViewById(R.id.title_right).performClick();
        await(() -> ((TextView) list.getChildAt(0).findViewById(R.id.text_button)).getText().toString().equals("删除"));
        list.getChildAt(0).findViewById(R.id.text_button).performClick();
        await(() -> list.getChildCount() == 0);
        assertFalse(new File(task.progress.filePath).exists());
        assertNull(OkDownload.getInstance().getTask("101"));
    }

    @Test
    public void watchdogRestartsAFailedDownload() throws Exception {
        freshDownloads();
        // Saved and started at once; the wait below requires the task to reach ERROR.
        OkDownload.request("109", OkGo.<File>get(server.url() + "/gone/109.apk")).extra1(new ApkModel()).save().start();
        await(() -> OkDownload.getInstance().getTask("109").progress.status == Progress.ERROR);
        ShouhuReceiver.send(RuntimeEnvironment.getApplication());
        // Idling delivers the broadcast, and the receiver then starts the service captured below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Built from the captured intent so the service gets exactly the start it was sent.
        DownShouhuService watchdog = Robolectric.buildService(DownShouhuService.class, service).create().get();
        Method check = DownShouhuService.class.getDeclaredMethod("checkDownLoadList"); // its timer's 10 s turn
        check.setAccessible(true);
        check.invoke(watchdog);
        // A second request to the same path shows the watchdog restarted the failed task.
        await(() -> server.calls("gone/109.apk").size() == 2);
    }
}
