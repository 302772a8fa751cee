/*
 * Records analytics events for a discovery feed screen: page views, item impressions, clicks,
 * recommendation feedback and feed-item requests. Each public track method builds a property map
 * keyed by FieldName enums, turns the keys into their tracking strings, and passes it to
 * AnalyticsTracker. Display durations come from TimeProfiler timers. A start method opens a timer
 * under an id, and the matching end method closes that same id to read the elapsed time.
 * Recommendation feedback events go to DiscoveryContentTracker instead of AnalyticsTracker.
 */
package tv.twitch.android.feature.discovery.feed.analytics

import java.util.UUID

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.feature.discovery.feed.DiscoveryFeedRecommendationInfoFactory
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.models.recommendationfeedback.RecommendationInfo
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.TimeProfiler
import tv.twitch.android.shared.playback.session.id.manager.IPlaybackSessionIdManager
import tv.twitch.android.shared.recommendations.DiscoveryContentTracker
import tv.twitch.android.shared.recommendations.DiscoveryContentTracker.ClickStep
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.shared.viewer.pub.FeedSessionInfoProvider

/**
 * screenName is sent both as the page/location value and as item_page, and feedLocation picks
 * which feed session and focus ids are read from feedSessionInfoProvider at the moment each event
 * is built.
 */
class DiscoveryFeedTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    private val analyticsTracker: AnalyticsTracker,
    private val feedSessionInfoProvider: FeedSessionInfoProvider,
    private val timeProfiler: TimeProfiler,
    private val playbackSessionIdManager: IPlaybackSessionIdManager,
    private val buildConfigUtil: BuildConfigUtil,
    @Named("screenName") private val screenName: String,
    @Named("medium") private val medium: String,
    private val feedLocation: FeedLocation,
    private val discoveryContentTracker: DiscoveryContentTracker,
    private val recommendationInfoFactory: DiscoveryFeedRecommendationInfoFactory,
) {

    /**
     * Timer id for the current page view; trackPageView replaces it. If trackPageViewEnd runs
     * before any trackPageView, it looks up this initial random id, which has no started timer, so
     * it throws in debug builds and reports a 0 duration otherwise.
     */
    private var localPageViewSessionID: String = UUID.randomUUID().toString()

    /**
     * Event names as sent to AnalyticsTracker; display and display-end events for feed items,
     * end-of-content and unable-to-load views share the same two names and differ only by
     * item_subsection.
     */
    enum class EventName(val trackingValue: String) {
        PageViewEnd("pageview_end"),
        ItemDisplay("item_display"),
        ItemDisplayEnd("item_display_end"),
        ItemClick("item_click"),
        GetFeedItemsRequest("get_feed_items_request"),
        GetFeedItemsRequestResponse("get_feed_items_request_response")
    }

    /**
     * Property keys used in event maps; every value here is a distinct string, so converting keys
     * with mapKeysToTrackingStr never merges two entries.
     */
    enum class FieldName(val trackingValue: String) {
        ItemPage("item_page"),
        Location("location"),
        ItemSubsection("item_subsection"),
        ChannelID("channel_id"),
        FeedSessionID("feed_session_id"),
        FeedFocusID("feed_focus_id"),
        ItemTrackingID("item_tracking_id"),
        PlaySessionID("play_session_id"),
        ModelTrackingID("model_tracking_id"),
        ItemPosition("item_position"),
        ItemPositionOrganic("item_position_organic"),
        Category("category"),
        CategoryID("category_id"),
        FreeformTagSet("freeform_tag_set"),
        Title("title"),
        ContentType("content_type"),
        IsLive("is_live"),
        IsFollowing("is_following"),
        ClipSlug("clip_slug"),
        IsClipFeatured("is_clip_featured"),
        EditedClipID("edited_clip_id"),
        BroadcastId("broadcast_id"),
        StreamCCU("stream_ccu"),
        VideoOrientation("video_orientation"),
        EndWith("end_with"),
        EndStatus("end_status"),
        IsComplete("is_complete"),
        DisplayDuration("display_duration"),
        ClickSubsection("click_subsection"),
        MDFRequestId("mdf_request_id"),
        Limit("limit"),
        Status("status"),
    }

    /**
     * Values for click_subsection on item_click events, naming which control or gesture the user
     * clicked.
     */
    enum class ClickSubsectionValues(val trackingValue: String) {
        SwipeLeft("swipe_left"),
        Avatar("avatar"),
        WatchStream("watch_stream"),
        Channel("channel"),
        Like("like"),
        UndoLike("undo_like"),
        Dislike("dislike"),
        UndoDislike("undo_dislike"),
        DescriptionExpand("description_expand"),
        DescriptionCollapse("description_collapse"),
        WatchFullVideo("watch_full_video"),
        BrowseYourInterests("browse_your_interests"),
        Pause("pause"),
        Resume("resume"),
        Mute("mute"),
        Unmute("unmute"),
        Category("category"),
        Tag("tag"),
        Reload("reload"),
        TapToEnter("tap_to_enter")
    }

    /**
     * Values for item_subsection, telling apart regular feed items, the end-of-content view and
     * the unable-to-load view.
     */
    enum class Subsection(val trackingValue: String) {
        Feed("feed"),
        EndOfContent("end_of_content"),
        UnableToLoad("unable_to_load")
    }

    /**
     * Values for end_with on item_display_end events, describing how the user left the displayed
     * item.
     */
    enum class EndWithValues(val trackingValue: String) {
        Out("out"),
        SwipeUp("swipe_up"),
        SwipeDown("swipe_down"),
        SwipeLeft("swipe_left"),
        Channel("channel"),
        Tag("tag"),
        Category("category"),
        AppClose("app_close"),
        Click("click")
    }

    /**
     * Values for end_status on display-end events, describing the player state when the display
     * ended.
     */
    enum class EndStatusValues(val trackingValue: String) {
        Unloaded("unloaded"),
        Loading("loading"),
        Paused("paused"),
        Playing("playing"),
        Error("error"),
        Unknown("Unknown")
    }

    /**
     * Outcome values for the status field of get_feed_items_request_response.
     */
    enum class StatusValues(val trackingValue: String) {
        Success("success"),
        Fail("fail"),
    }

    /**
     * A new id is generated before the timer starts, so each page view gets its own timer and
     * trackPageViewEnd reads the most recent one.
     */
    fun trackPageView() {
        localPageViewSessionID = UUID.randomUUID().toString()
        timeProfiler.startTimer(localPageViewSessionID)
        pageViewTracker.pageView(
            location = screenName,
            medium = medium
        )
    }

    /**
     * Must follow trackPageView; otherwise the timer lookup fails as described on
     * localPageViewSessionID.
     */
    fun trackPageViewEnd() {
        val timeOnPage = endTimerForDurationWithTimerID(
            timerID = localPageViewSessionID,
            debugID = EventName.PageViewEnd.trackingValue
        )
        // "medium" and "page_duration" are literal keys not present in FieldName, so they are not
        // converted by mapKeysToTrackingStr.
        analyticsTracker.trackEvent(
            eventName = EventName.PageViewEnd.trackingValue,
            properties = mutableMapOf(
                FieldName.Location.trackingValue to screenName,
                "medium" to medium,
                "page_duration" to timeOnPage
            )
        )
    }

    /**
     * Closes the timer keyed by the item's tracking id, which trackItemImpressionStart opened;
     * both calls must carry the same itemTrackingId or the duration lookup fails.
     */
    fun trackItemImpressionEnd(properties: ItemImpressionProperties.End) {
        val timeOnPage = endTimerForDurationWithTimerID(
            timerID = properties.discoveryFeedTrackingInfo.itemTrackingId,
            debugID = EventName.ItemDisplayEnd.trackingValue
        )

        // The final map holds the common item fields, the display fields with the measured
        // duration, and then end_with and end_status on top.
        analyticsTracker.trackEvent(
            eventName = EventName.ItemDisplayEnd.trackingValue,
            properties = addDisplayEndFields(
                properties = createCommonItemDisplayFields(
                    properties = properties,
                    displayDuration = timeOnPage
                ),
                endWithValues = properties.endWith,
                endStatus = properties.endStatus
            )
        )
    }

    /**
     * Sends an item_click with no item or channel fields, only page, subsection and feed session
     * and focus ids.
     */
    fun trackBrowseYourInterestsClick() {
        analyticsTracker.trackEvent(
            eventName = EventName.ItemClick.trackingValue,
            properties = mapKeysToTrackingStr(
                mapOf(
                    FieldName.ItemPage to screenName,
                    FieldName.ItemSubsection to Subsection.Feed.trackingValue,
                    FieldName.FeedSessionID to feedSessionInfoProvider.feedSessionIdForFeedContentType(feedLocation),
                    FieldName.FeedFocusID to feedSessionInfoProvider.feedFocusIdForFeedContentType(feedLocation),
                    FieldName.ClickSubsection to ClickSubsectionValues.BrowseYourInterests.trackingValue
                )
            )
        )
    }

    /**
     * Returns a new map and leaves the input unchanged; the end fields are added last, so they
     * replace any existing end_with or end_status keys.
     */
    private fun addDisplayEndFields(
        properties: Map<String, Any?>,
        endWithValues: EndWithValues,
        endStatus: EndStatusValues
    ): Map<String, Any?> =
        properties.toMutableMap().apply {
            putAll(
                mapKeysToTrackingStr(
                    mapOf(
                        FieldName.EndWith to endWithValues.trackingValue,
                        FieldName.EndStatus to endStatus.trackingValue
                    )
                )
            )
        }

    /**
     * Starts the timer before sending the event; display_duration is always 0 on the start event.
     */
    fun trackItemImpressionStart(properties: ItemImpressionProperties.Start) {
        timeProfiler.startTimer(properties.discoveryFeedTrackingInfo.itemTrackingId)
        analyticsTracker.trackEvent(
            eventName = EventName.ItemDisplay.trackingValue,
            properties = createCommonItemDisplayFields(properties, 0f)
        )
    }

    /**
     * Uses the common item fields only, without the display fields such as stream_ccu or
     * display_duration, and then adds click_subsection.
     */
    fun trackItemClick(properties: ItemClickProperties) {
        analyticsTracker.trackEvent(
            eventName = EventName.ItemClick.trackingValue,
            properties = createCommonFields(properties).toMutableMap().apply {
                putAll(
                    mapKeysToTrackingStr(
                        mapOf(
                            FieldName.ClickSubsection to properties.clickSubsection.trackingValue,
                        )
                    )
                )
            }
        )
    }

    /**
     * The timer is keyed by the raw item tracking id, the same key space that feed-item
     * impressions use, so trackEndOfContentDisplayEnd must close it with the same id.
     */
    fun trackEndOfContentDisplay(itemTrackingId: String) {
        timeProfiler.startTimer(itemTrackingId)
        analyticsTracker.trackEvent(
            eventName = EventName.ItemDisplay.trackingValue,
            properties = generateTrackingBundleForEndOfContent(itemTrackingId)
        )
    }

    fun trackEndOfContentDisplayEnd(
        itemTrackingId: String,
        endWith: EndWithValues,
        endStatus: EndStatusValues
    ) {
        // The debug id only labels the exception message thrown in debug builds when no timer is
        // found for itemTrackingId.
        val duration = endTimerForDurationWithTimerID(
            timerID = itemTrackingId,
            debugID = Subsection.EndOfContent.trackingValue
        )

        analyticsTracker.trackEvent(
            eventName = EventName.ItemDisplayEnd.trackingValue,
            properties = addDisplayEndFields(
                properties = generateTrackingBundleForEndOfContent(itemTrackingId, duration),
                endWithValues = endWith,
                endStatus = endStatus
            )
        )
    }

    /**
     * The default of 0 serves the display event; the display-end event passes the measured
     * duration.
     */
    private fun generateTrackingBundleForEndOfContent(
        itemTrackingId: String,
        displayDuration: Float = 0f
    ): Map<String, Any?> {
        return mapKeysToTrackingStr(
            mapOf(
                FieldName.ItemPage to screenName,
                FieldName.ItemSubsection to Subsection.EndOfContent.trackingValue,
                FieldName.ItemTrackingID to itemTrackingId,
                FieldName.FeedSessionID to feedSessionInfoProvider.feedSessionIdForFeedContentType(feedLocation),
                FieldName.FeedFocusID to feedSessionInfoProvider.feedFocusIdForFeedContentType(feedLocation),
                FieldName.DisplayDuration to displayDuration,
            )
        )
    }

    /**
     * Unlike the end-of-content display event, this event carries no display_duration field.
     */
    fun trackUnableToLoadItemDisplay(itemTrackingId: String) {
        timeProfiler.startTimer(itemTrackingId)
        analyticsTracker.trackEvent(
            EventName.ItemDisplay.trackingValue,
            mapKeysToTrackingStr(
                mapOf(
                    FieldName.ItemPage to screenName,
                    FieldName.ItemSubsection to Subsection.UnableToLoad.trackingValue,
                    FieldName.ItemTrackingID to itemTrackingId,
                    FieldName.FeedSessionID to feedSessionInfoProvider.feedSessionIdForFeedContentType(feedLocation),
                    FieldName.FeedFocusID to feedSessionInfoProvider.feedFocusIdForFeedContentType(feedLocation),
                )
            )
        )
    }

    /**
     * Closes the timer opened by trackUnableToLoadItemDisplay for the same itemTrackingId and
     * reports its duration with the end fields.
     */
    fun trackUnableToLoadItemDisplayEnd(
        itemTrackingId: String,
        endWith: EndWithValues,
        endStatus: EndStatusValues
    ) {
        val duration = endTimerForDurationWithTimerID(
            timerID = itemTrackingId,
            debugID = Subsection.UnableToLoad.trackingValue
        )

        analyticsTracker.trackEvent(
            eventName = EventName.ItemDisplayEnd.trackingValue,
            properties = addDisplayEndFields(
                properties = generateTrackingBundleForUnableToLoad(itemTrackingId, duration),
                endWithValues = endWith,
                endStatus = endStatus
            )
        )
    }

    /**
     * The reload click carries no item tracking id, only page, subsection, feed ids and
     * click_subsection "reload".
     */
    fun trackUnableToLoadReloadClick() {
        analyticsTracker.trackEvent(
            EventName.ItemClick.trackingValue,
            mapKeysToTrackingStr(
                mapOf(
                    FieldName.ItemPage to screenName,
                    FieldName.ItemSubsection to Subsection.UnableToLoad.trackingValue,
                    FieldName.FeedSessionID to feedSessionInfoProvider.feedSessionIdForFeedContentType(feedLocation),
                    FieldName.FeedFocusID to feedSessionInfoProvider.feedFocusIdForFeedContentType(feedLocation),
                    FieldName.ClickSubsection to ClickSubsectionValues.Reload.trackingValue,
                )
            )
        )
    }

    /**
     * Same fields as the end-of-content bundle but with the unable_to_load subsection; the
     * duration has no default here.
     */
    private fun generateTrackingBundleForUnableToLoad(
        itemTrackingId: String,
        displayDuration: Float
    ): Map<String, Any?> {
        return mapKeysToTrackingStr(
            mapOf(
                FieldName.ItemPage to screenName,
                FieldName.ItemSubsection to Subsection.UnableToLoad.trackingValue,
                FieldName.ItemTrackingID to itemTrackingId,
                FieldName.FeedSessionID to feedSessionInfoProvider.feedSessionIdForFeedContentType(feedLocation),
                FieldName.FeedFocusID to feedSessionInfoProvider.feedFocusIdForFeedContentType(feedLocation),
                FieldName.DisplayDuration to displayDuration,
            )
        )
    }

    /**
     * Builds the item fields shared by impressions and clicks. location and item_page both get
     * screenName, and the playback session id is read at call time. Null free-form tags or clip
     * slug are sent as empty strings, while other nullable inputs stay null in the map.
     */
    private fun createCommonFields(properties: DiscoveryFeedEventProperties): Map<String, Any?> {
        val fields = mutableMapOf(
            FieldName.Location to screenName,
            FieldName.ItemPage to screenName,
            FieldName.ItemSubsection to Subsection.Feed.trackingValue,
            FieldName.ChannelID to properties.discoveryFeedTrackingInfo.channelId,
            FieldName.FeedSessionID to feedSessionInfoProvider.feedSessionIdForFeedContentType(feedLocation),
            FieldName.FeedFocusID to feedSessionInfoProvider.feedFocusIdForFeedContentType(feedLocation),
            FieldName.ItemTrackingID to properties.discoveryFeedTrackingInfo.itemTrackingId,
            FieldName.PlaySessionID to playbackSessionIdManager.getPlaybackSessionId(),
            FieldName.ModelTrackingID to properties.discoveryFeedTrackingInfo.modelTrackingId,
            FieldName.ItemPosition to properties.itemPosition,
            FieldName.ItemPositionOrganic to properties.discoveryFeedTrackingInfo.itemPositionOrganic,
            FieldName.Category to properties.category,
            FieldName.CategoryID to properties.categoryId,
            FieldName.FreeformTagSet to (properties.discoveryFeedTrackingInfo.freeFormTagSet ?: ""),
            FieldName.Title to properties.title,
            FieldName.ContentType to properties.discoveryFeedTrackingInfo.contentType,
            FieldName.IsLive to properties.isLive,
            FieldName.IsFollowing to properties.isFollowing,
            FieldName.ClipSlug to (properties.discoveryFeedTrackingInfo.clipSlug ?: ""),
            FieldName.IsClipFeatured to properties.discoveryFeedTrackingInfo.isClipFeatured,
        )
        // broadcast_id is added only when present, so the key is absent rather than null for items
        // without a broadcast.
        properties.broadcastId?.let { fields[FieldName.BroadcastId] = it }
        return mapKeysToTrackingStr(fields)
    }

    /**
     * Extends the common fields with impression-only values. stream_ccu is added as an Int only
     * when streamCCU is non-null. The orientation's tracking value is lowercased, so a value such
     * as "Portrait" becomes "portrait", and it is null when no orientation is set.
     */
    private fun createCommonItemDisplayFields(
        properties: ItemImpressionProperties,
        displayDuration: Float
    ): Map<String, Any?> {
        val result = createCommonFields(properties).toMutableMap()
        properties.streamCCU?.let {
            result[FieldName.StreamCCU.trackingValue] = it.toInt()
        }
        val values = mapOf(
            FieldName.VideoOrientation to properties.videoOrientation?.trackingValue?.lowercase(),
            FieldName.IsComplete to properties.isComplete,
            FieldName.DisplayDuration to displayDuration
        )
        // Applied after the common fields, so these three keys win over any same-named key already
        // in result.
        result.putAll(mapKeysToTrackingStr(values))
        return result
    }

    /**
     * Replaces each enum key with its tracking string and keeps the values unchanged.
     */
    private fun mapKeysToTrackingStr(map: Map<FieldName, Any?>): Map<String, Any?> =
        map.mapKeys { it.key.trackingValue }

    /**
     * TimeProfiler.endTimer yields null when no timer exists for the id. In that case debug builds
     * throw IllegalStateException naming both ids, and other builds report 0, so a missed start
     * call shows up as a zero duration in release.
     */
    private fun endTimerForDurationWithTimerID(timerID: String, debugID: String): Float {
        return timeProfiler.endTimer(timerID)?.totalDuration?.toFloat() ?: run {
            if (buildConfigUtil.isDebugConfigEnabled()) {
                throw IllegalStateException("Missing timerID: $timerID for debugID: $debugID")
            } else {
                0.0f
            }
        }
    }

    /**
     * Forwards an existing RecommendationInfo directly, unlike the undo and menu methods, which
     * build one from the feed item.
     */
    fun trackNotInterested(recommendationInfo: RecommendationInfo) {
        discoveryContentTracker.recFeedbackClick(ClickStep.NOT_INTERESTED, recommendationInfo)
    }

    /**
     * Reports the undo as the POST_SUBMIT step of the recommendation feedback flow, with info
     * built from the content item.
     */
    fun trackUndoNotInterested(feedItem: FeedItem.ContentItem) {
        discoveryContentTracker.recFeedbackClick(
            ClickStep.POST_SUBMIT,
            recommendationInfoFactory.createRecommendationInfo(feedItem)
        )
    }

    /**
     * Reports opening the item's menu as the ELLIPSIS step, using the same factory-built info as
     * the undo path.
     */
    fun trackMenuClick(feedItem: FeedItem.ContentItem) {
        discoveryContentTracker.recFeedbackClick(
            ClickStep.ELLIPSIS,
            recommendationInfoFactory.createRecommendationInfo(feedItem)
        )
    }

    /**
     * Logs an outgoing feed request under its request id, so the matching response event can be
     * joined on mdf_request_id.
     */
    fun trackGetFeedItemsRequest(requestId: String, limit: Int) {
        analyticsTracker.trackEvent(
            eventName = EventName.GetFeedItemsRequest.trackingValue,
            properties = mapKeysToTrackingStr(
                mapOf(
                    FieldName.ItemPage to screenName,
                    FieldName.FeedSessionID to feedSessionInfoProvider.feedSessionIdForFeedContentType(feedLocation),
                    FieldName.MDFRequestId to requestId,
                    FieldName.Limit to limit
                )
            )
        )
    }

    /**
     * Carries the same request id and limit as the request event, plus success or fail in the
     * status field.
     */
    fun trackGetFeedItemsRequestResponse(requestId: String, limit: Int, status: StatusValues) {
        analyticsTracker.trackEvent(
            eventName = EventName.GetFeedItemsRequestResponse.trackingValue,
            properties = mapKeysToTrackingStr(
                mapOf(
                    FieldName.ItemPage to screenName,
                    FieldName.FeedSessionID to feedSessionInfoProvider.feedSessionIdForFeedContentType(feedLocation),
                    FieldName.MDFRequestId to requestId,
                    FieldName.Limit to limit,
                    FieldName.Status to status.trackingValue
                )
            )
        )
    }
}
