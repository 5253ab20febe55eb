package uk.co.pellatra.android;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubView;

/**
 * The PellatraMoPubModule class is an implementation of a simple MoPub 
 * module for in-app mobile advertisement delivery. This class is not 
 * intended to be a generic advertising module for many different arbitrary advertisement 
 * libraries or portals (inMobi, AdMob, Fiksu, etc).
 * 
 * <p>
 * This module wraps basic, non-mediation advertising functionality for MoPub, 
 * allowing you to link up banner, half screen and full screen advertisements to an
 * Android project, with the module handling instantiation of the MoPub views. All
 * native methods defined in this class must be called in the communication layer of
 * your Android platform so as to link to the relevant native functions.
 * 
 * <p>
 * You must supply MoPub advert unit IDs in order to use this module.
 * 
 * @group Callable Native Functions
 */
public class PellatraMoPubModule {
	
	private static PellatraMoPubModule instance;
	private MoPubView bannerView;
	private MoPubView halfScreenView;
	private MoPubView fullScreenView;
	PellatraActivity activity;
	RelativeLayout bannerLayout;
	RelativeLayout halfScreenLayout;
	RelativeLayout fullScreenLayout;
	static int bannerLayoutId;
	static int halfScreenLayoutId;
	static int fullScreenLayoutId;
	private int bannerGravityX;
	private int bannerGravityY;
	private int halfScreenGravityX;
	private int halfScreenGravityY;
	private boolean bannerInitialised = false;
	private boolean halfScreenInitialised = false;
	private boolean fullScreenInitialised = false;

    /**
     * Created lazily without locking; the first call should come from one thread.
     */
    public static PellatraMoPubModule getInstance() {
       if(instance == null) {     	
    	   instance = new PellatraMoPubModule();
       }
       return instance;
    }
    
    public final void initialise(PellatraActivity context) {
    	
    	Log.i("MoPub", "Initialising MoPub Adverts");
    	activity = context;
    	bindModule();
    	// By default the banner sits bottom-centre and the half-screen advert sits in the centre.
    	bannerGravityX = Gravity.BOTTOM;
    	bannerGravityY = Gravity.CENTER_HORIZONTAL;
    	halfScreenGravityX = Gravity.CENTER_VERTICAL;
    	halfScreenGravityY = Gravity.CENTER_HORIZONTAL;
    	// These ids must be unique among the activity's views. The location setters look the
    	// layouts up by them.
    	bannerLayoutId = 44;
    	fullScreenLayoutId = 45;
    	halfScreenLayoutId = 46;
    	
    	// Setting up banner first.
    	bannerView = new MoPubView(context);
    	// All three views are created up front. None loads until its advert unit id is set.
    	halfScreenView = new MoPubView(context);
    	fullScreenView = new MoPubView(context);
    	
    	// Each advert gets a layout of its own.
    	bannerLayout = new RelativeLayout(context);
    	halfScreenLayout = new RelativeLayout(context);
    	fullScreenLayout = new RelativeLayout(context);
    	RelativeLayout.LayoutParams adParams = 
        	new RelativeLayout.LayoutParams(
    		RelativeLayout.LayoutParams.WRAP_CONTENT,
    		RelativeLayout.LayoutParams.WRAP_CONTENT);
    	
    	// Configure banner layout.
    	bannerLayout.setVisibility(View.GONE);
    	// Each layout starts hidden and is made visible only through its visibility setter.
    	bannerLayout.setGravity(bannerGravityX | bannerGravityY);
    	bannerLayout.setId(bannerLayoutId);
    	bannerLayout.addView(bannerView, adParams);
    	
    	// Configure half screen layout.
    	halfScreenLayout.setVisibility(View.GONE);
    	halfScreenLayout.addView(halfScreenView, adParams);
    	halfScreenLayout.setGravity(halfScreenGravityX | halfScreenGravityY);
    	halfScreenLayout.setId(halfScreenLayoutId);
    	
    	// Configure full screen layout.
    	fullScreenLayout.setVisibility(View.GONE);
    	fullScreenLayout.addView(fullScreenView, adParams);
    	fullScreenLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
    	fullScreenLayout.setId(fullScreenLayoutId);
    	
    	// Assemble all these layouts into a bucketful of layouts.
    	RelativeLayout.LayoutParams layoutParams = 
        	new RelativeLayout.LayoutParams(
    		RelativeLayout.LayoutParams.FILL_PARENT,
    		RelativeLayout.LayoutParams.FILL_PARENT);
    	
    	// Adding views to the window must happen on the UI thread, so installation is posted
    	// there. Until it runs, the location setters find no layout and only record the gravity.
    	activity.runOnUiThread(new MoPubLayoutInstaller(this, layoutParams));
    }

