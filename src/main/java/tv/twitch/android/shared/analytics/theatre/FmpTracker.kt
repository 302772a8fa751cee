/*
 * Records latency timers for the stages of reaching video playback, through the latency tracker.
 * Each public start/stop pair forwards to a private helper that builds the timer key by appending
 * a fixed suffix directly to the tracking id's timerId. Start, stop and cancel must therefore use
 * the same id and suffix to reach the same timer, and a null timerId turns every timer call into a
 * no-op. Stops attach timer data built from the tracking id. Every stop except the abandon stop
 * first records its suffix as the latest location on the time-to-abandon timer, so an abandoned
 * load reports the last stage reached.
 */
package tv.twitch.android.shared.analytics.theatre

import java.util.HashMap
import javax.inject.Inject
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.EventProperty
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.TimerData
import tv.twitch.android.shared.playback.session.id.manager.PlaybackSessionIdManager

/**
 * Tracks FMP latency metrics.
 */
class FmpTracker @Inject constructor(
    private val latencyTracker: LatencyTracker,
    private val analyticsTracker: AnalyticsTracker
) {
    /**
     * Cancels rather than stops and passes no timer data; the key matches the one
     * startTimeToVideoTimer builds.
     */
    fun cancelTimeToVideoTimer(trackingId: FmpTrackingId) {
        trackingId.timerId?.let { timerId ->
            latencyTracker.cancelTracking("${timerId}$timeToVideoSuffix")
        }
    }

    /**
     * Uses page-load tracking with the live_theater category rather than a plain timer.
     */
    fun startTimeToVideoTimer(trackingId: FmpTrackingId) {
        startPageLoadTracking(trackingId, timeToVideoSuffix, "live_theater")
    }

    fun stopTimeToVideoTimer(trackingId: FmpTrackingId) {
        stopPageLoadTracking(trackingId, timeToVideoSuffix)
    }

    /**
     * The location is set right after starting, so the abandon timer begins with
     * enter_fmp_experience as its most recent process until a later stop overwrites it.
     */
    fun startTimeToAbandonTimer(trackingId: FmpTrackingId) {
        startTracking(trackingId, timeToAbandonSuffix)

        updateMostRecentProcess(trackingId, "enter_fmp_experience")
    }

    /**
     * Passes triggersError = false so the abandon timer's own suffix is not written as its
     * location, and the last stage recorded stays in the data. The result is fmp_success only when
     * success is true, so the default reports an abandon.
     */
    fun stopTimeToAbandonTimer(trackingId: FmpTrackingId, success: Boolean = false) {
        stopTracking(trackingId, timeToAbandonSuffix, if (success) "fmp_success" else "fmp_abandoned", triggersError = false)
    }

    /**
     * Public entry for marking a stage by name. The value is stored under location on the abandon
     * timer key; for example, timerId "t1" writes to "t1fmp_time_to_abandon". Does nothing when
     * timerId is null.
     */
    fun updateMostRecentProcess(trackingId: FmpTrackingId, process: String) {
        trackingId.timerId?.let { timerId ->
            updateMostRecentProcess(timerId, process)
        }
    }

    /**
     * Takes a nullable id so the private helpers can pass the raw timerId, and the null check
     * lives in one place.
     */
    private fun updateMostRecentProcess(timerId: String?, process: String) {
        timerId?.let {
            latencyTracker.applyData("${it}$timeToAbandonSuffix", TimerData().apply { put("location", process) })
        }
    }

    /**
     * Page-load timer under the theater category; its stop leaves out screen_name.
     */
    fun startPageLoadTimer(trackingId: FmpTrackingId) {
        startPageLoadTracking(trackingId, "page_loaded_theater", "theater")
    }

    fun stopPageLoadTimer(trackingId: FmpTrackingId) {
        stopPageLoadTracking(trackingId, "page_loaded_theater")
    }

    fun startTransitionAnimationTimer(trackingId: FmpTrackingId) {
        startTracking(trackingId, "theater_ui_transition_latency")
    }

    fun stopTransitionAnimationTimer(trackingId: FmpTrackingId) {
        stopTracking(trackingId, "theater_ui_transition_latency")
    }

    fun startProductRequirementsTimer(trackingId: FmpTrackingId) {
        startTracking(trackingId, "ttv_product_reqs_loaded")
    }

    fun stopProductRequirementsTimer(trackingId: FmpTrackingId) {
        stopTracking(trackingId, "ttv_product_reqs_loaded")
    }

    fun startStreamModelFetchTimer(trackingId: FmpTrackingId) {
        startTracking(trackingId, "manifest_fetching_stream_model_fetch")
    }

    /**
     * The error flag becomes result "error" or "success" in the stop data.
     */
    fun stopStreamModelFetchTimer(trackingId: FmpTrackingId, error: Boolean = false) {
        stopTracking(trackingId, "manifest_fetching_stream_model_fetch", if (error) "error" else "success")
    }

    fun startChannelMetadataFetchTimer(trackingId: FmpTrackingId) {
        startTracking(trackingId, "channel_metadata_fetch")
    }

    fun stopChannelMetadataFetchTimer(trackingId: FmpTrackingId, error: Boolean = false) {
        stopTracking(trackingId, "channel_metadata_fetch", if (error) "error" else "success")
    }

    fun startStreamRequirementsTimer(trackingId: FmpTrackingId) {
        startTracking(trackingId, "ttv_stream_reqs_loaded")
    }

    fun stopStreamRequirementsTimer(trackingId: FmpTrackingId) {
        stopTracking(trackingId, "ttv_stream_reqs_loaded")
    }

    /**
     * Not a timer: sends a standalone event with an empty property map and needs no tracking id.
     */
    fun trackManifestCacheHit() {
        analyticsTracker.trackEvent("manifest_cache_hit", HashMap())
    }

    fun startStreamAccessTokenFetchTimer(trackingId: FmpTrackingId) {
        startTracking(trackingId, "manifest_token_fetch")
    }

    fun stopStreamAccessTokenFetchTimer(trackingId: FmpTrackingId) {
        stopTracking(trackingId, "manifest_token_fetch")
    }

    fun startStreamManifestFetchTimer(trackingId: FmpTrackingId) {
        startTracking(trackingId, "stream_manifest_fetch")
    }

    /**
     * Unlike the boolean variants, the caller supplies the result string, which defaults to
     * success.
     */
    fun stopStreamManifestFetchTimer(trackingId: FmpTrackingId, result: String = "success") {
        stopTracking(trackingId, "stream_manifest_fetch", result)
    }

    fun startPlayerRequirementsTimer(trackingId: FmpTrackingId) {
        startTracking(trackingId, "ttv_player_reqs_loaded")
    }

    fun stopPlayerRequirementsTimer(trackingId: FmpTrackingId) {
        stopTracking(trackingId, "ttv_player_reqs_loaded")
    }

    fun startPlayerLibraryLoadTimer(trackingId: FmpTrackingId) {
        startTracking(trackingId, "player_library_load")
    }

    fun stopPlayerLibraryLoadTimer(trackingId: FmpTrackingId) {
        stopTracking(trackingId, "player_library_load")
    }

    fun startPlayerLibraryPlayTimer(trackingId: FmpTrackingId) {
        startTracking(trackingId, "player_library_play")
    }

    fun stopPlayerLibraryPlayTimer(trackingId: FmpTrackingId) {
        stopTracking(trackingId, "player_library_play")
    }

    /**
     * The key is timerId followed directly by the suffix, with no separator.
     */
    private fun startTracking(id: FmpTrackingId, suffix: String) {
        id.timerId?.let { timerId ->
            latencyTracker.startTracking("$timerId$suffix")
        }
    }

    /**
     * When triggersError is true, the suffix is recorded as the abandon timer's location before
     * the stop, so this stage is the last one reported if the load is later abandoned. The suffix
     * is also passed as the third stopTracking argument.
     */
    private fun stopTracking(id: FmpTrackingId, suffix: String, result: String? = null, triggersError: Boolean = true) {
        id.timerId?.let { timerId ->
            if (triggersError) {
                updateMostRecentProcess(timerId, suffix)
            }

            val data = buildTimerData(id, result)
            latencyTracker.stopTracking("$timerId$suffix", data, suffix)
        }
    }

    /**
     * The start passes null as the second argument along with the given category.
     */
    private fun startPageLoadTracking(id: FmpTrackingId, suffix: String, category: String) {
        id.timerId?.let { timerId ->
            latencyTracker.startPageLoadTracking("$timerId$suffix", null, category)
        }
    }

    /**
     * Always records the suffix as the abandon location before stopping, and the data omits
     * screen_name.
     */
    private fun stopPageLoadTracking(id: FmpTrackingId, suffix: String) {
        id.timerId?.let { timerId ->
            updateMostRecentProcess(timerId, suffix)

            val data = buildTimerData(id, includeScreenName = false)
            latencyTracker.stopPageLoadTracking("$timerId$suffix", data)
        }
    }

    /**
     * Builds the stop data. result is added only when non-null and content_type only when
     * videoType is set. content_id and the current playback session id are always added, and
     * screen_name is added unless excluded.
     */
    private fun buildTimerData(id: FmpTrackingId, result: String? = null, includeScreenName: Boolean = true): TimerData {
        return TimerData().apply {
            if (result != null) {
                put("result", result)
            }
            id.videoType?.let {
                put("content_type", it.trackingContentType)
            }
            put("content_id", id.contentId)
            put(EventProperty.PLAY_SESSION_ID.toString(), PlaybackSessionIdManager.getPlaybackSessionId())
            if (includeScreenName) {
                put("screen_name", id.screenName)
            }
            // Content ids starting with the "id_" marker are broadcast ids, the rest are channel names
            val containsIdMarker = id.contentId?.startsWith("id_")
            // containsIdMarker is null when contentId is null, and then neither a broadcast id nor
            // a channel is added. Example: "id_42" drops three characters and stores broadcast id
            // "42", while "somechannel" is stored as channel.
            if (containsIdMarker == true) {
                put(EventProperty.BROADCAST_ID.toString(), id.contentId?.drop(3))
            } else if (containsIdMarker == false){
                put("channel", id.contentId)
            }
        }
    }

    /**
     * These suffixes are shared by start, stop, cancel and location updates; the time-to-abandon
     * suffix also forms the key for every location write.
     */
    companion object {
        private const val timeToAbandonSuffix = "fmp_time_to_abandon"
        private const val timeToVideoSuffix = "time_to_video"
    }
}
