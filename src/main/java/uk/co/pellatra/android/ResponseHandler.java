/*
 * A static dispatcher between the billing service and a single registered purchase observer; every
 * entry point is synchronized on the class, so registration and dispatch never interleave. With no
 * observer registered, answers are dropped, except that verified purchases are still written to
 * the database. A request's answer goes to the observer twice, first with its request and then
 * with the code alone.
 */
package uk.co.pellatra.android;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Hands the market's answers, as the billing service receives them, to the registered
 * purchase observer. Purchase state changes go on only once their signature is verified.
 */
public class ResponseHandler {

    /**
     * Only one observer at a time; register replaces any earlier one.
     */
    private static PurchaseObserver purchaseObserver;

    public static synchronized void register(PurchaseObserver observer) {
        purchaseObserver = observer;
    }

    public static synchronized void unregister() {
        purchaseObserver = null;
    }

    /** The buy page that the market gave for a purchase request. */
    static synchronized void buyPageIntentResponse(PendingIntent pendingIntent, Intent intent) {
        if (purchaseObserver != null) purchaseObserver.startPurchaseIntent(pendingIntent, intent);
    }

    static synchronized void checkBillingSupportedResponse(boolean supported) {
        if (purchaseObserver != null) purchaseObserver.onStoreAvailable(supported);
    }

    static synchronized void responseCodeReceived(BillingRequest request, ResponseCode responseCode) {
        if (purchaseObserver != null) {
            purchaseObserver.onRequestStatus(request, responseCode);
            purchaseObserver.onRequestResponse(responseCode);
        }
    }

    /**
     * Records each verified purchase in the database, then posts it to the observer.
     */
    static synchronized void purchaseStateChanged(Context context, String signedData,
            String signature) {
        List<BillingSecurity.VerifiedPurchase> purchases =
                BillingSecurity.verifyPurchase(signedData, signature);
        // An unverified batch changes neither the database nor the observer.
        if (purchases == null) return;

        // A fresh helper is opened for each batch and closed after it, so nothing holds the
        // database between calls.
        PurchaseDatabase database = new PurchaseDatabase(context);
        for (BillingSecurity.VerifiedPurchase purchase : purchases) {
            database.insertOrder(purchase);
            if (purchaseObserver != null) {
                // Each order counts as a quantity of one.
                purchaseObserver.postPurchaseUpdate(purchase.purchaseState, purchase.productId,
                        1, purchase.purchaseTime, purchase.developerPayload);
            }
        }
        database.close();
    }
}
