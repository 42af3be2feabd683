/*
 * Drives the account-trading screens against StubServer. Each test starts with user 10002 saved as
 * logged in, and some switch to 10001 or to logged out. Helpers poll the main looper until a
 * condition holds, and fail if it never does. Others read row titles from RecyclerViews, join the
 * texts of a view tree, fill fields, pick list-dialog items and send a verification code. The
 * assertions then check both what the screens show and the rows StubServer stores.
 */
package com.bt17.gamebox.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.DealFragment;
import com.bt17.gamebox.ui.DealActivity;
import com.bt17.gamebox.ui.DealDetailActivity;
import com.bt17.gamebox.ui.DealDynamicActivity;
import com.bt17.gamebox.ui.DealGameFilterActivity;
import com.bt17.gamebox.ui.DealRecordActivity;
import com.bt17.gamebox.ui.DealSellActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DealTest {
    private StubServer server;

    @Before
    public void start() {
        server = StubServer.start();
        login("10002");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void login(String uid) {
        // Writes a logged-in state for uid with the username "lt"+uid, e.g. 10001 becomes lt10001.
        Util.saveLogin(RuntimeEnvironment.getApplication(), "1", uid, "lt" + uid, "", "");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            // Moves the looper 10 ms ahead on each pass, so delayed posts also run while network
            // replies arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Unlike the other helpers, this one fails the test when about 20 s pass without the
        // condition holding.
        assertTrue(done.getAsBoolean());
    }

    private static String texts(View v) {
        // Joins every TextView's text, each followed by "|", depth-first. Texts keep their
        // newlines, e.g. a price and a status read "¥88|出售中|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static String titles(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Rows without a deal_title view, such as a header or a load-more footer, are skipped.
            TextView t = rv.getChildAt(i).findViewById(R.id.deal_title);
            if (t != null) sb.append(t.getText()).append('|');
        }
        return sb.toString();
    }

    private static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Picks the first item of the list dialog that a click on view id opens. */
    private static void pick(Activity a, int id) throws InterruptedException {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        await(() -> {
            // The click is repeated only while no new dialog exists, since an early click may come
            // before the screen's data is loaded. Once a dialog appears, it is not clicked again.
            if (ShadowAlertDialog.getLatestAlertDialog() == before) a.findViewById(id).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != before;
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    private void sendCode(Activity a) throws InterruptedException {
        set(a, R.id.sell_tel, "13800138000");
        a.findViewById(R.id.sell_getcode).performClick();
        // Waits until the server has stored a code for the number, then types that stored code, so
        // the form passes code checking.
        await(() -> server.find("deal_yzm", "tel", "13800138000") != null);
        set(a, R.id.sell_code, server.find("deal_yzm", "tel", "13800138000").getString("code"));
    }

    @Test
    public void listShowsRecentDealsOnSaleAndTheFilterNarrowsThem() throws Exception {
        Activity a = Robolectric.buildActivity(DealActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.deal_recycler);
        // The unfiltered list shows three deals on sale, in this order.
        await(() -> "满级仙侠号 战力50万|三国老号 武将齐全|萌宠号 稀有宠物5只|".equals(titles(rv)));
        rv.getChildAt(0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        // Opening the first row must pass id "1" and mode 10 to DealDetailActivity.
        assertEquals(DealDetailActivity.class.getName() + " 1 10", detail.getComponent().getClassName() + " "
                + detail.getStringExtra("id") + " " + detail.getIntExtra("mode", 0));

        // Opens the filter panel, chooses two options and submits. The expected result is two
        // deals ordered by price, highest first, and labels that show the chosen game type and
        // sort.
        a.findViewById(R.id.navigation_root).performClick();
        a.findViewById(R.id.radio_t2_r4).performClick();
        a.findViewById(R.id.radio_r2).performClick();
        a.findViewById(R.id.submit).performClick();
        await(() -> "萌宠号 稀有宠物5只|三国老号 武将齐全|".equals(titles(rv)));
        assertEquals("其他游戏 价格降序", ((TextView) a.findViewById(R.id.filtrate_game)).getText() + " "
                + ((TextView) a.findViewById(R.id.rank_price)).getText());
    }

    @Test
    public void filterPickedWhileTheFirstPageLoadsShowsOnlyItsDeals() throws Exception {
        StubServer.Handler lists = server.route("cdcloud/transaction/transactionlists");
        // The saved handler is wrapped so that requests with sell "1" answer after 300 ms and all
        // others after 1000 ms. The test then checks that the list ends with only the filtered
        // deal, whatever the order in which the answers arrive.
        server.on("cdcloud/transaction/transactionlists", r -> { // the first page answers first, late
            Thread.sleep("1".equals(r.get("sell")) ? 300 : 1000);
            return lists.answer(r);
        });
        Activity a = Robolectric.buildActivity(DealActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.deal_recycler);
        a.findViewById(R.id.navigation_root).performClick();
        a.findViewById(R.id.radio_t1_r2).performClick();
        a.findViewById(R.id.submit).performClick();
        await(() -> "仙侠小号 已充值648|".equals(titles(rv)));
    }

    @Test
    public void listComesBackWhenTheScreenIsMadeAgain() throws Exception {
        ActivityController<DealActivity> screen = Robolectric.buildActivity(DealActivity.class).setup();
        screen.recreate();
        // After recreation the activity must hold exactly one fragment, meaning the restored one
        // and no second copy.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
        RecyclerView rv = screen.get().findViewById(R.id.deal_recycler);
        await(() -> titles(rv).startsWith("满级仙侠号 战力50万|"));
    }

    @Test
    public void loggedOutSellerIsSentToLogin() throws Exception {
        // Saving "0" with empty fields stores a logged-out state.
        Util.saveLogin(RuntimeEnvironment.getApplication(), "0", "", "", "", "");
        Activity a = Robolectric.buildActivity(DealActivity.class).setup().get();
        a.findViewById(R.id.image_sell).performClick();
        assertEquals("请先登陆!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // DealFragment.startSelf opens DealActivity whether or not the user is logged in.
        DealFragment.startSelf(a);
        assertEquals(DealActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dynamicShowsSoldDeals() throws Exception {
        RecyclerView rv = Robolectric.buildActivity(DealDynamicActivity.class).setup().get().findViewById(R.id.deal_list);
        await(() -> "仙侠小号 已充值648|".equals(titles(rv)));
    }

    @Test
    public void gameFilterReturnsThePickedGame() throws Exception {
        Activity a = Robolectric.buildActivity(DealGameFilterActivity.class).setup().get();
        ListView list = a.findViewById(R.id.filter_list);
        // More than one game means the full list has loaded; the search for "三国" must narrow it to
        // one entry.
        await(() -> list.getCount() > 1);
        set(a, R.id.filter_name, "三国");
        a.findViewById(R.id.filter_search).performClick();
        await(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        // The picked game is sent back with result code 2 and its name in the gameName extra.
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals("三国战纪", shadowOf(a).getResultIntent().getStringExtra("gameName"));
    }

    @Test
    public void detailShowsTheDeal() throws Exception {
        Activity a = Robolectric.buildActivity(DealDetailActivity.class,
                new Intent().putExtra("id", "1").putExtra("mode", 10)).setup().get();
        await(() -> texts(a.getWindow().getDecorView()).contains("满级仙侠号 战力50万"));
        String shown = texts(a.getWindow().getDecorView());
        // The detail text field carries game, server and account on separate lines, joined by
        // newlines.
        assertTrue(shown, shown.contains("¥88|出售中|游戏：仙侠传说\n区服：仙侠1区\n小号：达人仙侠1区"));
    }

    @Test
    public void buyingNeedsLoginMakesAnUnpaidOrderAndRefusesADealNotOnSale() throws Exception {
        // Starts logged out, so the first buy press must send the user to login instead of
        // ordering.
        Util.saveLogin(RuntimeEnvironment.getApplication(), "0", "", "", "", "");
        Activity a = Robolectric.buildActivity(DealDetailActivity.class,
                new Intent().putExtra("id", "1").putExtra("mode", 10)).setup().get();
        a.findViewById(R.id.detail_buy).performClick();
        assertEquals("请先登陆!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        login("10001");
        pick(a, R.id.detail_buy);
        // Paying fails in this environment, but the order must already be on the server:
        // transaction 1 with amount 88.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1 88", server.calls("cdcloud/Buyxiaohaoalipay/buy").get(0).get("transaction_id") + " "
                + server.rows("pay_orders").getJSONObject(0).getString("amount"));
        // An unpaid order leaves deal 1 with status "1", still on sale.
        assertEquals("1", server.find("deals", "id", "1").getString("status"));
        Activity sold = Robolectric.buildActivity(DealDetailActivity.class,
                new Intent().putExtra("id", "4").putExtra("mode", 10)).setup().get();
        // Deal 4 is not on sale, and the server must refuse it with the message shown.
        pick(sold, R.id.detail_buy);
        await(() -> "该商品不在出售中".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sellingAddsADealAndARecord() throws Exception {
        login("10001");
        Activity a = Robolectric.buildActivity(DealSellActivity.class).setup().get();
        // Takes the first game and then the first account from the list dialogs; the stored deal
        // is expected to hold gid 101 and account x1.
        pick(a, R.id.sell_game);
        pick(a, R.id.sell_xiaohao);
        set(a, R.id.sell_server, "仙侠3区");
        set(a, R.id.sell_title, "出售仙侠号");
        set(a, R.id.sell_price, "66");
        sendCode(a);
        a.findViewById(R.id.sell_submit).performClick();
        await(a::isFinishing);
        // The new deal must be stored for seller 10001 with status "1" and price 66, appear first
        // in the sale list and show as on sale in the records.
        JSONObject deal = server.find("deals", "title", "出售仙侠号");
        assertEquals("10001 x1 101 1 66", deal.getString("uid") + " " + deal.getString("xiaohao_id") + " "
                + deal.getString("gid") + " " + deal.getString("status") + " " + deal.getString("price"));
        RecyclerView list = Robolectric.buildActivity(DealActivity.class).setup().get().findViewById(R.id.deal_recycler);
        await(() -> titles(list).startsWith("出售仙侠号|"));
        Activity records = Robolectric.buildActivity(DealRecordActivity.class).setup().get();
        await(() -> texts(records.getWindow().getDecorView()).contains("出售仙侠号|仙侠传说|¥66|出售中"));
    }

    @Test
    public void emptyRequiredFieldIsRefused() throws Exception {
        Activity a = Robolectric.buildActivity(DealSellActivity.class, new Intent().putExtra("id", "2")).setup().get();
        // Opening with an id loads deal 2 into the form; waiting for its title means the loaded
        // values are in place before editing.
        await(() -> "三国老号 武将齐全".equals(((TextView) a.findViewById(R.id.sell_title)).getText().toString()));
        set(a, R.id.sell_title, " ");
        sendCode(a);
        a.findViewById(R.id.sell_submit).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        // A title of only a space counts as empty, and the form must refuse it before any sell
        // request is made.
        assertEquals(0, server.calls("cdcloud/transaction/sell").size());
    }

    @Test
    public void modifyChangesThePrice() throws Exception {
        Activity a = Robolectric.buildActivity(DealSellActivity.class, new Intent().putExtra("id", "2")).setup().get();
        await(() -> "30".equals(((TextView) a.findViewById(R.id.sell_price)).getText().toString()));
        set(a, R.id.sell_price, "25");
        sendCode(a);
        a.findViewById(R.id.sell_submit).performClick();
        await(a::isFinishing);
        // Only the price changes; the title and status "1" stay as they were.
        assertEquals("25 三国老号 武将齐全 1", server.find("deals", "id", "2").getString("price") + " "
                + server.find("deals", "id", "2").getString("title") + " " + server.find("deals", "id", "2").getString("status"));
    }

    private static RecyclerView records(FragmentActivity a, int page) throws InterruptedException {
        // Waits until the record screen holds a fragment at index page, then until its list has
        // more than one row.
        await(() -> a.getSupportFragmentManager().getFragments().size() > page);
        RecyclerView rv = a.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.recycler_record);
        await(() -> rv.getChildCount() > 1);
        return rv;
    }

    @Test
    public void takingOffSaleChangesServerAndRow() throws Exception {
        FragmentActivity a = Robolectric.buildActivity(DealRecordActivity.class).setup().get();
        RecyclerView rv = records(a, 0);
        assertEquals("满级仙侠号 战力50万", ((TextView) rv.getChildAt(0).findViewById(R.id.record_title)).getText().toString());
        rv.getChildAt(0).findViewById(R.id.text_offshelf).performClick();
        await(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        // Taking deal 1 off sale sets its status to "-2" on the server; the row must then say 已下架
        // and hide its off-sale button.
        assertEquals("-2", server.find("deals", "id", "1").getString("status"));
        await(() -> texts(rv.getChildAt(0)).contains("已下架"));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.text_offshelf).getVisibility());
    }

    @Test
    public void boughtRecordShowsHowToUse() throws Exception {
        login("10001");
        FragmentActivity a = Robolectric.buildActivity(DealRecordActivity.class).setup().get();
        RecyclerView rv = records(a, 1);
        assertTrue(texts(rv.getChildAt(0)).contains("仙侠小号 已充值648|仙侠传说|¥60|已购买"));
        rv.getChildAt(0).findViewById(R.id.text_howtouse).performClick();
        // The how-to-use button must open the dialog fragment tagged DialogDealHowtouse.
        await(() -> a.getSupportFragmentManager().findFragmentByTag("DialogDealHowtouse") != null);
    }
}
