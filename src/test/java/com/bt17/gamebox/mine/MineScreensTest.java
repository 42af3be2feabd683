/*
 * Opens each mine screen as a full activity against the StubServer and checks the texts shown, the
 * toasts, the started intents and the server rows after each action. open builds the activity
 * through setup and returns its decor view, so shown and tap cover the whole window. Several tests
 * repeat a one-time action: the redeem button must disappear, and asking for a task reward again
 * must leave the gold unchanged.
 */
package com.bt17.gamebox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.business.main.JinbiActivity;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.ui.AccountRecycleActivity;
import com.bt17.gamebox.ui.MyGiftActivity;
import com.bt17.gamebox.ui.PaymentsRecordActivity;
import com.bt17.gamebox.ui.SafeActivity;
import com.bt17.gamebox.ui.TaskDetailActivity;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.zero.activity.mine.MyGameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MineScreensTest extends MineBase {

    /**
     * A null intent is passed on to buildActivity when no extras are needed.
     */
    private static View open(Class<? extends Activity> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get().getWindow().getDecorView();
    }

    private static View open(Class<? extends Activity> c) {
        return open(c, null);
    }

    @Test
    public void safeShowsTheBoundPhoneAndSetsThePassword() throws Exception {
        // The session id is set both on the server's user row and in MyApplication, so both sides
        // hold s-10001 before the screen opens.
        user("10001").put("sessionid", "s-10001");
        MyApplication.setSessionid("s-10001");
        View v = open(SafeActivity.class);
        waitFor(() -> shown(v).contains("绑定手机：139****5678"));
        ((EditText) v.findViewById(R.id.et_pwd)).setText("654321");
        ((EditText) v.findViewById(R.id.et_pwd2)).setText("654320");
        // The mismatch toast is checked right after the click, so it is shown synchronously; the
        // second click needs a wait for the server's answer.
        v.findViewById(R.id.btn_pwd).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.et_pwd2)).setText("654321");
        v.findViewById(R.id.btn_pwd).performClick();
        waitFor(() -> "密码设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("654321", user("10001").getString("password"));
    }

    @Test
    public void giftsAreTheUsersOwnAndCopied() throws Exception {
        View v = open(MyGiftActivity.class);
        // The test waits for one code to show and then asserts that a second code is absent, which
        // checks that the list is filtered.
        waitFor(() -> shown(v).contains("礼包码：XX7K2P9Q"));
        assertFalse(shown(v).contains("MC5T0W1R"));
        // tap clicks the first visible view with that text, and the code must then be the
        // clipboard's first item.
        tap(v, "复制");
        ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XX7K2P9Q", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void billsShowRechargesThenSpending() throws Exception {
        View v = open(PaymentsRecordActivity.class);
        // The trailing bar pins the whole text of one TextView, because shown appends a bar after
        // each text.
        waitFor(() -> shown(v).contains("支付宝充值|"));
        assertFalse(shown(v).contains("微信充值"));
        // After the tab switch, spending rows must show and recharge rows must be gone rather than
        // kept above them.
        tap(v, "消费记录");
        waitFor(() -> shown(v).contains("仙侠传说|") && shown(v).contains("-30平台币"));
        assertFalse(shown(v).contains("支付宝充值"));
    }

    @Test
    public void recycledAccountIsRedeemedOnce() throws Exception {
        View v = open(AccountRecycleActivity.class);
        waitFor(() -> shown(v).contains("萌宠大作战|可回收"));
        tap(v, "回收记录");
        // The two bars in a row mean an empty visible TextView sits between the status and the
        // redeem button.
        waitFor(() -> shown(v).contains("三国战纪|已回收||赎回|"));
        tap(v, "赎回");
        waitFor(() -> shown(v).contains("三国战纪|已赎回"));
        assertEquals("赎回成功", ShadowToast.getTextOfLatestToast());
        // shown is called again so find searches the tree as laid out after the redeem.
        shown(v);
        assertNull(find(v, "赎回"));
        assertEquals("已回收", server.find("recycle_records", "id", "502").getString("status"));
    }

    @Test
    public void reservedGameOpensItsDetail() throws Exception {
        View v = open(MyGameActivity.class);
        // A single wait fixes both rows and their order: first a game with its date and download
        // label, then a reserved game with its time and reserved label.
        waitFor(() -> shown(v).contains("三国战纪|2024-06-01|点击下载|星际远征|2030-07-20 10:00:00|已预约|"));
        ((RecyclerView) v.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent i = next();
        assertEquals(GameDetailsLI3Activity.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void reservedGameWithNoTimeShowsItsDownload() throws Exception {
        // The server is new for each test, so removing updatetime from game 102 affects only this
        // test.
        server.find("games", "id", "102").remove("updatetime");
        View v = open(MyGameActivity.class);
        waitFor(() -> shown(v).contains("三国战纪|null|点击下载|星际远征|"));
    }

    @Test
    public void dailyTaskRewardIsTakenOnce() throws Exception {
        View v = open(JinbiActivity.class);
        // Both the gold total and the daily task row, with its claim button, must show before
        // tapping.
        waitFor(() -> shown(v).contains("1200|") && shown(v).contains("每日充值|+100金币|当日充值任意金额|领取奖励"));
        tap(v, "领取奖励");
        // The total must rise by the reward, from 1200 to 1300, and the button must change to its
        // done label.
        waitFor(() -> shown(v).contains("1300|") && shown(v).contains("每日充值|+100金币|当日充值任意金额|已完成"));
        assertEquals("领取成功，获得100金币", ShadowToast.getTextOfLatestToast());
        tap(v, "试玩任务");
        waitFor(() -> shown(v).contains("仙侠传说角色达到30级"));
        ((RecyclerView) v.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent i = next();
        assertEquals(TaskDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("7", i.getStringExtra("tid"));
    }

    @Test
    public void lockedUserPassesTheCaptchaBeforeTheTaskReward() throws Exception {
        // This login as uid 10002 replaces the one saved in start.
        Util.saveLogin(RuntimeEnvironment.getApplication(), "1", "10002", "lt10002", "", "");
        View v = open(JinbiActivity.class);
        waitFor(() -> shown(v).contains("300|") && shown(v).contains("每日充值|+100金币|当日充值任意金额|领取奖励"));
        tap(v, "领取奖励");
        waitFor(() -> "领取成功，获得100金币".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one unlock call must be made, and the user's gold must go from 300 to 400.
        assertEquals(1, server.calls("cdcloud/GoldCoin/goldcoin_quota_unlock").size());
        assertEquals(400, user("10002").getIntValue("gold"));
    }

    @Test
    public void trialTaskIsAcceptedThenRewardedOnce() throws Exception {
        View v = open(TaskDetailActivity.class, new Intent().putExtra("tid", "7"));
        waitFor(() -> shown(v).contains("|领取任务|"));
        assertTrue(shown(v).contains("任务奖励：300金币"));
        tap(v, "领取任务");
        waitFor(() -> shown(v).contains("|领取奖励|"));
        tap(v, "领取奖励");
        // Both the done label and the completion count must show before the server's gold is
        // checked.
        waitFor(() -> shown(v).contains("|已完成|") && shown(v).contains("14人完成"));
        assertEquals(1500, user("10001").getIntValue("gold"));
        // Neither a second tap nor a direct getReward call may change the gold, and achieveTrial
        // must show two calls in all.
        v.findViewById(R.id.tv_get).performClick();
        assertEquals("奖励已领取", GetDataImpl.getInstance(null).getReward("7").getB());
        assertEquals(1500, user("10001").getIntValue("gold"));
        assertEquals(2, server.calls("cdcloud/Task/achieveTrial").size());
        // A new JinbiActivity must list the finished task with its reward under the trial records
        // tab.
        View jinbi = open(JinbiActivity.class);
        tap(jinbi, "试玩记录");
        waitFor(() -> shown(jinbi).contains("|仙侠传说角色达到30级|") && shown(jinbi).contains("完成|+300金币|已完成|"));
    }
}
