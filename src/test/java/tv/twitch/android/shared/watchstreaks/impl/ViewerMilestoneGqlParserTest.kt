/*
 * Checks how ViewerMilestoneGqlParser reads a watch-streak milestone for channel "42". The JSON is
 * first decoded by the generated WatchStreakMilestoneQuery adapter, the same way a response body
 * would be. `parse` wraps one milestone object in a fixed envelope: community points enabled, the
 * viewer not opted out, and the viewer in the progress experiment. The tests cover field mapping,
 * timestamp precision and unknown enum values.
 */
package tv.twitch.android.shared.watchstreaks.impl

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.BufferedSourceJsonReader
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import tv.twitch.android.shared.watchstreaks.pub.MilestoneCategory
import tv.twitch.android.shared.watchstreaks.pub.MilestoneShareStatus
import tv.twitch.android.shared.watchstreaks.pub.ViewerMilestone
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestone
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestoneFetcher.WatchStreakMilestoneFetchResult
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.WatchStreakMilestoneQuery

class ViewerMilestoneGqlParserTest {
    private val parser = ViewerMilestoneGqlParser(CoreDateUtil())

    private fun parse(milestone: String): WatchStreakMilestoneFetchResult {
        // The envelope is the same for every test, so only the milestone object varies and the
        // Success flags stay fixed.
        val json = """{"channel":{"self":{"watchStreakMilestone":$milestone},"communityPointsSettings":{"isEnabled":true}},
            "channelViewerMilestoneSettings":{"id":"s","isWatchStreakOptOut":false,"isInWatchStreakProgressExperiment":true}}"""
        val data = WatchStreakMilestoneQuery("42", true).adapter()
            .fromJson(BufferedSourceJsonReader(Buffer().writeUtf8(json)), CustomScalarAdapters.Empty)
        // The channel id is passed separately, and the test expects it as the ViewerMilestone's
        // second field.
        return parser.parseResponse("42", data)
    }

    @Test
    fun aWatchStreakMilestoneReadsAsTheViewersShareableStreak() {
        val result = parse(
            """{"__typename":"WatchStreakMilestone","watchStreakMilestone":{"__typename":"ViewerMilestone",
            "id":"m1","category":"WATCH_STREAK","value":"7","achievementTimestamp":"1970-01-01T00:01:30Z",
            "shareStatus":"CAN_SHARE"},"watchStreakThreshold":10,"watchStreakCopoBonus":350}"""
        )

        // 1970-01-01T00:01:30Z is read as 90 epoch seconds, and the value "7" stays a string.
        val milestone = WatchStreakMilestone(
            ViewerMilestone("m1", "42", MilestoneCategory.WATCH_STREAK, "7", 90, MilestoneShareStatus.CAN_SHARE, false),
            watchStreakThreshold = 10,
            watchStreakCopoBonus = 350
        )
        assertEquals(WatchStreakMilestoneFetchResult.Success(milestone, false, true, true), result)
    }

    @Test
    fun anAchievementTimeWithMicrosecondsReadsToItsSecond() {
        // With .999999 seconds on top of 00:01:30, the result is still 90, so the fraction is
        // truncated rather than rounded up to 91.
        val result = parse(
            """{"__typename":"WatchStreakMilestone","watchStreakMilestone":{"__typename":"ViewerMilestone",
            "id":"m1","category":"WATCH_STREAK","value":"7","achievementTimestamp":"1970-01-01T00:01:30.999999Z",
            "shareStatus":"CAN_SHARE"},"watchStreakThreshold":10,"watchStreakCopoBonus":350}"""
        ) as WatchStreakMilestoneFetchResult.Success

        assertEquals(
            ViewerMilestone("m1", "42", MilestoneCategory.WATCH_STREAK, "7", 90, MilestoneShareStatus.CAN_SHARE, false),
            result.milestone!!.viewerMilestone
        )
    }

    @Test
    fun anUnknownCategoryOrShareStatusReadsAsUnknown() {
        // NEW_KIND and LATER are not known values, and the timestamp is null. Parsing is still
        // expected to succeed.
        val result = parse(
            """{"__typename":"WatchStreakMilestone","watchStreakMilestone":{"__typename":"ViewerMilestone",
            "id":"m1","category":"NEW_KIND","value":"1","achievementTimestamp":null,"shareStatus":"LATER"},
            "watchStreakThreshold":2,"watchStreakCopoBonus":0}"""
        ) as WatchStreakMilestoneFetchResult.Success

        val milestone = result.milestone!!.viewerMilestone
        // The unknown category and share status map to UNKNOWN, and the null timestamp stays null.
        assertEquals(
            ViewerMilestone("m1", "42", MilestoneCategory.UNKNOWN, "1", null, MilestoneShareStatus.UNKNOWN, false),
            milestone
        )
    }
}
