package uk.co.pellatra.android;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.util.Locale;

/**
 * The main activity class for the application.
 * 
 * <p>
 * This class extends the default Android Activity class and implements the
 * SensorEventListener interface, which is used to sample data from the devices
 * accelerometer and provide it to the calling native extension library. The input from the
 * touch screen, keys and accelerometer are connected in an JNI / C++ input chain
 * that routes the input event all the way through to the calling native
 * library (and subsequently the user C++ code). This user code is where control
 * is finally resolved, with the C++ event functions returning a boolean for
 * whether or not the event was handled.
 * 
 * @group Callable Native Functions
 * @nonpublic
 */
public class PellatraActivity extends Activity 
implements SensorEventListener
{	
	protected GLSurfaceView surfaceView;
	/**
	 * Read nowhere in this class.
	 */
	protected int screenMode = 1;
	/**
	 * Starts true and is replaced by the saved setting at the end of onCreate, so any touch before
	 * that takes the multi-pointer path.
	 */
	private boolean multiTouch = true;
	private PellatraAudioModule audioModule = null;
	private PellatraTimeModule timeModule = null;
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	/**
	 * Result Activity Callback
	 * Forwards activity results to the email utility module.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded whatever its request code, so the email module also sees
		// results for requests it did not start.
		PellatraEmailUtilityModule.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/** 
	 * Create Callback
	 * The Android Framework calls this method as the first stage of
	 * an application start.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    surfaceView = new GameSurfaceView(this);
	    
		PellatraSettingsModule settingsModule = PellatraSettingsModule.getInstance();
		settingsModule.loadSettings();
		// A fixed size is applied only when both dimensions are non-zero; a zero in either leaves
		// the surface at the view's own size.
		if(settingsModule.getWidth() != 0 && settingsModule.getHeight() != 0) {
			
			Log.i("PELLATRA", "View Resolution: " + 
					settingsModule.getWidth() + "x" + settingsModule.getHeight());
			// The surface renders at this resolution and the system scales it to fill the view.
			surfaceView.getHolder().setFixedSize(
					settingsModule.getWidth(), settingsModule.getHeight());
			
		} else Log.i("PELLATRA", "View resolution values are invalid. " +
				"Using default device screen size.");
	    setContentView(surfaceView);
	    Log.i("PELLATRA", "Setting Locale to \"" + Locale.getDefault().getLanguage()
				+ "\" (" + Locale.getDefault().getDisplayName() + ").");
	    // Only the language code (for example "en") is registered; the country part of the locale
	    // is dropped.
	    settingsModule.registerSystemLanguage(Locale.getDefault().getLanguage());
	    
		PellatraInputModule.getInstance().initialise(this);
		audioModule = new PellatraAudioModule(this);
		timeModule = new PellatraTimeModule(this);
		PellatraWebModule.getInstance().initialise(this);
		ExtensionModule.getInstance().initialise(this);
		multiTouch = settingsModule.getMultiTouch();
		SensorManager sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		sensorManager.registerListener(this, 
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		
		// The lifecycle module is notified last, after every module above has been created and
		// bound.
		PellatraLifecycleModule.getInstance().onCreate();
	}
	
	/** 
	 * Destroy Callback
	 * The Android Framework calls this method as the final stage of
	 * an application shutdown.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		PellatraLifecycleModule.getInstance().onDestroy();
		if(audioModule != null) audioModule.deinitAudio();
		
		// Ending the process after cleanup means static singletons and native state start fresh on
		// the next launch instead of surviving a destroyed activity.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/* 
	 * Key Down Callback
	 */
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// The native layer always sees the key first; its result decides whether the framework
		// gets it.
		boolean consumed = PellatraInputModule.getInstance().keyEvent(event.getAction(), 
				keyCode, event.getUnicodeChar(), event);
		
		System.out.println("Key Down: " + keyCode);
		
		// Search is always reported as handled so the system search never opens. Volume keys
		// always reach the framework, even when native code consumed them, so the system volume
		// still changes; the framework's result is then returned.
		if(keyCode == KeyEvent.KEYCODE_SEARCH){
			consumed = true;
		} else if((!consumed) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) 
				|| (keyCode == KeyEvent.KEYCODE_VOLUME_UP))
		{
			consumed = super.onKeyDown(keyCode, event);
		}		
		return consumed; 
	}

	/* 
	 * Key Up Callback
	 */
	@Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		boolean consumed = PellatraInputModule.getInstance().keyEvent(event.getAction(), 
				keyCode, event.getUnicodeChar(), event);
		
		System.out.println("Key Up: " + keyCode);
		// On key up only search is special-cased; volume keys follow the native result here.
		if(keyCode == KeyEvent.KEYCODE_SEARCH) consumed = true;
		else if(!consumed) consumed = super.onKeyUp(keyCode, event);

		return consumed; 
	}

	/** 
	 * Pause Callback
	 * The Android Framework calls this method when the device activity
	 * is paused (such as when a call comes through, for example). 
	 * Provides an entry point to suspend / halt anything time 
	 * sensitive in the application.
	 */
	@Override
	public void onPause() 
	{	
	    super.onPause();
	    surfaceView.onPause();
	    
		PellatraLifecycleModule.getInstance().onPause();
		ZeemoteController.getInstance().pause();
	}

	/** 
	 * Restart Callback
	 * The Android Framework calls this method on a resume from
	 * activity stop. 
	 */
	@Override
	public void onRestart()
	{
		super.onRestart();
		PellatraLifecycleModule.getInstance().onRestart();
	}
	
	/** 
	 * Resume Callback
	 * The Android Framework calls this method when returning to
	 * the activity on the device from an inactive state.
	 */
	@Override
	public void onResume() 
	{
	    super.onResume();
	    surfaceView.onResume();
	    
	    PellatraLifecycleModule.getInstance().onResume();
	    ZeemoteController.getInstance().resume();
	}

	/* 
	 * Sensor Event Callback.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) 
	{		
		// Only accelerometer readings are forwarded, as the three axis values of the event.
		if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			PellatraInputModule.getInstance().accelerometerEvent(
					event.values[0], // x-force
					event.values[1], // y-force
					event.values[2]); // z-force
		}
	}

	/** 
	 * Start Callback
	 * The Android Framework calls this method when the activity
	 * becomes visible.
	 */
	@Override
	public void onStart() 
	{
		super.onStart();
		if(audioModule != null) audioModule.startAudio();
	    
	    // Forwards onStart event to engine module interfaces for handling
	    PellatraLifecycleModule.getInstance().onStart();
	}

	/** 
	 * Stop Callback
	 * The Android framework calls this method as a stage in the 
	 * lifecycle of the application.
	 */
	@Override
	public void onStop() {
		
		super.onStop();
		PellatraLifecycleModule.getInstance().onStop();
	}

	/* 
	 * Touch Screen Event Callback.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Check with the super class to see if it wants the event
		boolean consumed = super.onTouchEvent(event);
		
		// If the super class does not consume the event
		// then pass it on to the native input chain
		if(!consumed)
		{
			if(multiTouch) {
				if(event.getAction() == MotionEvent.ACTION_MOVE) {
					
					// One move event carries every active pointer, so each is forwarded. The
					// returned value reflects only the last pointer.
					for(int i = 0; i < event.getPointerCount(); i++) {
						
						final int pointer = event.getPointerId(i);
						// Coordinates are normalised to the view size; x = 240 on a 480-pixel-wide
						// view gives 0.5.
						final float normalizedX = event.getX(i) / surfaceView.getWidth();
						final float normalizedY = event.getY(i) / surfaceView.getHeight();
						// The mask strips the pointer-index bits, leaving the plain action
						// code.
						consumed = PellatraInputModule.getInstance().touchEvent((event.getAction() & MotionEvent.ACTION_MASK), normalizedX, normalizedY, pointer, event);
					}
				} else {
					// For down and up events the action's high bits hold the index of the pointer
					// that changed; 0x0105 (pointer down) shifted right by 8 gives index 1.
					final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
					final int pointer = event.getPointerId(pointerIndex);
					final float normalizedX = event.getX(pointerIndex) / surfaceView.getWidth();
					final float normalizedY = event.getY(pointerIndex) / surfaceView.getHeight();
					consumed = PellatraInputModule.getInstance().touchEvent((event.getAction() & MotionEvent.ACTION_MASK), normalizedX, normalizedY, pointer, event);
				}
			} else {
				// Single-touch mode sends the unmasked action, whole-pixel coordinates rather than
				// normalised ones, and always pointer 0.
				consumed = PellatraInputModule.getInstance().touchEvent(event.getAction(), (int) event.getX(), (int) event.getY(), 0, event);	
			}
		}
		
		return consumed;
	}
}
