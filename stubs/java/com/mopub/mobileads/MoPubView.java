package com.mopub.mobileads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for MoPub's advert view, an ad service's view that can't be had here. It shows
 * nothing and logs what it is asked to do.
 */
public class MoPubView extends View {

    private String adUnitId;

    public MoPubView(Context context) {
        super(context);
    }

    /** Loads an advert for the unit id. */
    public void loadAd() {
        // Only logs the unit id; the real view fetches and shows an advert.
        Log.i("MoPub", "Loading advert unit " + adUnitId);
    }

    /** Destroys the view. */
    public void destroy() {
        Log.i("MoPub", "Destroyed advert unit " + adUnitId);
    }

    /** Takes the advert unit id. */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
