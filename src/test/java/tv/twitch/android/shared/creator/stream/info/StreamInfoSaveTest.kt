/*
 * Covers the pieces behind saving stream info. The fake GraphQL service records every operation
 * and answers each one by operation name. StreamInfoFetcher.updateBroadcastInfo is expected to
 * send the content label update first and the broadcast settings mutation only if the labels are
 * accepted. Other tests cover StreamInfoUpdater keeping freeform tags when only the second tags
 * version is on, CommercialSettingsProvider mapping a start-ad error code, and
 * SponsoredStreamsTracker logging a save. Trampoline schedulers keep all Rx work on the test
 * thread.
 */
package tv.twitch.android.shared.creator.stream.info

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import java.util.concurrent.TimeUnit
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.twitch.android.core.apollo.schema.CoreChannelModelParser
import tv.twitch.android.core.apollo.schema.CoreContentClassificationLabelParser
import tv.twitch.android.core.apollo.schema.CoreGameModelParser
import tv.twitch.android.core.apollo.schema.CoreTagModelParser
import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.models.PartialChannelModel
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.contentclassification.ContentClassificationBroadcasterSettings
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.provider.experiments.helpers.FreeformTagsExperiment
import tv.twitch.android.models.broadcast.UpdateBroadcastSettingsResponse
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.creator.stream.info.network.BroadcastInfoResponseParser
import tv.twitch.android.shared.creator.stream.info.network.BroadcastSettingsParser
import tv.twitch.android.shared.creator.stream.info.network.CustomLiveUpModelParser
import tv.twitch.android.shared.creator.stream.info.network.StreamInfoApi
import tv.twitch.android.shared.creator.stream.info.network.UpdateChannelModel
import tv.twitch.android.shared.creator.stream.info.network.commercialsettings.CommercialSettingsApi
import tv.twitch.android.shared.creator.stream.info.network.commercialsettings.CommercialSettingsModelParser
import tv.twitch.android.shared.creator.stream.info.network.commercialsettings.CommercialSettingsProvider
import tv.twitch.android.shared.creator.stream.info.network.commercialsettings.StartAdResponseCode
import tv.twitch.android.shared.creator.stream.info.network.contentlabels.ContentLabelsApi
import tv.twitch.android.shared.creator.stream.info.network.contentlabels.UpdateContentLabelsError
import tv.twitch.android.shared.sponsored.streams.tracking.SponsoredStreamsTracker
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.UpdateBroadcastSettingsMutation

@RunWith(RobolectricTestRunner::class)
class StreamInfoSaveTest {
    private val channel = PartialChannelModel(123, "Streamer", "streamer", null, true)
    /**
     * Records every operation sent, in order, across all the APIs that share the fake service in
     * one test.
     */
    private val sent = mutableListOf<Operation<*>>()

    @Before
    fun runOnOneThread() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** A GraphQL server that answers each operation with its entry in [answers]. */
    private fun gql(answers: Map<String, String>) = graphQlServiceAnswering {
        sent.add(it)
        answers.getValue(it.name())
    }

    /**
     * Both APIs use the same fake service, so sent shows which of the two mutations went out and
     * in what order.
     */
    private fun fetcher(labelsAnswer: String): StreamInfoFetcher {
        val gql = gql(
            mapOf(
                "UpdateContentLabelsMutation" to labelsAnswer,
                "UpdateBroadcastSettingsMutation" to """{"data":{"updateBroadcastSettings":{"__typename":"UpdateBroadcastSettingsPayload","broadcastSettings":{"title":"Speedrun","game":{"name":"Chess"}},"error":null},"updateLiveUpNotification":null,"setContentTags":null,"setFreeformTags":null,"setContentPolicyProperties":null}}"""
            )
        )
        val parser = BroadcastSettingsParser(CustomLiveUpModelParser())
        val responseParser = BroadcastInfoResponseParser(
            CoreChannelModelParser(), CoreGameModelParser(CoreTagModelParser(), CoreDateUtil()), CoreTagModelParser(),
            CoreContentClassificationLabelParser(CoreDateUtil()), CustomLiveUpModelParser()
        )
        return StreamInfoFetcher(channel, StreamInfoApi(gql, responseParser, parser), ContentLabelsApi(gql))
    }

    /**
     * The edit sets title Speedrun, category Chess, tag id t1 and freeform tag cozy. The saved
     * mutation is expected to carry hasBrandedContent as true.
     */
    private val edit = UpdateChannelModel("Speedrun", "Chess", BroadcasterLanguage.English, listOf("t1"), listOf("cozy"), null, true, emptyList())

