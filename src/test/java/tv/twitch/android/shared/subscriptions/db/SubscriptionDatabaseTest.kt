package tv.twitch.android.shared.subscriptions.db

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionDatabaseTest {
    @Test
    fun keepsPendingPurchasesBySkuUntilVerified() {
        val database = SubscriptionDatabase.getInstance(ApplicationProvider.getApplicationContext())
        val purchase = SubscriptionPurchaseEntity("sku.t1", "product", "offer", "12", "Channel", 499, "USD")
        val gift = GiftSubscriptionPurchaseEntity(
            "sku.gift", "product", "offer", "COMMUNITY", null, "12", "Channel", null, null, 2495, "USD", true
        )

        database.purchaseDao().insertPurchase(purchase).blockingAwait()
        database.purchaseDao().insertPurchase(purchase.copy(priceNormalized = 599)).blockingAwait()
        database.giftPurchaseDao().insertPurchase(gift).blockingAwait()

        // A second insert of the same sku replaces the first; a null quantity stays null.
        assertEquals(599, database.purchaseDao().getPurchaseBySku("sku.t1").blockingGet()?.priceNormalized)
        assertEquals(gift, database.giftPurchaseDao().getPurchaseBySku("sku.gift").blockingGet())

        database.purchaseDao().deletePurchaseBySku("sku.t1").blockingAwait()
        assertNull(database.purchaseDao().getPurchaseBySku("sku.t1").blockingGet())
        database.clearAll().blockingAwait()
        assertNull(database.giftPurchaseDao().getPurchaseBySku("sku.gift").blockingGet())
    }
}
