/*
 * Runs MainActivity under Robolectric against a DataServer that reads JSON files from a fresh
 * temporary folder for each test. Each test writes what the server should return with serve or
 * serveStubData, then launches and drives the app with tap, tapRow and choose. Each of these calls
 * settle, so background tasks and queued main-thread work finish before the next assertion.
 * startServer has to run before any launch, because it installs the paused executor and sets the
 * system property that NetworkManager reads.
 */
package com.tallavo.besafe;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import dataserver.DataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Launches MainActivity as Android would, against the data server stand-in over a folder that
 * each test fills, and taps through the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Holds AsyncTask work until settle runs it, so network results arrive only when a test lets
     * them.
     */
    private final PausedExecutorService executor = new PausedExecutorService();
    Path serverData;
    DataServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startServer() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(executor);
        serverData = Files.createTempDirectory("server");
        server = new DataServer(serverData);
        // While this property is set, NetworkManager replaces the scheme and host of every request
        // with this URL.
        System.setProperty(NetworkManager.dataServerProperty, server.url());
    }

    @After
    public void stopServer() {
        ShadowPausedAsyncTask.overrideExecutor(null);
        server.stop();
        // Cleared so a later test class does not send requests to a stopped server.
        System.clearProperty(NetworkManager.dataServerProperty);
    }

    void serve(String name, String body) throws Exception {
        // The file name is the given name plus ".json", so serve("regions", body) writes
        // regions.json into the server folder.
        Files.write(serverData.resolve(name + ".json"), body.getBytes(StandardCharsets.UTF_8));
    }

    /** Serves the stand-in's own data, stubs/data, whose lists differ from the bundled ones. */
    void serveStubData() throws Exception {
        for (String name : new String[] {"regions", "resources"}) {
            Files.copy(Paths.get("stubs/data", name + ".json"), serverData.resolve(name + ".json"), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.sharedPrefs, Context.MODE_PRIVATE);
    }

    /** A later launch: a region is stored, so the app starts on Dashboard. */
    MainActivity launchAgain() {
        // commit rather than apply, so the value is stored before the activity starts and reads
        // it.
        prefs().edit().putString(MainActivity.userRegionKey, "82").commit();
        return launch();
    }

    MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    /** Lets the network tasks and the queued fragment transactions finish. */
    void settle() {
        // Alternates the main looper and the executor until a pass runs no background task. One
        // round is not enough, because a task's result can post main-thread work that starts
        // another task.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.runAll() > 0);
    }

    Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    <T extends View> T view(int id) {
        return top().getView().findViewById(id);
    }

    void tap(int id) {
        assertTrue(view(id).performClick());
        settle();
    }

    void tapRow(ListView list, int position) {
        assertTrue(shadowOf(list).performItemClick(position));
        settle();
    }

    /** Opens the drawer with the action bar's home button and chooses the item at position. */
    void choose(int position) {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle();
        ListView list = activity.findViewById(R.id.navigation_drawer);
        tapRow(list, position);
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row through the adapter with no view to reuse, so the text is whatever
            // the adapter's getView sets.
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    /** The screen names sent to the analytics stand-in, in order. */
    static List<String> screenViews() {
        List<String> names = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            if (item.msg.endsWith("{type=screenview}")) {
                // Keeps only the part between " screen=" and the type marker, so "... screen=X
                // {type=screenview}" yields "X".
                names.add(item.msg.replaceAll(".* screen=(.*) \\{type=screenview\\}", "$1"));
            }
        }
        return names;
    }

    void assertScreen(Class<? extends Fragment> screen) {
        assertEquals(screen, top().getClass());
    }
}
