/*
 * Sends analytics for the clip manager screen. It records a page view under the injected screen
 * name and medium, and clip view and share events under one shared event name. The clip
 * identifiers are worked out once from the injected clip model and then reused in every event.
 */
package tv.twitch.android.feature.creator.content.tracking

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker

class ClipManagerTracker @Inject constructor(
    private val clipModel: ClipModel,
    private val analyticsTracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker,
    @Named("screenName") private val screenName: String,
    @Named("medium") private val medium: String?,
) {
    /**
     * For an edited clip the parent is reported as the slug; e.g. parentClipId "a" with clipSlugId
     * "b" gives clip_slug "a" and edited_clip_id "b", while an unedited clip with clipSlugId "b"
     * gives clip_slug "b" and edited_clip_id null.
     */
    private val clipSlug = clipModel.parentClipId ?: clipModel.clipSlugId
    private val editedClipId = if (clipModel.parentClipId != null) clipModel.clipSlugId else null

    fun trackClipManagerPageView() {
        pageViewTracker.pageView(
            location = screenName,
            medium = medium,
        )
    }

    fun trackClipView() {
        analyticsTracker.trackEvent(
            EVENT_NAME,
            mapOf(
                "action" to "view",
                "clip_slug" to clipSlug,
                "edited_clip_id" to editedClipId,
            ),
        )
    }

    fun trackShareClip() {
        analyticsTracker.trackEvent(
            EVENT_NAME,
            mapOf(
                "action" to "share_request",
                "clip_slug" to clipSlug,
                "edited_clip_id" to editedClipId,
            ),
        )
    }

    companion object {
        private const val EVENT_NAME = "creator_mode_clip_action"
    }
}
