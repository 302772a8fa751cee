/*
 * Binds the base display-ad presenter to skyscraper view delegates, passing its injected
 * collaborators through unchanged and fixing the container orientation to vertical.
 */
package tv.twitch.android.shared.display.ads.theatre.skyscraper

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.ads.pub.AdClickThroughRouter
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.display.ads.DisplayAdContainer
import tv.twitch.android.shared.display.ads.DisplayAdPresenter
import tv.twitch.android.shared.display.ads.expandable.ExpandableAdExperimentTracker
import tv.twitch.android.shared.display.ads.routers.ExpandableAdsRouter

/**
 * The last base-constructor argument is always null for this presenter.
 */
class SkyscraperDisplayAdPresenter @Inject constructor(
    activity: FragmentActivity,
    adClickThroughRouter: AdClickThroughRouter,
    availabilityTracker: AvailabilityTracker,
    viewFactory: SkyscraperViewDelegate.Factory,
    expandableAdsRouter: ExpandableAdsRouter,
    experimentHelper: ExperimentHelper,
    expandableAdExperimentTracker: ExpandableAdExperimentTracker
) : DisplayAdPresenter<SkyscraperViewDelegate>(
    activity,
    adClickThroughRouter,
    availabilityTracker,
    viewFactory,
    expandableAdsRouter,
    experimentHelper,
    expandableAdExperimentTracker,
    null
) {
    /**
     * The getter returns Vertical on every read, so the ad container is always laid out
     * vertically.
     */
    override val orientation: DisplayAdContainer.Orientation
        get() = DisplayAdContainer.Orientation.Vertical
}
