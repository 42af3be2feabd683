/*
 * start runs the launch chain screen by screen. After each screen it calls settle, which waits
 * until StubServer has seen no new requests for a while. It then reads what the last screen shows
 * with print and collect, which gather visible texts depth-first. The server is stopped in a
 * finally block, so it is released even when a screen fails to start.
 */
package com.bt17.gamebox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import stubserver.StubServer;

/**
 * The start command (README "Start"; not a *Test, so `mvn test` skips it): starts the server stand-in,
 * launches the manifest's launcher activity under Robolectric, follows it to the main screen, prints the
 * texts the screen shows (and those of its dialogs) and, in Robolectric's NATIVE graphics mode, writes
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = null;
            // At most five screens are followed. The loop stops early when a screen stays open or
            // starts nothing; e.g. a launcher that finishes and starts the main screen gives two
            // passes.
            for (int i = 0; i < 5 && intent != null; i++) { // the launcher, then each screen it hands over to
                // setup runs the activity through create, start, resume and visible; the activity
                // is started with the intent that led to it, so extras reach it.
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                System.out.println("started " + screen.getClass().getSimpleName());
                settle(server);
                // A screen that did not finish is taken as the final one. A finishing screen hands
                // over to the activity it last started, or to null, which ends the loop.
                intent = screen.isFinishing() ? shadowOf(screen).getNextStartedActivity() : null;
            }
            // Assumes at least one screen was built; a package without a launch intent leaves
            // screen null here.
            print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Dialogs that were shown and later dismissed are skipped, so only those still on
                // screen are printed.
                if (d.isShowing()) print("弹窗", d.getWindow().getDecorView());
            }
            // Outside NATIVE mode, drawing onto a Canvas does not produce real pixels, so no
            // picture is written.
            if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
                System.out.println("no picture: drawing needs -Drobolectric.graphicsMode=NATIVE");
                return;
            }
            View root = screen.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, so the picture matches the window.
            Bitmap png = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(png));
            File out = new File("target/main-screen.png");
            try (FileOutputStream os = new FileOutputStream(out)) {
                png.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("picture of the screen: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper until the stand-in has had no request for half a second (10 s at most). */
    private static void settle(StubServer server) throws InterruptedException {
        // quiet is the time of the last change in the request count; the loop ends once 500 ms
        // pass without one, or once the 10 s deadline is reached.
        long quiet = System.currentTimeMillis(), end = quiet + 10000;
        // Starting at -1 makes the first check always count as a change, so the 500 ms window
        // starts only after the looper has run once.
        int seen = -1;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quiet < 500) {
            // Runs the main-thread tasks due within 50 ms of looper time. The real sleep that
            // follows gives OkHttp's background threads wall-clock time to finish and post their
            // results.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
            if (server.calls.size() != seen) {
                seen = server.calls.size();
                quiet = System.currentTimeMillis();
            }
        }
    }

    private static void print(String title, View root) {
        // LinkedHashSet keeps the order in which texts are met and drops repeated texts, so a
        // label shown twice is printed once.
        Set<String> texts = new LinkedHashSet<>();
        collect(root, texts);
        System.out.println("== " + title);
        for (String t : texts) System.out.println("  " + t);
        // A screen with no visible text, for example one made only of images, is marked with this
        // placeholder line.
        if (texts.isEmpty()) System.out.println("  (图片)");
    }

    private static void collect(View v, Set<String> into) {
        // A view that is not shown ends the walk for its whole subtree, so texts inside hidden
        // containers are not collected.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Newlines become spaces so that each text prints on a single line.
            into.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
        }
    }
}
