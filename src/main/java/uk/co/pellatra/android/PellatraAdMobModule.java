package uk.co.pellatra.android;

import android.widget.RelativeLayout;

import com.google.ads.AdView;

/**
 * The PellatraAdMobModule class is an implementation of a simple 
 * AdMob module for in-app mobile advertisement delivery. This class is not 
 * intended to be a generic advertising module for many different arbitrary advertisement 
 * libraries or portals (inMobi, AdMob, Fiksu, etc).
 * 
 * <p>
 * This module wraps basic, non-mediation advertising functionality for AdMob, 
 * allowing you to link up banner advertisements to an Android project. All native
 * methods defined in this class must be called in the communication layer of your
 * Android platform so as to link to the relevant native functions.
 * 
 * @group Callable Native Functions
 */
public class PellatraAdMobModule {
	
	AdView adView;
	PellatraActivity activity;
	int gravityX;
	int gravityY;
	boolean visible;
	/**
	 * Static, so it is shared by every instance; setLocation finds the advert layout through this
	 * id.
	 */
	static int layoutId;
	
	/**
	 * Binds this module to the native extension layer in order to
	 * associate important C++ side pointers.
	 */
	public native void bindModule();
	
	public void setLocation(int horizontal, int vertical) {
				
		// Alignment is a byproduct of the RelativeLayout gravity settings,
		// so the new location is applied to the advert's layout.
		gravityX = horizontal;
		gravityY = vertical;
		RelativeLayout layout = activity.findViewById(layoutId);
		// Gravity is always stored. It is applied only if the layout is already in the activity's
		// view tree, and on the UI thread, as views may only be touched there.
		if(layout != null) activity.runOnUiThread(new AdLocationSetter(layout, gravityX | gravityY));
	}

	public void setVisible(boolean visible) { 
		
		// The change is posted to the UI thread, because views may only be touched there and
		// callers may be on other threads.
		activity.runOnUiThread(new AdMobVisibilitySetter(this, visible));
	}
}
