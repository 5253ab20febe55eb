package com.tapclix.appdesk;

import android.app.Activity;
import android.util.Log;

/** Stand-in for TapClix's full-screen splash, an ad service that can't be had here. */
public class g {

    public g(Activity activity, String appId) {
        Log.i("TapClix", "Splash shown for " + appId);
    }
}
