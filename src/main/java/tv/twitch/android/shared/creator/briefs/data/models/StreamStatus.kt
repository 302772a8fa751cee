/*
 * A stream is either live, with an optional category and a view count, or offline, with an
 * optional last broadcast time. @Parcelize generates the Parcel code for each subclass.
 */
package tv.twitch.android.shared.creator.briefs.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class StreamStatus : Parcelable {
    @Parcelize
    data class Live(
        val categoryName: String?,
        val viewCount: Int,
    ) : StreamStatus()

    @Parcelize
    data class Offline(
        val lastBroadcastTime: String?,
    ) : StreamStatus()
}
