package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Flurry's analytics agent, whose served versions lack these members. It logs
 * each session's start and end with its key, and each event with its parameters, sorted by name.
 */
public class FlurryAgent {

    private static String sessionKey;

    public static void logEvent(String eventName, Map<String, String> parameters) {
        // Only writes the event to the Android log, where the real agent records it for the
        // analytics service.
        Log.i("Flurry", "Event " + eventName + " " + new TreeMap<String, String>(parameters)
                + " in session " + sessionKey);
    }

    public static void onEndSession(Context context) {
        Log.i("Flurry", "Session ended for " + sessionKey);
        sessionKey = null;
    }

    public static void onStartSession(Context context, String apiKey) {
        sessionKey = apiKey;
        Log.i("Flurry", "Session started for " + apiKey);
    }
}
