package tv.twitch.android.models.analytics

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Tracking properties for a video play, passed along as a parcelable argument.
 */
@Keep
@Parcelize
data class VideoPlayArgBundle(val rowName: String? = null,
                              val searchSessionId: String? = null,
                              val searchQueryId: String? = null) : Parcelable
