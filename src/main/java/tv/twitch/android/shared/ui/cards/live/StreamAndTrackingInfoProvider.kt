package tv.twitch.android.shared.ui.cards.live

import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.streams.StreamGuestStarTrackingModel
import tv.twitch.android.models.streams.StreamModelBase

/**
 * A stream card's stream with what its clicks are tracked with.
 */
interface StreamAndTrackingInfoProvider {
    val streamModel: StreamModelBase
    val guestStarTrackingDetails: StreamGuestStarTrackingModel?
    val trackingInfo: ItemImpressionTrackingInfo?
}
