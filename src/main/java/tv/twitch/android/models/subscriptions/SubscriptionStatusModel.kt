/*
 * Holds one channel's subscription and ad-free flags; tenure months default to null.
 */
package tv.twitch.android.models.subscriptions

data class SubscriptionStatusModel(
    val channelId: Int,
    val isSubscribed: Boolean,
    val isAdFree: Boolean,
    val cumulativeTenureMonths: Int? = null
)
