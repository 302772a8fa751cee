/*
 * Sends an item_click analytics event for a live item tapped in the tablet home media row. The
 * caller's tracking ids, channel id and position are combined with fixed section, page and content
 * type values.
 */
package tv.twitch.android.shared.navigation

import javax.inject.Inject

import tv.twitch.android.models.ContentType
import tv.twitch.android.shared.analytics.AnalyticsTracker

class TabletHomeRowDeeplinkTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker) {
    companion object {
        private const val ITEM_CLICK_EVENT = "item_click"
        private const val PROPERTY_ITEM_TRACKING_ID = "item_tracking_id"
        private const val PROPERTY_SECTION = "section"
        private const val PROPERTY_MODEL_TRACKING_ID = "model_tracking_id"
        private const val PROPERITY_CHANNEL_ID = "channel_id"
        private const val PROPERTY_POSITION = "item_position"
        private const val PROPERTY_CONTENT_TYPE = "content_type"
        private const val PROPERTY_ITEM_PAGE = "item_page"
        private const val PROPERTY_ANDROID_TABLET_MEDIA_ROW = "android_tablet_media_row"
    }
    /**
     * itemPosition is reported exactly as given, so the caller decides whether counting starts at
     * zero or one.
     */
    fun trackItemClick(
        itemTrackingId: String,
        modelTrackingId: String,
        channelId: Int,
        itemPosition: Int
    ) {
        // Section and item_page share the fixed "android_tablet_media_row" value. Content type is
        // always the LIVE tracking string, whatever the clicked item is.
        val itemClickData: MutableMap<String, Any?> = mutableMapOf(
            PROPERTY_ITEM_TRACKING_ID to itemTrackingId,
            PROPERTY_SECTION to PROPERTY_ANDROID_TABLET_MEDIA_ROW,
            PROPERTY_MODEL_TRACKING_ID to modelTrackingId,
            PROPERITY_CHANNEL_ID to channelId,
            PROPERTY_POSITION to itemPosition,
            PROPERTY_CONTENT_TYPE to ContentType.LIVE.trackingString,
            PROPERTY_ITEM_PAGE to PROPERTY_ANDROID_TABLET_MEDIA_ROW
        )

        analyticsTracker.trackEvent(
            ITEM_CLICK_EVENT,
            itemClickData
        )
    }
}
