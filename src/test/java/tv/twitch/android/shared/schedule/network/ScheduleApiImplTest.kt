/*
 * Checks three schedule reads against a GraphQL service that records each operation's name and
 * variables and answers in call order. The reads are a channel's schedule, with each segment
 * marked as in or out of the schedule interruption, the followed channels' upcoming streams, gated
 * on an experiment flag, and the management read that creates a schedule when the server reports
 * none. One more test scans several schedule operation documents for an empty argument list.
 * Parsers are real instances built from the same date and tag helpers.
 */
package tv.twitch.android.shared.schedule.network

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.apollo.schema.CoreChannelModelParser
import tv.twitch.android.core.apollo.schema.CoreGameModelParser
import tv.twitch.android.core.apollo.schema.CorePreviewThumbnailPropertiesParser
import tv.twitch.android.core.apollo.schema.CoreScheduleParser
import tv.twitch.android.core.apollo.schema.CoreStreamModelParser
import tv.twitch.android.core.apollo.schema.CoreTagModelParser
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.UserModel
import tv.twitch.android.models.schedule.UserScheduleManagementResponse
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.network.graphql.variablesJson
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.schedule.management.network.ScheduleManagementApiImpl
import tv.twitch.android.util.ColorUtil
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.CreateScheduleSegmentMutation
import tv.twitch.gql.InterruptScheduleMutation
import tv.twitch.gql.ResumeScheduleMutation
import tv.twitch.gql.ScheduleManagementQuery
import tv.twitch.gql.UpdateScheduleSegmentMutation

