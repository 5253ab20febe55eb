package uk.co.pellatra.android;

import com.openfeint.api.OpenFeintDelegate;

/**
 * The delegate handed to OpenFeint's initialisation for the OpenFeint module.
 * 
 * @nonpublic
 */
public class OpenFeintInitDelegate extends OpenFeintDelegate {
	
	/**
	 * Initialisation needs nothing of the module, so it is not kept.
	 */
	public OpenFeintInitDelegate(PellatraOpenFeintModule module) {}
}
