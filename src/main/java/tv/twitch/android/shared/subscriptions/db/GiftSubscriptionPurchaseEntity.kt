/*
 * Room row for a gift subscription purchase stored in pending_gift_subscription_purchases, with
 * sku as the primary key, so the table holds at most one row per sku.
 */
package tv.twitch.android.shared.subscriptions.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * quantity, recipientId and recipientDisplayName are nullable columns; offer_id and is_anonymous
 * were added by the 1→2 and 3→4 migrations, whose SQL defaults fill rows saved before those
 * upgrades.
 */
@Entity(tableName = "pending_gift_subscription_purchases")
data class GiftSubscriptionPurchaseEntity(
    @PrimaryKey
    val sku: String,
    @ColumnInfo(name = "product_id")
    val productId: String,
    @ColumnInfo(name = "offer_id")
    val offerId: String,
    @ColumnInfo(name = "gift_type")
    val giftType: String,
    @ColumnInfo(name = "quantity")
    val quantity: Int?,
    @ColumnInfo(name = "channel_id")
    val channelId: String,
    @ColumnInfo(name = "channel_display_name")
    val channelDisplayName: String,
    @ColumnInfo(name = "recipient_id")
    val recipientId: String?,
    @ColumnInfo(name = "recipient_display_name")
    val recipientDisplayName: String?,
    @ColumnInfo(name = "price_normalized")
    var priceNormalized: Int,
    @ColumnInfo(name = "price_currency_code")
    val priceCurrencyCode: String,
    @ColumnInfo(name = "is_anonymous", defaultValue = "0")
    val isAnonymous: Boolean
)
