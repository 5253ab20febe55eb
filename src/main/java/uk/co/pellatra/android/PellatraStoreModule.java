/*
 * Singleton linking in-app billing to native code: initialise builds the observer, billing service
 * and purchase database, binds the native side, starts BillingService, then registers the observer
 * via reinitialise. uninitialise unregisters it and clears storeActive; cleanup closes the
 * database and stops and unbinds the service.
 */
package uk.co.pellatra.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

public class PellatraStoreModule {

	Activity activity;
	private BillingService billingService;
	private Context context;
	boolean storeActive;
	private PurchaseDatabase database;
	private Handler handler;
	private StorePurchaseObserver purchaseObserver;
	private static PellatraStoreModule instance = null;

	public static PellatraStoreModule getInstance() {

		if(instance == null) {     	
			instance = new PellatraStoreModule();
		}
		return instance;
	}
	
	public final void initialise(Activity parent, String web_32) {

		activity = parent;
		context = parent;
		// A no-argument Handler uses the looper of the thread calling initialise, so purchase
		// updates posted to it run on that thread.
		handler = new Handler();
		purchaseObserver = new StorePurchaseObserver(this, parent, handler);
		billingService = new BillingService();
		billingService.setContext(parent);
		
		BillingSecurity.setPublicKey(web_32);
		database = new PurchaseDatabase(activity);
		
		bindModule();

		activity.startService(new Intent(context, BillingService.class));
		reinitialise();
	}

	/**
	 * Binds this module to the native extension layer in order to
	 * associate important C++ side pointers.
	 */
	public native void bindModule();

	public void cleanup()
	{
		database.close();
		activity.stopService(new Intent(context, BillingService.class));
		billingService.unbind();
	}
	public boolean isStoreActive() {
		
		return storeActive;
	}
	public native void jniFailedItem(String itemId, String productId);
	public native void jniPurchasedItem(String itemId, String productId);

	public void purchaseItem(String productId, String developerPayload) {

		// Before initialise, billingService is null and the request is dropped without notice.
		if(billingService != null) {
			billingService.requestPurchase(productId, developerPayload);
		}
	}
	
	public void reinitialise()
	{
		ResponseHandler.register(purchaseObserver);
		
		// The store is active only if in-app billing is supported.
		storeActive = billingService.checkBillingSupported();
	}

	public void restoreDatabase() {

		SharedPreferences preferences = 
			activity.getPreferences(Context.MODE_PRIVATE);

		// Restore runs only while DATABASE_CREATED is absent or false; this class never writes
		// that flag.
		if(preferences.getBoolean("DATABASE_CREATED", false) == false) {
			
			billingService.restoreTransactions();
		}
	}
	public void uninitialise() {
		
		// The observer stays unregistered until reinitialise is called again.
		ResponseHandler.unregister();
        storeActive = false;
	}
}
