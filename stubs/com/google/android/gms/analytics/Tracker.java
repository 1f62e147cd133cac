/*
 * Stand-in for Google Analytics' Tracker: send writes each hit, with the current screen name, to
 * android.util.Log under the tag "Tracker", so a run shows which screens and events were sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", trackingId + " screen=" + screenName + " " + hit);
    }
}
