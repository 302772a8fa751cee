/*
 * Holds the requested changes to one channel's stream info, which
 * StreamInfoApi.updateStreamInfoForChannel sends together in a single broadcast-settings mutation.
 */
package tv.twitch.android.shared.creator.stream.info.network

import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.models.ContentLabel

data class UpdateChannelModel (
    val status: String?,
    val game: String?,
    val language: BroadcasterLanguage?,
    val tagIds: List<String>,
    val freeformTagNames: List<String>,
    val liveUpNotification: String?,
    val isStreamSponsored: Boolean,
    val contentLabels: List<ContentLabel>?
)
