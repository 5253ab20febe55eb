/*
 * A lazily created singleton with one native method for each activity lifecycle callback, so the
 * activity forwards each event from onCreate to onStop to the native library by calling the method
 * of the same name.
 */
package uk.co.pellatra.android;

/**
 * The PellatraLifecycleModule class hands the activity's lifecycle events to the
 * native library.
 * 
 * @nonpublic
 */
public class PellatraLifecycleModule {
	
	private static PellatraLifecycleModule instance = null;
	
	public static PellatraLifecycleModule getInstance() {
		
		if(instance == null) {
			instance = new PellatraLifecycleModule();
		}
		return instance;
	}
	
	public native void onCreate();
	public native void onDestroy();
	public native void onPause();
	public native void onRestart();
	public native void onResume();
	public native void onStart();
	public native void onStop();
}
