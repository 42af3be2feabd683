/*
 * Each test starts a fresh StubServer and a LoginActivity, types into the form and presses a
 * button through submit or click. It then checks the toast text and the login state that the
 * activity leaves in MyApplication and on the server. click waits for a toast, not for a fixed
 * time, so every action is expected to end with a toast.
 */
package com.bt17.gamebox.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.bt17.gamebox.R;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;
    private LoginActivity login;

    @Before
    public void start() {
        server = StubServer.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private String click(int id) throws InterruptedException {
        // Clearing the toast record first means the loop below waits for a toast made by this
        // click, not by an earlier one.
        ShadowToast.reset();
        login.findViewById(id).performClick();
        // Polls up to 2000 times with a 10 ms sleep between tries, about 20 s at most. The result
        // is null if no toast ever appeared.
        for (int i = 0; i < 2000 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private String submit(String user, String pass) throws InterruptedException {
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(pass);
        return click(R.id.btn_login);
    }

    @Test
    public void goodPasswordLogsInAndCloses() throws Exception {
        assertEquals("登录成功", submit("lt10001", "123456"));
        assertTrue(MyApplication.isLogined);
        assertEquals("10001", MyApplication.getUserid());
        assertEquals("小乐", MyApplication.role);
        // The session id the app stores must be the one the server wrote into the users row for
        // uid 10001.
        assertEquals(server.find("users", "uid", "10001").getString("sessionid"), MyApplication.getSessionidNoUpdate());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        assertEquals("密码错误", submit("lt10001", "654321"));
        assertFalse(MyApplication.isLogined);
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldAsksNothingOfTheServer() throws Exception {
        assertEquals("账号和密码不能为空", submit("lt10001", ""));
        // Validation must reject the empty password before any request is made, so the server
        // records no login call.
        assertTrue(server.calls("cdcloud/user/login").isEmpty());
    }

    @Test
    public void smsCodeLoginRegistersANewPhone() throws Exception {
        // tv_switch changes the form to phone-and-code login, so btn_getcode asks for an SMS code
        // for the typed number.
        login.findViewById(R.id.tv_switch).performClick();
        ((EditText) login.findViewById(R.id.et_username)).setText("13900139000");
        assertEquals("验证码已发送", click(R.id.btn_getcode));
        assertEquals("验证码错误", submit("13900139000", "000000x"));
        // The code that was really sent is read from the server's sms_codes table, so the test
        // does not depend on how codes are generated.
        String code = server.find("sms_codes", "phone", "13900139000").getString("code");
        assertEquals("登录成功", submit("13900139000", code));
        assertEquals("13900139000", MyApplication.username);
        // -1 is the value expected for a phone newly registered by SMS login.
        assertEquals(-1, MyApplication.setedPasswd);
    }
}
