/*
 * Forwards OpenFeint's achievement unlock outcome to the OpenFeint module, which hands it on to
 * the native library.
 */
package uk.co.pellatra.android;

import com.openfeint.api.resource.Achievement;

/**
 * Reports the outcome of an achievement unlock to the native library through the
 * OpenFeint module.
 * 
 * @nonpublic
 */
public class AchievementUnlockCallback extends Achievement.UnlockCB {
	
	private final PellatraOpenFeintModule module;
	
	public AchievementUnlockCallback(PellatraOpenFeintModule module) {
		this.module = module;
	}
	
	@Override
	public void onFailure(String reason) {
		// Only the fact of failure reaches the module; the reason string is dropped.
		module.jniUnlockFailed();
	}
	
	@Override
	public void onSuccess(boolean isNew) {
		module.jniUnlockSuccess(isNew);
	}
}
