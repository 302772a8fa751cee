package tv.twitch.android.models.videos

import tv.twitch.android.models.tags.Tag

/**
 * What a played vod or clip reports to tracking.
 */
interface VodTrackingType {
    val vodTrackingType: String
    val vodTrackingId: String?
    val broadcastId: String?
    val vodAndGameTags: List<Tag>
}
