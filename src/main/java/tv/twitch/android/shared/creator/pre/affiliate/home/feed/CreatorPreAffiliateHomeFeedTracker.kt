/*
 * Sends creator homepage click events to the analytics tracker. Each event carries the caller's
 * item and subsection plus the injected item category and user segment, which stay fixed for the
 * tracker's lifetime.
 */
package tv.twitch.android.shared.creator.pre.affiliate.home.feed

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.AnalyticsTracker

class CreatorPreAffiliateHomeFeedTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    @Named(CreatorPreAffiliateHomeFeedTrackerModule.NAMED_ITEM_CATEGORY) private val itemCategory: String,
    @Named(CreatorPreAffiliateHomeFeedTrackerModule.NAMED_USER_SEGMENT) private val userSegment: String
) {

    fun trackHomePageClickEvent(
        item: String? = null,
        itemSubsection: String? = null,
    ) {
        // Omitted arguments stay in the map as null values rather than being dropped, so both keys
        // are present in every event.
        val properties = mutableMapOf<String, Any?>(
            "item" to item,
            "item_subsection" to itemSubsection,
        ).applyDefaultProperties()
        trackEvent(
            name = "creator_homepage_click",
            properties = properties
        )
    }

    private fun trackEvent(name: String, properties: Map<String, Any?>) {
        analyticsTracker.trackEvent(name, properties)
    }

    /**
     * Runs after the caller's entries are added, so item_category and user_segment would overwrite
     * any same-named key; it returns the same map so the call can be chained.
     */
    private fun MutableMap<String, Any?>.applyDefaultProperties() = this.apply {
        this["item_category"] = itemCategory
        this["user_segment"] = userSegment
    }
}
