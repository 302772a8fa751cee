/*
 * Serves stream summary JSON through a fake GraphQL service to CreatorAnalyticsApiImpl. It wraps
 * the fetched stats in StreamSummaryStatsDisplayWrapper and reads the rows prepared for display.
 * The tests check four things: the row count for a channel that is neither affiliate nor partner,
 * the value strings and trend indicators when an earlier stream exists, the null wrapper for a
 * channel without summaries, and the missing follower subtitle for a channel with only one stream.
 */
package tv.twitch.android.shared.creator.analytics

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.twitch.android.core.apollo.schema.CoreClipModelParser
import tv.twitch.android.core.apollo.schema.CorePreviewThumbnailPropertiesParser
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.shared.creator.analytics.network.CreatorAnalyticsApiImpl
import tv.twitch.android.shared.creator.analytics.network.CreatorAnalyticsParser
import tv.twitch.android.shared.creator.analytics.stream.summary.models.StreamSummaryStatsDisplayWrapper
import tv.twitch.android.util.CoreDateUtil

@RunWith(RobolectricTestRunner::class)
class CreatorAnalyticsStreamSummaryTest {
    /**
     * Every request to this API gets the same JSON, whatever the operation.
     */
    private fun api(json: String) = CreatorAnalyticsApiImpl(
        graphQlServiceAnswering { json },
        CreatorAnalyticsParser(CoreDateUtil(), CoreClipModelParser(Gson(), idle(), CorePreviewThumbnailPropertiesParser())),
        CoreDateUtil()
    )

    /**
     * Every other count is fixed, so only the times, average viewers, follows and
     * goLiveNotification differ between summaries. The notification is spliced in raw, so it must
     * already be valid JSON; the default is the JSON literal null.
     */
    private fun summary(start: String, end: String, average: Double, followers: Int, notification: String = "null") =
        """{"startedAt":"$start","endedAt":"$end","averageViewers":$average,"chatters":4,"clipsCreated":1,""" +
            """"follows":$followers,"liveViews":30,"maxViewers":12,"newSubscriptions":0,"uniqueViewers":20,""" +
            """"archiveVideos":[],"goLiveNotification":$notification}"""

    @Test
    fun streamSummaryComparesTheLatestStreamWithTheOneBefore() {
        // The latest stream comes first and averages 10.6 viewers with 7 follows; the stream
        // before it averages 8.0 with 3.
        val json = """{"data":{"channel":{"id":"42","streamSummaries":[""" +
            summary("2024-05-02T10:00:00+0000", "2024-05-02T12:00:00+0000", 10.6, 7) + "," +
            summary("2024-05-01T10:00:00+0000", "2024-05-01T11:00:00+0000", 8.0, 3) + "]}}}"

        // blockingGet waits for the single fetch, and both unwraps assert that a channel with
        // summaries yields a value.
        val stats = api(json).fetchStreamSummaries(42, date = null).blockingGet().get()!!
        val wrapper = StreamSummaryStatsDisplayWrapper.fromStreamStats(stats)!!
        val shown = wrapper.getAllStreamSummaryStats(RuntimeEnvironment.getApplication(), affiliateOrPartner = false)

        // Duration, average, max, unique viewers, chatters, live views, followers, then clips:
        // no subscriptions row for a channel that is neither affiliate nor partner.
        assertEquals(8, shown.size)
        // Row 1 shows the average as "10.6" with a trend indicator against the earlier 8.0. Row 6
        // shows 7 followers against the earlier 3, and row 7 shows 1 clip.
        assertEquals("10.6", shown[1].valueString)
        assertTrue(shown[1].showTrendIndicator)
        assertEquals("7", shown[6].valueString)
        assertTrue(shown[6].showTrendIndicator)
        assertEquals("1", shown[7].valueString)
    }

    @Test
    fun aChannelWithoutSummariesHasNothingToShow() {
        val stats = api("""{"data":{"channel":{"id":"42","streamSummaries":[]}}}""")
            .fetchStreamSummaries(42, date = null).blockingGet().get()!!

        // An empty streamSummaries list still parses, but the wrapper comes out null, so nothing
        // is shown.
        assertNull(StreamSummaryStatsDisplayWrapper.fromStreamStats(stats))
    }

    @Test
    fun aChannelsOnlyStreamHasNoComparison() {
        val json = """{"data":{"channel":{"id":"42","streamSummaries":[""" +
            summary("2024-05-02T10:00:00+0000", "2024-05-02T12:00:00+0000", 10.6, 7) + "]}}}"
        val stats = api(json).fetchStreamSummaries(42, date = null).blockingGet().get()!!
        val shown = StreamSummaryStatsDisplayWrapper.fromStreamStats(stats)!!
            .getAllStreamSummaryStats(RuntimeEnvironment.getApplication(), affiliateOrPartner = false)

        // With no earlier stream to compare against, the followers row (index 6) has no subtitle.
        assertNull(shown[6].subtitleString)
    }
}
