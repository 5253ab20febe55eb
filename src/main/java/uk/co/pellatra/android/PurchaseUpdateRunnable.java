/*
 * Captures one purchase update in final fields so that it can be posted and run later, with the
 * values fixed at the time of posting.
 */
package uk.co.pellatra.android;

/**
 * Hands one purchase update to an observer's onItemPurchaseUpdate, on the thread of the
 * handler that it is posted to.
 */
class PurchaseUpdateRunnable implements Runnable {

    private final PurchaseObserver observer;
    private final PurchaseState state;
    private final String itemId;
    private final int quantity;
    private final long purchaseTime;
    private final String developerPayload;

    PurchaseUpdateRunnable(PurchaseObserver observer, PurchaseState state, String itemId,
            int quantity, long purchaseTime, String developerPayload) {
        this.observer = observer;
        this.state = state;
        this.itemId = itemId;
        this.quantity = quantity;
        this.purchaseTime = purchaseTime;
        this.developerPayload = developerPayload;
    }

    public void run() {
        // Nothing is checked at construction, so a null observer fails only when the Runnable
        // runs.
        observer.onItemPurchaseUpdate(state, itemId, quantity, purchaseTime, developerPayload);
    }
}
