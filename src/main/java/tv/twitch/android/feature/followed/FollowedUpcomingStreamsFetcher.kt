/*
 * Pages through the upcoming scheduled streams of followed channels, six at a time, and caches
 * them unchanged under one fixed string key. Each response's cursor and has-more flag are stored
 * in the base fetcher's state so the next page request continues from there. Callers can also flip
 * the reminder flag of one cached segment in place.
 */
package tv.twitch.android.feature.followed

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.fetchers.NoParamDynamicContentFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.shared.schedule.pub.ScheduleApi
import tv.twitch.android.shared.schedule.pub.ScheduleDetailResponse

class FollowedUpcomingStreamsFetcher @Inject constructor(private val scheduleApi: ScheduleApi) : NoParamDynamicContentFetcher<List<ScheduleDetailResponse>, String, ScheduleDetailResponse>(
    RefreshPolicy.createDefault()
) {

    override fun getTransformToCache(): (List<ScheduleDetailResponse>) -> List<ScheduleDetailResponse> = { it }

    override fun getCacheKey(): String {
        return "FollowedUpcomingStreams"
    }

    override fun getQuerySingle(pageCursor: String): Single<List<ScheduleDetailResponse>> {
        return scheduleApi.getFollowedUpcomingStreams(first = DEFAULT_UPCOMING_STREAMS_LIMIT, cursor = pageCursor)
            .doOnSuccess { response ->
                hasMoreContent = response.hasMore
                // The cursor and flag are read here, before map drops the response wrapper,
                // because only the list of streams reaches the cache.
                cursor = response.cursor
            }
            .map {
                it.upcomingStreams
            }
    }

    fun updateReminderStatusForSegmentInCache(segmentId: String, hasReminder: Boolean) {
        transformCachedContent(getCacheKey()) { cached ->
            cached.find { it.profileScheduleItem.id == segmentId }?.let { matchingUpcomingDetail ->
                matchingUpcomingDetail.copy(profileScheduleItem = matchingUpcomingDetail.profileScheduleItem.copy(
                    hasReminder = hasReminder
                )).also {
                    // A segment id with no match leaves the cache unchanged. On a match, the
                    // copied item replaces the original at that item's index.
                    cached[cached.indexOf(matchingUpcomingDetail)] = it
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_UPCOMING_STREAMS_LIMIT = 6
    }
}
