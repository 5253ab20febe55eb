/*
 * A value object pairing a billing method with its product and payload; the billing service keeps
 * it by request id so that the market's later answer can be matched to it.
 */
package uk.co.pellatra.android;

/**
 * A request sent to the market's billing service: its method and, for a purchase, the
 * product and the developer payload that the game gave.
 */
public class BillingRequest {

    static final String CHECK_BILLING_SUPPORTED = "CHECK_BILLING_SUPPORTED";
    static final String REQUEST_PURCHASE = "REQUEST_PURCHASE";
    static final String RESTORE_TRANSACTIONS = "RESTORE_TRANSACTIONS";

    final String method;
    /**
     * Null for the support check and for restoring transactions.
     */
    final String productId;
    final String developerPayload;

    BillingRequest(String method, String productId, String developerPayload) {
        this.method = method;
        this.productId = productId;
        this.developerPayload = developerPayload;
    }
}
