/*
 * Maps an Availability state to one client_availability event, tagged with the screen name given
 * at creation.
 */
package tv.twitch.android.shared.analytics.availability

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.IAvailabilityTracker

/**
 * Sends a component's availability as a "client_availability" event, from the screen it was
 * created for.
 */
open class InternalAvailabilityTracker @AssistedInject constructor(
    @Assisted val screenName: String,
    val analyticsTracker: AnalyticsTracker
) : IAvailabilityTracker {
    /**
     * Read from analyticsTracker on every access, not cached.
     */
    val appSessionId: String
        get() = analyticsTracker.appSessionId

    /**
     * available is true only for Available. unavailable_reason is null both for Available and for
     * Unavailable(null), so only the available flag tells those two apart.
     */
    override fun trackAvailability(component: AvailabilityComponent, state: Availability) {
        analyticsTracker.trackEvent(
            "client_availability",
            mapOf(
                "name" to component.trackingName,
                "available" to (state is Availability.Available),
                "unavailable_reason" to (state as? Availability.Unavailable)?.reason,
                "screen_name" to screenName
            )
        )
    }
}
