/*
 * Sends analytics for the one chat first-run callouts: one event when a callout is shown and
 * another when the user follows or dismisses it. Both events are keyed by the callout's tracking
 * string.
 */
package tv.twitch.android.shared.one.chat.ftue

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker

class OneChatFtueTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker) {
    enum class OneChatFtueAction(val trackingString: String) {
        Followed("followed"),
        Dismissed("dismissed")
    }

    /**
     * These strings are the exact callout_type values sent in both events. Renaming a constant
     * leaves the data unchanged, but editing its string changes what is reported.
     */
    enum class OneChatFtueCalloutType(val trackingString: String) {
        StartCallout("one_chat_FTUE_start"),
        TryLaterTooltip("one_chat_FTUE_try_later"),
        DoubleTapChatTooltip("one_chat_FTUE_dt_shortcut"),
        ExpandChatTooltip("one_chat_FTUE_expand"),
        DragAndDropTooltip("one_chat_FTUE_position")
    }

    fun trackFtueImpression(calloutType: OneChatFtueCalloutType) {
        analyticsTracker.trackEvent(
            eventName = "private_callout_chat_impression",
            properties = mutableMapOf(
                Pair("callout_type", calloutType.trackingString)
            )
        )
    }

    fun trackFtueAction(calloutType: OneChatFtueCalloutType, action: OneChatFtueAction) {
        analyticsTracker.trackEvent(
            eventName = "private_callout_chat_action",
            properties = mutableMapOf(
                Pair("callout_type", calloutType.trackingString),
                Pair("action", action.trackingString)
            )
        )
    }
}
