/*
 * Base contract for states that expose an Availability value.
 */
package tv.twitch.android.shared.analytics.availability

interface AvailabilityState {
    val availability: Availability
}
