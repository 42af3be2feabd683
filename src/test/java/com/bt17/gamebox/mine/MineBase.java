/*
 * Sets up and tears down each mine screen test and provides waits and helpers that read and tap
 * screen text. Before each test a fresh StubServer starts and a login for uid 10001 is saved, and
 * the server is stopped after the test. waitFor idles the main looper in 10 ms steps, up to 2000
 * times, then asserts the condition. shown lays the tree out at 720 by 2400 and lists the visible
 * texts, find returns a visible TextView by exact text, and tap lays out before it finds, so it
 * searches the current tree.
 */
package com.bt17.gamebox.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The stand-in server around each test; waits, the texts a screen shows, taps by text. */
@RunWith(RobolectricTestRunner.class)
public abstract class MineBase {
    StubServer server;

    @Before
    public void start() {
        server = StubServer.start();
        // Every test starts logged in as uid 10001; a test saves another login to act as a
        // different user.
        Util.saveLogin(RuntimeEnvironment.getApplication(), "1", "10001", "lt10001", "小乐", "");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Tests change the returned row in place and expect the server to answer from it.
     */
    JSONObject user(String uid) {
        return server.find("users", "uid", uid);
    }

    /**
     * Each round advances the looper clock by 10 ms and also sleeps 10 ms of real time, so work
     * off the main thread can finish; if done is still false after 2000 rounds, assertTrue fails.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The visible texts under root, laid out on a phone-sized screen, "|" after each. */
    static String shown(View root) {
        // Measure and layout are forced at exactly 720 by 2400 pixels, so rows that a RecyclerView
        // creates only during layout are in the tree before it is read.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden or gone view is skipped together with everything under it, and a visible
        // TextView adds its text followed by one bar.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** The visible view showing text (laid out by shown first). */
    static View find(View v, String text) {
        // The search is depth first and returns the first match; hidden subtrees never match, and
        // null is returned when nothing matches.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static void tap(View root, String text) {
        shown(root);
        // If the text is missing, find returns null and the click throws.
        find(root, text).performClick();
    }

    Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
