package uk.co.pellatra.android;

import com.openfeint.api.OpenFeintDelegate;

/**
 * The delegate handed to OpenFeint's initialisation for the OpenFeint module.
 * 
 * @nonpublic
 */
public class OpenFeintInitDelegate extends OpenFeintDelegate {
	
	private final PellatraOpenFeintModule module;
	
	public OpenFeintInitDelegate(PellatraOpenFeintModule module) {
		this.module = module;
	}
}
