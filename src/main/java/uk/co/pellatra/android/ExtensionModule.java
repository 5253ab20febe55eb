/*
 * Starts every extension module once the activity exists. MoPub, Flurry, OpenFeint and the store
 * are set up through their own singletons with keys from the settings. The AdMob and TapClix
 * modules are built here, given their activity and ids, and bound to the native layer. The
 * settings must be loaded before initialise runs, or every key comes back as the settings module's
 * default.
 */
package uk.co.pellatra.android;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

/**
 * The ExtensionModule class starts the extension modules (adverts, analytics, OpenFeint
 * and the store) with the keys and ids from the settings.
 * 
 * @nonpublic
 */
public class ExtensionModule {
	
	private static ExtensionModule instance = null;
	PellatraAdMobModule adMobModule;
	PellatraTapClixModule tapClixModule;
	
	public static ExtensionModule getInstance() {
		
		if(instance == null) {
			instance = new ExtensionModule();
		}
		return instance;
	}
	
	public final void initialise(PellatraActivity activity) {
		
		PellatraSettingsModule settings = PellatraSettingsModule.getInstance();
		PellatraMoPubModule.getInstance().initialise(activity);
		PellatraFlurryModule.getInstance().initialise(activity, settings.getValue("flurryKey"));
		PellatraOpenFeintModule.getInstance().initialise(activity, 
				settings.getValue("openFeintName"), settings.getValue("openFeintKey"), 
				settings.getValue("openFeintSecret"), settings.getValue("openFeintId"));
		PellatraStoreModule.getInstance().initialise(activity, settings.getValue("storePublicKey"));
		
		// AdMob's advert gets a layout of its own, hidden until the module shows it; 44 to 46
		// are MoPub's layout ids.
		adMobModule = new PellatraAdMobModule();
		adMobModule.activity = activity;
		adMobModule.adView = new AdView(activity, settings.getValue("adMobUnitId"));
		// The id is static so that AdMobVisibilitySetter can find this layout through the
		// activity.
		PellatraAdMobModule.layoutId = 47;
		RelativeLayout layout = new RelativeLayout(activity);
		layout.setId(PellatraAdMobModule.layoutId);
		// Hidden at start; AdMobVisibilitySetter shows it and loads the first advert.
		layout.setVisibility(View.GONE);
		layout.addView(adMobModule.adView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		activity.addContentView(layout, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// Bound only after the activity, view and layout are set, so native calls find a ready
		// module.
		adMobModule.bindModule();
		
		tapClixModule = new PellatraTapClixModule();
		tapClixModule.activity = activity;
		tapClixModule.appId = settings.getValue("tapClixAppId");
		tapClixModule.bindModule();
	}
}
