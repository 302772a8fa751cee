/*
 * In-feed-ad variant of the DSA icon presenter. It gives the base class the browse display-ad URL
 * input provider, InFeedAdTracker and a fresh EmptyPlayerModeRepository instead of a theatre
 * player mode provider. There is no ad session subscription here, so no transparency info is
 * written by this class.
 */
package tv.twitch.android.shared.ads.dsa.adoverlayicon

import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.shared.ads.dsa.fragment.DSADialogRouter
import tv.twitch.android.shared.ads.dsa.input.BrowseDisplayAdDSAUrlInputProvider
import tv.twitch.android.shared.ads.tracking.in_feed_ads.InFeedAdTracker
import tv.twitch.android.shared.theatre.data.pub.EmptyPlayerModeRepository

class InFeedAdDSAIconPresenter @Inject constructor(
    viewFactory: DSAAdOverlayIconViewDelegate.Factory,
    adOverlayIconRouter: DSADialogRouter,
    inFeedAdDSAUrlInputProvider: BrowseDisplayAdDSAUrlInputProvider,
    dsaIconTracker: InFeedAdTracker
) : DSAAdOverlayIconPresenter(
    viewFactory,
    adOverlayIconRouter,
    inFeedAdDSAUrlInputProvider,
    dsaIconTracker,
    EmptyPlayerModeRepository()
) {
    /**
     * Forwards the container to the base class's setViewDelegateContainer.
     */
    fun setIconViewContainer(dsaContainer: ViewDelegateContainer) {
        this.setViewDelegateContainer(dsaContainer)
    }
}
