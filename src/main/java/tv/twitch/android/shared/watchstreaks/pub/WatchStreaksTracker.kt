/*
 * Reports watch streak analytics: impressions and interactions for a UI element, plus
 * availability. Channel and milestone may be null, and each enum carries a string trackingValue.
 */
package tv.twitch.android.shared.watchstreaks.pub

import tv.twitch.android.shared.analytics.availability.Availability

interface WatchStreaksTracker {
    fun trackImpression(channelId: String?, milestone: WatchStreakMilestone?, element: Element)
    fun trackInteraction(
        channelId: String?,
        milestone: WatchStreakMilestone?,
        element: Element,
        ctaAction: CtaAction
    )
    fun trackAvailability(availability: Availability)

    enum class Element(val trackingValue: String) {
        COLLAPSED_MODAL("collapsed_modal"),
        COLLAPSED_ERROR_STATE("collapsed_error_state_modal"),
        STREAK_TOOLTIP_RESET("reseted_streak_tooltip"),
        CALLOUT_TIMED("timed_private_callout"),
        CALLOUT_FADED("faded_private_callout")
    }

    enum class CtaAction(val trackingValue: String) {
        CLICK_SHARE("click_share"),
        DISMISS("dismiss"),
        /**
         * Separate from DISMISS, so a dismissal through the progress bar is reported under its own
         * value.
         */
        PROGRESS_BAR_DISMISS("progress_bar_dismiss")
    }
}
