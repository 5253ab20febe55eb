/*
 * Turns billing answers into native store calls. A purchase update reports success only for
 * PURCHASED, and cancelled or refunded purchases are reported as failures. A purchase request that
 * the market rejects is reported as a failure straight away. A successful restore sets a
 * preference flag, and the support answer switches the store's storeActive flag.
 */
package uk.co.pellatra.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

/**
 * The store module's purchase observer: hands purchases and failures to the native library,
 * with the item the game asked for (the developer payload) and the product id.
 */
public class StorePurchaseObserver extends PurchaseObserver {

    private final PellatraStoreModule store;

    public StorePurchaseObserver(PellatraStoreModule store, Activity activity, Handler handler) {
        super(activity, handler);
        this.store = store;
    }

    @Override
    public void onItemPurchaseUpdate(PurchaseState state, String itemId, int quantity,
            long purchaseTime, String developerPayload) {
        if (state == PurchaseState.PURCHASED) {
            store.jniPurchasedItem(developerPayload, itemId);
        } else {
            // Refunds and cancellations both arrive here, so the native side cannot tell them
            // apart.
            store.jniFailedItem(developerPayload, itemId);
        }
    }

    @Override
    public void onRequestResponse(ResponseCode responseCode) {
        Log.i("PellatraStore", "Request answered: " + responseCode);
    }

    @Override
    public void onRequestStatus(BillingRequest request, ResponseCode response) {
        // Only purchase and restore requests matter here; the support check's answer arrives
        // through onStoreAvailable.
        if (BillingRequest.REQUEST_PURCHASE.equals(request.method)) {
            if (response != ResponseCode.RESULT_OK) {
                store.jniFailedItem(request.developerPayload, request.productId);
            }
        } else if (BillingRequest.RESTORE_TRANSACTIONS.equals(request.method)
                && response == ResponseCode.RESULT_OK) {
            // Transactions are restored once; restoreDatabase reads this flag.
            store.activity.getPreferences(Context.MODE_PRIVATE).edit()
                    .putBoolean("DATABASE_CREATED", true).commit();
        }
    }

    @Override
    public void onStoreAvailable(boolean supported) {
        store.storeActive = supported;
    }
}
