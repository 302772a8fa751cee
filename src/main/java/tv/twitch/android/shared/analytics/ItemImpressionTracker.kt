/*
 * Sends "item_display" and "item_click" analytics events for a shown item. Both are built from one
 * property map made from ItemImpressionTrackingInfo, and a click may add the tapped subsection on
 * top.
 */
package tv.twitch.android.shared.analytics

import javax.inject.Inject
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.discovery.TapTargetType
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.FreeformTag

class ItemImpressionTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker) {
    fun trackItemImpression(trackingInfo: ItemImpressionTrackingInfo) {
        analyticsTracker.trackEvent("item_display", createCommonProperties(trackingInfo))
    }

    /**
     * With no tap target type the click event carries the same properties as the impression.
     */
    fun trackItemClick(trackingInfo: ItemImpressionTrackingInfo, type: TapTargetType? = null) {
        // The shared map is mutable so the click-only key can be added here before tracking.
        val properties = createCommonProperties(trackingInfo).apply {
            type?.let {
                this["click_subsection"] = it.toTrackingString()
            }
        }

        analyticsTracker.trackEvent("item_click", properties)
    }

    /**
     * Every key is always present; fields that are null stay in the map with null values rather
     * than being left out.
     */
    private fun createCommonProperties(info: ItemImpressionTrackingInfo): MutableMap<String, Any?> {
        // Tags are split by type into curated and freeform groups sent under separate keys, and
        // tags of any other type are sent under neither.
        val curatedTags = info.tags.filterIsInstance<CuratedTag>()
        val freeformTags = info.tags.filterIsInstance<FreeformTag>()

        return mutableMapOf(
            "item_tracking_id" to info.itemTrackingId,
            "section" to info.section,
            "item_subsection" to info.itemSubsection,
            "model_tracking_id" to info.modelTrackingId,
            "game_id" to info.gameId,
            "vod_id" to info.vodId,
            "channel_id" to info.channelId,
            "item_position" to info.itemPosition,
            "row_position" to info.rowPosition,
            "content_type" to info.contentType?.trackingString,
            "reason_type" to info.reasonType,
            "reason_target" to info.reasonTarget,
            "reason_target_type" to info.reasonTargetType,
            "row_name" to info.rowName,
            "item_page" to info.itemPage,
            "stream_ccu" to info.streamCcu,
            "request_id" to info.requestId,
            "category" to info.categoryName,
            "is_new_game" to info.isNewGame,
            "tag_set" to curatedTags.getTrackingString(),
            "freeform_tag_name" to freeformTags.getTrackingString(),
            "is_clip_featured" to info.isClipFeatured,
            "location" to info.location,
        )
    }
}
