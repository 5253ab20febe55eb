/*
 * A lazily created singleton that keeps the activity and binds itself to the native web layer on
 * initialise; calling initialise again rebinds it with the new activity.
 */
package uk.co.pellatra.android;

/**
 * The PellatraWebModule class controls connectivity with the native web library.
 * 
 * @nonpublic
 */
public class PellatraWebModule {
	
	private static PellatraWebModule instance = null;
	private PellatraActivity activity;
	
	public static PellatraWebModule getInstance() {
		
		if(instance == null) {
			instance = new PellatraWebModule();
		}
		return instance;
	}
	
	public final void initialise(PellatraActivity context) {
		
		activity = context;
		bindModule();
	}
	
	/**
	 * Binds this module to the native extension layer in order to
	 * associate important C++ side pointers.
	 */
	public native void bindModule();
}
