/*
 * Reports analytics for the creator's clips list. Page views use the injected screen name, while
 * sort and single-clip delete events share one event name and are told apart by their action
 * field. A delete is tracked in two steps: first the request, then a completion event that carries
 * either the clip slug or a failure message.
 */
package tv.twitch.android.feature.creator.content.tracking

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.models.clips.ClipsSort
import tv.twitch.android.models.clips.trackingString
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker

class CreatorClipsListTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker,
    @Named("screenName") private val screenName: String,
) {
    /**
     * Sends a fixed creator_mode medium and a content_tap type. trackClipsListView reports the
     * same location with a different medium and no extra properties.
     */
    fun trackClipsListPageView() {
        pageViewTracker.pageView(
            location = screenName,
            extraProperties = mapOf("type" to "content_tap"),
            medium = "creator_mode",
        )
    }

    /**
     * The chosen sort is reported through its trackingString in the message field.
     */
    fun trackSort(sort: ClipsSort) =
        analyticsTracker.trackEvent(
            EVENT_NAME,
            mapOf(
                "action" to "sort",
                "message" to sort.trackingString
            ),
        )

    fun trackDeleteClipRequest(clipSlug: String) =
        analyticsTracker.trackEvent(
            EVENT_NAME, mapOf(
                "action" to "delete_single_request",
                "clip_slug" to clipSlug
            )
        )

    fun trackDeleteClipSuccess(clipSlug: String) =
        analyticsTracker.trackEvent(
            EVENT_NAME, mapOf(
                "action" to "delete_single_complete",
                "clip_slug" to clipSlug
            )
        )

    /**
     * This uses the same completion action as the success event; only the failure message and the
     * missing clip slug set it apart.
     */
    fun trackDeleteClipFailure() =
        analyticsTracker.trackEvent(
            EVENT_NAME, mapOf(
                "action" to "delete_single_complete",
                "message" to "failure"
            )
        )

    fun trackClipsListView() {
        pageViewTracker.pageView(
            location = screenName,
            medium = "creator_clips_list",
        )
    }

    companion object {
        private const val EVENT_NAME = "creator_mode_clip_action"
    }
}
