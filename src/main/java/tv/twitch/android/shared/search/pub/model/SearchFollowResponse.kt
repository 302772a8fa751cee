/*
 * Models the result of a follow action, as either an error code with the channel name or the
 * channel's identity and optional profile content.
 */
package tv.twitch.android.shared.search.pub.model

import tv.twitch.android.models.FollowUserErrorCode
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.profile.ScheduleSegmentItem
import tv.twitch.android.models.videos.VodModel

sealed class SearchFollowResponse {
    data class Error(
        val errorCode: FollowUserErrorCode,
        val channelName: String
    ) : SearchFollowResponse()

    /**
     * Every field after displayName may be null.
     */
    data class Success(
        val channelId: Int,
        val displayName: String,
        val creatorColor: Int?,
        val nextScheduleSegment: ScheduleSegmentItem?,
        val recentBroadcast: VodModel?,
        val trailer: VodModel?,
        val topClip: ClipModel?
    ) : SearchFollowResponse()
}
