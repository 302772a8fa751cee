/*
 * State mix-in whose availability defaults to Availability.Available.
 */
package tv.twitch.android.shared.analytics.availability

interface AvailableState : AvailabilityState {
    override val availability: Availability.Available
        get() = Availability.Available
}
