/*
 * A UI-thread Runnable that records the AdMob module's visibility, shows or hides its layout, and
 * loads a fresh advert each time the advert becomes visible.
 */
package uk.co.pellatra.android;

/**
 * Shows or hides the AdMob module's advert, loading an advert when it shows.
 * 
 * @nonpublic
 */
class AdMobVisibilitySetter extends AdVisibilitySetter {
	
	private final PellatraAdMobModule module;
	
	AdMobVisibilitySetter(PellatraAdMobModule module, boolean visible) {
		
		// The layout is looked up by the module's static layout id, so ExtensionModule must have
		// added that layout before a setter is built.
		super(module.activity.findViewById(PellatraAdMobModule.layoutId), visible);
		this.module = module;
	}
	
	@Override
	public void run() {
		
		module.visible = visible;
		super.run();
		if(visible) module.adView.loadAd();
	}
}
