/*
 * Loads pages of a channel's streamer schedule from ScheduleApi, keeping the API's paging cursor
 * and has-next-page flag so the base fetcher can request the following page, and caches only the
 * schedule segments of each response.
 */
package tv.twitch.android.feature.profile.schedule

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.core.fetchers.NoParamDynamicContentFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.profile.ScheduleSegmentItem
import tv.twitch.android.shared.schedule.pub.ProfileScheduleResponse
import tv.twitch.android.shared.schedule.pub.ScheduleApi

class ProfileScheduleFetcher @Inject constructor(
    private val scheduleApi: ScheduleApi,
    private val channelModel: ChannelModel
) : NoParamDynamicContentFetcher<ProfileScheduleResponse, String, ScheduleSegmentItem>(RefreshPolicy.createDefault()) {
    /**
     * Fixed cache key, so every channel's fetcher shares the same cache entry.
     */
    override fun getCacheKey(): String = "profile_schedules"

    override fun getQuerySingle(cursor: String): Single<ProfileScheduleResponse> {
        // An empty cursor is sent as null, asking the API for the first page.
        return scheduleApi
            .getStreamerSchedule(channelModel.id.toString(), cursor.ifEmpty { null })
            .doOnSuccess { result ->
                this.cursor = result.cursor
                // Stored on success so the base fetcher knows whether another page exists.
                hasMoreContent = result.hasNextPage
            }
    }

    /**
     * Only segments are cached; stream, vacation and next-segment data are not part of the cached
     * list.
     */
    override fun getTransformToCache(): (ProfileScheduleResponse) -> List<ScheduleSegmentItem> {
        return { it.segments }
    }

}
