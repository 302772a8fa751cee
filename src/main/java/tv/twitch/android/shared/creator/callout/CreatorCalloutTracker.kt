package tv.twitch.android.shared.creator.callout

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.AnalyticsTracker

/**
 * Tracker for Creator callout analytics events.
 */
class CreatorCalloutTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    @Named(LOCATION_PROPERTY) private val location: String
) {

    /**
     * Tracks when the Creator callout is shown to the user.
     *
     * @param calloutId The ID of the Creator callout
     */
    fun trackCalloutImpression(calloutId: String) {
        // All three events share one event name and location and use the callout id as panel;
        // action and item_name tell them apart.
        val properties = mapOf(
            ANALYTICS_PROPERTY_ACTION to ANALYTICS_ACTION_IMPRESSION,
            ANALYTICS_PROPERTY_LOCATION to location,
            ANALYTICS_PROPERTY_PANEL to calloutId
        )

        // Impressions carry no item_name.
        analyticsTracker.trackEvent(ANALYTICS_EVENT_CREATOR_MODE_ACTION, properties)
    }

    /**
     * Tracks when the Creator CTA button is clicked.
     *
     * @param calloutId The ID of the Creator CTA callout
     * @param ctaId The ID of the CTA button that was clicked
     */
    fun trackCalloutCta(calloutId: String, ctaId: String) {
        val properties = mapOf(
            ANALYTICS_PROPERTY_ACTION to ANALYTICS_ACTION_CLICK,
            ANALYTICS_PROPERTY_LOCATION to location,
            ANALYTICS_PROPERTY_PANEL to calloutId,
            ANALYTICS_PROPERTY_ITEM_NAME to ctaId
        )

        analyticsTracker.trackEvent(ANALYTICS_EVENT_CREATOR_MODE_ACTION, properties)
    }

    /**
     * Tracks when the Creator callout is closed.
     *
     * @param calloutId The ID of the Creator CTA callout
     */
    fun trackCalloutClose(calloutId: String) {
        // Uses the same click action as a CTA, so item_name "close" is the only difference; a CTA
        // id of "close" would be indistinguishable.
        val properties = mapOf(
            ANALYTICS_PROPERTY_ACTION to ANALYTICS_ACTION_CLICK,
            ANALYTICS_PROPERTY_LOCATION to location,
            ANALYTICS_PROPERTY_PANEL to calloutId,
            ANALYTICS_PROPERTY_ITEM_NAME to ANALYTICS_ITEM_NAME_CALLOUT_CLOSE
        )

        analyticsTracker.trackEvent(ANALYTICS_EVENT_CREATOR_MODE_ACTION, properties)
    }

    companion object {
        /**
         * The name of the screen's location string that the tracker's host provides.
         */
        const val LOCATION_PROPERTY = "creator_callout_location"
        private const val ANALYTICS_EVENT_CREATOR_MODE_ACTION = "creator_mode_action"
        private const val ANALYTICS_PROPERTY_ACTION = "action"
        private const val ANALYTICS_PROPERTY_LOCATION = "location"
        private const val ANALYTICS_PROPERTY_PANEL = "panel"
        private const val ANALYTICS_PROPERTY_ITEM_NAME = "item_name"
        private const val ANALYTICS_ACTION_IMPRESSION = "impression"
        private const val ANALYTICS_ACTION_CLICK = "click"
        private const val ANALYTICS_ITEM_NAME_CALLOUT_CLOSE = "close"
    }
}
