package tv.twitch.android.shared.player.trackers

import tv.twitch.android.models.videos.VodTrackingType

/**
 * A tracked model that reports video tracking parameters.
 */
interface HasVodTrackingType {
    val vodTrackingType: VodTrackingType
}
