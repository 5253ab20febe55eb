/*
 * Maps OpenFeint's four score submission callbacks one-to-one onto the OpenFeint module's jni
 * methods. Failure reasons are dropped, and onSuccess passes on the hasBlob flag unchanged.
 */
package uk.co.pellatra.android;

import com.openfeint.api.resource.Score;

/**
 * Reports the outcome of a leaderboard score submission, and of its blob's upload, to the
 * native library through the OpenFeint module.
 * 
 * @nonpublic
 */
public class ScoreSubmitCallback extends Score.SubmitToCB {
	
	private final PellatraOpenFeintModule module;
	
	public ScoreSubmitCallback(PellatraOpenFeintModule module) {
		this.module = module;
	}
	
	@Override
	public void onBlobUploadFailure(String reason) {
		module.jniScoreBlobUploadFailed();
	}
	
	@Override
	public void onBlobUploadSuccess() {
		module.jniScoreBlobUploadSuccess();
	}
	
	@Override
	public void onFailure(String reason) {
		module.jniScoreSubmitFailed();
	}
	
	@Override
	public void onSuccess(boolean hasBlob) {
		module.jniScoreSubmitSuccess(hasBlob);
	}
}
