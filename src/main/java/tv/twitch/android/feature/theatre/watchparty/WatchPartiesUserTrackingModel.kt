/*
 * Holds two user flags for tracking: authentication and subscription status.
 */
package tv.twitch.android.feature.theatre.watchparty

data class WatchPartiesUserTrackingModel(
    val isAmazonAuthenticated: Boolean,
    val hasPrimeSubscription: Boolean
)
