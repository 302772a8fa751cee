/*
 * Holds one stream and its display options for the stream list items, and returns itself from
 * get() so it can serve as both a stream-and-tracking provider and a view model provider.
 */
package tv.twitch.android.shared.ui.cards.live

import android.graphics.Rect
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.streams.StreamGuestStarDetailsModel
import tv.twitch.android.models.streams.StreamGuestStarTrackingModel
import tv.twitch.android.models.streams.StreamModelBase

class StreamRecyclerItemViewModel(
    override val streamModel: StreamModelBase,
    val guestStarDetailsModel: StreamGuestStarDetailsModel? = null,
    override val guestStarTrackingDetails: StreamGuestStarTrackingModel? = guestStarDetailsModel?.trackingInfo,
    override val trackingInfo: ItemImpressionTrackingInfo? = null,
    val autoplay: Boolean = false,
    val videoThumbnailMargin: Rect = Rect(),
    val widthPixels: Int? = null,
    val showBottomView: Boolean = true,
    var isSelected: Boolean = false,
    /**
     * False when the stream's preview must stay blurred (its blur reason applies to this viewer).
     */
    val showPreview: Boolean = true
) : StreamAndTrackingInfoProvider,
    StreamViewModelProvider {
    /**
     * Returns this same instance; no copy is made.
     */
    override fun get() = this
}
