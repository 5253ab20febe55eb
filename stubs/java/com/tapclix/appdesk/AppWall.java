package com.tapclix.appdesk;

import android.app.Activity;
import android.util.Log;

/** Stand-in for TapClix's app wall, an ad service that can't be had here. */
public class AppWall {

    public static void open(Activity activity, String appId) {
        // Shows no wall; it only logs.
        Log.i("TapClix", "App wall opened for " + appId);
    }
}
