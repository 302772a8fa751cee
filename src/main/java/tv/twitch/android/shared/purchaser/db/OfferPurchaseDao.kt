package tv.twitch.android.shared.purchaser.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Offer purchases started in Google Play and not yet verified, one per sku.
 */
@Dao
interface OfferPurchaseDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPurchase(purchase: OfferPurchaseEntity): Completable

    @Query("DELETE FROM offer_purchase WHERE sku = (:sku)")
    fun deletePurchaseBySku(sku: String): Completable

    @Query("SELECT * FROM offer_purchase WHERE sku = (:sku)")
    fun getPurchaseBySku(sku: String): Maybe<OfferPurchaseEntity>
}
