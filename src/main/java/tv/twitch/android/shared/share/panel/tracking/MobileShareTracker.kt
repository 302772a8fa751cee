/*
 * Sends "mobile_share" analytics events for three stages of sharing (initiate, pageload and send),
 * each tagged with the current user id, the injected screen name as location and the medium when
 * it is not blank. Load timing needs a call order: trackMobileShareLoadInitiated starts a profiler
 * timer under a fresh random id, logs the initiate event and returns that id. The caller hands the
 * id back to trackMobileShareLoad, which ends the timer and reports its total duration as
 * load_time.
 */
package tv.twitch.android.shared.share.panel.tracking

import java.util.UUID
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.TimeProfiler

class MobileShareTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val timeProfiler: TimeProfiler,
    private val twitchAccountManager: TwitchAccountManager,
    @param:Named("screenName") private val screenName: String,
    @param:Named("medium") private val medium: String?,
) {
    companion object

    /**
     * Logs the "initiate" action on its own; contentId, clipSlug and editedClipId default to null,
     * so non-clip callers can leave them out and those keys are sent as null.
     */
    fun trackMobileShareInitiated(
        channelIdOfSharedContent: String,
        contentId: String? = null,
        shareContentType: String,
        clipSlug: String? = null,
        editedClipId: String? = null,
    ) {
        // The medium is sent as null when it is null, empty or whitespace only, so blank values
        // never reach the event.
        val mobileShareInitiated = mutableMapOf<String, Any?>(
            "user_id" to twitchAccountManager.getUserId(),
            "channel_id" to channelIdOfSharedContent,
            "content_id" to contentId,
            "share_content" to shareContentType,
            "action" to "initiate",
            "location" to screenName,
            "medium" to medium.takeUnless { it.isNullOrBlank() },
            "clip_slug" to clipSlug,
            "edited_clip_id" to editedClipId,
        )
        analyticsTracker.trackEvent("mobile_share", mobileShareInitiated)
    }

    fun trackMobileShareLoadInitiated(
        channelIdOfSharedContent: String,
        contentId: String,
        shareContentType: String,
        clipSlug: String?,
        editedClipId: String?,
    ): String {
        // Each load gets its own random id, so overlapping share loads keep separate timers.
        val timerId = UUID.randomUUID().toString()
        timeProfiler.startTimer(timerId)
        // The timer starts before the initiate event is sent, so load_time also covers the time
        // spent tracking that event.
        trackMobileShareInitiated(
            channelIdOfSharedContent = channelIdOfSharedContent,
            contentId = contentId,
            shareContentType = shareContentType,
            clipSlug = clipSlug,
            editedClipId = editedClipId,
        )
        return timerId
    }

    fun trackMobileShareLoad(
        timerId: String,
        channelIdOfSharedContent: String,
        contentId: String,
        shareContentType: String,
        clipSlug: String?,
        editedClipId: String?,
    ) {
        // When the profiler gives no timing for this id, the method returns without sending
        // anything, so every pageload event carries a load_time.
        val times = timeProfiler.endTimer(timerId) ?: return
        val mobileShareLoad = mutableMapOf<String, Any?>(
            "user_id" to twitchAccountManager.getUserId(),
            "channel_id" to channelIdOfSharedContent,
            "content_id" to contentId,
            "share_content" to shareContentType,
            "action" to "pageload",
            "location" to screenName,
            "medium" to medium.takeUnless { it.isNullOrBlank() },
            "load_time" to times.totalDuration,
            "clip_slug" to clipSlug,
            "edited_clip_id" to editedClipId,
        )
        analyticsTracker.trackEvent("mobile_share", mobileShareLoad)
    }

    /**
     * Same fields as the initiate event, plus the platform the user picked, under the "send"
     * action.
     */
    fun trackMobileShareSend(
        channelIdOfSharedContent: String,
        contentId: String,
        shareContentType: String,
        sharePlatformName: String,
        clipSlug: String? = null,
        editedClipId: String? = null,
    ) {
        val mobileShareSend = mutableMapOf<String, Any?>(
            "user_id" to twitchAccountManager.getUserId(),
            "channel_id" to channelIdOfSharedContent,
            "content_id" to contentId,
            "share_content" to shareContentType,
            "share_platform" to sharePlatformName,
            "action" to "send",
            "location" to screenName,
            "medium" to medium.takeUnless { it.isNullOrBlank() },
            "clip_slug" to clipSlug,
            "edited_clip_id" to editedClipId,
        )
        analyticsTracker.trackEvent("mobile_share", mobileShareSend)
    }
}
