/*
 * Holds context and location flags plus an optional past-activity string.
 */
package tv.twitch.android.shared.ads.models.vast

data class SelectionSignals(
    val context: Boolean,
    val location: Boolean,
    val pastActivity: String?
)
