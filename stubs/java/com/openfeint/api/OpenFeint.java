package com.openfeint.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for OpenFeint, a sign-in and leaderboard service that can't be had here. It keeps
 * its state in memory, answers on the main thread as the service's replies would arrive, and
 * asks Android's ConnectivityManager whether the network is connected.
 */
public class OpenFeint {

    private static Context context;
    private static boolean userLoggedIn;

    public static void initializeWithoutLoggingIn(Context context, OpenFeintSettings settings,
            OpenFeintDelegate delegate) {
        OpenFeint.context = context;
        Log.i("OpenFeint", "Initialised for " + settings.name);
    }

    public static boolean isNetworkConnected() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean isUserLoggedIn() {
        return userLoggedIn;
    }

    public static void login() {
        // Marks the user as logged in at once, with no sign-in screen as the real login shows.
        userLoggedIn = true;
        Log.i("OpenFeint", "User logged in");
    }

    public static void onExit() {
        Log.i("OpenFeint", "onExit");
    }

    public static void onPause() {
        Log.i("OpenFeint", "onPause");
    }

    public static void onResume() {
        Log.i("OpenFeint", "onResume");
    }

    /** The stand-in's own: runs a reply on the main thread, or a failure without the network. */
    public static void answer(Runnable reply, Runnable failure) {
        new Handler(Looper.getMainLooper()).post(isNetworkConnected() ? reply : failure);
    }
}
