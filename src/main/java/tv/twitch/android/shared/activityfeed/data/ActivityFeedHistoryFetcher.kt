/*
 * Loads the first page of a user's dashboard activities through BaseFetcher.fetchAndCache, then
 * keeps only events whose type ActivityFeedEventFilter allows. fetchInitialData is the only public
 * entry point, and it always calls fetch without a cursor.
 */
package tv.twitch.android.shared.activityfeed.data

import io.reactivex.Maybe
import javax.inject.Inject
import tv.twitch.android.core.fetchers.BaseFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.shared.activityfeed.pub.ActivityFeedApi
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedItemModel
import tv.twitch.android.shared.activityfeed.pub.data.DashboardActivityFeedActivitiesResponse

class ActivityFeedHistoryFetcher @Inject constructor(
    private val activityFeedApi: ActivityFeedApi,
    private val actvityFeedEventFilter: ActivityFeedEventFilter,
    refreshPolicy: RefreshPolicy
) : BaseFetcher<String, ActivityFeedItemModel>(refreshPolicy) {

    companion object {
        /**
         * Each request asks the API for at most 10 activities.
         */
        private const val pageSize = 10

        /**
         * Every request uses this same key, whatever the userId or cursor.
         */
        private const val fetchKey = "fetch_key"
    }

    fun fetchInitialData(userId: Int): Maybe<List<ActivityFeedItemModel>> {
        return fetch(userId)
    }

    /**
     * A null cursor requests the newest page; a non-null cursor is sent to the API as updatedAt.
     */
    private fun fetch(
        userId: Int,
        cursor: String? = null
    ): Maybe<List<ActivityFeedItemModel>> {
        // transformToTypeT pulls the activities list out of the API response, and
        // updateRefreshTime is set to true for this fetch.
        return fetchAndCache(
                requestFlightKey = fetchKey,
                apiSingle = activityFeedApi.getDashboardActivities(
                        userId = userId.toString(),
                        limit = pageSize,
                        updatedAt = cursor
                ),
                transformToTypeT = { response: DashboardActivityFeedActivitiesResponse -> response.activities },
                updateRefreshTime = true
        ).map { response ->
            // Filter out events of type that are not enabled
            response.activities.filter {
                // Filtering runs on each emitted list, so a change of experiment group takes
                // effect on the next fetch.
                actvityFeedEventFilter.isActivityFeedEventTypeEnabled(it.type)
            }
        }
    }
}
