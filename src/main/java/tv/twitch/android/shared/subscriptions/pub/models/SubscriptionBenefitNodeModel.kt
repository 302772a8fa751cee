/*
 * Describes one benefit entry of a paged result, with its dates, tier, gift details, owner and a
 * cursor string; it has no product or origin id and keeps the ad-free flag private.
 */
package tv.twitch.android.shared.subscriptions.pub.models

import java.util.Date
import tv.twitch.android.models.subscriptions.SubscriptionProductTier
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftSubInfo

data class SubscriptionBenefitNodeModel(
    private val id: String,
    val platform: SubscriptionPlatform,
    val giftSubInfo: GiftSubInfo,
    val endsAt: Date?,
    val renewsAt: Date?,
    val purchasedWithPrime: Boolean,
    val tier: SubscriptionProductTier,
    val cursor: String,
    private val adFree: Boolean,
    val owner: SubscriptionBenefitOwner
)
