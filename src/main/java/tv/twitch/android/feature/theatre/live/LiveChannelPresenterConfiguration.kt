/*
 * A sealed configuration for the live channel presenter. A single channel shows the loading
 * thumbnail and the sticky metadata bar. Multi-channel hides both and carries its primary stream.
 */
package tv.twitch.android.feature.theatre.live

import tv.twitch.android.models.streams.StreamModel

sealed class LiveChannelPresenterConfiguration(
    val shouldShowLoadingThumbnail: Boolean,
    val shouldShowStickyMetadataBar: Boolean,
) {
    object SingleLiveChannel : LiveChannelPresenterConfiguration(
        shouldShowLoadingThumbnail = true,
        shouldShowStickyMetadataBar = true,
    )

    data class MultiChannel(
        val primaryStream: StreamModel,
    ) : LiveChannelPresenterConfiguration(
        shouldShowLoadingThumbnail = false,
        shouldShowStickyMetadataBar = false,
    )
}
