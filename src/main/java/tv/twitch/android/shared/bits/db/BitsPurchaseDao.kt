package tv.twitch.android.shared.bits.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * The bits purchases that are paid but not yet acknowledged, one a SKU; BitsPurchaseDao_Impl
 * runs the queries.
 */
@Dao
interface BitsPurchaseDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPurchase(purchase: BitsPurchaseEntity): Completable

    @Query("DELETE FROM pending_bits_purchases WHERE sku = (:sku)")
    fun deletePurchaseBySku(sku: String): Completable

    @Query("DELETE FROM pending_bits_purchases")
    fun clear(): Completable

    @Query("SELECT * FROM pending_bits_purchases WHERE sku = (:sku)")
    fun getPurchaseBySku(sku: String): Maybe<BitsPurchaseEntity>
}
