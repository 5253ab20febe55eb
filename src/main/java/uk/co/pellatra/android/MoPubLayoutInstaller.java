/*
 * A UI-thread Runnable that adds the MoPub module's banner, half-screen and full-screen layouts to
 * the activity's content, all sharing one set of layout parameters. The layouts must exist before
 * it runs. Later layouts sit above earlier ones, so the full-screen layout ends up on top.
 */
package uk.co.pellatra.android;

import android.view.ViewGroup;

/**
 * Adds the MoPub module's three advert layouts to the activity's window.
 * 
 * @nonpublic
 */
class MoPubLayoutInstaller implements Runnable {
	
	private final PellatraMoPubModule module;
	private final ViewGroup.LayoutParams layoutParams;
	
	MoPubLayoutInstaller(PellatraMoPubModule module, ViewGroup.LayoutParams layoutParams) {
		
		this.module = module;
		this.layoutParams = layoutParams;
	}
	
	public void run() {
		
		module.activity.addContentView(module.bannerLayout, layoutParams);
		module.activity.addContentView(module.halfScreenLayout, layoutParams);
		module.activity.addContentView(module.fullScreenLayout, layoutParams);
	}
}
