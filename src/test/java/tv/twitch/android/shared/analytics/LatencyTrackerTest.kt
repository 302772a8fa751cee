/*
 * Exercises LatencyTracker and InternalAvailabilityTracker against a real AnalyticsTracker from
 * RecordingAnalytics, then reads back the Spade JSON they send. A timer merges the data given at
 * start, applyData and stop into one mobile_latency_event. A cancelled or never-started timer
 * sends nothing and leaves the key a cold start. Availability events carry the component's
 * snake-case name, the availability flag, any reason and the screen name.
 */
package tv.twitch.android.shared.analytics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.InternalAvailabilityTracker

@RunWith(RobolectricTestRunner::class)
class LatencyTrackerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Each test gets a new RecordingAnalytics, so sentEvents holds only that test's events.
     */
    private val analytics = RecordingAnalytics(context)
    private val analyticsTracker = analytics.tracker

    private fun sentEvents() = analytics.sentEvents()

    /**
     * Event data sits under the "properties" object of each sent event.
     */
    private fun JSONObject.props() = getJSONObject("properties")

    @Test
    fun aStoppedTimerIsSentToSpadeAsALatencyEventWithItsData() {
        val latencyTracker = LatencyTracker(analyticsTracker)
        latencyTracker.startTracking("chat_connect_42", TimerData().apply { put("channel_id", 42) })
        latencyTracker.applyData("chat_connect_42", TimerData().apply { put("screen_name", "theater") })
        // The third argument names the event: it becomes latency_event, while the TimerData from
        // all three calls is merged into the properties.
        latencyTracker.stopTracking("chat_connect_42", TimerData().apply { put("result", "ok") }, "chat_connected")

        val event = sentEvents().single()
        assertEquals("mobile_latency_event", event.getString("event"))
        val props = event.props()
        assertEquals("chat_connected", props.getString("latency_event"))
        assertEquals(42, props.getInt("channel_id"))
        assertEquals("theater", props.getString("screen_name"))
        assertEquals("ok", props.getString("result"))
        // Only a non-negative value is asserted, because a fast test may measure zero elapsed
        // time.
        assertTrue(props.getLong("load_time") >= 0)
    }

    @Test
    fun aCancelledOrUnstartedTimerSendsNothingAndOnlyAStopEndsTheColdStart() {
        val latencyTracker = LatencyTracker(analyticsTracker)
        latencyTracker.startTracking("page")
        latencyTracker.cancelTracking("page")
        // After cancel, stop finds no running timer for "page", so nothing is sent.
        latencyTracker.stopTracking("page")
        latencyTracker.stopTracking("never_started")
        // A key stays a cold start until a stop actually completes for it.
        assertTrue(latencyTracker.isColdStart("page"))
        assertTrue(sentEvents().isEmpty())

        // No explicit latency event name is given here, and the event is sent under the key
        // "page".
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

        // Destructuring needs at least two events, taken in the order they were sent.
        val (available, unavailable) = sentEvents().map { it.props() }
        assertEquals("follow_button", available.getString("name"))
        assertTrue(available.getBoolean("available"))
        assertEquals("clips_list", unavailable.getString("name"))
        assertFalse(unavailable.getBoolean("available"))
        assertEquals("timeout", unavailable.getString("unavailable_reason"))
        // The screen name comes from the tracker's constructor, not from each call.
        assertEquals("profile", unavailable.getString("screen_name"))
    }
}
