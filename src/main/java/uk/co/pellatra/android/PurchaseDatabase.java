/*
 * A SQLite helper for a single-table database of verified orders keyed by order id; insertOrder
 * writes one order at a time. The state column holds the PurchaseState ordinal, so reordering that
 * enum changes what stored rows mean.
 */
package uk.co.pellatra.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of verified purchases: one row an order, with its product, state, time and
 * developer payload.
 */
public class PurchaseDatabase extends SQLiteOpenHelper {

    static final String DATABASE_NAME = "purchase.db";
    static final String PURCHASES_TABLE = "purchases";

    public PurchaseDatabase(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + PURCHASES_TABLE + " (orderId TEXT PRIMARY KEY, "
                + "productId TEXT, state INTEGER, purchaseTime INTEGER, developerPayload TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    /** Adds a verified order, or replaces the row of an order seen before. */
    void insertOrder(BillingSecurity.VerifiedPurchase purchase) {
        ContentValues values = new ContentValues();
        values.put("orderId", purchase.orderId);
        values.put("productId", purchase.productId);
        values.put("state", purchase.purchaseState.ordinal());
        values.put("purchaseTime", purchase.purchaseTime);
        values.put("developerPayload", purchase.developerPayload);
        // replace inserts the row or, when it clashes with the orderId primary key, overwrites the
        // old one, so a later refund replaces an earlier purchase row.
        getWritableDatabase().replace(PURCHASES_TABLE, null, values);
    }
}
