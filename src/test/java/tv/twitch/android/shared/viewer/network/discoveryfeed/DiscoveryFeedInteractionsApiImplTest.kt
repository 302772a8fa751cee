/*
 * Sends a single feed watch report through DiscoveryFeedInteractionsApiImpl and the real batcher,
 * then reads back the mutation the batcher sends. The GraphQL service records each operation in a
 * blocking queue and replies with a null mutation result. Collaborators that only need a few
 * values are dynamic proxies built by `answering`. The test then checks that the arguments given
 * to trackWatch appear on the mutation's watch input.
 */
package tv.twitch.android.shared.viewer.network.discoveryfeed

import androidx.test.core.app.ApplicationProvider
import com.apollographql.apollo3.api.Optional
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.models.profile.HeroPreset
import tv.twitch.android.models.profile.ProfileCardResponse
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.shared.viewer.network.RecommendationsContextFactory
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedTrackingInfo
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedWatchReason
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.LoggerUtil
import tv.twitch.gql.ReportFeedInteractionsMutation
import tv.twitch.gql.type.FeedWatchInput

/**
 * The feed's watch reports as the interactions mutation sends them.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoveryFeedInteractionsApiImplTest {
    /**
     * A stream feed item with a default StreamModel. The test checks only the watch fields of the
     * sent mutation, not these tracking values.
     */
    private val stream = FeedItem.ContentItem.StreamItem(
        streamModel = StreamModel(),
        trackingInfo = DiscoveryFeedTrackingInfo("7", "model", "item", 0, "Chess", "43", null, "Title", "live", null, null),
        itemCursor = "cursor",
        followModelResponse = null,
        creatorColourInt = null,
        watchFireBehavior = null,
        profileResponseModel = ProfileResponseModel.DefaultProfileResponse(ChannelModel(), ProfileCardResponse(heroPreset = HeroPreset.CreatorColour, creatorColorInt = null)),
    )

    /** An [T] whose members answer from [values] by name (getters without "get"), else false or null. */
    private inline fun <reified T> answering(vararg values: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            values.toMap()[method.name.removePrefix("get").replaceFirstChar { it.lowercase() }]
                ?: if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    @Test
    fun aWatchSendsItsClipOffsetMuteTimeGapAndTotalSecondsWatched() {
        // A blocking queue lets the test wait with a timeout for a mutation that may be sent from
        // another thread.
        val sent = LinkedBlockingQueue<ReportFeedInteractionsMutation>()
        // Batch capacity is 1 and the interval is 60 000 ms. The 10 s poll below can only succeed
        // if the single report goes out without waiting for the interval. The session proxy
        // supplies a session id and an interaction count of 1.
        val batcher = DiscoveryFeedInteractionsApiBatcher(
            graphQlServiceAnswering { sent.add(it as ReportFeedInteractionsMutation); """{"data":{"reportFeedInteractions":null}}""" },
            FeedLocation.DISCOVER_LIVE,
            answering("feedSessionIdForFeedContentType" to "session", "feedSessionInteractionCount" to 1),
            answering("interactionBatchCapacity" to 1, "interactionBatchInterval" to 60_000L),
            EventDispatcher(),
            RecommendationsContextFactory(answering("versionName" to "1.0"), LocaleUtil(Locale.US)),
            CoreDateUtil(),
            idle(),
        )
        // The account manager is real, built on the Robolectric application context.
        val api = DiscoveryFeedInteractionsApiImpl(batcher, TwitchAccountManager(ApplicationProvider.getApplicationContext()), LoggerUtil)

        // As the feed's item presenter reports an exit: 12 s into the clip, muted for 3 s, 15 s
        // after the last report, 40 s watched in all.
        api.trackWatch(stream, "impression", 12, DiscoveryFeedWatchReason.EXIT, 3, 15, 40)

        // poll returns null after 10 s, so `!!` fails the test if nothing was sent. single()
        // requires exactly one interaction, and the cast requires the watch input to be present.
        val watch = (sent.poll(10, TimeUnit.SECONDS)!!.input.interactions.single().feedWatchInput as Optional.Present<FeedWatchInput>).value
        // Total seconds watched is a plain value, while the other three watch fields are Optional
        // and expected to be present.
        assertEquals(40, watch.totalSecondsWatched)
        assertEquals(Optional.present(3), watch.muteDurationSeconds)
        assertEquals(Optional.present(15), watch.secondsSinceLastWatch)
        assertEquals(Optional.present(12), watch.clipOffset)
        // Stops the batcher so its interval timer does not outlive the test.
        batcher.cleanup()
    }
}
