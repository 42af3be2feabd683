package com.bt17.gamebox.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.zero.fragments.holder.MsgBtnHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The stand-in server around each test, and the waits and hosts the home tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeBase {
    StubServer server;
    FragmentActivity host;

    @Before
    public void start() throws Exception {
        msgIdle();
        server = StubServer.start();
    }

    @After
    public void stop() throws Exception {
        server.stop();
        msgIdle();
    }

    /** MsgBtnHolder's one-request-at-a-time flag is static: a request cut off by a test's end leaves it set. */
    static void msgIdle() throws Exception {
        Field loading = MsgBtnHolder.class.getDeclaredField("isLoading");
        loading.setAccessible(true);
        loading.setBoolean(null, false);
    }

    static void login() {
        Util.saveLogin(RuntimeEnvironment.getApplication(), "1", "10001", "lt10001", "", "");
    }

    /** Idles the main looper (its clock 10 ms a turn) until done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    <F extends Fragment> F host(F f) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    /** Row i of the list as its adapter shows it, bound apart from the screen. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView rv, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = rv.getAdapter();
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
        ad.bindViewHolder(h, i);
        return h.itemView;
    }

    Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A finger drags the view by dy (down > 0) and lets go. */
    static void drag(View v, float dy) {
        float y = dy > 0 ? 10 : 2000;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, y + dy / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }
}
