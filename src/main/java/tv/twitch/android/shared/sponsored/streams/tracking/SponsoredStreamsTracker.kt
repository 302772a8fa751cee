/*
 * Sends analytics events for the sponsored-stream disclosure and for the creator's sponsorship
 * checkbox. trackDisclosureStart draws a fresh random id and keeps it in lastEventId, so the
 * end-of-render and click events sent afterwards carry the same id and can be tied to that start.
 * If start has not been called, those events carry a null id. Creator-tool events carry only an
 * action value and no id.
 */
package tv.twitch.android.shared.sponsored.streams.tracking

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.util.RandomUtil

class SponsoredStreamsTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) {
    /**
     * Null until the first trackDisclosureStart; each later start replaces it.
     */
    private var lastEventId: String? = null

    fun trackDisclosureStart() {
        lastEventId = RandomUtil.generateRandomHexadecimal32Characters()
        analyticsTracker.trackEvent(
            SPONSORED_STREAMS_DISCLOSURE_RENDER_EVENT_NAME,
            mapOf(RENDER_START to true, EVENT_ID to lastEventId)
        )
    }

    fun trackDisclosureEnd() {
        analyticsTracker.trackEvent(
            SPONSORED_STREAMS_DISCLOSURE_RENDER_EVENT_NAME,
            mapOf(RENDER_END to true, EVENT_ID to lastEventId)
        )
    }

    fun trackDisclosureClick() {
        analyticsTracker.trackEvent(
            SPONSORED_STREAMS_INTERACTION_EVENT_NAME,
            mapOf(EVENT_ID to lastEventId)
        )
    }

    fun trackCreatorToolShown() {
        analyticsTracker.trackEvent(
            SPONSORED_STREAMS_CREATOR_TOOL_SHOWN,
            mapOf()
        )
    }

    /**
     * currentChecked picks the action, e.g. true sends action save_to_true.
     */
    fun trackCreatorToolSave(currentChecked: Boolean) {
        analyticsTracker.trackEvent(
            SPONSORED_STREAMS_CREATOR_TOOL_SAVE,
            mapOf(ACTION_KEY to if (currentChecked) ACTION_SAVE_TO_TRUE else ACTION_SAVE_TO_FALSE)
        )
    }

    fun trackCreatorToolClick(currentChecked: Boolean) {
        analyticsTracker.trackEvent(
            SPONSORED_STREAMS_CREATOR_TOOL_CLICK,
            mapOf(ACTION_KEY to if (currentChecked) ACTION_CLICK_TO_TRUE else ACTION_CLICK_TO_FALSE)
        )
    }

    /**
     * Shares the checkbox click event name and is told apart only by the link_selected action.
     */
    fun trackCreatorLinkClicked() {
        analyticsTracker.trackEvent(
            SPONSORED_STREAMS_CREATOR_TOOL_CLICK,
            mapOf(ACTION_KEY to ACTION_LINK)
        )
    }

    companion object {
        const val SPONSORED_STREAMS_DISCLOSURE_RENDER_EVENT_NAME = "branded_content_disclosure_render"
        const val SPONSORED_STREAMS_INTERACTION_EVENT_NAME = "branded_content_disclosure_click"
        const val SPONSORED_STREAMS_CREATOR_TOOL_SHOWN = "branded_content_checkbox_render"
        const val SPONSORED_STREAMS_CREATOR_TOOL_CLICK = "branded_content_checkbox_interaction"
        /**
         * Same string as the click event, so only the action value tells a save from a click.
         */
        const val SPONSORED_STREAMS_CREATOR_TOOL_SAVE = "branded_content_checkbox_interaction"

        const val RENDER_START = "render_start"
        const val RENDER_END = "render_end"
        const val EVENT_ID = "event_id"
        const val ACTION_KEY = "action"
        const val ACTION_SAVE_TO_TRUE = "save_to_true"
        const val ACTION_SAVE_TO_FALSE = "save_to_false"
        const val ACTION_CLICK_TO_TRUE = "click_to_true"
        const val ACTION_CLICK_TO_FALSE = "click_to_false"
        const val ACTION_LINK = "link_selected"
    }
}
