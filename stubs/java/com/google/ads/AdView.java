package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

/** Stand-in for AdMob's advert view, an ad service's view that can't be had here. */
public class AdView extends View {

    private final String adUnitId;

    public AdView(Activity activity, String adUnitId) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    /**
     * Only logs the unit id; the real view requests and shows an advert.
     */
    public void loadAd() {
        Log.i("AdMob", "Loading advert unit " + adUnitId);
    }
}
