/*
 * Builds analytics property maps for discovery feed items and recommendation feedback, and sends
 * them through the injected analytics tracker, alongside page-view and latency tracking for the
 * discover page. Item clicks and item displays both start from the shared item fields of
 * createCommonProperties, then add page, promotion and guest star fields before the event is sent.
 * Display events are deduplicated by item tracking id through a concurrent set that keeps growing
 * until resetViewedCards clears it. Page-load latency pairs startLatencyTimer with
 * stopLatencyTimer, while the fetch-content timing is started and stopped on the latency tracker
 * under its own key.
 */
package tv.twitch.android.shared.recommendations

import android.os.Bundle
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.models.DynamicContentTrackingInfo
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.RecommendationFeedbackType
import tv.twitch.android.models.SourceType
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.discovery.TapTargetType
import tv.twitch.android.models.recommendationfeedback.ItemRemovedTrackingInfo
import tv.twitch.android.models.recommendationfeedback.RecommendationInfo
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.TimeProfiler
import tv.twitch.android.shared.analytics.getTrackingString
import tv.twitch.android.shared.tags.filterFreeformTags
import tv.twitch.android.shared.tags.filterGraffitiTags

/**
 * pageName is injected by name and reused as item_page, click_page and both page arguments of the
 * page-loaded latency event.
 */
class DiscoveryContentTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker,
    private val timeProfiler: TimeProfiler,
    private val latencyTracker: LatencyTracker,
    @Named("pageName") private val pageName: String
) {
    /**
     * Item tracking ids already reported with item_display, backed by a ConcurrentHashMap so it
     * can be read and written from several threads.
     */
    private val viewedCards = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    fun trackPageViewed() {
        pageViewTracker.pageView("discover")
    }

    /**
     * After clearing, every card sends item_display again the next time
     * maybeRecordCarouselItemView sees it.
     */
    fun resetViewedCards() {
        viewedCards.clear()
    }

    fun createTheatreTrackingBundle(
        trackingInfo: DynamicContentTrackingInfo,
        displayedTags: List<Tag>
    ): Bundle? {
        // Returns null for any tracking info that is not an ItemImpressionTrackingInfo; otherwise
        // the bundle holds the tracking id, the row name wrapped in a VideoPlayArgBundle and the
        // displayed tags, with item and row positions only when they are non-null.
        return (trackingInfo as? ItemImpressionTrackingInfo)?.run {
            Bundle().also {
                it.putString(
                    "trackingId",
                    itemTrackingId
                )
                itemPosition?.let { position ->
                    it.putInt(
                        "itemPosition",
                        position
                    )
                }
                rowPosition?.let { position ->
                    it.putInt(
                        "rowPosition",
                        position
                    )
                }
                it.putParcelable("parcelablevideoPlayArgsBundle",
                    VideoPlayArgBundle(rowName))
                // The tags are copied into an ArrayList because putParcelableArrayList accepts an
                // ArrayList, not any List.
                it.putParcelableArrayList(
                    "displayedTags",
                    ArrayList(displayedTags)
                )
            }
        }
    }

    /**
     * Sends item_click only for ItemImpressionTrackingInfo and ignores other tracking info types.
     * The optional arguments add fields only when given: type sets click_subsection, tag adds one
     * field and component sets component.
     */
    fun onItemClicked(
        trackingInfo: DynamicContentTrackingInfo,
        type: TapTargetType? = null,
        tag: Tag? = null,
        component: String? = null
    ) {
        (trackingInfo as? ItemImpressionTrackingInfo)?.let { info ->
            val props = createCommonProperties(info)

            props["content"] = info.navTag.content()
            props["medium"] = info.navTag.medium()

            if (type != null) {
                props["click_subsection"] = type.toTrackingString()
            }

            props["click_page"] = pageName
            props["item_page"] = pageName
            props["promotions_campaign_id"] = info.promotionsCampaignId
            // True only for Promotion or Sponsored sources; a null source type gives false.
            props["is_promotion"] = isPromotedSourceType(info.sourceType)
            // Falls back to false when the item has no guest star tracking model.
            props["is_guest_star_discovery_card"] =
                info.guestStarTrackingModel?.isGuestStarDiscoveryCard ?: false
            // stream_ccu is left out of the map, not sent as null, when the viewer count is
            // unknown.
            info.streamCcu?.let { ccu ->
                props["stream_ccu"] = ccu
            }
            // The property name comes from the tag's own trackingProperty rather than a fixed key.
            if (tag != null) {
                props[tag.trackingProperty] = tag.trackingString
            }

            if (component != null) {
                props["component"] = component
            }

            analyticsTracker.trackEvent("item_click", props)
        }
    }

    /**
     * Sends item_display once per item tracking id until resetViewedCards. For example, a card
     * with id "a" that comes into view twice sends one event, because the second call finds "a" in
     * viewedCards.
     */
    fun maybeRecordCarouselItemView(trackingInfo: DynamicContentTrackingInfo) {
        (trackingInfo as? ItemImpressionTrackingInfo)?.let { info ->
            if (viewedCards.contains(info.itemTrackingId)) {
                // This is a non-local return from the inline let, so the whole method exits and
                // nothing is tracked.
                return
            }
            // Same item fields as item_click, but without content, medium, click_subsection,
            // click_page, tag or component.
            val props = createCommonProperties(info)
            props["item_page"] = pageName
            props["promotions_campaign_id"] = info.promotionsCampaignId
            props["is_promotion"] = isPromotedSourceType(info.sourceType)
            props["is_guest_star_discovery_card"] =
                info.guestStarTrackingModel?.isGuestStarDiscoveryCard ?: false
            info.streamCcu?.let { ccu ->
                props["stream_ccu"] = ccu
            }

            // The id is recorded before the event is sent, so a later call for the same card
            // returns early.
            viewedCards.add(info.itemTrackingId)

            this.analyticsTracker.trackEvent("item_display", props)
        }
    }

    fun startLatencyTimer() {
        timeProfiler.startTimer("page_loaded_discover")
    }

    /**
     * Cancels the fetch-content tracking first, then ends the page-load timer. The page-loaded
     * event is sent only when the timer returns a result and success is true, so a failed load or
     * a null result reports nothing.
     */
    fun stopLatencyTimer(success: Boolean) {
        latencyTracker.cancelTracking("fetch_discover_content")
        val timeProfilerResult = this.timeProfiler.endTimer(
            "page_loaded_discover"
        )
        if (timeProfilerResult != null && success) {
            this.latencyTracker.latencyEventPageLoaded(timeProfilerResult, pageName, pageName)
        }
    }

    // Rec Feedback Tracking
    fun recFeedbackSettingsPageClick(clickStep: String) {
        // Settings page events carry no item fields, only the fixed item_page of settings and the
        // given step.
        val eventProperties = hashMapOf(
            "item_page" to "settings",
            "click_step" to clickStep
        )
        analyticsTracker.trackEvent("rec_feedback_click", eventProperties)
    }

    fun recFeedbackSettingsDelete(feedbackedItemId: String) {
        // Fixes the step to settings_change and the action to remove, and names the removed
        // feedback only by its id.
        val eventProperties = hashMapOf(
            "item_page" to "settings",
            "click_step" to "settings_change",
            "feedback_action" to FeedbackAction.REMOVE.value,
            "feedbacked_item_id" to feedbackedItemId
        )
        analyticsTracker.trackEvent("rec_feedback_click", eventProperties)
    }

    fun recFeedbackClick(
        clickStep: ClickStep = ClickStep.NOT_INTERESTED,
        recommendationInfo: RecommendationInfo,
        feedbackAction: FeedbackAction? = null,
        feedbackType: RecommendationFeedbackType? = null,
        feedbackedItemId: String? = null,
        feedbackReason: ItemRemovedTrackingInfo.RecommendationFeedbackCategory? = null
    ) {
        // Starts from the common item fields when the recommendation has tracking info, otherwise
        // from an empty map, so all later fields are set either way.
        val props =
            recommendationInfo.trackingInfo?.let { createCommonProperties(it) } ?: HashMap<String, Any?>()
        // When feed metadata is present, its tracking id replaces the item_tracking_id taken from
        // the common fields.
        recommendationInfo.discoveryFeedMetadata?.let { feedMetadata ->
            props["item_tracking_id"] = feedMetadata.itemTrackingId
        }
        props["item_page"] = pageName
        props["click_step"] = clickStep.value
        // Null arguments are still written as keys with null values here, unlike the conditional
        // fields of item_click.
        props["feedback_type"] = feedbackTypeToTrackingString(feedbackType)
        props["feedbacked_item_id"] = feedbackedItemId
        props["clicked_item_id"] = recommendationInfo.sourceTrackingId
        // Uses the same mapping as feedback_type, so a CHANNEL recommendation is sent as live and
        // a CATEGORY one as game.
        props["clicked_content_type"] = feedbackTypeToTrackingString(recommendationInfo.type)
        props["feedback_action"] = feedbackAction?.value
        props["feedback_reason"] = feedbackReason?.rawValue
        analyticsTracker.trackEvent("rec_feedback_click", props)
    }

    /**
     * Null, or any type not listed, maps to null.
     */
    private fun feedbackTypeToTrackingString(feedbackType: RecommendationFeedbackType?): String? {
        return when (feedbackType) {
            RecommendationFeedbackType.CHANNEL -> "live"
            RecommendationFeedbackType.CATEGORY -> "game"
            RecommendationFeedbackType.SHELF -> "shelf"
            RecommendationFeedbackType.VOD -> "vod"
            else -> null
        }
    }
    // Rec Feedback Tracking End

    fun startFetchContentLatencyTimer() {
        // This is the same key that stopLatencyTimer cancels, so fetch tracking still running when
        // the page-load timer stops is cancelled rather than stopped.
        latencyTracker.startTracking("fetch_discover_content")
    }

    fun stopFetchContentLatencyTimer() {
        latencyTracker.stopTracking("fetch_discover_content")
    }

    /**
     * Builds a new mutable map for each event, so callers add fields without touching other
     * events. Tags are split into graffiti and freeform sets, each sent as one tracking string,
     * and filtered is always sent as null.
     */
    private fun createCommonProperties(info: ItemImpressionTrackingInfo) = mutableMapOf<String, Any?>(
        "item_tracking_id" to info.itemTrackingId,
        "section" to info.section,
        "model_tracking_id" to info.modelTrackingId,
        "game_id" to info.gameId,
        "vod_id" to info.vodId,
        "channel_id" to info.channelId,
        "item_subsection" to info.itemSubsection,
        "item_position" to info.itemPosition,
        "row_position" to info.rowPosition,
        "content_type" to info.contentType?.trackingString,
        "reason_type" to info.reasonType,
        "reason_target" to info.reasonTarget,
        "reason_target_type" to info.reasonTargetType,
        "row_name" to info.rowName,
        "request_id" to info.requestId,
        "category" to info.categoryName,
        "is_new_game" to info.isNewGame,
        "guest_star_session_id" to info.guestStarTrackingModel?.guestStarSessionId,
        "tag_set" to getTrackingString(info.tags.filterGraffitiTags()),
        "freeform_tag_set" to getTrackingString(info.tags.filterFreeformTags()),
        "filtered" to null,
        "is_clip_featured" to info.isClipFeatured,
        "is_mature_content_blurred" to info.isMatureContentBlurred
    )

    private fun isPromotedSourceType(sourceType: SourceType?) =
        sourceType == SourceType.Promotion || sourceType == SourceType.Sponsored

    /**
     * value is the string sent as click_step.
     */
    enum class ClickStep(val value: String) {
        ELLIPSIS("ellipsis"),
        NOT_INTERESTED("not_interested"),
        CLOSE("close"),
        SUBMIT("submit"),
        POST_SUBMIT("post_submit")
    }

    /**
     * value is the string sent as feedback_action.
     */
    enum class FeedbackAction(val value: String) {
        ADD("add"),
        REMOVE("remove"),
        UNDO("undo")
    }

    companion object
}
