package tv.twitch.android.models.ads

/**
 * Why an ad was chosen for the viewer, as the ad's transparency info tells it: by the content
 * watched, by location, and by past activity.
 */
data class SelectionSignals(
    val context: Boolean,
    val location: Boolean,
    val pastActivity: String
)
