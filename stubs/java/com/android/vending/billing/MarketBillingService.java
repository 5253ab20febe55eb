/*
 * Requests take ids from a static counter shared by every instance. Each answer is posted to the
 * main looper, so it reaches the listener only when a test idles that looper. Paid orders stay in
 * a static list until payWith is called again. A purchase sends only its own order and a restore
 * sends all of them, each as one JSON text signed SHA1withRSA and Base64-encoded.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the market app's in-app billing service, which these machines lack. It answers
 * unpaid: billing is supported, a purchase shows its buy page and comes back cancelled by the
 * user, a restore finds nothing. Only a test's own call to payWith makes purchases go through,
 * each signed with the key that the test holds; a restore then returns them again.
 */
public class MarketBillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    /** Where the market's answers to sent requests arrive, on the main thread. */
    public interface Listener {
        void onResponseCode(long requestId, int responseCode);

        void onPurchaseStateChanged(String signedData, String signature);
    }

    private static PrivateKey signingKey;
    private static final List<JSONObject> orders = new ArrayList<JSONObject>();
    private static long lastRequestId;
    private final Context context;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MarketBillingService(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** For tests only: purchases are paid and signed with key from now on; null: unpaid. */
    public static void payWith(PrivateKey key) {
        signingKey = key;
        orders.clear();
    }

    public Bundle sendBillingRequest(Bundle request) {
        final String method = request.getString("BILLING_REQUEST");
        final long requestId = ++lastRequestId;
        final Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", RESULT_OK);
        if ("REQUEST_PURCHASE".equals(method)) {
            Intent buyPage = new Intent("com.android.vending.billing.BUY")
                    .putExtra("ITEM_ID", request.getString("ITEM_ID"));
            response.putParcelable("PURCHASE_INTENT", PendingIntent.getActivity(context,
                    (int) requestId, buyPage, PendingIntent.FLAG_IMMUTABLE));
            final JSONObject order = new JSONObject();
            try {
                order.put("orderId", "order-" + requestId)
                        .put("productId", request.getString("ITEM_ID"))
                        .put("purchaseState", 0)
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("developerPayload", request.getString("DEVELOPER_PAYLOAD"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            handler.post(() -> {
                if (signingKey == null) {
                    listener.onResponseCode(requestId, RESULT_USER_CANCELED);
                    return;
                }
                orders.add(order);
                listener.onResponseCode(requestId, RESULT_OK);
                sendOrders(List.of(order));
            });
        } else if ("RESTORE_TRANSACTIONS".equals(method)) {
            handler.post(() -> {
                listener.onResponseCode(requestId, RESULT_OK);
                if (signingKey != null && !orders.isEmpty()) sendOrders(orders);
            });
        } else {
            return response;
        }
        response.putLong("REQUEST_ID", requestId);
        return response;
    }

    private void sendOrders(List<JSONObject> sent) {
        try {
            String data = new JSONObject().put("orders", new JSONArray(sent)).toString();
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(signingKey);
            signer.update(data.getBytes(StandardCharsets.UTF_8));
            listener.onPurchaseStateChanged(data, Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
