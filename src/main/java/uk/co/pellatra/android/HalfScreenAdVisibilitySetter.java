/*
 * Points the shared visibility Runnable at the MoPub module's half-screen layout, which is
 * captured when the setter is built.
 */
package uk.co.pellatra.android;

/**
 * Shows or hides the MoPub module's half-screen advert.
 * 
 * @nonpublic
 */
class HalfScreenAdVisibilitySetter extends AdVisibilitySetter {
	
	HalfScreenAdVisibilitySetter(PellatraMoPubModule module, boolean visible) {
		super(module.halfScreenLayout, visible);
	}
}
