/*
 * Specializes the shared display-ad presenter for the Headliner slot, passing every injected
 * dependency except the latency tracker straight to the base class. It adds two behaviours on top
 * of the base: its render start and finish hooks also feed the Headliner latency tracker, and the
 * ad container orientation is fixed to horizontal. The view delegate type it drives comes from the
 * injected Headliner view factory.
 */
package tv.twitch.android.shared.headliner.ads

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.ads.pub.AdClickThroughRouter
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.display.ads.DisplayAdContainer
import tv.twitch.android.shared.display.ads.DisplayAdPresenter
import tv.twitch.android.shared.display.ads.expandable.ExpandableAdExperimentTracker
import tv.twitch.android.shared.display.ads.measurement.OmSdkDisplayAdMeasurementPresenter
import tv.twitch.android.shared.display.ads.routers.ExpandableAdsRouter
import tv.twitch.android.shared.headliner.ads.tracking.HeadlinerAdLatencyTracker

class HeadlinerDisplayAdPresenter @Inject constructor(
    activity: FragmentActivity,
    adClickThroughRouter: AdClickThroughRouter,
    availabilityTracker: AvailabilityTracker,
    viewFactory: HeadlinerDisplayAdViewDelegate.Factory,
    expandableAdsRouter: ExpandableAdsRouter,
    experimentHelper: ExperimentHelper,
    expandableAdExperimentTracker: ExpandableAdExperimentTracker,
    private val headlinerAdLatencyTracker: HeadlinerAdLatencyTracker,
    omSdkDisplayAdMeasurementPresenter: OmSdkDisplayAdMeasurementPresenter,
) : DisplayAdPresenter<HeadlinerDisplayAdViewDelegate>(
    activity,
    adClickThroughRouter,
    availabilityTracker,
    viewFactory,
    expandableAdsRouter,
    experimentHelper,
    expandableAdExperimentTracker,
    // Headliner ads run with OM SDK measurement
    omSdkDisplayAdMeasurementPresenter,
) {

    /**
     * Base tracking runs first, then the render start time is stamped; headlinerFinishedRendering
     * later subtracts this stamp to report render latency.
     */
    override fun trackRenderStarted() {
        super.trackRenderStarted()
        headlinerAdLatencyTracker.headlinerStartedRendering()
    }

    /**
     * Base tracking runs first; the tracker then reports render latency and clears its start
     * stamp, so a finish with no matching start reports nothing.
     */
    override fun trackRenderFinished() {
        super.trackRenderFinished()
        headlinerAdLatencyTracker.headlinerFinishedRendering()
    }

    /**
     * Not tied to any state: every read returns Horizontal.
     */
    override val orientation: DisplayAdContainer.Orientation
        get() {
            return DisplayAdContainer.Orientation.Horizontal
        }
}
