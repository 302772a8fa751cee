package tv.twitch.android.shared.analytics.availability

import dagger.assisted.AssistedFactory

/**
 * Use this factory to create InternalAvailabilityTrackers from the application's dependency
 * injection.
 */
@AssistedFactory
interface AvailabilityTrackerFactory {
    /**
     * The name is the only input; everything else comes from injected dependencies.
     */
    fun create(name: String): InternalAvailabilityTracker
}
