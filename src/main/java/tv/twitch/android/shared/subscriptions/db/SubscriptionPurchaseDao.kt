/*
 * Room access to pending standard subscription purchases; each call returns a Completable or Maybe
 * that works only when subscribed.
 */
package tv.twitch.android.shared.subscriptions.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Subscription purchases started in Google Play and not yet verified, one per sku.
 */
@Dao
interface SubscriptionPurchaseDao {
    /**
     * REPLACE means inserting a purchase with an existing sku overwrites the stored row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPurchase(purchase: SubscriptionPurchaseEntity): Completable

    @Query("DELETE FROM pending_subscription_purchases WHERE sku = (:sku)")
    fun deletePurchaseBySku(sku: String): Completable

    @Query("DELETE FROM pending_subscription_purchases")
    fun clear(): Completable

    /**
     * Completes empty when no row has this sku.
     */
    @Query("SELECT * FROM pending_subscription_purchases WHERE sku = (:sku)")
    fun getPurchaseBySku(sku: String): Maybe<SubscriptionPurchaseEntity>
}