    @Test
    fun savingSendsTheEditsForTheChannelAndReadsBackTheNewTitleAndCategory() {
        // A labels answer without an error lets the save continue. The result is expected to be
        // Success with the title and category read back from the settings response.
        val saved = fetcher("""{"data":{"setContentClassificationLabels":{"error":null},"updateBroadcastSettings":null}}""")
            .updateBroadcastInfo(edit).blockingGet()

        assertEquals(UpdateBroadcastSettingsResponse.Success("Speedrun", "Chess"), saved.updateBroadcastSettingsResponse)
        // The broadcast settings mutation is the last operation sent. The title travels in the
        // status field, and the channel id 123 goes as the string userID.
        val mutation = sent.last() as UpdateBroadcastSettingsMutation
        assertEquals(Optional.Present("Speedrun"), mutation.broadcastInput.status)
        assertEquals(Optional.Present("Chess"), mutation.broadcastInput.game)
        assertEquals("123", mutation.broadcastInput.userID)
        assertEquals(listOf("t1"), mutation.tagsInput.tagIDs)
        assertEquals(listOf("cozy"), mutation.freeformTagsInput.freeformTagNames)
        assertEquals(Optional.Present(true), mutation.contentPolicyInput.hasBrandedContent)
    }

    @Test
    fun aRefusedContentLabelUpdateStopsTheSave() {
        // A FORBIDDEN labels error ends the stream with UpdateContentLabelsError, and awaitDone
        // caps the wait at five seconds.
        fetcher("""{"data":{"setContentClassificationLabels":{"error":{"code":"FORBIDDEN","message":"no"}},"updateBroadcastSettings":null}}""")
            .updateBroadcastInfo(edit).test().awaitDone(5, TimeUnit.SECONDS)
            .assertError(UpdateContentLabelsError::class.java)
        // No broadcast settings mutation went out, so the label failure stops the save before the
        // settings are sent.
        assertTrue(sent.none { it is UpdateBroadcastSettingsMutation })
    }

    @Test
    fun withOnlyTheSecondFreeformTagsVersionTheTagsPickedAreKept() {
        // Turns on only the second freeform tags version; the first version and tags in search are
        // off.
        val v2Only = object : FreeformTagsExperiment {
            override fun isFreeformTagsEnabled() = false
            override fun isFreeformTagsV2Enabled() = true
            override fun isFreeformTagsInSearchEnabled() = false
        }
        // Starting parameters with no freeform tags, so any tag in the next state must come from
        // the update.
        val params = StreamInfoParams("", "", StringResource.fromEmpty(), null, null, null, null, 30, listOf(), listOf(),
            BroadcasterLanguage.Other, false, "", false, false, ContentClassificationBroadcasterSettings(null, null))
        // A TagsUpdated event with cozy is expected to leave cozy as the only freeform tag in the
        // new state.
        val next = StreamInfoUpdater(v2Only, false)
            .update(StreamInfoPresenter.StreamInfoState(params, false), StreamInfoUpdateEvent.TagsUpdated(listOf(FreeformTag("cozy"))))
        assertEquals(listOf(FreeformTag("cozy")), next.newState.params.freeformTags)
    }

    @Test
    fun aRateLimitedCommercialIsReportedAsSuch() {
        // The StartAdMutation answer carries the RATE_LIMITED error code, which must map to the
        // enum value of the same name for a request of 30.
        val api = CommercialSettingsApi(
            gql(mapOf("StartAdMutation" to """{"data":{"startAd":{"error":{"code":"RATE_LIMITED"}}}}""")),
            CommercialSettingsModelParser()
        )

        assertEquals(StartAdResponseCode.RATE_LIMITED, CommercialSettingsProvider(api, channel).runCommercial(30).blockingGet())
    }

    @Test
    fun savingTheSponsoredCheckboxCheckedLogsTheSaveToTrueAction() {
        // RecordingAnalytics keeps the events the tracker sends. single fails unless exactly one
        // branded content checkbox event was logged, and its action must be save_to_true when the
        // box was checked.
        val analytics = RecordingAnalytics(RuntimeEnvironment.getApplication())
        SponsoredStreamsTracker(analytics.tracker).trackCreatorToolSave(currentChecked = true)

        assertEquals("save_to_true", analytics.sentEvents().single { it.getString("event") == "branded_content_checkbox_interaction" }
            .getJSONObject("properties").getString("action"))
    }
}
