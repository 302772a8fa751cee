/*
 * Checks that the first page of feed history goes through the event filter. A stub API always
 * returns the same three-event page and records the arguments of each request. firstPage builds a
 * new fetcher for each call with the given experiment answer, subscribes to fetchInitialData, and
 * pumps the main looper until a value arrives. The test expects the StreamLabs event to be dropped
 * when the experiment is off and kept when it is on. It also expects exactly one request, with
 * limit 10 and no cursor.
 */
package tv.twitch.android.shared.activityfeed.data

import android.os.Looper
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.activityfeed.pub.ActivityFeedApi
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedEventType
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedFilterCategory
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedItemModel
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedOverflowMenuInfo
import tv.twitch.android.shared.activityfeed.pub.data.DashboardActivityFeedActivitiesResponse

/**
 * The creator's activity feed loads its first page of past events; third-party events (stream
 * tools' alerts) show only for the users in their experiment.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityFeedHistoryFetcherTest {
    /**
     * Data class equality uses only the constructor property, so two Events are equal exactly when
     * their types match. The constant timestamp and category do not affect the assertions.
     */
    private data class Event(override val type: ActivityFeedEventType) : ActivityFeedItemModel {
        override val timestamp = 0L
        override val filterCategoryId = ""
    }

    /**
     * The expected results are given as indexes into this list: [0, 2] with the experiment off,
     * and the whole list with it on.
     */
    private val page = listOf(
        Event(ActivityFeedEventType.Followers),
        Event(ActivityFeedEventType.StreamLabs),
        Event(ActivityFeedEventType.Bits)
    )
    /**
     * Each getDashboardActivities call appends "userId:limit:updatedAt" here. The list is shared
     * across firstPage calls, so it is checked before the second call adds to it.
     */
    private val requests = mutableListOf<String>()

    private val api = object : ActivityFeedApi {
        override fun getDashboardActivities(userId: String, limit: Int, updatedAt: String?) =
            Single.just(DashboardActivityFeedActivitiesResponse(page)).also { requests += "$userId:$limit:$updatedAt" }

        // These never emit, so any code path that waited on them would leave firstPage polling
        // until its deadline.
        override fun getActivityFeedFilterCategories(channelId: String) = Single.never<List<ActivityFeedFilterCategory>>()

        override fun getOverflowMenuInfo(channelId: String) = Single.never<ActivityFeedOverflowMenuInfo>()
    }

    private fun firstPage(thirdPartyEvents: Boolean): List<ActivityFeedItemModel> {
        // A fresh fetcher and filter for each call means each call's experiment answer is the only
        // one the filter sees.
        val fetcher = ActivityFeedHistoryFetcher(api, ActivityFeedEventFilter(idle<ExperimentHelper>(thirdPartyEvents)), RefreshPolicy.createDefault())
        val result = fetcher.fetchInitialData(42).test()
        // Polls for up to 20 seconds. Each pass sleeps briefly and then runs pending main-looper
        // tasks, which Robolectric executes only when idled.
        val deadline = System.currentTimeMillis() + 20_000
        while (result.values().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // single() throws if nothing arrived before the deadline, so a timeout fails the test
        // here.
        return result.values().single()
    }

    @Test
    fun theFirstPageShowsTheChannelsEventsWithoutThirdPartyOnesOutsideTheirExperiment() {
        assertEquals(listOf(page[0], page[2]), firstPage(thirdPartyEvents = false))
        // The 42 passed to fetchInitialData arrives as userId "42", with limit 10 and a null
        // updatedAt for the first page.
        assertEquals(listOf("42:10:null"), requests)

        assertEquals(page, firstPage(thirdPartyEvents = true))
    }
}
