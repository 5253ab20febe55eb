/*
 * Market purchase states in the market's numbering, so the declaration order is the mapping: 0 is
 * PURCHASED, 1 is CANCELED and 2 is REFUNDED.
 */
package uk.co.pellatra.android;

/**
 * The state of a purchase, as the market numbers it in its signed purchase data.
 */
public enum PurchaseState {
    PURCHASED,
    CANCELED,
    REFUNDED;

    public static PurchaseState valueOf(int index) {
        PurchaseState[] values = PurchaseState.values();
        // An unknown state is treated as cancelled, so nothing is granted for it.
        return (index < 0 || index >= values.length) ? CANCELED : values[index];
    }
}
