/*
 * Sends one item_click event each time a vertical selector row is tapped, with the source page as
 * item_page, the fixed content_type "vertical_selector", and the row name.
 */
package tv.twitch.android.shared.verticals.tracker

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker

class VerticalSelectorTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) {

    fun trackVerticalSelectorClicked(rowName: String, source: String) {
        val eventProperties = mapOf(
            ITEM_PAGE to source,
            CONTENT_TYPE to "vertical_selector",
            ROW_NAME to rowName
        )
        analyticsTracker.trackEvent(ITEM_CLICK, eventProperties)
    }

    companion object {
        private const val ITEM_CLICK = "item_click"
        private const val ITEM_PAGE = "item_page"
        private const val CONTENT_TYPE = "content_type"
        private const val ROW_NAME = "row_name"
    }
}
