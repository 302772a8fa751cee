/*
 * Tests the watch party SDK's playback and sync layer against proxies of the video SDK interfaces
 * and OkHttp clients whose interceptors answer every request locally. All player calls go through
 * playerCall, which records seeks, playback rates and started content configs in the shared lists,
 * and reports a fixed position. runSynchronously moves IO and main-thread work onto the
 * trampoline, so network calls and emissions happen inside the call that triggers them. A
 * TestScheduler replaces timers wherever delays are measured, and the @After method resets the
 * plugins. The tests cover starting at the host's position, the join request, quiet handling of
 * failed stream updates, retry delays, seek-versus-rate correction and status parsing.
 */
package tv.twitch.android.shared.watchpartysdk

import android.widget.FrameLayout
import com.amazon.video.sdk.PlayerSdk
import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.player.Player
import com.amazon.video.sdk.stream.StreamFeature
import com.amazon.video.sdk.player.timeline.PlayableRange
import com.amazon.video.sdk.player.timeline.TimeData
import io.reactivex.Scheduler
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.twitch.android.shared.watchpartysdk.api.UpdateStreamApiClient
import tv.twitch.android.shared.watchpartysdk.sync.StreamLatencyProvider
import tv.twitch.android.shared.watchpartysdk.sync.UpdateStreamHelper
import tv.twitch.android.shared.watchpartysdk.api.WatchPartyStatusApiClient
import tv.twitch.android.shared.watchpartysdk.api.WatchPartyStatusResponseParser
import tv.twitch.android.shared.watchpartysdk.auth.AuthManager
import tv.twitch.android.shared.watchpartysdk.playback.PlaybackPositionProvider
import tv.twitch.android.shared.watchpartysdk.sync.PlaybackRateConfig
import tv.twitch.android.shared.watchpartysdk.sync.PlaybackRateSyncHelper
import tv.twitch.android.shared.watchpartysdk.sync.PlaybackState
import tv.twitch.android.shared.watchpartysdk.sync.PlayerSyncHelper
import tv.twitch.android.shared.watchpartysdk.sync.SeekSyncHelper
import tv.twitch.android.shared.watchpartysdk.sync.SyncConfig
import tv.twitch.android.shared.watchpartysdk.sync.SyncOperationTracker
import tv.twitch.android.shared.watchpartysdk.sync.WatchPartySyncEngine
import tv.twitch.android.shared.watchpartysdk.wrapper.RothkoPlayer
import tv.twitch.android.util.CoreDateUtil

@RunWith(RobolectricTestRunner::class)
class WatchPartySyncTest {
    /**
     * JUnit builds a new test instance per test, so these recorded lists start empty in each test.
     */
    private val started = mutableListOf<ContentConfig>()
    private val seeks = mutableListOf<Long>()
    private val rates = mutableListOf<Float>()

    /** A video SDK player at [positionMs] that records seeks, playback rates and starts. */
    private fun playerAt(positionMs: Long) = RothkoPlayer(proxy<Player> { name, args -> playerCall(name, args, positionMs) })

    /**
     * The TimeData proxy answers getCurrentPosition with positionMs and hands back a 7 200 000 ms
     * PlayableRange for every other call. The `let { null }` makes the recorded void calls return
     * null. Unlisted methods also return null.
     */
    private fun playerCall(name: String, args: Array<Any?>?, positionMs: Long = 0L): Any? =
        when (name) {
            "getCurrentTime" -> proxy<TimeData> { n, _ ->
                if (n == "getCurrentPosition") positionMs else proxy<PlayableRange> { _, _ -> 7_200_000L }
            }
            "seek" -> seeks.add(args!![0] as Long).let { null }
            "setPlaybackRate" -> rates.add(args!![0] as Float).let { null }
            "start" -> started.add(args!![0] as ContentConfig).let { null }
            "getStreamFeature" -> proxy<StreamFeature> { _, _ -> null }
            else -> null
        }

    /**
     * Turns a lambda over the method name and arguments into an implementation of interface T.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    /**
     * Each call builds a new tracker shared by its rate and seek helpers. The default trampoline
     * runs the rate-reset timer inline, which is fine only where no delay is measured.
     */
    private fun syncHelper(timerScheduler: Scheduler = Schedulers.trampoline()): PlayerSyncHelper {
        val tracker = SyncOperationTracker()
        return PlayerSyncHelper(
            PlaybackRateSyncHelper(tracker, timerScheduler, CoreDateUtil()),
            SeekSyncHelper(tracker, CoreDateUtil())
        )
    }

    @After
    fun resetSchedulers() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Shared by both client builders. Each interceptor adds one entry per request, so the list
     * counts the requests sent in a test.
     */
    private val requests = mutableListOf<String>()

