/*
 * Times the Following page load against the Headliner ad's load and render, and reports each
 * measurement as a mobile_latency_event through the analytics tracker. Callers stamp moments with
 * the public start and finish methods. The finish methods subtract saved timestamps and fire an
 * event only once the pair they need exists. A session ends once both the Following end and the
 * Headliner end are set: those stamps and the correlator are cleared and coldStart drops to 0. All
 * events within one session share the same correlator.
 */
package tv.twitch.android.shared.headliner.ads.tracking

import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.EventProperty
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.NullableUtils

/**
 * Tracker for measuring latency of browse loading to headliner's ad display.
 * This tracker is specific to the Following tab and the subsequent Headliner ad.
 *
 * A shared "latency correlator" ties the Following page load to the Headliner ad events of the same session.
 */
class HeadlinerAdLatencyTracker @Inject constructor(
    private val coreDateUtil: CoreDateUtil,
    private val analyticsTracker: AnalyticsTracker,
) {
    /**
     * True when the ad was marked active before the Following page finished, e.g. active at 1000
     * ms and Following end at 1500 ms.
     */
    private fun isHeadlinerAdAlreadyActive(headlinerActiveTime: Long, followingEndTime: Long) =
        headlinerActiveTime < followingEndTime

    /**
     * Reported as 1 until the first session reset, then 0 for the rest of this instance; nothing
     * sets it back to 1.
     */
    private var coldStart = 1
    private var _correlator: String? = null
    val correlator: String
        get() {
            // Created on first read and reused until maybeResetSession clears it, so every event
            // in a session carries the same value.
            return _correlator ?: UUID.randomUUID().toString().also { _correlator = it }
        }

    private var followingEndMillis: Long? = null
    private var headlinerStartMillis: Long? = null
    private var headlinerEndMillis: Long? = null
    /**
     * Holds the time an active ad was saved, or null; maybeResetSession leaves it untouched, so it
     * carries into the next session.
     */
    private var headlinerActiveTime: Long? = null
    /**
     * Cleared after each render report, separately from the session reset.
     */
    private var headlinerRenderStartMillis: Long? = null

    /** The [active] flag refers to having an active Headliner ad rendering. */
    fun saveHeadlinerActiveTime(active: Boolean) {
        headlinerActiveTime = when (active) {
            true -> coreDateUtil.currentTimeInMillis
            false -> null
        }
    }

    fun followingPageFinishedLoading() {
        followingEndMillis = coreDateUtil.currentTimeInMillis
        // Reports the render-delay diff before the reset, which would clear the Headliner end
        // stamp it needs.
        reportHeadlinerLatencyDiff()
        maybeResetSession()
    }

    fun headlinerStartedLoading() {
        headlinerStartMillis = coreDateUtil.currentTimeInMillis
    }

    fun headlinerFinishedLoading() {
        headlinerEndMillis = coreDateUtil.currentTimeInMillis
        // Both reports run before the reset, since the reset clears the start and end stamps they
        // read.
        reportHeadlinerLoaded()
        reportHeadlinerLatencyDiff()
        maybeResetSession()
    }

    fun headlinerStartedRendering() {
        headlinerRenderStartMillis = coreDateUtil.currentTimeInMillis
    }

    fun headlinerFinishedRendering() {
        val now = coreDateUtil.currentTimeInMillis

        // Without a start stamp nothing is reported; the stamp is still cleared below.
        headlinerRenderStartMillis?.let { headlinerRenderStartMillis ->
            val latencyMs = now - headlinerRenderStartMillis
            analyticsTracker.trackEvent(
                "mobile_latency_event", mapOf(
                    "latency_event" to "browse_display_ad_headliner_render",
                    "load_time" to latencyMs,
                    "screen_name" to "following",
                    "sub_screen" to "followed",
                    "cold_start" to coldStart,
                    EventProperty.MOBILE_LATENCY_CORRELATOR.toString() to correlator
                )
            )
        }

        // Cleared on every finish, so a second finish without a new start reports nothing.
        headlinerRenderStartMillis = null
    }

    fun trackAdRequestLatency(startMs: Long, filledAd: Int) {
        val now = coreDateUtil.currentTimeInMillis
        // startMs must come from the same clock as coreDateUtil; e.g. startMs 1000 and now 1350
        // report 350.
        val latencyMs = now - startMs
        // Any nonzero filledAd, negatives included, counts as success; only 0 is no_ad.
        val result = when (filledAd) {
            0 -> "no_ad"
            else -> "success"
        }

        analyticsTracker.trackEvent(
            "mobile_latency_event", mapOf(
                "latency_event" to "browse_display_ad_headliner_request_latency",
                "load_time" to latencyMs,
                "screen_name" to "following",
                "sub_screen" to "followed",
                "cold_start" to coldStart,
                "result" to result,
                EventProperty.MOBILE_LATENCY_CORRELATOR.toString() to correlator
            )
        )
    }

    private fun reportHeadlinerLoaded() {
        // Runs only when both Headliner start and end are set; otherwise no loaded event is sent.
        NullableUtils.ifNotNull(headlinerStartMillis, headlinerEndMillis) { start, end ->
            fun didHeadlinerRenderAfterFollowingPage(headlinerEndMs: Long, followingEndMs: Long) =
                headlinerEndMs - followingEndMs > HEADLINER_SHIFT_THRESHOLD_MS

            // without a Following page end time there is no layout shift
            val isLayoutShift = when {
                // Reached when the Following end or the active time is missing: no Following end
                // means NO_SHIFT, otherwise the threshold test decides, e.g. end 2100 vs Following
                // 2000 gives 100 > 48, SHIFT.
                !(followingEndMillis != null && headlinerActiveTime != null) ->
                    followingEndMillis?.let { didHeadlinerRenderAfterFollowingPage(end, it) } ?: false
                // Both stamps are non-null here, so the !! cannot throw; an ad already active
                // before the Following end never counts as a shift.
                isHeadlinerAdAlreadyActive(headlinerActiveTime!!, followingEndMillis!!) ->
                    // an ad that was already active does not shift the layout
                    false
                else ->
                    didHeadlinerRenderAfterFollowingPage(end, followingEndMillis!!)
            }

            // Plain load duration, e.g. start 1200 and end 2100 give 900.
            val loadTimeMs = end - start

            analyticsTracker.trackEvent(
                "mobile_latency_event", mapOf(
                    "latency_event" to "browse_display_ad_headliner_loaded",
                    "load_time" to loadTimeMs,
                    "screen_name" to "following",
                    "sub_screen" to "followed",
                    "cold_start" to coldStart,
                    "result" to if (isLayoutShift) "SHIFT" else "NO_SHIFT",
                    EventProperty.MOBILE_LATENCY_CORRELATOR.toString() to correlator
                )
            )
        }
    }

    private fun reportHeadlinerLatencyDiff() {
        // Needs both end stamps; the diff is negative when the Headliner finished first, e.g. 1800
        // - 2000 = -200.
        NullableUtils.ifNotNull(headlinerEndMillis, followingEndMillis) { headlinerEndMs, followingEndMs ->
            val diffMs = headlinerEndMs - followingEndMs

            analyticsTracker.trackEvent(
                "mobile_latency_event", mapOf(
                    "latency_event" to "browse_display_ad_headliner_render_delay_latency",
                    "load_time" to diffMs,
                    "screen_name" to "following",
                    "sub_screen" to "followed",
                    "cold_start" to coldStart,
                    EventProperty.MOBILE_LATENCY_CORRELATOR.toString() to correlator
                )
            )
        }
    }

    /** When we reach the end of a latency measurement "session", reset to be able to track a new one during this app open. */
    private fun maybeResetSession() {
        // Whichever of followingPageFinishedLoading or headlinerFinishedLoading runs second closes
        // the session.
        if (headlinerEndMillis != null && followingEndMillis != null) {
            // reset session for tracking the next headliner load
            headlinerEndMillis = null
            headlinerStartMillis = null
            followingEndMillis = null
            _correlator = null
            coldStart = 0
        }
    }

    companion object {
        /**
         * The Headliner end must exceed the Following end by more than this, so exactly 48 ms
         * later reports NO_SHIFT.
         */
        private const val HEADLINER_SHIFT_THRESHOLD_MS = 48L
    }
}
