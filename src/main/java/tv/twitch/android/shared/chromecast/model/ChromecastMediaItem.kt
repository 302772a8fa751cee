/*
 * Bundles what is needed to cast one item: stream URL, stream type, start position, custom data
 * and optional analytics. Its display text and image are turned by mediaMetadata into movie-type
 * Cast metadata with title, subtitle, an empty studio and, when imageUrl is present, web images.
 */
package tv.twitch.android.shared.chromecast.model

import android.net.Uri
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage

data class ChromecastMediaItem(
        private val title: String,
        private val subTitle: String,
        private val imageUrl: String?,
        val streamUrl: String,
        val streamType: Int,
        val initialPosition: Int,
        val customData: ChromecastCustomData,
        val analyticsData: ChromecastAnalyticsData? = null) {

    fun mediaMetadata(): MediaMetadata {
        val metaData = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        metaData.putString(MediaMetadata.KEY_TITLE, title)
        metaData.putString(MediaMetadata.KEY_SUBTITLE, subTitle)
        metaData.putString(MediaMetadata.KEY_STUDIO, "")

        imageUrl?.let {
            metaData.addImage(WebImage(Uri.parse(it)))
            metaData.addImage(WebImage(Uri.parse(it)))
        }

        return metaData
    }
}
