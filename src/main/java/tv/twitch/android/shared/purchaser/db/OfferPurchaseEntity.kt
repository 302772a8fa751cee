/*
 * Defines one row of the offer_purchase table, keyed by sku so each SKU is stored at most once;
 * channelId defaults to null when not given.
 */
package tv.twitch.android.shared.purchaser.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import tv.twitch.android.shared.subscriptions.CommerceProductType

@Entity(tableName = "offer_purchase")
data class OfferPurchaseEntity(
    @PrimaryKey val sku: String,
    val googleProductType: String,
    val twitchProductType: CommerceProductType,
    val twitchOfferId: String,
    val priceCurrencyCode: String,
    val channelId: String? = null
)
