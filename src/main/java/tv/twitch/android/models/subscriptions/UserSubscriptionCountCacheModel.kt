/*
 * Immutable pair of a subscription count and a millisecond request timestamp.
 */
package tv.twitch.android.models.subscriptions

data class UserSubscriptionCountCacheModel(
    val numberOfSubscriptionsInLast30Days: Int,
    val lastRequestTimestampMillis: Long
)
