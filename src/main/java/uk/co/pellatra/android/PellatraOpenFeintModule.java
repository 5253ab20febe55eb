/*
 * Singleton between native code and OpenFeint: initialise starts the library without logging in
 * and binds the native side, then scores and achievements are sent with callback objects that hold
 * this module. Server time is fetched lazily: getSecondsSinceEpoch issues one request and returns
 * 0 until setSecondsSinceEpoch stores a value, and resetTime permits a fresh request.
 */
package uk.co.pellatra.android;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.resource.ServerTimestamp;
import com.openfeint.api.ui.Dashboard;

import java.util.HashMap;
import java.util.Map;

public class PellatraOpenFeintModule {
	
	private static PellatraOpenFeintModule instance;
	private PellatraActivity activity;
	/**
	 * Set once a timestamp request is issued so repeat calls don't issue another; cleared by
	 * initialise and resetTime.
	 */
	private boolean timeRequested = false;
	private long serverTimeSeconds;
	
    public static PellatraOpenFeintModule getInstance() {
   	   if(instance == null) {     	
    	   instance = new PellatraOpenFeintModule();
       }
       return instance;
    }
    
    public static void pauseOpenFeint() {
    	OpenFeint.onPause();
    }
    
    public static void resumeOpenFeint() {
    	OpenFeint.onResume();
    }
    
	public static void exitOpenFeint() {

            OpenFeint.onExit();
    }
    
    public final void setSecondsSinceEpoch(long seconds) {
    	
    	serverTimeSeconds = seconds;
    }
	
    public final void initialise(PellatraActivity context, String gameName, 
    		String key, String secret, String id) {
    	
    	serverTimeSeconds = 0;
		timeRequested = false;
    	
		Map<String, Object> settingsMap = new HashMap<String, Object>();
	    settingsMap.put("SettingCloudStorageCompressionStrategy", 
	    		"CloudStorageCompressionStrategyDefault");
	    
	    OpenFeint.initializeWithoutLoggingIn(context, 
	    new OpenFeintSettings(gameName, key, secret, id, settingsMap), 
		new OpenFeintInitDelegate(this));
    	
    	// activity is set only after the library starts, and getSecondsSinceEpoch dereferences it,
    	// so that method needs initialise to have returned.
    	activity = context;
    	bindModule();
    }
	
	public native void bindModule();
	
	public long getSecondsSinceEpoch() {
		
		// Try to get time if possible. Otherwise return 0.
		if(!timeRequested && !activity.isFinishing()) {
			timeRequested = true;
			// Zeroed so callers see 0, not an old timestamp, until a new value is stored.
			serverTimeSeconds = 0;
			ServerTimestamp.get(new ServerTimestampCallback(this));
		}
		
		return serverTimeSeconds;
	}
	
	public boolean hasNetworkConnection() {
		return OpenFeint.isNetworkConnected();
	}
	
	public native void jniScoreBlobUploadFailed();
	public native void jniScoreBlobUploadSuccess();
	public native void jniScoreSubmitFailed();
	public native void jniScoreSubmitSuccess(boolean hasBlob);
	public native void jniUnlockFailed();
	public native void jniUnlockSuccess(boolean isNew);

	public void openDashboard() {
		
		if(OpenFeint.isUserLoggedIn() == false) OpenFeint.login();
		Dashboard.open();
	}
	
	public void resetTime() {
		
		timeRequested = false;
		serverTimeSeconds = 0;
	}
	
	public void submitLeaderboardScore(String leaderboardId, 
			long score, String userDetails) {
		
		Score highScore = new Score(score, userDetails);
		Leaderboard leaderboard = new Leaderboard(leaderboardId);
		// The outcome goes to a ScoreSubmitCallback built on this module rather than being
		// returned.
		highScore.submitTo(leaderboard, new ScoreSubmitCallback(this));
	}
	
	public void unlockAchievement(String achievementId) {
		
		Achievement achievement = new Achievement(achievementId);
		achievement.unlock(new AchievementUnlockCallback(this));
	}
}