    public final void destroyAds() {

    	// Only views whose unit id was set are torn down.
    	if(bannerInitialised) bannerView.destroy();
    	if(halfScreenInitialised) halfScreenView.destroy();
    	if(fullScreenInitialised) fullScreenView.destroy();
    } 
	
	/**
	 * Binds this module to the native extension layer in order to
	 * associate important C++ side pointers.
	 */
	public native void bindModule();
		
	public void setBannerAdLocation(int horizontal, int vertical) {
		
		// Alignment is a byproduct of the RelativeLayout gravity settings,
		// so the new location is applied to the advert's layout.
		bannerGravityX = horizontal;
		bannerGravityY = vertical;
		RelativeLayout layout = activity.findViewById(bannerLayoutId);
		// If the layout is not installed yet, only the stored gravity changes. Else the change is
		// posted to the UI thread, as views may only be touched there.
		if(layout != null) activity.runOnUiThread(new AdLocationSetter(layout, bannerGravityX | bannerGravityY));
	}
					
	public void setBannerAdVisible(boolean visible) { 
		
		// Requests are ignored until a unit id has been set.
		if(bannerInitialised == true) {
			activity.runOnUiThread(new BannerAdVisibilitySetter(this, visible));
		}
	}

	public void setBannerAdvertUnitId(String advertUnitId) {
		
		// A unit id is accepted only once; later calls are ignored.
		if(bannerInitialised == false)
		{
			bannerView.setAdUnitId(advertUnitId);
			bannerView.loadAd();
			bannerInitialised = true;
		}
	}
	
	public void setFullScreenAdVisible(boolean visible) { 
		
		// Ignored until the full-screen unit id has been set.
		if(fullScreenInitialised == true) {
			activity.runOnUiThread(new FullScreenAdVisibilitySetter(this, visible));
		}
	}

	public void setFullScreenAdvertUnitId(String advertUnitId) {
		
		// Accepted once; later unit ids are ignored.
		if(fullScreenInitialised == false)
		{
			fullScreenView.setAdUnitId(advertUnitId);
			fullScreenView.loadAd();
			fullScreenInitialised = true;
		}
	}
	
	public void setHalfScreenAdLocation(int horizontal, int vertical) {
		
		halfScreenGravityX = horizontal;
		halfScreenGravityY = vertical;
		RelativeLayout layout = activity.findViewById(halfScreenLayoutId);
		// As with the banner, gravity is applied only once the layout is installed, on the UI thread.
		if(layout != null) activity.runOnUiThread(new AdLocationSetter(layout, halfScreenGravityX | halfScreenGravityY));
	}

	public void setHalfScreenAdVisible(boolean visible) { 
		
		// Ignored until the half-screen unit id has been set.
		if(halfScreenInitialised == true) {
			activity.runOnUiThread(new HalfScreenAdVisibilitySetter(this, visible));
		}
	}

	public void setHalfScreenAdvertUnitId(String advertUnitId) {
		
		// Accepted once; later unit ids are ignored.
		if(halfScreenInitialised == false)
		{
			halfScreenView.setAdUnitId(advertUnitId);
			halfScreenView.loadAd();
			halfScreenInitialised = true;
		}
	}
}
