/*
 * Records analytics for the clip editing flow: page views for four editor screens, a title-edit
 * event, and latency timers for clip creation, raw-status loading and bitmap loading.
 * generateSessionId stores a random UUID in ClipEditorSessionPreferences. Every page view and
 * every stopped timer reads that id back, so calling it before the first screen groups the flow
 * under one id. Each timer is started under a screen name and ended through endTracking, which
 * stops it as a clip_loaded event.
 */
package tv.twitch.android.feature.clip.editor

import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.TimerData

class ClipEditorTracker @Inject constructor(
    private val mPageViewTracker: PageViewTracker,
    private val mAnalyticsTracker: AnalyticsTracker,
    private val latencyTracker: LatencyTracker,
    private val twitchAccountManager: TwitchAccountManager,
    private val clipEditorSessionPreferences: ClipEditorSessionPreferences
) {

    /**
     * Each call replaces the stored id, so events recorded after it no longer share an id with
     * earlier ones.
     */
    fun generateSessionId() {
        clipEditorSessionPreferences.sessionId = UUID.randomUUID().toString()
    }

    fun trackPreEditView() = trackPageView("clips_pre_edit")

    fun trackEditTitleView() = trackPageView("clips_edit_title")

    fun trackEditLengthView() = trackPageView("clips_edit_length")

    fun trackPostEditView() = trackPageView("clips_post_edit")

    fun trackEditTitleEvent(clipModel: ClipModel, newTitle: String) {
        // This id is built from the slug and whole seconds, not from the stored session id. For
        // example, slug "Abc" at 1700000000123 ms gives "Abc,1700000000".
        val properties = mapOf(
            "clip_edit_session_id" to clipModel.clipSlugId +
                "," +
                System.currentTimeMillis() / 1000,
            "channel_id" to clipModel.broadcasterId,
            "user_id" to twitchAccountManager.getUserId(),
            "clip_id" to clipModel.clipSlugId,
            "effect_name" to "title",
            "effect_setting" to newTitle,
            "location" to "clip_creation_flow",
            "front_end_" to true
        )
        mAnalyticsTracker.trackEvent("clip_edit", properties)
    }

    // * Latency Events *
    // Clip Create
    fun trackCreateClipStart() {
        // The timer name must match the one used by the success, error or abandon call that ends
        // it, and the start call must come first.
        latencyTracker.startTracking("clips_pre_edit")
    }

    fun trackCreateClipSuccess(clipModel: ClipModel) {
        endTracking(
            "clips_pre_edit",
            "clips_pre_edit",
            "success",
            clipModel.clipSlugId
        )
    }

    /**
     * The error reason is sent as the result, in place of "success".
     */
    fun trackCreateClipError(errorReason: String) {
        endTracking(
            "clips_pre_edit",
            "clips_pre_edit",
            errorReason
        )
    }

    fun trackCreateClipAbandon() {
        endTracking(
            "clips_pre_edit",
            "clips_pre_edit",
            "abandon"
        )
    }

    // Load Clip Raw Status
    fun trackLoadClipRawStatusStart() {
        latencyTracker.startTracking("clips_edit_title")
    }

    fun trackLoadClipRawStatusSuccess() {
        endTracking(
            "clips_edit_title",
            "clips_edit_title",
            "success"
        )
    }

    /**
     * A null errorReason leaves the result key out of the timer data entirely.
     */
    fun trackLoadClipRawStatusError(errorReason: String?) {
        endTracking(
            "clips_edit_title",
            "clips_edit_title",
            errorReason
        )
    }

    fun trackLoadClipRawStatusAbandon() {
        endTracking(
            "clips_edit_title",
            "clips_edit_title",
            "abandon"
        )
    }

    // Load Clip Bitmap
    fun trackLoadClipBitmapStart() {
        latencyTracker.startTracking("clips_edit_length")
    }

    fun trackLoadClipBitmapSuccess() {
        endTracking(
            "clips_edit_length",
            "clips_edit_length",
            "success"
        )
    }

    fun trackLoadClipBitmapError(errorReason: String?) {
        endTracking(
            "clips_edit_length",
            "clips_edit_length",
            errorReason
        )
    }

    private fun trackPageView(
        pageName: String
    ) {
        // tab_session_id carries whatever the preferences currently hold, whether or not
        // generateSessionId has run.
        val properties =
            mapOf("tab_session_id" to clipEditorSessionPreferences.sessionId)
        mPageViewTracker.pageView(
            location = pageName,
            extraProperties = properties
        )
    }

    /**
     * Ends the latency tracking of the clip_loaded event
     * @param timerName name of timer to end
     * @param pageName name of screen page to know which screen timer is for
     */
    private fun endTracking(
        timerName: String,
        pageName: String,
        result: String? = null,
        clipId: String? = null
    ) {
        val timerData = TimerData()
            .apply {
                put("distinct_id", clipEditorSessionPreferences.sessionId)
                put("screen_name", pageName)
                // result and clipId are added only when they are non-null, so the default
                // arguments add no keys.
                result?.let { put("result", it) }
                clipId?.let { put("clipId", it) }
            }
        // All three timers stop under the same event name, and screen_name tells them apart.
        latencyTracker.stopTracking(timerName, timerData, "clip_loaded")
    }

    companion object
}
