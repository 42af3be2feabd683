/*
 * Exercises the platform-coin recharge screen and the pay result screen against a StubServer.
 * Setup logs in user 10001, opens PtbActivity and waits until the balance shows 50. Tests then
 * click a payway, an amount and the charge button, and check the server's order rows and the
 * toast. waitFor is package-visible and static so RebateTest reuses it.
 */
package com.bt17.gamebox.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.R;
import com.bt17.gamebox.ui.PayOverActivity;
import com.bt17.gamebox.ui.PtbActivity;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PtbActivityTest {
    private StubServer server;
    private PtbActivity ptb;
    /**
     * The balance label, kept so tests can confirm it did not change after a payment that failed.
     */
    private TextView balance;

    @Before
    public void start() {
        server = StubServer.start();
        Util.saveLogin(RuntimeEnvironment.getApplication(), "1", "10001", "lt10001", "", "");
        ptb = Robolectric.buildActivity(PtbActivity.class).setup().get();
        balance = ptb.findViewById(R.id.tv_ptb_content);
        // Setup blocks until the server's balance of 50 is shown, so every test starts from a
        // loaded screen.
        waitFor(() -> "50".equals(balance.getText().toString()));
    }

    @After
    public void stop() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) {
        // Idles the main looper and sleeps 10 ms per round for up to 2000 rounds (about 20
        // seconds), then asserts the condition once more so a timeout fails the test.
        // InterruptedException is rethrown unchecked because the BooleanSupplier lambdas and the
        // tests don't declare it.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void alipayRechargeMakesAnOrderThatStaysUnpaid() {
        // Alipay is chosen with the 300-coin option. The order amount of 30.0 follows from 10
        // coins per yuan, the same rate the minimum-amount toast states.
        ptb.findViewById(R.id.btn_zfb).performClick();
        ptb.findViewById(R.id.ptb_btn_300).performClick();
        ptb.findViewById(R.id.ptb_btn_charge).performClick();
        // The toast reports a failed payment, yet the order row exists as unpaid. Neither the
        // server's ptb nor the label moved from 50.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = server.rows("pay_orders").getJSONObject(0);
        assertEquals("zfb", order.getString("payway"));
        assertEquals("30.0", order.getString("amount"));
        assertEquals("unpaid", order.getString("status"));
        assertEquals("50", server.find("users", "uid", "10001").getString("ptb"));
        assertEquals("50", balance.getText().toString());
    }

    @Test
    public void wechatOrderWithoutWechatIsNotPaid() {
        // No payway is clicked, so the order records wx, the screen's default.
        ptb.findViewById(R.id.ptb_btn_100).performClick();
        ptb.findViewById(R.id.ptb_btn_charge).performClick();
        // The install prompt appears after the order was already created on the server, and that
        // order stays unpaid.
        waitFor(() -> "请安装微信后在进行授权登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wx", server.rows("pay_orders").getJSONObject(0).getString("payway"));
        assertEquals("unpaid", server.rows("pay_orders").getJSONObject(0).getString("status"));
    }

    @Test
    public void customAmountUnderOneYuanIsRefused() {
        // The custom-amount option is tried with an empty field and then with 5 coins. Both are
        // below the 10-coin minimum and are refused locally, so no wxpay request reaches the
        // server.
        ptb.findViewById(R.id.ptb_ll_4).performClick();
        ptb.findViewById(R.id.ptb_btn_charge).performClick();
        assertEquals("最少充值10个平台币（一元）谢谢！", ShadowToast.getTextOfLatestToast());
        ((EditText) ptb.findViewById(R.id.ptb_et)).setText("5");
        ptb.findViewById(R.id.ptb_btn_charge).performClick();
        assertEquals("最少充值10个平台币（一元）谢谢！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls("cdcloud/Wxpay/wxpay").isEmpty());
    }

    @Test
    public void orderRefusedByTheServerShowsItsMessage() {
        // An unknown user id makes the server refuse the order. Its message becomes the toast, and
        // no order row is written.
        MyApplication.setUserid("99999");
        ptb.findViewById(R.id.ptb_btn_charge).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.rows("pay_orders").isEmpty());
    }

    @Test
    public void payOverShowsTheOrder() {
        // The infos extra is a JSON object that the screen prints as "key：value" lines in field
        // order. Here orderid yx1 and amount 30 give the two lines asserted below.
        Intent intent = new Intent().putExtra("infos", "{\"orderid\":\"yx1\",\"amount\":\"30\"}");
        PayOverActivity over = Robolectric.buildActivity(PayOverActivity.class, intent).setup().get();
        assertEquals("orderid：yx1\namount：30", ((TextView) over.findViewById(R.id.pay_over_infos)).getText().toString());
    }
}
