package tv.twitch.android.feature.browse.vertical

import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.Playable
import tv.twitch.android.shared.verticals.TheatrePlayableProvider

/**
 * A vertical's stream card as the theatre launcher takes it: the stream and the card's tracking.
 */
data class BrowseTheatrePlayableProvider(
    override val playable: Playable,
    override val trackingInfo: ItemImpressionTrackingInfo
) : TheatrePlayableProvider
