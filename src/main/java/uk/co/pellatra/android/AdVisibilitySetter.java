/*
 * Base Runnable for advert visibility: subclasses choose the layout, and run maps visible to
 * VISIBLE and hidden to GONE, so a hidden advert takes no space in the window.
 */
package uk.co.pellatra.android;

import android.view.View;

/**
 * Shows or hides an advert's layout; posted to the UI thread by the advert modules.
 * 
 * @nonpublic
 */
abstract class AdVisibilitySetter implements Runnable {
	
	private final View layout;
	protected final boolean visible;
	
	AdVisibilitySetter(View layout, boolean visible) {
		
		this.layout = layout;
		this.visible = visible;
	}
	
	public void run() {
		layout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
