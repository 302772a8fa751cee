/*
 * Contract for reporting an Availability state for a given AvailabilityComponent.
 */
package tv.twitch.android.shared.analytics

import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent

/**
 * Track availability for the implementing element.
 */
interface IAvailabilityTracker {
    fun trackAvailability(component: AvailabilityComponent, state: Availability)
}
