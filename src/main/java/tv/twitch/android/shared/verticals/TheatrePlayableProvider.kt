package tv.twitch.android.shared.verticals

import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.Playable

/**
 * What a vertical's card hands the theatre launcher: the playable to open and the tracking info of
 * the card it was opened from.
 */
interface TheatrePlayableProvider {
    val playable: Playable
    val trackingInfo: ItemImpressionTrackingInfo
}
