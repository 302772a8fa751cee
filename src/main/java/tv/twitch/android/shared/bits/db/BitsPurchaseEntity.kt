/*
 * Row type for pending_bits_purchases, keyed by sku, so the table holds at most one pending
 * purchase per sku. offerId and channelId map to the columns added by the version 2 migration, and
 * channelId is nullable to match it.
 */
package tv.twitch.android.shared.bits.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pending_bits_purchases")
data class BitsPurchaseEntity(
    @PrimaryKey val sku: String,
    @ColumnInfo(name = "bits_amount")
    var bitsAmount: Int,
    @ColumnInfo(name = "price_normalized")
    var priceNormalized: Int,
    @ColumnInfo(name = "price_string")
    val priceString: String,
    @ColumnInfo(name = "price_currency_code")
    val priceCurrencyCode: String,
    @ColumnInfo(name = "offer_id")
    val offerId: String,
    @ColumnInfo(name = "channel_id")
    val channelId: String?
)
