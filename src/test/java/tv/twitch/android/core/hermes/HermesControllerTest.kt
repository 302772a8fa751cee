/*
 * Tests how HermesController handles a topic when one collector ends just as another begins. The
 * controller sits on a HermesSupervisor whose scopes are already cancelled, so nothing consumes
 * the event channel. Every event the controller sends stays queued in events and can be inspected
 * afterwards. The channel wrapper runs a hook after each send, which lets the test cancel the
 * first collector at an exact point.
 */
package tv.twitch.android.core.hermes

import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.hermes.models.HermesEvent
import tv.twitch.android.core.hermes.models.HermesResponse
import tv.twitch.android.core.hermes.models.WsdSettings
import tv.twitch.android.core.hermes.network.HermesGqlClient
import tv.twitch.android.core.hermes.network.wsd.WsdConnectionFactory
import tv.twitch.android.core.hermes.network.wsd.WsdSessionFactory
import tv.twitch.android.core.hermes.network.wsd.WsdWebSocketEngineFactory
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.network.websocket.WebSocketReconnectPolicy
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.analytics.SyntheticClockTestTracker
import tv.twitch.android.util.CoreDateUtil

@RunWith(RobolectricTestRunner::class)
class HermesControllerTest {
    /**
     * Unlimited capacity means send never suspends, and queued events stay readable through
     * tryReceive.
     */
    private val events = Channel<HermesEvent>(Channel.UNLIMITED)

    /** Runs after each event is queued for the supervisor (whose loop never starts here). */
    private var afterSend: suspend (HermesEvent) -> Unit = {}

    /**
     * Delegates everything to events but overrides send, so the afterSend hook runs once the
     * element is queued.
     */
    private val channel = object : Channel<HermesEvent> by events {
        override suspend fun send(element: HermesEvent) {
            events.send(element)
            afterSend(element)
        }
    }

    private val responses = MutableSharedFlow<HermesResponse>()

    private val controller = run {
        // This Job is cancelled at creation, and the same stopped scope is handed to every
        // collaborator below.
        val stopped = CoroutineScope(Job().apply { cancel() })
        val settings = WsdSettings(true, true)
        val supervisor = HermesSupervisor(
            "wss://hermes.example", channel, ConcurrentHashMap(), WsdWebSocketEngineFactory(OkHttpClient(), stopped),
            WsdSessionFactory(WsdConnectionFactory(CrashReporterUtil), channel, stopped, settings),
            HermesGqlClient(graphQlServiceAnswering { "{}" }, stopped, channel),
            WebSocketReconnectPolicy(Random, CoreDateUtil()), stopped, ConcurrentHashMap(), CrashReporterUtil, settings,
            responses, SyntheticClockTestTracker(RecordingAnalytics(ApplicationProvider.getApplicationContext()).tracker),
        )
        HermesController(channel, supervisor, responses, HashMap())
    }

    /**
     * A topic's second collector joins as its first one ends, the first ending right after the
     * second's Subscribe is queued: the second still collects, so no Unsubscribe is sent.
     */
    @Test
    fun aCollectorJoiningAsTheLastOneEndsKeepsTheTopicSubscribed() = runBlocking {
        // UNDISPATCHED runs the collector at once up to its first suspension, so the first
        // Subscribe is queued before the next line runs.
        val first = launch(start = CoroutineStart.UNDISPATCHED) { controller.subscribeTopicAsFlow("clock.1").collect {} }
        // The hook fires on the next send, which is the second collector's Subscribe. It cancels
        // the first collector at that point, and it clears itself first so the cancellation
        // happens only once.
        afterSend = { afterSend = {}; first.cancelAndJoin() }
        val second = launch(start = CoroutineStart.UNDISPATCHED) { controller.subscribeTopicAsFlow("clock.1").collect {} }
        first.join()
        // Drains every queued event without suspending and keeps their class names. An Unsubscribe
        // caused by the first collector ending would show up here.
        val sent = generateSequence { events.tryReceive().getOrNull() }.map { it::class.simpleName }.toList()
        second.cancelAndJoin()
        // Only two Subscribes and no Unsubscribe: the topic stays subscribed while the second
        // collector is still active.
        assertEquals(listOf("Subscribe", "Subscribe"), sent)
    }
}
