/*
 * A display ad presenter for in-feed ads that always reports a full-screen orientation. It keeps
 * its own reference to the attached view delegate so it can act when the ad becomes active. Once
 * the base class has handled activation, it pushes an ad-fully-visible event through that
 * delegate's event dispatcher. Before any attach, the reference is null and activation pushes no
 * event.
 */
package tv.twitch.android.shared.in_feed_ads

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.ads.pub.AdClickThroughRouter
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.display.ads.DisplayAdContainer
import tv.twitch.android.shared.display.ads.DisplayAdPresenter
import tv.twitch.android.shared.display.ads.DisplayAdViewDelegate
import tv.twitch.android.shared.display.ads.expandable.ExpandableAdExperimentTracker
import tv.twitch.android.shared.display.ads.routers.ExpandableAdsRouter

class InFeedDisplayAdPresenter @Inject constructor(
    activity: FragmentActivity,
    adClickThroughRouter: AdClickThroughRouter,
    availabilityTracker: AvailabilityTracker,
    viewFactory: InFeedAdViewDelegate.Factory,
    expandableAdsRouter: ExpandableAdsRouter,
    experimentHelper: ExperimentHelper,
    expandableAdExperimentTracker: ExpandableAdExperimentTracker
) : DisplayAdPresenter<InFeedAdViewDelegate>(
    activity, adClickThroughRouter, availabilityTracker, viewFactory, expandableAdsRouter, experimentHelper, expandableAdExperimentTracker, null
) {
    private var viewDelegate: InFeedAdViewDelegate? = null

    override fun attach(viewDelegate: InFeedAdViewDelegate) {
        super.attach(viewDelegate)
        // This is stored after the base attach, so the base class sees the delegate before this
        // presenter does.
        this.viewDelegate = viewDelegate
    }
    override val orientation: DisplayAdContainer.Orientation
        get() {
            return DisplayAdContainer.Orientation.FullScreen
        }

    override fun onActive() {
        super.onActive()
        // If no delegate is attached yet, nothing is sent.
        viewDelegate?.eventDispatcher?.pushEvent(DisplayAdViewDelegate.ViewEvent.AdFullyVisible)
    }
}