/**
 * A channel's schedule, the followed channels' upcoming streams and a creator's own schedule (made
 * when first managed), read through the schedule APIs from the server's answers.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleApiImplTest {
    /**
     * Each sent operation, recorded as its name followed by its variables JSON.
     */
    private val sent = mutableListOf<String>()

    /**
     * Answers are picked by how many operations this test instance has sent so far. JUnit makes a
     * fresh instance per test, so the count starts at zero in each test, even when one test builds
     * several servers.
     */
    private fun server(vararg answers: String) = graphQlServiceAnswering {
        sent += it.name() + it.variablesJson()
        answers[sent.size - 1]
    }

    private val dates = CoreDateUtil()
    private val tags = CoreTagModelParser()
    private val scheduleParser = CoreScheduleParser(dates, CoreGameModelParser(tags, dates))
    /**
     * Built lazily, on first use inside a test, with an auth token and user id 7. That 7 is what
     * the management operations send as userId and channelID.
     */
    private val accountManager by lazy {
        TwitchAccountManager(ApplicationProvider.getApplicationContext()).apply {
            setAuthToken("token")
            setUserModel(UserModel(id = 7, name = "viewer"))
        }
    }

    /**
     * upcomingStreamsOn is handed to the experiment helper. The upcoming-streams test shows that
     * false keeps the followed-streams query from being sent at all.
     */
    private fun api(json: String, upcomingStreamsOn: Boolean = false): ScheduleApiImpl {
        val parser = ScheduleParser(
            scheduleParser,
            CoreStreamModelParser(CoreChannelModelParser(), tags, CorePreviewThumbnailPropertiesParser()),
            ColorUtil()
        )
        return ScheduleApiImpl(
            server(json), parser, accountManager, idle<ExperimentHelper>(upcomingStreamsOn)
        )
    }

    /**
     * Builds one segment object as JSON. A null repeatEndsAfterCount gives a recurring segment and
     * 1 a non-recurring one, as the assertions below show. Callers drop the leading brace so these
     * fields can follow a __typename field inside their own object.
     */
    private fun segment(id: String, startAt: String, repeat: Int?) =
        """{"id":"$id","startAt":"$startAt","categories":null,"endAt":null,"isCancelled":false,"title":"Stream $id",""" +
            """"hasReminder":false,"repeatEndsAfterCount":$repeat,"baseSegmentID":"base-$id"}"""

    @Test
    fun aChannelsScheduleListsItsSegmentsWithTheVacationTheyFallIn() {
        // The schedule's interruption spans a week, segment a starts inside that span and segment
        // b starts after it ends. The segment list reports that another page exists.
        val json = """{"data":{"user":{"channel":{"schedule":{"id":"sch","interruption":""" +
            """{"startAt":"2030-01-01T00:00:00Z","endAt":"2030-01-08T00:00:00Z"},"nextSegment":null,""" +
            """"segmentList":{"pageInfo":{"hasNextPage":true},"edges":[""" +
            """{"node":{"__typename":"ScheduleSegment",${segment("a", "2030-01-03T18:00:00Z", 1).drop(1)},"cursor":"c1"},""" +
            """{"node":{"__typename":"ScheduleSegment",${segment("b", "2030-01-10T18:00:00Z", null).drop(1)},"cursor":"c2"}]}}},""" +
            """"stream":null}}}"""

        // The channel id "42" with no cursor.
        val schedule = api(json).getStreamerSchedule("42", null).blockingGet()

        // Exactly one operation is sent, with the channel id as the user variable.
        assertEquals("""UserScheduleQuery{"user":"42"}""", sent.single())
        assertEquals(listOf("a" to true, "b" to false), schedule.segments.map { it.id to it.isInVacation })
        assertEquals(listOf(false, true), schedule.segments.map { it.isRecurring })
        // The cursor comes from the last edge, c2, not the first.
        assertEquals("c2", schedule.cursor)
        assertEquals(true, schedule.hasNextPage)
    }

    @Test
    fun upcomingStreamsOfFollowedChannelsAreAskedOnlyInTheExperimentsOnGroup() {
        val json = """{"data":{"followedUpcomingStreams":{"edges":[{"cursor":"u1","node":{"__typename":"ScheduleSegment",""" +
            """"channel":{"owner":{"id":"9","profileImageURL":null,"displayName":"Nine","login":"nine","primaryColorHex":"FF0000"}},""" +
            segment("s", "2030-02-01T10:00:00Z", 1).drop(1) + "}],\"pageInfo\":{\"hasNextPage\":false}}}}"

        // With the experiment off, the result is an empty list and nothing is sent.
        val off = api(json).getFollowedUpcomingStreams(10, null).blockingGet()
        assertEquals(emptyList<Any>(), off.upcomingStreams)
        assertEquals(emptyList<String>(), sent)

        // A new service is built here, but sent is still empty, so its first call reads
        // answers[0].
        val on = api(json, upcomingStreamsOn = true).getFollowedUpcomingStreams(10, null).blockingGet()
        // Each upcoming stream pairs the owner's login with the segment id.
        assertEquals(listOf("nine" to "s"), on.upcomingStreams.map { it.login to it.profileScheduleItem.id })
        assertEquals("u1", on.cursor)
    }

    @Test
    fun aCreatorWithoutAScheduleGetsOneMadeWhenManagingIt() {
        // The management read first queries the creator's schedule, finds it null, then sends the
        // create mutation. The two answers are given in that order.
        val made = ScheduleManagementApiImpl(
            server(
                """{"data":{"user":{"channel":{"schedule":null}}}}""",
                """{"data":{"createSchedule":{"channel":{"id":"7","schedule":{"id":"sch9"}},"error":null}}}"""
            ),
            scheduleParser, accountManager
        ).getScheduleForManagement().blockingGet()

        // The result is the id of the schedule the create mutation returned.
        assertEquals(UserScheduleManagementResponse.Schedule("sch9"), made)
        // Both operations carry the account's user id 7, as userId and as channelID.
        assertEquals(listOf("""ScheduleManagementQuery{"userId":"7"}""", """CreateSchedule{"input":{"channelID":"7"}}"""), sent)
    }

    /** GraphQL has no empty argument list: the server would reject the whole document. */
    @Test
    fun theScheduleDocumentsHaveNoEmptyArgumentList() {
        for (document in listOf(
            CreateScheduleSegmentMutation.OPERATION_DOCUMENT,
            InterruptScheduleMutation.OPERATION_DOCUMENT,
            ResumeScheduleMutation.OPERATION_DOCUMENT,
            UpdateScheduleSegmentMutation.OPERATION_DOCUMENT,
            ScheduleManagementQuery.OPERATION_DOCUMENT,
        )) {
            // The pattern matches an opening parenthesis, optional whitespace and a closing one.
            // The document is the assertion message, so a failure prints it.
            assertFalse(document, Regex("""\(\s*\)""").containsMatchIn(document))
        }
    }
}
