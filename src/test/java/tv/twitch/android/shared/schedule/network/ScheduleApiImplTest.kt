package tv.twitch.android.shared.schedule.network

import androidx.test.core.app.ApplicationProvider
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.json.buildJsonString
import com.apollographql.apollo3.api.parseJsonResponse
import com.apollographql.apollo3.network.NetworkTransport
import com.google.gson.Gson
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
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
import tv.twitch.android.network.graphql.BaseApolloClient
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.schedule.management.network.ScheduleManagementApiImpl
import tv.twitch.android.util.ColorUtil
import tv.twitch.android.util.CoreDateUtil

/**
 * A channel's schedule, the followed channels' upcoming streams and a creator's own schedule (made
 * when first managed), read through the schedule APIs from the server's answers.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleApiImplTest {
    private val sent = mutableListOf<String>()

    private fun server(vararg answers: String) = object : BaseApolloClient(PublishSubject.create(), PublishSubject.create()) {
        override val realGraphQlServerUrl = ""
        override val client = ApolloClient.Builder().networkTransport(object : NetworkTransport {
            override fun <D : Operation.Data> execute(request: ApolloRequest<D>): Flow<ApolloResponse<D>> {
                sent += request.operation.name() + buildJsonString {
                    beginObject()
                    request.operation.serializeVariables(this, CustomScalarAdapters.Empty)
                    endObject()
                }
                return flowOf(request.operation.parseJsonResponse(answers[sent.size - 1]))
            }

            override fun dispose() {}
        }).build()
    }

    private inline fun <reified T> idle(answer: Boolean = false): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == Boolean::class.javaPrimitiveType) answer else null
        } as T

    private val dates = CoreDateUtil()
    private val tags = CoreTagModelParser()
    private val scheduleParser = CoreScheduleParser(dates, CoreGameModelParser(tags, dates))
    private val accountManager by lazy {
        TwitchAccountManager(ApplicationProvider.getApplicationContext()).apply {
            setAuthToken("token")
            setUserModel(UserModel(id = 7, name = "viewer"))
        }
    }

    private fun api(json: String, upcomingStreamsOn: Boolean = false): ScheduleApiImpl {
        val parser = ScheduleParser(
            scheduleParser,
            CoreStreamModelParser(CoreChannelModelParser(), tags, CorePreviewThumbnailPropertiesParser()),
            ColorUtil()
        )
        return ScheduleApiImpl(
            GraphQlService(server(json), idle(), idle(), Gson()), parser, accountManager, idle<ExperimentHelper>(upcomingStreamsOn)
        )
    }

    private fun segment(id: String, startAt: String, repeat: Int?) =
        """{"id":"$id","startAt":"$startAt","categories":null,"endAt":null,"isCancelled":false,"title":"Stream $id",""" +
            """"hasReminder":false,"repeatEndsAfterCount":$repeat,"baseSegmentID":"base-$id"}"""

    @Test
    fun aChannelsScheduleListsItsSegmentsWithTheVacationTheyFallIn() {
        val json = """{"data":{"user":{"channel":{"schedule":{"id":"sch","interruption":""" +
            """{"startAt":"2030-01-01T00:00:00Z","endAt":"2030-01-08T00:00:00Z"},"nextSegment":null,""" +
            """"segmentList":{"pageInfo":{"hasNextPage":true},"edges":[""" +
            """{"node":{"__typename":"ScheduleSegment",${segment("a", "2030-01-03T18:00:00Z", 1).drop(1)},"cursor":"c1"},""" +
            """{"node":{"__typename":"ScheduleSegment",${segment("b", "2030-01-10T18:00:00Z", null).drop(1)},"cursor":"c2"}]}}},""" +
            """"stream":null}}}"""

        val schedule = api(json).getStreamerSchedule("42", null).blockingGet()

        assertEquals("""UserScheduleQuery{"user":"42"}""", sent.single())
        assertEquals(listOf("a" to true, "b" to false), schedule.segments.map { it.id to it.isInVacation })
        assertEquals(listOf(false, true), schedule.segments.map { it.isRecurring })
        assertEquals("c2", schedule.cursor)
        assertEquals(true, schedule.hasNextPage)
    }

    @Test
    fun upcomingStreamsOfFollowedChannelsAreAskedOnlyInTheExperimentsOnGroup() {
        val json = """{"data":{"followedUpcomingStreams":{"edges":[{"cursor":"u1","node":{"__typename":"ScheduleSegment",""" +
            """"channel":{"owner":{"id":"9","profileImageURL":null,"displayName":"Nine","login":"nine","primaryColorHex":"FF0000"}},""" +
            segment("s", "2030-02-01T10:00:00Z", 1).drop(1) + "}],\"pageInfo\":{\"hasNextPage\":false}}}}"

        val off = api(json).getFollowedUpcomingStreams(10, null).blockingGet()
        assertEquals(emptyList<Any>(), off.upcomingStreams)
        assertEquals(emptyList<String>(), sent)

        val on = api(json, upcomingStreamsOn = true).getFollowedUpcomingStreams(10, null).blockingGet()
        assertEquals(listOf("nine" to "s"), on.upcomingStreams.map { it.login to it.profileScheduleItem.id })
        assertEquals("u1", on.cursor)
    }

    @Test
    fun aCreatorWithoutAScheduleGetsOneMadeWhenManagingIt() {
        val made = ScheduleManagementApiImpl(
            GraphQlService(
                server(
                    """{"data":{"user":{"channel":{"schedule":null}}}}""",
                    """{"data":{"createSchedule":{"channel":{"id":"7","schedule":{"id":"sch9"}},"error":null}}}"""
                ), idle(), idle(), Gson()
            ),
            scheduleParser, accountManager
        ).getScheduleForManagement().blockingGet()

        assertEquals(UserScheduleManagementResponse.Schedule("sch9"), made)
        assertEquals(listOf("""ScheduleManagementQuery{"userId":"7"}""", """CreateSchedule{"input":{"channelID":"7"}}"""), sent)
    }
}
