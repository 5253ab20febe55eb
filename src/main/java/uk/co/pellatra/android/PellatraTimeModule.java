/*
 * Keeps the activity and binds to the native time layer as soon as it is constructed, so each new
 * instance binds again.
 */
package uk.co.pellatra.android;

/**
 * The PellatraTimeModule class controls connectivity with the native time library.
 * 
 * @nonpublic
 */
public class PellatraTimeModule {
	
	private PellatraActivity activity;
	
	public PellatraTimeModule(PellatraActivity context) {
		
		activity = context;
		bindModule();
	}
	
	/**
	 * Binds this module to the native extension layer in order to
	 * associate important C++ side pointers.
	 */
	public native void bindModule();
}
