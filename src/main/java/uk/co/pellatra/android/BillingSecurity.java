/*
 * Holds the game's RSA public key and checks the market's SHA1withRSA signature over the raw
 * signed JSON before parsing its orders into purchase records. setPublicKey must run first; until
 * it succeeds, or after it fails, verifyPurchase returns null for everything. The response handler
 * calls verifyPurchase and acts only on a non-null list.
 */
package uk.co.pellatra.android;

import android.util.Base64;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Verifies the market's signature over its purchase data with the game's public key.
 * Nothing verifies without a key, with a wrong key or with a wrong signature.
 */
public class BillingSecurity {

    /**
     * Shared by every verification; while it is null, every call to verifyPurchase returns null.
     */
    private static PublicKey publicKey;

    /** One purchase from purchase data whose signature was verified. */
    static class VerifiedPurchase {
        PurchaseState purchaseState;
        String orderId;
        String productId;
        long purchaseTime;
        String developerPayload;
    }

    /**
     * @param base64PublicKey the Base64 X.509 form of the game's RSA public key
     */
    public static void setPublicKey(String base64PublicKey) {
        try {
            // Any failure, including a null or malformed Base64 string or a key that is not X.509
            // RSA, clears the key rather than keeping an earlier one.
            publicKey = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
        } catch (Exception e) {
            Log.w("BillingSecurity", "No valid public key, so no purchase verifies: " + e);
            publicKey = null;
        }
    }

    /**
     * Returns the purchases in signedData, or null when its signature does not verify.
     */
    static List<VerifiedPurchase> verifyPurchase(String signedData, String signature) {
        if (publicKey == null || signedData == null || signature == null) return null;
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            // The signature covers the exact UTF-8 bytes of the JSON text, so the text is verified
            // before any of it is parsed.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            if (!verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
                Log.w("BillingSecurity", "Signature does not verify");
                return null;
            }
            List<VerifiedPurchase> purchases = new ArrayList<VerifiedPurchase>();
            // A missing orders array yields an empty list, which still means that the signature
            // verified.
            JSONArray orders = new JSONObject(signedData).optJSONArray("orders");
            for (int i = 0; orders != null && i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject(i);
                VerifiedPurchase purchase = new VerifiedPurchase();
                // An unknown state number becomes CANCELED through PurchaseState.valueOf.
                purchase.purchaseState = PurchaseState.valueOf(order.getInt("purchaseState"));
                purchase.orderId = order.optString("orderId");
                purchase.productId = order.getString("productId");
                purchase.purchaseTime = order.getLong("purchaseTime");
                // A missing payload stays null rather than becoming an empty string.
                purchase.developerPayload = order.optString("developerPayload", null);
                purchases.add(purchase);
            }
            return purchases;
        } catch (Exception e) {
            Log.e("BillingSecurity", "Purchase data not verified", e);
            return null;
        }
    }
}
