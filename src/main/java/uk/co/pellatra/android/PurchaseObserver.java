package uk.co.pellatra.android;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Observes information about in-app billing transactions. Subclasses
 * override the response handling methods to react to billing responses.
 * <p>
 * Purchase updates are posted to the given handler, so they should
 * process quickly and defer long-running operations.
 */
public abstract class PurchaseObserver {

    // These are the parameter types of a method exposed by the Activity class
    // that lets you start an IntentSender.
    private static final Class[] startIntentSenderTypes = {
        IntentSender.class,
        Intent.class,
        int.class,
        int.class,
        int.class
    };

    private final Activity activity;
    private final Handler handler;

    private Method startIntentSenderMethod;
    /**
     * One argument array is reused for every call, so startPurchaseIntent must not run on two
     * threads at once.
     */
    private Object[] startIntentArgs = new Object[5];

    /**
     * Creates a new {@link PurchaseObserver}. The in-app billing UI will be
     * placed in the given activity. The handler is used to run {@link
     * #onItemPurchaseUpdate} on its thread.
     *
     * @param activity the activity associated with the observer
     * @param handler a handler
     */
    public PurchaseObserver(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        // startIntentSender() may be missing on older platforms; the pending
        // intent is then sent directly instead.
        try {
            // getMethod finds public methods, including inherited ones. A null result selects the
            // pending-intent path in startPurchaseIntent.
            startIntentSenderMethod =
                this.activity.getClass().getMethod("startIntentSender", startIntentSenderTypes);
        } catch (SecurityException e) {
            startIntentSenderMethod = null;
        } catch (NoSuchMethodException e) {
            startIntentSenderMethod = null;
        }
    }

    final void startPurchaseIntent(PendingIntent pendingIntent, Intent intent) {
        // Uses the activity's startIntentSender when it was found; otherwise the pending intent is
        // sent directly.
        if (startIntentSenderMethod != null) {
            // The in-app purchase UI can be shown on the Activity.
            try {
                // This implements the method call:
                // activity.startIntentSender(pendingIntent.getIntentSender(),
                //     intent, 0, 0, 0);
                startIntentArgs[0] = pendingIntent.getIntentSender();
                startIntentArgs[1] = intent;
                // The three zeros are the flagsMask, flagsValues and extraFlags arguments, boxed
                // because invoke takes an Object array.
                startIntentArgs[2] = Integer.valueOf(0);
                startIntentArgs[3] = Integer.valueOf(0);
                startIntentArgs[4] = Integer.valueOf(0);
                // Any failure from invoke, including one thrown inside the target, is only logged.
                // The pending-intent path is not tried.
                startIntentSenderMethod.invoke(activity, startIntentArgs);
            } catch (Exception e) {
                Log.e("PurchaseObserver", "error starting activity", e);
            }
        } else {

            // The in-app purchase UI must be shown using the pending intent.
            try {
                // Sent with the activity as context; intent supplies the fill-in values and 0 is
                // the result code.
                pendingIntent.send(activity, 0 /* code */, intent);
            } catch (PendingIntent.CanceledException e) {
               Log.e("PurchaseObserver","error starting activity", e);
            }
        }
    }

    final void postPurchaseUpdate(
            final PurchaseState state, final String itemId,
            final int quantity, final long purchaseTime,
            final String developerPayload) {
    	
        // Posting makes subclasses receive onItemPurchaseUpdate on the handler's thread, not the
        // caller's.
        handler.post(new PurchaseUpdateRunnable(this, state, itemId, 
        		quantity, purchaseTime, developerPayload));
    }

    /**
     * This is called when an in-app billing request completes.
     *
     * @param responseCode the response code
     */
    public abstract void onRequestResponse(ResponseCode responseCode);

    /**
     * This is called when an update is received for an in-app purchase. This
     * could happen if the purchase was canceled or successful, if an
     * item was refunded, or some other event.
     *
     * @param state the purchase state of an item
     * @param itemId the item identifier
     * @param quantity the quantity purchased
     * @param purchaseTime the time the product was purchased, in milliseconds
     * since the epoch (Jan. 1, 1970)
     * @param developerPayload the developer provided payload string
     */
    public abstract void onItemPurchaseUpdate(
    		PurchaseState state, String itemId, int quantity,
            long purchaseTime, String developerPayload);

    /**
     * This is called when the in-app billing service is available or
     * unavailable.
     *
     * @param supported true if in-app billing is supported, otherwise false
     */
    public abstract void onStoreAvailable(boolean supported);

    /**
     * This is called when the status of an in-app billing request is updated.
     *
     * @param request a request
     * @param response the response code
     */
    public abstract void onRequestStatus(BillingRequest request, ResponseCode response);
}
