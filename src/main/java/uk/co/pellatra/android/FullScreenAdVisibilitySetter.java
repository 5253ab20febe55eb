/*
 * Points the shared visibility Runnable at the MoPub module's full-screen layout, which is
 * captured when the setter is built.
 */
package uk.co.pellatra.android;

/**
 * Shows or hides the MoPub module's full-screen advert.
 * 
 * @nonpublic
 */
class FullScreenAdVisibilitySetter extends AdVisibilitySetter {
	
	FullScreenAdVisibilitySetter(PellatraMoPubModule module, boolean visible) {
		super(module.fullScreenLayout, visible);
	}
}
