/*
 * Points the shared visibility Runnable at the MoPub module's banner layout, which is captured
 * when the setter is built.
 */
package uk.co.pellatra.android;

/**
 * Shows or hides the MoPub module's banner advert.
 * 
 * @nonpublic
 */
class BannerAdVisibilitySetter extends AdVisibilitySetter {
	
	BannerAdVisibilitySetter(PellatraMoPubModule module, boolean visible) {
		super(module.bannerLayout, visible);
	}
}
