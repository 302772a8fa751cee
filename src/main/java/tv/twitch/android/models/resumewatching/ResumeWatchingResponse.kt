/*
 * Pairs a list of resumable VODs with each VOD's saved watch-history entry.
 */
package tv.twitch.android.models.resumewatching

import tv.twitch.android.models.videos.VodModel

data class ResumeWatchingResponse(
    val resumeWatchingVods: List<VodModel>,
    val vodHistoryMap: Map<VodModel, ResumeWatchingVodHistory>
)
