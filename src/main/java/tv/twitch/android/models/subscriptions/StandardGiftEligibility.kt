package tv.twitch.android.models.subscriptions

/**
 * Whether a user can be given a standard gift subscription, and with which product.
 */
data class StandardGiftEligibility(
    val eligibleProductId: String?,
    val canReceiveGift: Boolean
)
