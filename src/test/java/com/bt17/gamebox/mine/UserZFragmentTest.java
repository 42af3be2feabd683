/*
 * Drives the user tab fragment against a stub server through Robolectric. It checks the logged-out
 * and logged-in panes, which screen each item opens, the WeChat sign-in reply, the quota-unlock
 * path before an award, and the VIP WeChat-id dialog. Most tests call tab(), which hosts a fresh
 * fragment in a new activity and keeps that activity in host for later lifecycle steps. Checks
 * that depend on server answers poll through waitFor. Started activities are read back one at a
 * time through next(), so the order of clicks and checks matters.
 */
package com.bt17.gamebox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.main.JinbiActivity;
import com.bt17.gamebox.ui.AccountRecycleActivity;
import com.bt17.gamebox.ui.DealActivity;
import com.bt17.gamebox.ui.LTSim3WebActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.MarketActivity;
import com.bt17.gamebox.ui.MessageActivity;
import com.bt17.gamebox.ui.MyGiftActivity;
import com.bt17.gamebox.ui.PaymentsRecordActivity;
import com.bt17.gamebox.ui.PtbActivity;
import com.bt17.gamebox.ui.RebateActivity;
import com.bt17.gamebox.ui.SafeActivity;
import com.bt17.gamebox.ui.ServiceActivity;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.wxapi.WXEntryActivity;
import com.bt17.gamebox.zero.activity.mine.MyGameActivity;
import com.bt17.gamebox.zero.fragments.mine.UserZFragment;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserZFragmentTest extends MineBase {
    /**
     * Controller of the activity that hosts the fragment under test. It is kept so a test can
     * pause and resume it, as the balances test does to make the award request a second time.
     */
    private ActivityController<FragmentActivity> host;

    private View tab() {
        // setup() runs the activity through create, start and resume, so the fragment is added to
        // an already resumed host.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        UserZFragment f = new UserZFragment();
        // commitNow attaches the fragment synchronously, so getView() on the next line is already
        // inflated rather than null.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.getView();
    }

    /** The VIP level label VipMakHolder adds to the VIP box. */
    private static String vipLev(View v) {
        // Returns the text of the box's last child, or an empty string while the box has no
        // children. A caller polling for "VIP1" therefore keeps waiting instead of failing on an
        // index before the label is added.
        ViewGroup box = v.findViewById(R.id.vipBox);
        return box.getChildCount() == 0 ? "" : ((TextView) box.getChildAt(box.getChildCount() - 1)).getText().toString();
    }

    /**
     * Casts to TextView, so the id must name a TextView or a subclass of it, or the test fails
     * with a ClassCastException.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutShowsTheLoginPaneAndTapsOpenLogin() throws Exception {
        // Saving "0" with empty ids before tab() makes the fragment get created in the logged-out
        // state.
        Util.saveLogin(RuntimeEnvironment.getApplication(), "0", "", "", "", "");
        View v = tab();
        // Requires the login prompt to be followed directly by the login/register text in the
        // "|"-separated output of shown(v).
        assertTrue(shown(v).contains("点击立即登录|登录/注册|"));
        assertEquals(View.GONE, v.findViewById(R.id.f_logined).getVisibility());
        // Both the logged-out pane and the gift button must lead a logged-out user to
        // LoginActivity. There is one next() per click, so each click's intent is checked on its
        // own.
        for (int id : new int[]{R.id.f_loginnot, R.id.btn_gift}) {
            v.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void loggedInShowsBalancesVipCardsAndTheRechargeAwardOnce() throws Exception {
        // There is no saveLogin call here, so the user is whichever one the shared setup signs in;
        // the last assertion reads user 10001's stored gold.
        View v = tab();
        // Waits until gold, card count and VIP label are all filled in, because they arrive
        // asynchronously; the other fields are then asserted directly.
        waitFor(() -> "1300".equals(text(v, R.id.jb_text)) && "5".equals(text(v, R.id.tv_fuliCardNum)) && vipLev(v).equals("VIP1"));
        assertEquals("50", text(v, R.id.ptb_text));
        assertEquals("80", text(v, R.id.jf_text));
        assertEquals("260", text(v, R.id.tvVipJifen));
        assertEquals("小乐", text(v, R.id.nick_name_text));
        // The two upgrade buttons must be in opposite states: the points one VISIBLE, and the gold
        // one INVISIBLE, which keeps its layout space, rather than GONE.
        assertEquals(View.VISIBLE, v.findViewById(R.id.btn_bkl_up_jf).getVisibility());
        assertEquals(View.INVISIBLE, v.findViewById(R.id.btn_bkl_up_gld).getVisibility());
        // The banner appears after the balances, so it gets its own wait before the award amount
        // is read.
        waitFor(() -> v.findViewById(R.id.vipBannerBox).getVisibility() == View.VISIBLE);
        assertEquals("+100", text(v, R.id.tv_jiangli));
        // Pausing and resuming makes the fragment send the achieve request again. The server sees
        // a second call, but the award text must still appear only once.
        host.pause().resume();
        waitFor(() -> server.calls("cdcloud/Task/achieve").size() == 2);
        // Splitting on "+100" yields two pieces when the text occurs once, not at the very end.
        // For example "x+100|y" gives two pieces, while "x+100|+100|y" gives three.
        waitFor(() -> shown(v).split("\\+100").length == 2);
        // Stored gold is still the 1300 shown at the start, so the repeated achieve call did not
        // pay out again.
        assertEquals(1300, user("10001").getIntValue("gold"));
    }

    @Test
    public void wechatSignInCallbackPutsTheWechatNameOnTheTab() throws Exception {
        for (String code : new String[]{"", "wxcode1"}) { // no code: WeChat's error reply, no token
            Bundle extras = new Bundle();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = code;
            resp.toBundle(extras);
            extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.Args args = new MMessageActV2.Args(); // the intent WeChat sends back, as its SDK builds it
            args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
            args.content = "weixin://sendresp";
            args.bundle = extras;
            // send() starts an activity through the application context. Robolectric records that
            // intent instead of launching it, so the next line builds WXEntryActivity from the
            // recorded intent by hand.
            MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
            Robolectric.buildActivity(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            // The empty code is handled first and must only raise the failure toast; the wxcode1
            // pass that follows is the one that signs in.
            if (code.isEmpty()) waitFor(() -> "微信登录失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Waits for the sign-in that wxcode1 started to set the login type.
        waitFor(() -> "weixin".equals(MyApplication.loginType));
        String openid = server.find("wx_tokens", "code", "wxcode1").getString("openid");
        // The expected nickname is "微信用户" plus the last four characters of the openid issued for
        // wxcode1; an openid ending in "a1b2" gives "微信用户a1b2". A fresh tab() is built so the
        // fragment reads the new login.
        assertEquals("微信用户" + openid.substring(openid.length() - 4), text(tab(), R.id.nick_name_text));
    }

    @Test
    public void lockedUserPassesTheCaptchaBeforeTheAward() throws Exception {
        // User 10002 is saved as logged in; the award for this user is expected to go through the
        // quota unlock call.
        Util.saveLogin(RuntimeEnvironment.getApplication(), "1", "10002", "lt10002", "", "");
        View v = tab();
        waitFor(() -> shown(v).contains("+100|"));
        // There must be exactly one unlock call, and the server's stored gold for 10002 is 400
        // once the award shows.
        assertEquals(1, server.calls("cdcloud/GoldCoin/goldcoin_quota_unlock").size());
        assertEquals(400, user("10002").getIntValue("gold"));
    }

    @Test
    public void pageOfAPagerShowsTheUser() throws Exception {
        // Here the fragment is placed by a FragmentPagerAdapter instead of commitNow. Its view
        // exists only after the pager's pending transaction runs on the main looper, so the wait
        // polls for both the view and the nickname.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ViewPager pager = new ViewPager(host.get());
        // FragmentPagerAdapter adds its fragments into the pager's container id, so the pager
        // needs a real id before the adapter is set.
        pager.setId(View.generateViewId());
        host.get().setContentView(pager);
        UserZFragment f = new UserZFragment();
        pager.setAdapter(new FragmentPagerAdapter(host.get().getSupportFragmentManager()) {
            public Fragment getItem(int i) { return f; }
            public int getCount() { return 1; }
        });
        waitFor(() -> f.getView() != null && "小乐".equals(text(f.getView(), R.id.nick_name_text)));
    }

    @Test
    public void itemsOpenTheirScreens() throws Exception {
        View v = tab();
        // Pairs each clickable view id with the activity it must start. Several items share
        // LTSim3WebActivity, and for those only the class is compared, not the page.
        Object[][] items = {{R.id.cv_user, SafeActivity.class}, {R.id.btn_huishou, AccountRecycleActivity.class},
                {R.id.btn_gift, MyGiftActivity.class}, {R.id.btn_download, MyGameActivity.class},
                {R.id.btn_bills, PaymentsRecordActivity.class}, {R.id.my_jb_parent, JinbiActivity.class},
                {R.id.btn_rebate, RebateActivity.class}, {R.id.my_ptb_parent, PtbActivity.class},
                {R.id.btn_deal, DealActivity.class}, {R.id.iv_msg, MessageActivity.class},
                {R.id.btn_service, ServiceActivity.class}, {R.id.btn_task, LTSim3WebActivity.class},
                {R.id.btn_vipCard, LTSim3WebActivity.class}, {R.id.my_jf_parent, LTSim3WebActivity.class},
                {R.id.btn_zhuanyou, LTSim3WebActivity.class}, {R.id.btn_daojuka, LTSim3WebActivity.class}};
        // Each click is followed by exactly one next(), so intents stay matched to their clicks in
        // order.
        for (Object[] item : items) {
            v.findViewById((Integer) item[0]).performClick();
            assertEquals(((Class<?>) item[1]).getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void pointsMallOpensTheMarketWithTheUsersCode() throws Exception {
        View v = tab();
        v.findViewById(R.id.btn_market).performClick();
        Intent[] got = new Intent[1];
        // The market opens only after an asynchronous step, so next() is polled until it returns
        // an intent. The first one is kept in got[0], and the one-element array lets the lambda
        // store it.
        waitFor(() -> (got[0] = got[0] != null ? got[0] : next()) != null);
        assertEquals(MarketActivity.class.getName(), got[0].getComponent().getClassName());
        // The code extra carries the user id, and the app-wide token must equal the one the server
        // stored for that uid.
        assertEquals("10001", got[0].getStringExtra("code"));
        assertEquals(server.find("h5_tokens", "uid", "10001").getString("token"), MyApplication.bt17Token);
    }

    @Test
    public void vipLinkSendsTheWechatId() throws Exception {
        View v = tab();
        View linker = v.findViewById(R.id.vipLinker);
        // The link becomes visible only after the VIP info has loaded, so both conditions are
        // awaited before clicking.
        waitFor(() -> MyApplication.getVipinfo() != null && linker.getVisibility() == View.VISIBLE);
        linker.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("恭喜您升级到Vip2", ((TextView) d.findViewById(R.id.titleMsg)).getText().toString());
        // Submitting with an empty field is refused with a toast and leaves the dialog in place
        // for the second try.
        d.findViewById(R.id.submit).performClick();
        assertEquals("请填写微信号", ShadowToast.getTextOfLatestToast());
        EditText edit = d.findViewById(R.id.edit);
        edit.setText("xiaole_wx");
        // Focus is requested so the keyboard state can be checked at the end: a successful submit
        // must hide the soft input as well as close the dialog.
        edit.requestFocus();
        d.findViewById(R.id.submit).performClick();
        waitFor(() -> "请留意微信好友申请".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.find("vip_code_apply", "wei_xin", "xiaole_wx"));
        // Idling the main looper lets the queued dismiss run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertFalse(shadowOf((InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }
}
