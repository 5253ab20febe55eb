package uk.co.pellatra.android;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * The PellatraInputModule class controls connectivity with the native input 
 * library. Handles all the keyboard, touch screen, controller and accelerometer stuff.
 * 
 * @group Callable Native Functions
 * @nonpublic
 */
public class PellatraInputModule {
	
	private PellatraActivity activity;
	private static PellatraInputModule instance = null;
	private boolean xperiaXOButtonsSwapped;
	
    /**
     * Created lazily without locking, so the first call should come from a single thread.
     */
    public static PellatraInputModule getInstance() {
       if(instance == null) {     	
    	   instance = new PellatraInputModule();
       }
       return instance;
    }
    
	/**
	 * Device initialization.
	 * Initializes the device, performs Java side data bindings and initialization.
	 * Cannot be called from the native implementation.
	 */
    public final void initialise(PellatraActivity context) {
		
    	activity = context;
    	bindModule();
    	// Always false after initialise; nothing shown here sets it.
    	xperiaXOButtonsSwapped = false;
	}
	
	/**
	 * Accelerometer Event Passthrough
	 * Passes an accelerometer event through to the native library, retrieving
	 * a bool value of if the event was used. This functionality can only be used
	 * if this module is bound (by a call to bindModule() from the native extension
	 * layer) to a native code layer.
	 */
	public native boolean accelerometerEvent(float x, float y, float z);
	
	/**
	 * Binds this module to the native extension layer in order to
	 * associate important C++ side pointers.
	 */
	public native void bindModule();
	
	/**
	 * Zeemote Connector
	 * Connects a Zeemote controller for use.
	 */
	public void connectZeemote() 
	{
		ZeemoteController.getInstance().connect();
	}
	
	/**
	 * Zeemote Disconnector
	 * Closes down a connection to a Zeemote controller.
	 */
	public void disconnectZeemote() 
	{
		ZeemoteController.getInstance().disconnect();
	}

	/**
	 * Key Event Passthrough
	 * Passes a key event through to the native library, retrieving
	 * a bool value of if the event was used. This functionality can only be used
	 * if this module is bound (by a call to bindModule() from the native extension
	 * layer) to a native code layer.
	 */
	public native boolean keyEvent(int action, int keyCode, int unicode, KeyEvent event);
	
	/**
	 * Toggle On Screen Keyboard
	 * Toggles the on screen keyboard.
	 */
	public void toggleOnscreenKeyboard() 
	{
		// The window's soft input state is forced visible before the toggle.
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		// show on-screen keyboard
	    InputMethodManager imm = (InputMethodManager)activity.getSystemService(
	    		Context.INPUT_METHOD_SERVICE);
		// This toggles: a second call hides the keyboard again. Flags of 0 request no forced show
		// or hide.
		imm.toggleSoftInput(0, 0);
	}
	
	/**
	 * Touch Screen Event Passthrough
	 * Passes a touch event through to the native library, retrieving
	 * a bool value of if the event was used. This functionality can only be used
	 * if this module is bound (by a call to bindModule() from the native extension
	 * layer) to a native code layer.
	 */
	public native boolean touchEvent(int action, float x, float y, int pointer, MotionEvent motionEvent);		
	
	/**
	 * Workaround flag for devices whose buttons are swapped.
	 */
	public boolean xperiaXOButtonsSwapped() {
		// Returns the flag reset in initialise.
		return xperiaXOButtonsSwapped;
	}
	
	/**
	 * Controller input Passthrough
	 * Passes a controller event through to the native library, retrieving
	 * a bool value of if the event was used. This functionality can only be used
	 * if this module is bound (by a call to bindModule() from the native extension
	 * layer) to a native code layer.
	 */
	public native boolean zeemoteControllerEvent(PellatraZeemoteEvent event);
}
