/*
 * Implements WatchStreaksTracker by turning each impression or interaction call into a named
 * analytics event with a property map. Availability reports are forwarded to AvailabilityTracker
 * under the WatchStreaks component. A null channel id or milestone still sends the event, with
 * null values for the properties that depend on them.
 */
package tv.twitch.android.shared.watchstreaks.impl

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.watchstreaks.pub.MilestoneShareStatus
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestone
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksTracker

class WatchStreaksTrackerImpl @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val availabilityTracker: AvailabilityTracker
) : WatchStreaksTracker {

    /**
     * watch_streak_sharable is true only when the share status is exactly CAN_SHARE. SHARED,
     * UNKNOWN, DO_NOT_SHARE, or a missing milestone all give false.
     */
    override fun trackImpression(
        channelId: String?,
        milestone: WatchStreakMilestone?,
        element: WatchStreaksTracker.Element
    ) {
        val currentWatchStreakCount = milestone?.viewerMilestone?.value
        val watchStreakSharable = milestone?.viewerMilestone?.shareStatus

        analyticsTracker.trackEvent(
            "watch_streak_impression",
            mapOf(
                "channel_id" to channelId,
                "watch_streak_current" to currentWatchStreakCount,
                "watch_streak_next_milestone" to milestone?.watchStreakThreshold,
                "watch_streak_sharable" to (watchStreakSharable == MilestoneShareStatus.CAN_SHARE),
                "watch_streak_element" to element.trackingValue
            )
        )
    }

    /**
     * Reports the same channel and streak properties as an impression, without the sharable flag,
     * and adds the CTA action's tracking value.
     */
    override fun trackInteraction(
        channelId: String?,
        milestone: WatchStreakMilestone?,
        element: WatchStreaksTracker.Element,
        ctaAction: WatchStreaksTracker.CtaAction
    ) {
        val currentWatchStreakCount = milestone?.viewerMilestone?.value

        analyticsTracker.trackEvent(
            "watch_streak_interaction",
            mapOf(
                "channel_id" to channelId,
                "watch_streak_current" to currentWatchStreakCount,
                "watch_streak_next_milestone" to milestone?.watchStreakThreshold,
                "watch_streak_element" to element.trackingValue,
                "watch_streak_cta_action" to ctaAction.trackingValue
                )
        )
    }

    /**
     * The component is always WatchStreaks, so callers only supply the availability value.
     */
    override fun trackAvailability(availability: Availability) {
        availabilityTracker.trackAvailability(AvailabilityComponent.WatchStreaks, availability)
    }
}
