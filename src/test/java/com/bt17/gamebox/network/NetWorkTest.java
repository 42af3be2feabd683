/*
 * Calls NetWork against a local StubServer and checks how replies are parsed, on which thread
 * callbacks run, what parameters reach the server, how failures are reported and how the session
 * keep-alive reacts. Each callback passes its value through got(), which records whether it ran on
 * the main looper and stores the value in answer. await() then pumps the main looper until a value
 * arrives and asserts the main-thread flag. A new server is started before each test and stopped
 * after it.
 */
package com.bt17.gamebox.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.MainHuodongBean;
import com.bt17.gamebox.util.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetWorkTest {
    private StubServer server;
    /**
     * Stays null until a callback fires, and await() polls it; it holds either the parsed result
     * or the Exception passed to onError.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();
    /**
     * Set by got(): true only when the callback ran on the main looper.
     */
    private boolean onMain;

    @Before
    public void start() {
        server = StubServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private Object await() throws InterruptedException {
        // Polls up to 2000 rounds with 10 ms sleeps (about 20 seconds), idling the main looper
        // each round so callbacks posted to it can run. On timeout the main-thread assertion fails
        // first, since onMain is still false.
        for (int i = 0; i < 2000 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("delivered on the main thread", onMain);
        return answer.get();
    }

    private void got(Object o) {
        onMain = Looper.myLooper() == Looper.getMainLooper();
        answer.set(o);
    }

    @Test
    public void typedAnswerParsesGenericList() throws Exception {
        // The callback type nests a List of MainHuodongBean in the result, so getImg() below only
        // works if the elements were parsed into that bean type.
        NetWork.getInstance().getHuodong(new LTResultCallback<ABCBaseResult<List<MainHuodongBean>>>() {
            public void onError(Request request, Exception e) { got(e); }
            public void onResponse(ABCBaseResult<List<MainHuodongBean>> r) { got(r); }
        });
        ABCBaseResult<List<MainHuodongBean>> r = (ABCBaseResult<List<MainHuodongBean>>) await();
        assertTrue(r.isSuccess());
        assertTrue(r.getC().get(0).getImg().endsWith("/img/huodong1.png"));
        // The popup request must carry the app's bt17 uuid as its bt17id parameter.
        assertEquals(MyApplication.getBt17uuid(), server.calls("cdcloud/Information/popup").get(0).get("bt17id"));
    }

    @Test
    public void stringAnswerIsTheBody() throws Exception {
        // A String callback receives the raw body, so the check looks for the JSON pair as text.
        NetWork.getInstance().getJpushUrl("reg-1", "android", "", "box", new OkHttpClientManager.ResultCallback<String>() {
            public void onError(Request request, Exception e) { got(e); }
            public void onResponse(String s) { got(s); }
        });
        assertTrue(((String) await()).contains("\"a\":\"1\""));
        // This request must go out as a POST.
        assertEquals("POST", server.calls("Apicloud/Getjpush/start").get(0).method);
    }

    @Test
    public void netPostMPostsTheParamsAsTheyWereAtTheCall() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("bt17id", "b-1");
        params.put("imei", "860000000000001");
        NetWork.netPostM(HttpUrl.api_User_setImei_Bt17id, params, new LTResultCallback<ABCResult>() {
            public void onError(Request request, Exception e) { got(e); }
            public void onResponse(ABCResult r) { got(r); }
        });
        // The map is cleared right after the call, yet the server must still store the imei. This
        // shows netPostM used the values as they were when it was called.
        params.clear();
        assertTrue(((ABCResult) await()).isSuccess());
        assertEquals("860000000000001", server.find("devices", "bt17id", "b-1").getString("imei"));
    }

    @Test
    public void sharedMapRequestsSendNoKeysLeftByTheOneBefore() throws Exception {
        // These callbacks ignore results; the test reads only what the server recorded.
        LTResultCallback cb = new LTResultCallback<String>() {
            public void onError(Request request, Exception e) { }
            public void onResponse(String s) { }
        };
        NetWork n = NetWork.getInstance();
        String[] paths = {"cdcloud/game/gameSlide", "cdcloud/game/detailserver", "cdcloud/game/labelgames", "cdcloud/ExtApi/subscribeGame"};
        // Each round first makes the download request, which puts cpsuser into the shared map,
        // then one of four other requests. None of those four may carry cpsuser.
        for (int i = 0; i < paths.length; i++) {
            n.requestDownLoadUriNew("101", "stale", cb); // leaves cpsuser in the shared map
            if (i == 0) n.requestSlideUrl("0", cb);
            if (i == 1) n.requestGameDetailServerUrl("101", cb);
            if (i == 2) n.getGameWithLabel("仙侠", 1, 0, 0, 0, cb);
            if (i == 3) n.requestSyUpdateSubscribeGame("s-1", "101", 0, cb);
        }
        for (String path : paths) {
            // Requests run asynchronously, so each path is polled for up to about 20 seconds
            // before its first call's params are checked.
            for (int i = 0; i < 2000 && server.calls(path).isEmpty(); i++) Thread.sleep(10);
            assertFalse(path, server.calls(path).get(0).params.containsKey("cpsuser"));
        }
    }

    @Test
    public void failedRequestReachesOnError() throws Exception {
        // A path the server doesn't know must reach onError with an Exception rather than
        // onResponse.
        NetWork.netGet(HttpUrl.cdcloud() + "no/such", null, new OkHttpClientManager.ResultCallback<ABCResult>() {
            public void onError(Request request, Exception e) { got(e); }
            public void onResponse(ABCResult r) { got(r); }
        });
        Object e = await();
        assertNotNull(e);
        assertTrue(e instanceof Exception);
    }
    @Test
    public void sessionGoesOnWhileTheServerKnowsItElseLoginIsAsked() throws Exception {
        // User 10001 is saved as logged in, and the server is told its live session is s-1.
        com.bt17.gamebox.util.Util.saveLogin(org.robolectric.RuntimeEnvironment.getApplication(), "1", "10001", "lt10001", "", "");
        server.find("users", "uid", "10001").put("sessionid", "s-1");
        // A known session is set first and must keep the login; an unknown one follows and must
        // end it.
        for (String session : new String[]{"s-1", "s-gone"}) {
            MyApplication.setSessionid(session);
            int before = server.calls("cdcloud/ExtApi/extendSession").size();
            assertEquals(session, MyApplication.getSessionid());
            // The count was taken after setSessionid, so this waits for one more extendSession
            // call, the one made for the session just set.
            for (int i = 0; i < 2000 && server.calls("cdcloud/ExtApi/extendSession").size() == before; i++) Thread.sleep(10);
            // For s-1 this only watches about one second to confirm the login holds; for s-gone it
            // waits up to about 20 seconds for isLogined to drop.
            for (int i = 0; i < (session.equals("s-1") ? 100 : 2000) && MyApplication.isLogined; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(session.equals("s-1"), MyApplication.isLogined);
        }
        // After the refused session, the stored session id has been emptied.
        assertEquals("", MyApplication.getSessionidNoUpdate());
    }
}
