/*
 * Billing response codes whose declaration order is the market's numbering, so RESULT_OK is 0 and
 * RESULT_ERROR is 6.
 */
package uk.co.pellatra.android;

/**
 * The market's answer to a billing request, as the market numbers it.
 */
public enum ResponseCode {
    RESULT_OK,
    RESULT_USER_CANCELED,
    RESULT_SERVICE_UNAVAILABLE,
    RESULT_BILLING_UNAVAILABLE,
    RESULT_ITEM_UNAVAILABLE,
    RESULT_DEVELOPER_ERROR,
    RESULT_ERROR;

    public static ResponseCode valueOf(int index) {
        ResponseCode[] values = ResponseCode.values();
        // Anything outside 0 to 6, such as -1 or 7, becomes RESULT_ERROR.
        return (index < 0 || index >= values.length) ? RESULT_ERROR : values[index];
    }
}
