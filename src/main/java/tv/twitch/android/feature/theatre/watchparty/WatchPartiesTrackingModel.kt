/*
 * Bundles session and user tracking data into one tracking value.
 */
package tv.twitch.android.feature.theatre.watchparty

data class WatchPartiesTrackingModel(
    val sessionData: WatchPartiesSessionTrackingModel,
    val userData: WatchPartiesUserTrackingModel
)
