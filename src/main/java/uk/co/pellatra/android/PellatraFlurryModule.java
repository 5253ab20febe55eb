/*
 * Singleton that forwards analytics sessions and events to FlurryAgent for the activity given in
 * initialise, which must run before any other call; without a real key, events are only printed.
 */
package uk.co.pellatra.android;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class PellatraFlurryModule {
		
	private static PellatraFlurryModule instance = null;
	private PellatraActivity activity = null;
	private String apiKey = "EMPTY";
	private boolean hasApiKey = false;
	
	public static PellatraFlurryModule getInstance() {
		
	   if(instance == null) {     	
		   instance = new PellatraFlurryModule();
	   }
	   return instance;
	}
	
	public final void initialise(PellatraActivity parent, String key) {
		
		activity = parent;
		apiKey = key;
		
		// Any key other than the default "EMPTY" sentinel enables real logging; hasApiKey is never
		// set back to false.
		if(!"EMPTY".equals(apiKey)) {
			hasApiKey = true;
		}
		
		bindModule();
	}
	
	public native void bindModule();
	
	/**
	 * Analytics Session Ender
	 * Ends a session for the reporting of advanced analytics data. 
	 */
	public void endFlurrySession() 
	{
		FlurryAgent.onEndSession(activity);
	}
	
	public void sendFlurryEvent(String eventName, String[] keys, String values[], int pairCount){ 

		Map<String,String> params = new HashMap<String,String>(); 
		// Only the first pairCount entries are read, so both arrays need at least that many; a
		// repeated key keeps its last value, e.g. keys {a,a} with values {1,2} gives a=2.
		for(int i = 0; i < pairCount; i++) {
			params.put(keys[i], values[i]);
		}
		
		if(true == hasApiKey) {
			FlurryAgent.logEvent(eventName, params);
		} else {			
			System.out.println("Flurry Event: " + eventName);
		}
	}
	
	/**
	 * Analytics Session Initializer
	 * Starts a session for the reporting of advanced analytics data. 
	 */
	public void startFlurrySession() 
	{
		if(instance != null) { 
			FlurryAgent.onStartSession(activity, apiKey);
		}
	}
}
