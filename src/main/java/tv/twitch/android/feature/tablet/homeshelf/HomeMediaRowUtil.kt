/*
 * Builds the URIs for the home media row. These are website deep links for the row itself, for a
 * live channel and for a video, plus a preview image URI that changes every time it is built.
 */
package tv.twitch.android.feature.tablet.homeshelf

import android.net.Uri
import java.security.InvalidParameterException
import javax.inject.Inject
import tv.twitch.android.util.CoreDateUtil

class HomeMediaRowUtil @Inject constructor(private val coreDateUtil: CoreDateUtil) {

    /**
     * Appends the current time to the preview image URL as a query parameter.
     */
    @Throws(Exception::class)
    fun createPreviewImageUri(previewImageUrl: String): Uri {
        // The exception reaches the caller; a caller looping over many items stops at the first
        // empty URL unless it catches it.
        if (previewImageUrl.isEmpty()) {
            throw InvalidParameterException("Empty Preview Image URL")
        }

        val time = coreDateUtil.convertCurrentTimeToISO8601FormattedString()
        // For example, an image URL ending in p.jpg becomes p.jpg?time=<current ISO 8601
        // timestamp>, and the timestamp is percent-encoded by the builder.
        return Uri.parse(previewImageUrl)
            .buildUpon()
            .appendQueryParameter("time", time)
            .build()
    }

    fun createHomeUri(): Uri {
        return createBaseUriBuilder()
            .build()
    }

    fun createStreamUri(
        channelName: String,
        channelId: Int,
        modelTrackingId: String?,
        itemPosition: Int
    ): Uri {
        // The channel name becomes the only path segment, and the query order is tt_medium,
        // channel_id, model_tracking_id, item_position.
        return createBaseUriBuilder()
            .appendPath(channelName)
            .appendQueryParameter("channel_id", channelId.toString())
            .appendQueryParameter("model_tracking_id", modelTrackingId)
            .appendQueryParameter("item_position", itemPosition.toString())
            .build()
    }

    /**
     * This gives the path /v/<videoId>, with tt_medium as the only query parameter.
     */
    fun createVideoUri(videoId: String): Uri {
        return createBaseUriBuilder()
            .appendPath("v")
            .appendPath(videoId)
            .build()
    }

    private fun createBaseUriBuilder(): Uri.Builder {
        return Uri.Builder()
            .scheme("https")
            .authority("www.twitch.tv")
            .appendQueryParameter("tt_medium", "media-row")
    }

    companion object
}
