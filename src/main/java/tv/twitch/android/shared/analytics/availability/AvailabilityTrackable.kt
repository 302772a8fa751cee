package tv.twitch.android.shared.analytics.availability

/**
 * Easy way to extend an object to always be trackable in an AvailabilityTracker.
 */
interface AvailabilityTrackable {
    /**
     * Each implementer exposes the AvailabilityComponent that identifies it to a tracker.
     */
    val component: AvailabilityComponent
}
