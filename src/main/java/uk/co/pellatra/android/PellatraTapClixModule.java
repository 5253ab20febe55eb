/*
 * Launches an app wall on a new thread or a splash ad from native calls; activity and appId must
 * be assigned before either.
 */
package uk.co.pellatra.android;

public class PellatraTapClixModule {
		
	PellatraActivity activity;
	String appId;
	
	public native void bindModule();
	
	public void showAppWall() 
	{
        Thread appWallThread = new Thread
        (
            new AppWallLauncher(this)
        );
        appWallThread.start();
	}

	public void showSplashAds() 
	{
        // Display the full screen splash.
        new com.tapclix.appdesk.g(activity, appId);
	}
}
