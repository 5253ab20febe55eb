/*
 * Checks PellatraStoreModule against the MarketBillingService stub. Each test starts the activity
 * with a fresh RSA public key as storePublicKey, while the stub signs orders with whatever private
 * key payWith last gave it, so only the matching private key should lead to a grant. engineSays
 * idles the main looper so posted answers arrive, then counts the engine's Store lines. purchases
 * counts rows in the purchase database.
 */
package uk.co.pellatra.android;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.MarketBillingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private KeyPair gameKey;
    private PellatraActivity activity;
    private PellatraStoreModule store;

    private static KeyPair rsa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    @Before
    public void start() throws Exception {
        // A new pair for every test, so no key carries over.
        gameKey = rsa();
        // NO_WRAP keeps the key on one line, as a line break would cut the properties value short.
        activity = Host.start("storePublicKey="
                + Base64.encodeToString(gameKey.getPublic().getEncoded(), Base64.NO_WRAP)).get();
        store = PellatraStoreModule.getInstance();
    }

    @After
    public void unpaid() {
        // payWith also clears the stub's static order list, so this keeps one test's paid orders
        // out of the next test's restores.
        MarketBillingService.payWith(null);
    }

    private int engineSays(String line) {
        shadowOf(Looper.getMainLooper()).idle();
        // Counts exact matches among every Store line since start, so the expected numbers are
        // running totals.
        return Collections.frequency(Host.engine("Store."), "Store." + line);
    }

    private long purchases() {
        // Flag 0 opens the database read-write by path. try-with-resources closes it after the
        // count.
        try (SQLiteDatabase database = SQLiteDatabase.openDatabase(activity.getDatabasePath(
                PurchaseDatabase.DATABASE_NAME).getPath(), null, 0)) {
            return DatabaseUtils.queryNumEntries(database, PurchaseDatabase.PURCHASES_TABLE);
        }
    }

    @Test
    public void purchasesAreCancelledUnpaidAndGrantedOnlyWhenTheGamesKeyVerifies() throws Exception {
        assertTrue(store.isStoreActive());
        store.purchaseItem("coins100", "item7");
        Intent buyPage = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending.billing.BUY", buyPage.getAction());
        // Unpaid: the buy page was started and the purchase came back cancelled, reported as a
        // failure.
        assertEquals(1, engineSays("jniFailedItem(item7, coins100)"));

        MarketBillingService.payWith(gameKey.getPrivate());
        store.purchaseItem("coins100", "item7");
        assertEquals(1, engineSays("jniPurchasedItem(item7, coins100)"));
        // Signed with the matching key, the purchase is granted once and stored as one row.
        assertEquals(1, purchases());

        MarketBillingService.payWith(rsa().getPrivate());
        store.purchaseItem("coins100", "item7");
        assertEquals(1, engineSays("jniPurchasedItem(item7, coins100)"));
        assertEquals(1, purchases());
        // Signed with a foreign key, the purchase is neither granted nor stored. The failure count
        // is still the one from the unpaid purchase, so a bad signature is not reported as a
        // failure either.
        assertEquals(1, engineSays("jniFailedItem(item7, coins100)"));
    }

    @Test
    public void transactionsAreRestoredOnceAndTheStoreStops() {
        MarketBillingService.payWith(gameKey.getPrivate());
        store.purchaseItem("gem", "item1");
        assertEquals(1, engineSays("jniPurchasedItem(item1, gem)"));
        store.restoreDatabase();
        // The first restore sends item1 again, bringing the total to 2.
        assertEquals(2, engineSays("jniPurchasedItem(item1, gem)"));
        store.restoreDatabase();
        // The stub resends the order on every restore, so the unchanged total shows the module
        // acting only on the first.
        assertEquals(2, engineSays("jniPurchasedItem(item1, gem)"));

        store.uninitialise();
        assertFalse(store.isStoreActive());
        store.cleanup();
        // cleanup stops BillingService, the module's service, and this is the next stop the shadow
        // recorded.
        assertEquals(BillingService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }
}
