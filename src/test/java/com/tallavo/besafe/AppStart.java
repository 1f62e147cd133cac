package com.tallavo.besafe;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Paths;

import dataserver.DataServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start, as Android would do it: runs the data server stand-in over
 * stubs/data, points the app at it, launches MainActivity, lets the start-up work finish and
 * prints the texts on the screen shown. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        DataServer server = new DataServer(Paths.get("stubs/data"));
        System.setProperty(NetworkManager.dataServerProperty, server.url());
        ShadowLog.stream = System.out;
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            executor.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("--- Screen shown ---");
            print(activity.findViewById(R.id.container));
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
            server.stop();
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
