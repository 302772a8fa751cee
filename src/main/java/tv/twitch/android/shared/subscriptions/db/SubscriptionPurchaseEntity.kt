/*
 * Room row for a pending single-channel subscription purchase, one per sku in
 * pending_subscription_purchases; unlike the gift row it has no recipient, quantity or anonymity
 * columns, and offer_id was added by the 2→3 migration.
 */
package tv.twitch.android.shared.subscriptions.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pending_subscription_purchases")
data class SubscriptionPurchaseEntity(
    @PrimaryKey
    val sku: String,
    @ColumnInfo(name = "product_id")
    val productId: String,
    @ColumnInfo(name = "offer_id")
    val offerId: String,
    @ColumnInfo(name = "channel_id")
    val channelId: String,
    @ColumnInfo(name = "channel_display_name")
    val channelDisplayName: String,
    @ColumnInfo(name = "price_normalized")
    var priceNormalized: Int,
    @ColumnInfo(name = "price_currency_code")
    val priceCurrencyCode: String
)
