/*
 * Checks that the splash screen opens the next screen after about three seconds and finishes
 * itself: the login when no user is saved, or the order list when a user_id is saved.
 */
package com.torrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.torrevo.utils.CM;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private Intent nextAfterThreeSeconds() {
        ActivityController<ViewSplashScreen> controller = Robolectric.buildActivity(ViewSplashScreen.class).setup();
        // Nothing may start by 2.9 seconds and something must have started by 3.1, which pins the
        // delay between the two. idleFor runs the main looper's posted work on Robolectric's
        // clock, so no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(controller.get().isFinishing());
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void withNoSavedUserTheLoginOpens() {
        assertEquals(ViewLoginScreen.class.getName(), nextAfterThreeSeconds().getComponent().getClassName());
    }

    @Test
    public void withASavedUserTheOrderListOpens() {
        // Saving a user_id before the splash is built is what sends it to the order list instead
        // of the login.
        CM.setSp(RuntimeEnvironment.getApplication(), "user_id", "7");
        assertEquals(ViewOrderList.class.getName(), nextAfterThreeSeconds().getComponent().getClassName());
    }
}
