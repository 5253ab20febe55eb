/*
 * A Runnable that opens TapClix's app wall with the module's activity and app id, which are read
 * when it runs rather than when it is built.
 */
package uk.co.pellatra.android;

import com.tapclix.appdesk.AppWall;

/**
 * Opens TapClix's app wall for the module's app id.
 * 
 * @nonpublic
 */
class AppWallLauncher implements Runnable {
	
	private final PellatraTapClixModule module;
	
	AppWallLauncher(PellatraTapClixModule module) {
		this.module = module;
	}
	
	public void run() {
		AppWall.open(module.activity, module.appId);
	}
}
