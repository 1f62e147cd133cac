package com.tallavo.besafe;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application class named in the manifest. MainActivity and ChangeRegionFragment cast
 * getApplication() to it to reach the one shared Tracker.
 */
public class AnalyticsApplication extends Application {
    private Tracker mTracker;

    /**
     * Makes the Tracker on first use and returns the same one after.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(getString(R.string.analytics_trackingId));
        }
        return mTracker;
    }
}
