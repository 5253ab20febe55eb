/*
 * A Runnable that sets a RelativeLayout's gravity when run, so the change can be posted to the UI
 * thread that owns the view.
 */
package uk.co.pellatra.android;

import android.widget.RelativeLayout;

/**
 * Applies a new gravity to an advert's layout; posted to the UI thread by the advert modules.
 * 
 * @nonpublic
 */
class AdLocationSetter implements Runnable {
	
	private final RelativeLayout layout;
	private final int gravity;
	
	AdLocationSetter(RelativeLayout layout, int gravity) {
		
		this.layout = layout;
		this.gravity = gravity;
	}
	
	public void run() {
		layout.setGravity(gravity);
	}
}
