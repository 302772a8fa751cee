/*
 * Runs the Room subscription database under Robolectric and checks how pending purchases are
 * stored by SKU. Regular and gift purchases go through their own DAOs. Each DAO operation is moved
 * onto the io scheduler and then waited on. The test writes two regular purchases with the same
 * SKU and one gift purchase, reads them back by SKU, deletes one by SKU, then clears the whole
 * database.
 */
package tv.twitch.android.shared.subscriptions.db

import androidx.test.core.app.ApplicationProvider
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionDatabaseTest {
    // Room refuses queries on the main thread, where the test runs: each call runs on io.
    @Test
    fun keepsPendingPurchasesBySkuUntilVerified() {
        // The database comes from the Robolectric application context.
        val database = SubscriptionDatabase.getInstance(ApplicationProvider.getApplicationContext())
        // The SKU "sku.t1" is the key later reads and deletes use; 499 is the normalized price the
        // replacement below changes.
        val purchase = SubscriptionPurchaseEntity("sku.t1", "product", "offer", "12", "Channel", 499, "USD")
        val gift = GiftSubscriptionPurchaseEntity(
            "sku.gift", "product", "offer", "COMMUNITY", null, "12", "Channel", null, null, 2495, "USD", true
        )

        database.purchaseDao().insertPurchase(purchase).subscribeOn(Schedulers.io()).blockingAwait()
        // Writing the same SKU with a different price shows which of the two writes the later read
        // returns.
        database.purchaseDao().insertPurchase(purchase.copy(priceNormalized = 599)).subscribeOn(Schedulers.io()).blockingAwait()
        database.giftPurchaseDao().insertPurchase(gift).subscribeOn(Schedulers.io()).blockingAwait()

        // A second insert of the same sku replaces the first; a null quantity stays null.
        assertEquals(599, database.purchaseDao().getPurchaseBySku("sku.t1").subscribeOn(Schedulers.io()).blockingGet()?.priceNormalized)
        // Equality with the inserted entity checks that every column, including the null ones,
        // comes back unchanged.
        assertEquals(gift, database.giftPurchaseDao().getPurchaseBySku("sku.gift").subscribeOn(Schedulers.io()).blockingGet())

        database.purchaseDao().deletePurchaseBySku("sku.t1").subscribeOn(Schedulers.io()).blockingAwait()
        // After the delete the lookup yields null, which shows blockingGet returning null for an
        // absent row.
        assertNull(database.purchaseDao().getPurchaseBySku("sku.t1").subscribeOn(Schedulers.io()).blockingGet())
        database.clearAll().subscribeOn(Schedulers.io()).blockingAwait()
        // clearAll also empties the gift purchase table.
        assertNull(database.giftPurchaseDao().getPurchaseBySku("sku.gift").subscribeOn(Schedulers.io()).blockingGet())
    }
}
