/*
 * State mix-in whose availability defaults to Availability.Unavailable built from the
 * implementer's reason.
 */
package tv.twitch.android.shared.analytics.availability

interface UnavailableState : AvailabilityState {
    val reason: String?

    override val availability: Availability.Unavailable
        get() = Availability.Unavailable(reason)
}
