/*
 * Holds the recommended streams and recently watched VODs returned by one fetch.
 */
package tv.twitch.android.shared.homemediarow.pub

import tv.twitch.android.models.videos.VodModel

data class ChannelRecsResponseModel(
    val streams: List<RecommendedStream>,
    val vods: List<VodModel>,
)