    /** A device proxy that answers the status call with the host playing at 1:30.5. */
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        requests += chain.request().url.toString() + " " + Buffer().also { chain.request().body!!.writeTo(it) }.readUtf8()
        // Every call gets a 200 with the host PLAYING at PT1M30.5S, which is 90 500 ms, and a PT5S
        // (5 000 ms) heartbeat.
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body("""{"state":"PLAYING","targetPosition":"PT1M30.5S","syncConfig":{"heartbeatInterval":"PT5S"}}""".toResponseBody())
            .build()
    }.build()

    // Not the init handler: it sets AndroidSchedulers' static main-thread scheduler once, when the
    // class loads, and RxAndroidPlugins.reset() can't undo it, so every later test class in the JVM
    // would run its main-thread work on whichever thread emits.
    private fun runSynchronously() {
        // With IO on the trampoline, network calls run on the thread that subscribes to them.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @Test
    fun startingAWatchPartyPlaysTheTitleAtTheHostsPosition() {
        runSynchronously()
        val auth = AuthManager()
        // The PlayerSdk proxy's getPlayerFeature returns a recording Player at position 0. The
        // three lambdas supply the sync engine, the stream-update helper and the sync helper, all
        // sharing the local client and auth.
        val sdk = WatchPartySdkImpl(
            proxy<PlayerSdk> { name, _ -> if (name == "getPlayerFeature") proxy<Player> { n, a -> playerCall(n, a) } else null },
            auth,
            { WatchPartySyncEngine(WatchPartyStatusApiClient(client, auth), WatchPartyStatusResponseParser(), CoreDateUtil()) },
            { UpdateStreamHelper(UpdateStreamApiClient(client, auth), Schedulers.trampoline()) },
            { syncHelper() },
            SdkConfig("eu", "type", "device")
        )
        // The token is set before the player is created, and the test expects it in the content
        // config passed to start.
        sdk.setPlaybackToken("playback-token")
        val player = sdk.newPlayer("title-1", "party-1", "en", "en", "proxy.example",
            FrameLayout(RuntimeEnvironment.getApplication()), object : StreamLatencyProvider { override fun getLatency() = 0L })

        player.startPlayback()

        // single() requires that playback started exactly once. The start position of 90 500 ms is
        // the host's 1:30.5 from the status answer.
        val content = started.single()
        assertEquals(listOf("playback-token", "title-1", 90_500L), listOf(content.playbackToken, content.titleId, content.getPosition()))
        player.destroy()
    }

    @Test
    fun joiningAPartyReportsThePositionAndFollowsTheHostsState() {
        runSynchronously()
        val engine = WatchPartySyncEngine(WatchPartyStatusApiClient(client, AuthManager()), WatchPartyStatusResponseParser(), CoreDateUtil())
        engine.configure(SdkConfig("eu", "type", "device"), "proxy.example")
        val updates = engine.observeSyncUpdates().test()

        // The player is at 12 000 ms, which is reported as PT12S.
        engine.startSync("party-1", "title-1", "proxy.example", PlaybackPositionProvider(playerAt(12_000L)))

        // The request host is the SdkConfig region "eu" prefixed to the proxy host
        // "proxy.example".
        assertTrue(requests[0], requests[0].startsWith("https://eu.proxy.example/"))
        assertTrue(requests[0], requests[0].contains(""""wpId":"party-1"""") && requests[0].contains(""""clientPosition":"PT12S"""") &&
            requests[0].contains(""""join":true"""))
        // Exactly one update is expected, emitted synchronously because of runSynchronously.
        val update = updates.values().single()
        assertEquals(listOf("title-1", PlaybackState.PLAYING, 90_500L), listOf(update.titleId, update.state, update.positionMillis))
        // The heartbeat of PT5S becomes 5 000 ms.
        assertEquals(5_000L, update.syncConfig?.heartbeatIntervalMs)
        // Ends the sync so that no heartbeat is scheduled after the test.
        engine.destroyActiveSync()
    }

    /** A device proxy that answers each call with the next of [codes] and the status above. */
    private fun answering(codes: MutableList<Int>) = OkHttpClient.Builder().addInterceptor { chain ->
        requests += chain.request().url.toString()
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(codes.removeAt(0)).message("")
            .body("""{"state":"PLAYING","targetPosition":"PT1M30.5S","syncConfig":{"heartbeatInterval":"PT5S"}}""".toResponseBody())
            .build()
    }.build()

    @Test
    fun aFailedStreamUpdateIsNotAnUncaughtError() {
        runSynchronously()
        val errors = mutableListOf<Throwable>()
        // The global handler would receive any error that escapes a subscription. The test expects
        // it to stay empty.
        RxJavaPlugins.setErrorHandler { errors += it }
        // Two 503s: one for the update sent on start and one for the update sent on stop, as the
        // two-request assert confirms.
        val helper = UpdateStreamHelper(UpdateStreamApiClient(answering(mutableListOf(503, 503)), AuthManager()), Schedulers.trampoline())
        helper.configure(SdkConfig("eu", "type", "device"), "proxy.example")

        helper.startUpdates("title-1", PlaybackPositionProvider(playerAt(12_000L)))
        helper.stopUpdates("title-1", PlaybackPositionProvider(playerAt(12_000L)))

        assertEquals(2, requests.size)
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun aStatusAnsweredAfterFailuresStartsTheRetryDelayOver() {
        runSynchronously()
        val timer = TestScheduler()
        // Timers that use the default computation scheduler now run on the test clock.
        RxJavaPlugins.setComputationSchedulerHandler { timer }
        // Exactly five codes, so a sixth request within the window would throw.
        val client = answering(mutableListOf(500, 500, 200, 500, 500))
        val engine = WatchPartySyncEngine(WatchPartyStatusApiClient(client, AuthManager()), WatchPartyStatusResponseParser(), CoreDateUtil())
        engine.configure(SdkConfig("eu", "type", "device"), "proxy.example")

        engine.startSync("party-1", "title-1", "proxy.example", PlaybackPositionProvider(playerAt(0L)))
        // Failures retry after 30 s and 60 s (each ±5 %), the answer's heartbeat after 5 s; the
        // failure after it waits 30 s again, not 120 s.
        timer.advanceTimeBy(132L, TimeUnit.SECONDS)

        // Tracing worst-case jitter: fail at 0, retry by 31.5 s and fail, retry by 94.5 s and
        // succeed, heartbeat by 99.5 s and fail, retry by 131 s, all within 132 s. A 120 s wait,
        // or a further 60 s retry, would push the next request past 132 s.
        assertEquals(5, requests.size)
        engine.destroyActiveSync()
    }

    @Test
    fun aPlayerFarBehindTheHostSeeksAndASmallDriftChangesTheRate() {
        // 10 500 ms behind, so it seeks. The seek target is 20 500 minus the final 500 argument,
        // 20 000, and a true return means a correction was made.
        assertTrue(syncHelper().syncPlaybackToPosition(playerAt(10_000L), 20_500L, null, 500L))
        assertEquals(listOf(20_000L), seeks)

        // Behind by a second: 10% faster, then back to 1x once the timer ends, ten seconds later
        // (on the timer's own clock: the trampoline would sleep them through).
        val timer = TestScheduler()
        // A one-second drift with no config gets the default rate of 1.1. The rate lasts 1 000 /
        // 0.1 = 10 000 ms before resetting to 1x.
        assertTrue(syncHelper(timer).syncPlaybackToPosition(playerAt(10_000L), 11_000L, null, 0L))
        timer.advanceTimeBy(9_999L, TimeUnit.MILLISECONDS)
        assertEquals(listOf(1.1f), rates)
        timer.advanceTimeBy(1L, TimeUnit.MILLISECONDS)
        assertEquals(listOf(1.1f, 1f), rates)
        // A 100 ms drift is expected to be left alone: false is returned and no rate or seek is
        // recorded.
        assertEquals(false, syncHelper().syncPlaybackToPosition(playerAt(10_000L), 10_100L, null, 0L))
    }

    /** The server's 20% rate closes a one-second drift in five seconds; a two-second one is cut at its 6 s cap. */
    @Test
    fun aConfiguredRateAndCapSetHowLongTheRateChangeLasts() {
        // The 20f sets the rate to 1.2, and 6 000 ms caps the rate change. A drift of 1 000 ms
        // gives 1 000 / 0.2 = 5 000 ms. A drift of 2 000 ms gives 10 000 ms, which is cut to 6
        // 000.
        val config = SyncConfig(null, PlaybackRateConfig(null, null, 6_000L, null, null, 20f), null)
        for ((drift, durationMs) in listOf(1_000L to 5_000L, 2_000L to 6_000L)) {
            // A fresh clock is used each round. The rates list keeps earlier rounds, so only its
            // last value is checked.
            val timer = TestScheduler()
            assertTrue(syncHelper(timer).syncPlaybackToPosition(playerAt(10_000L), 10_000L + drift, config, 0L))
            timer.advanceTimeBy(durationMs - 1, TimeUnit.MILLISECONDS)
            assertEquals(1.2f, rates.last())
            timer.advanceTimeBy(1L, TimeUnit.MILLISECONDS)
            assertEquals(1f, rates.last())
        }
    }

    @Test
    fun aStatusAnswerWithoutAKnownStateIsAnError() {
        val parser = WatchPartyStatusResponseParser()
        val result = runCatching {
            // An empty object leaves the state null, which the parser is expected to reject with
            // an IllegalArgumentException.
            parser.parseSyncUpdate("t", com.google.gson.Gson().fromJson("{}", tv.twitch.android.shared.watchpartysdk.api.model.SyncWatchPartyProgressResponse::class.java), 0L)
        }
        assertEquals("Unknown watch party state: null", (result.exceptionOrNull() as IllegalArgumentException).message)
        // For negative durations the minus sign goes on the seconds value: -500 ms becomes
        // PT-0.5S.
        assertEquals("PT-0.5S", parser.millisToIso8601(-500L))
    }
}
