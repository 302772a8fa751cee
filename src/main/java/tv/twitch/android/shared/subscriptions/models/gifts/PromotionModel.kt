package tv.twitch.android.shared.subscriptions.models.gifts

import androidx.annotation.Keep

/**
 * A product's price and, when the user is eligible for a discount, its price before it; prices
 * are in cents.
 */
@Keep
data class PromotionModel(
    val isEligibleForDiscount: Boolean,
    val oldPrice: Double,
    val newPrice: Double
)
