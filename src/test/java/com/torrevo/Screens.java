package com.torrevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;

import server.DistributorServer;

/** What the tests read off the screens, and the stand-in server they talk to. */
class Screens {

    /** The message of the dialog shown last, or null when none is showing. */
    static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Lets the app's server calls (AsyncTasks) and what they post to the main thread run out. */
    static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while ((pool.getCompletedTaskCount() < pool.getTaskCount() || !shadowOf(Looper.getMainLooper()).isIdle())
                && System.currentTimeMillis() < end);
    }

    /** The stand-in distributor server on the port that the app's URLs name. */
    static class StandInServer extends ExternalResource {
        DistributorServer server;

        @Override
        protected void before() throws IOException {
            server = DistributorServer.start(8080);
        }

        @Override
        protected void after() {
            server.stop();
        }
    }
}
