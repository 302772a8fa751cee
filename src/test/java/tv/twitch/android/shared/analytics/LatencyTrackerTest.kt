package tv.twitch.android.shared.analytics

import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import io.branch.referral.Branch
import java.lang.reflect.Proxy
import okhttp3.RequestBody
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import tv.twitch.android.app.core.Display
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.NetworkManager
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.InternalAvailabilityTracker
import tv.twitch.android.util.LoggerUtil
import tv.twitch.android.util.ToastUtil

@RunWith(RobolectricTestRunner::class)
class LatencyTrackerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The Spade service's requests, as the app's analytics chain sends them. */
    private val sentBodies = mutableListOf<RequestBody>()

    private val analyticsTracker: AnalyticsTracker by lazy {
        val loader = javaClass.classLoader
        val spadeService = Proxy.newProxyInstance(loader, arrayOf(SpadeApi.SpadeService::class.java)) { _, _, args ->
            sentBodies += args[1] as RequestBody
            Proxy.newProxyInstance(loader, arrayOf(Call::class.java)) { _, _, _ -> null }
        } as SpadeApi.SpadeService
        val spadePrefs = context.getSharedPreferences("spade", Context.MODE_PRIVATE)
        val buildConfig = object : IBuildConfig {
            override val versionName = "1.0"
            override val versionCode = 1
            override val trustedTwitchSessionToken = ""
        }
        val analyticsUtil = AnalyticsUtil(context, TwitchAccountManager(context), Display(), AdIdentifierProvider.instance,
            BuildConfigUtil, buildConfig, NetworkManager(context))
        val spadeApi = SpadeApi(LoggerUtil, spadeService, spadePrefs, FailureThrottler())
        AnalyticsTracker(analyticsUtil, AppSessionIdTracker(), spadeApi, SpadeBatchingTracker(spadeApi),
            DuplicateEventDetector(AnalyticsDebugToaster(spadePrefs), ToastUtil(context), LoggerUtil),
            SpadeDebugManager(BuildConfigUtil, spadePrefs, SpadeEventMapper(analyticsUtil)),
            DebugLogSpadeInfoProvider(BuildConfigUtil), Branch.getInstance(context))
    }

    private fun sentEvents(): List<JSONObject> {
        analyticsTracker.flushEvents()
        return sentBodies.flatMap { body ->
            val encoded = Buffer().also { body.writeTo(it) }.readUtf8()
            val array = JSONArray(String(Base64.decode(encoded, Base64.URL_SAFE)))
            (0 until array.length()).map { array.getJSONObject(it) }
        }
    }

    private fun JSONObject.props() = getJSONObject("properties")

    @Test
    fun aStoppedTimerIsSentToSpadeAsALatencyEventWithItsData() {
        val latencyTracker = LatencyTracker(analyticsTracker)
        latencyTracker.startTracking("chat_connect_42", TimerData().apply { put("channel_id", 42) })
        latencyTracker.applyData("chat_connect_42", TimerData().apply { put("screen_name", "theater") })
        latencyTracker.stopTracking("chat_connect_42", TimerData().apply { put("result", "ok") }, "chat_connected")

        val event = sentEvents().single()
        assertEquals("mobile_latency_event", event.getString("event"))
        val props = event.props()
        assertEquals("chat_connected", props.getString("latency_event"))
        assertEquals(42, props.getInt("channel_id"))
        assertEquals("theater", props.getString("screen_name"))
        assertEquals("ok", props.getString("result"))
        assertTrue(props.getLong("load_time") >= 0)
    }

    @Test
    fun aCancelledOrUnstartedTimerSendsNothingAndOnlyAStopEndsTheColdStart() {
        val latencyTracker = LatencyTracker(analyticsTracker)
        latencyTracker.startTracking("page")
        latencyTracker.cancelTracking("page")
        latencyTracker.stopTracking("page")
        latencyTracker.stopTracking("never_started")
        assertTrue(latencyTracker.isColdStart("page"))
        assertTrue(sentEvents().isEmpty())

        latencyTracker.startPageLoadTracking("page", null, "browse")
        latencyTracker.stopPageLoadTracking("page")
        assertFalse(latencyTracker.isColdStart("page"))
        val props = sentEvents().single().props()
        assertEquals("page", props.getString("latency_event"))
        assertEquals("browse", props.getString("screen_name"))
    }

    @Test
    fun availabilityIsSentUnderTheComponentsNameWithTheReasonItIsUnavailable() {
        val tracker = InternalAvailabilityTracker("profile", analyticsTracker)
        tracker.trackAvailability(AvailabilityComponent.FollowButton, Availability.Available)
        tracker.trackAvailability(AvailabilityComponent.ClipsList, Availability.Unavailable("timeout"))

        val (available, unavailable) = sentEvents().map { it.props() }
        assertEquals("follow_button", available.getString("name"))
        assertTrue(available.getBoolean("available"))
        assertEquals("clips_list", unavailable.getString("name"))
        assertFalse(unavailable.getBoolean("available"))
        assertEquals("timeout", unavailable.getString("unavailable_reason"))
        assertEquals("profile", unavailable.getString("screen_name"))
    }
}
