package com.openfeint.api.ui;

import android.util.Log;

/** Stand-in for OpenFeint's dashboard, which logs its opening. */
public class Dashboard {

    public static void open() {
        // Opens no screen; it only logs.
        Log.i("OpenFeint", "Dashboard opened");
    }
}
