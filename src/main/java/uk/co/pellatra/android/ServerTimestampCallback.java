/*
 * Passes the seconds-since-epoch value from a successful OpenFeint server time request to the
 * OpenFeint module; only success is handled here, so the module hears nothing of a failure.
 */
package uk.co.pellatra.android;

import com.openfeint.api.resource.ServerTimestamp;

/**
 * Hands the OpenFeint server's time to the OpenFeint module.
 * 
 * @nonpublic
 */
public class ServerTimestampCallback extends ServerTimestamp.GetCB {
	
	private final PellatraOpenFeintModule module;
	
	public ServerTimestampCallback(PellatraOpenFeintModule module) {
		this.module = module;
	}
	
	@Override
	public void onSuccess(ServerTimestamp timestamp) {
		module.setSecondsSinceEpoch(timestamp.secondsSinceEpoch);
	}
}
