/*
 * Sends analytics for the following drawer: channel display and click events through
 * AnalyticsTracker, and drawer opens through PageViewTracker. Display events are counted once per
 * tracking id for the life of this object, with live and offline kept in separate sets. Display
 * and click events share the property map from createCommonProperties, plus a location and, for
 * clicks, a subsection.
 */
package tv.twitch.android.feature.viewer.landing.followingdrawer

import javax.inject.Inject
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.getTrackingString

class FollowingDrawerAnalytics @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker
) {
    /**
     * These sets only grow, because nothing here removes ids from them. Dedup therefore lasts as
     * long as this instance.
     */
    private val trackedLiveChannelImpressions = mutableSetOf<String>()
    private val trackedOfflineChannelImpressions = mutableSetOf<String>()

    fun trackChannelDisplayed(
        isLive: Boolean,
        itemTrackingId: String,
        impressionTrackingInfo: ItemImpressionTrackingInfo
    ) {
        // Example: id "a" shown live twice sends one event. If "a" is later shown offline it sends
        // one more event, because the offline set is checked separately.
        if (isLive && trackedLiveChannelImpressions.contains(itemTrackingId)) return
        if (!isLive && trackedOfflineChannelImpressions.contains(itemTrackingId)) return

        if (isLive) {
            trackedLiveChannelImpressions.add(itemTrackingId)
        } else if (!isLive) {
            trackedOfflineChannelImpressions.add(itemTrackingId)
        }

        // location repeats itemPage, which is also sent as item_page.
        val properties = createCommonProperties(impressionTrackingInfo)
            .plus(Pair("location", impressionTrackingInfo.itemPage))
        // Display events are named "item_display" and clicks "item_click", with the same base
        // properties.
        analyticsTracker.trackEvent("item_display", properties)
    }

    fun trackChannelClicked(impressionTrackingInfo: ItemImpressionTrackingInfo) {
        val properties = createCommonProperties(impressionTrackingInfo)
            .plus(Pair("location", impressionTrackingInfo.itemPage))
            .plus(Pair("click_subsection", "row"))
        analyticsTracker.trackEvent("item_click", properties)
    }

    /**
     * Null values are kept as entries with null, not dropped. content_type uses the trackingString
     * of the content type, or null when there is none.
     */
    private fun createCommonProperties(impressionTrackingInfo: ItemImpressionTrackingInfo): MutableMap<String, Any?> {
        val properties = mutableMapOf<String, Any?>(
            Pair("item_tracking_id", impressionTrackingInfo.itemTrackingId),
            Pair("section", impressionTrackingInfo.section),
            Pair("item_subsection", impressionTrackingInfo.itemSubsection),
            Pair("model_tracking_id", impressionTrackingInfo.modelTrackingId),
            Pair("game_id", impressionTrackingInfo.gameId),
            Pair("vod_id", impressionTrackingInfo.vodId),
            Pair("channel_id", impressionTrackingInfo.channelId),
            Pair("item_position", impressionTrackingInfo.itemPosition),
            Pair("row_position", impressionTrackingInfo.rowPosition),
            Pair("content_type", impressionTrackingInfo.contentType?.trackingString),
            Pair("reason_type", impressionTrackingInfo.reasonType),
            Pair("reason_target", impressionTrackingInfo.reasonTarget),
            Pair("reason_target_type", impressionTrackingInfo.reasonTargetType),
            Pair("row_name", impressionTrackingInfo.rowName),
            Pair("item_page", impressionTrackingInfo.itemPage),
            Pair("stream_ccu", impressionTrackingInfo.streamCcu),
            Pair("request_id", impressionTrackingInfo.requestId),
            Pair("category", impressionTrackingInfo.categoryName),
            Pair("is_new_game", impressionTrackingInfo.isNewGame),
        )
        // Tags are split by type: curated tags go to tag_set and freeform tags to
        // freeform_tag_name, each turned into one string by getTrackingString.
        properties["tag_set"] = getTrackingString(impressionTrackingInfo.tags.filterIsInstance<CuratedTag>())
        properties["freeform_tag_name"] = getTrackingString(impressionTrackingInfo.tags.filterIsInstance<FreeformTag>())
        properties["is_clip_featured"] = impressionTrackingInfo.isClipFeatured

        return properties
    }

    /**
     * Sent as a UI interaction with "following_drawer" as a fixed argument. location is put into
     * the extra properties even when it is null.
     */
    fun trackDrawerOpened(
        screenName: String,
        location: String?,
        interactionType: String,
    ) {
        pageViewTracker.uiInteraction(
            screenName,
            interactionType,
            null,
            "following_drawer",
            extraProperties = hashMapOf<String, Any?>(
                "location" to location
            )
        )
    }
}
