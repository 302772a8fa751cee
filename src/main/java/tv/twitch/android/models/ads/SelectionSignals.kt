package tv.twitch.android.models.ads

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Why an ad was chosen for the viewer, as the ad's transparency info tells it: by the content
 * watched, by location, and by past activity.
 */
@Parcelize
data class SelectionSignals(
    val context: Boolean,
    val location: Boolean,
    val pastActivity: String
) : Parcelable
