/*
 * Headliner-ad variant of the DSA icon presenter. It passes the browse display-ad URL input
 * provider and HeadlinerAdTracker to the base class, with a new EmptyPlayerModeRepository in place
 * of a theatre player mode provider. It subscribes to no ad session context, so it writes no
 * transparency info itself.
 */
package tv.twitch.android.shared.ads.dsa.adoverlayicon

import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.shared.ads.dsa.fragment.DSADialogRouter
import tv.twitch.android.shared.ads.dsa.input.BrowseDisplayAdDSAUrlInputProvider
import tv.twitch.android.shared.ads.tracking.headliner.HeadlinerAdTracker
import tv.twitch.android.shared.theatre.data.pub.EmptyPlayerModeRepository

class HeadlinerAdDSAIconPresenter @Inject constructor(
    viewFactory: DSAAdOverlayIconViewDelegate.Factory,
    adOverlayIconRouter: DSADialogRouter,
    headlinerDSAUrlInputProvider: BrowseDisplayAdDSAUrlInputProvider,
    dsaIconTracker: HeadlinerAdTracker
) : DSAAdOverlayIconPresenter(
    viewFactory,
    adOverlayIconRouter,
    headlinerDSAUrlInputProvider,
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
