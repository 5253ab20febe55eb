/*
 * A lazily created singleton whose only job is to pass activity results, such as the e-mail
 * composer's, to the native library through a native method.
 */
package uk.co.pellatra.android;

import android.content.Intent;

/**
 * The PellatraEmailUtilityModule class hands the results of the activities it is
 * forwarded (such as the e-mail composer) to the native library.
 * 
 * @nonpublic
 */
public class PellatraEmailUtilityModule {
	
	private static PellatraEmailUtilityModule instance = null;
	
	public static PellatraEmailUtilityModule getInstance() {
		
		if(instance == null) {
			instance = new PellatraEmailUtilityModule();
		}
		return instance;
	}
	
	/**
	 * Activity Result Passthrough
	 * Passes an activity result through to the native library.
	 */
	public native void onActivityResult(int requestCode, int resultCode, Intent data);
}
