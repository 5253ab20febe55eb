/*
 * Bridges the store to the market's billing service: each request is packed into a Bundle and sent
 * synchronously, its immediate response code is returned, and any request id is kept so that the
 * market's later onResponseCode can be matched back to the request. Purchase state changes and
 * later response codes arrive through the listener methods and go straight on to ResponseHandler.
 * setContext must be called before the first send, because both the connection and the package
 * name come from the context.
 */
package uk.co.pellatra.android;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.MarketBillingService;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the store's billing requests to the market's billing service and hands every
 * answer on through ResponseHandler.
 */
public class BillingService extends Service implements MarketBillingService.Listener {

    private Context context;
    /**
     * Created lazily on the first send and dropped by unbind, so the next send reconnects.
     */
    private MarketBillingService market;
    /** Requests that the market answers later, by their request ids. */
    private final Map<Long, BillingRequest> sentRequests = new HashMap<Long, BillingRequest>();

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Returns whether the market supports in-app billing. */
    public boolean checkBillingSupported() {
        // The support answer reaches the observer here, synchronously, rather than through
        // onResponseCode.
        boolean supported = send(new BillingRequest(BillingRequest.CHECK_BILLING_SUPPORTED,
                null, null)) == ResponseCode.RESULT_OK;
        ResponseHandler.checkBillingSupportedResponse(supported);
        return supported;
    }

    public boolean requestPurchase(String productId, String developerPayload) {
        return send(new BillingRequest(BillingRequest.REQUEST_PURCHASE, productId,
                developerPayload)) == ResponseCode.RESULT_OK;
    }

    public boolean restoreTransactions() {
        return send(new BillingRequest(BillingRequest.RESTORE_TRANSACTIONS, null, null))
                == ResponseCode.RESULT_OK;
    }

    /** Drops the connection to the market. */
    public void unbind() {
        market = null;
    }

    private ResponseCode send(BillingRequest request) {
        if (market == null) market = new MarketBillingService(context, this);
        Bundle bundle = new Bundle();
        bundle.putString("BILLING_REQUEST", request.method);
        bundle.putString("PACKAGE_NAME", context.getPackageName());
        bundle.putString("ITEM_ID", request.productId);
        bundle.putString("DEVELOPER_PAYLOAD", request.developerPayload);

        Bundle response = market.sendBillingRequest(bundle);
        // A request answered without an id is never kept, so no later onResponseCode can reach it.
        if (response.containsKey("REQUEST_ID")) {
            sentRequests.put(response.getLong("REQUEST_ID"), request);
        }
        PendingIntent buyPage = response.getParcelable("PURCHASE_INTENT");
        // A buy page in the response goes to the observer at once, so it can start the purchase
        // flow.
        if (buyPage != null) ResponseHandler.buyPageIntentResponse(buyPage, new Intent());
        // A code outside the enum's range maps to RESULT_ERROR.
        return ResponseCode.valueOf(response.getInt("RESPONSE_CODE"));
    }

    @Override
    public void onPurchaseStateChanged(String signedData, String signature) {
        ResponseHandler.purchaseStateChanged(context, signedData, signature);
    }

    @Override
    public void onResponseCode(long requestId, int responseCode) {
        // Removing the entry means a repeated answer for the same id is ignored, as is any id this
        // instance never kept.
        BillingRequest request = sentRequests.remove(requestId);
        if (request != null) {
            ResponseHandler.responseCodeReceived(request, ResponseCode.valueOf(responseCode));
        }
    }
}
