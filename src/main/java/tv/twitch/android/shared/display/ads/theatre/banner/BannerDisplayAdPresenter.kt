/*
 * Adapts the shared display ad presenter to the banner slot. Every dependency is passed straight
 * to DisplayAdPresenter, and the last constructor argument is null. The only behaviour changed
 * here is the horizontal orientation. The nested ViewFactory builds each view delegate around a
 * new DisplayAdWebView for the activity.
 */
package tv.twitch.android.shared.display.ads.theatre.banner

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.ads.pub.AdClickThroughRouter
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.display.ads.DisplayAdContainer
import tv.twitch.android.shared.display.ads.DisplayAdPresenter
import tv.twitch.android.shared.display.ads.DisplayAdViewDelegate
import tv.twitch.android.shared.display.ads.DisplayAdWebView
import tv.twitch.android.shared.display.ads.expandable.ExpandableAdExperimentTracker
import tv.twitch.android.shared.display.ads.routers.ExpandableAdsRouter

/**
 * Display ad presenter for the portrait banner slot below the player: a plain display ad web view,
 * laid out horizontally.
 */
class BannerDisplayAdPresenter @Inject constructor(
    activity: FragmentActivity,
    adClickThroughRouter: AdClickThroughRouter,
    availabilityTracker: AvailabilityTracker,
    viewFactory: ViewFactory,
    expandableAdsRouter: ExpandableAdsRouter,
    experimentHelper: ExperimentHelper,
    expandableAdExperimentTracker: ExpandableAdExperimentTracker,
) : DisplayAdPresenter<DisplayAdViewDelegate>(
    activity,
    adClickThroughRouter,
    availabilityTracker,
    viewFactory,
    expandableAdsRouter,
    experimentHelper,
    expandableAdExperimentTracker,
    // Like the skyscraper slot, the banner runs without OM SDK measurement
    null,
) {
    /**
     * A getter with a constant value, so every read gives Horizontal.
     */
    override val orientation: DisplayAdContainer.Orientation
        get() = DisplayAdContainer.Orientation.Horizontal

    /**
     * Takes the experiment helper and screen name only to hand them to the base factory; it keeps
     * the activity for building the web view.
     */
    class ViewFactory @Inject constructor(
        private val activity: FragmentActivity,
        experimentHelper: ExperimentHelper,
        @Named("screenName") screenName: String
    ) : DisplayAdViewDelegate.Factory<DisplayAdViewDelegate>(experimentHelper, screenName) {
        /**
         * Builds a new web view on each call, with a null second argument, and passes the base URL
         * flag from the base factory's shouldUseBaseUrl.
         */
        override fun createViewDelegate(): DisplayAdViewDelegate =
            DisplayAdViewDelegate(DisplayAdWebView(activity, null, shouldUseBaseUrl()))
    }
}
