/*
 * Room data access for the pending gift purchase table; every call returns an Rx type that does
 * its work only when subscribed.
 */
package tv.twitch.android.shared.subscriptions.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Gift purchases started in Google Play and not yet verified, one per sku.
 */
@Dao
interface GiftSubscriptionPurchaseDao {
    /**
     * A row that clashes on the primary key is replaced instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPurchase(purchase: GiftSubscriptionPurchaseEntity): Completable

    @Query("DELETE FROM pending_gift_subscription_purchases WHERE sku = (:sku)")
    fun deletePurchaseBySku(sku: String): Completable

    @Query("DELETE FROM pending_gift_subscription_purchases")
    fun clear(): Completable

    /**
     * The Maybe completes empty when no row has that sku.
     */
    @Query("SELECT * FROM pending_gift_subscription_purchases WHERE sku = (:sku)")
    fun getPurchaseBySku(sku: String): Maybe<GiftSubscriptionPurchaseEntity>
}
