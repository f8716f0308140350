/*
 * Drives the app from launch through login to the order list under Robolectric, with the server
 * rule from Screens answering requests, and saves a PNG of each screen along the way. Robolectric
 * only records started activities, so each next screen is built from the intent its predecessor
 * started. Screens.settle is called after each action whose answer comes over the network.
 */
package com.torrevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the launcher activity under Robolectric, as the app's host
 * starts it, with the stand-in distributor server up, logs in as a seed user and writes a PNG of
 * each screen shown into target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Rule
    public Screens.StandInServer server = new Screens.StandInServer();

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(ViewSplashScreen.class).setup().get();
        snapshot(splash, "1-splash");
        // Advances the main looper clock by three seconds so that any delayed start posted by the
        // splash screen runs before its started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(ViewLoginScreen.class, next).setup().get();
        snapshot(shown, "2-login");
        ((EditText) shown.findViewById(R.id.edt_username)).setText("ravi");
        ((EditText) shown.findViewById(R.id.edt_password)).setText("ravi123");
        // The login answer arrives asynchronously, so settle must run before the next started
        // activity is read.
        shown.findViewById(R.id.btnLogin).performClick();
        Screens.settle();
        Activity orders = Robolectric.buildActivity(ViewOrderList.class, shadowOf(shown).getNextStartedActivity()).setup().get();
        Screens.settle();
        snapshot(orders, "3-orders");
    }

    private static void snapshot(Activity activity, String name) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the idle above lets pending layout
        // finish so that size is set before drawing.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory. mkdirs creates target/screens on the
        // first run, and each name overwrites the earlier file of that name.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown: " + file.getAbsolutePath());
    }
}
