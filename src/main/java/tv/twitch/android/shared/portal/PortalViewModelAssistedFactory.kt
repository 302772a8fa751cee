/*
 * Holds the injected analytics tracker, availability tracker factory and debug preference file,
 * and combines them with a per-fragment Config to build a PortalViewModel. Hilt_PortalFragment
 * hands this factory to its view model creation callback.
 */
package tv.twitch.android.shared.portal

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.availability.AvailabilityTrackerFactory

/**
 * Makes a [PortalFragment]'s view model for the configuration its arguments give.
 */
class PortalViewModelAssistedFactory @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val availabilityTrackerFactory: AvailabilityTrackerFactory,
    private val debugPortalSharedPreferenceFile: DebugPortalSharedPreferenceFile,
) {
    /**
     * Each call builds a new view model; config goes third in PortalViewModel's argument order.
     */
    fun createPortalViewModel(config: PortalViewModel.Config): PortalViewModel =
        PortalViewModel(analyticsTracker, availabilityTrackerFactory, config, debugPortalSharedPreferenceFile)
}
