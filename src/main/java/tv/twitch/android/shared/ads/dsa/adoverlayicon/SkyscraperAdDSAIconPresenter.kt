/*
 * Shows the DSA overlay icon for skyscraper ads on top of DSAAdOverlayIconPresenter with theatre
 * dependencies. Its constructor takes the player mode provider before the session context
 * provider, the reverse of the audio and banner variants. On construction it subscribes to the
 * active ad session context. It writes a display ad's transparency info into the
 * TheatreDSAUrlInputProvider that the base presenter also uses.
 */
package tv.twitch.android.shared.ads.dsa.adoverlayicon

import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.shared.ad.context.AdSessionContextProvider
import tv.twitch.android.shared.ads.dsa.fragment.DSADialogRouter
import tv.twitch.android.shared.ads.dsa.input.TheatreDSAUrlInputProvider
import tv.twitch.android.shared.ads.models.context.ActiveAdFormatData
import tv.twitch.android.shared.ads.tracking.dsa.DSAIconTheatreTracker
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider

class SkyscraperAdDSAIconPresenter @Inject constructor(
    viewFactory: DSAAdOverlayIconViewDelegate.Factory,
    adOverlayIconRouter: DSADialogRouter,
    theatreDSAUrlInputProvider: TheatreDSAUrlInputProvider,
    dsaIconTracker: DSAIconTheatreTracker,
    playerModeProvider: PlayerModeProvider,
    adSessionContextProvider: AdSessionContextProvider
) : DSAAdOverlayIconPresenter(
    viewFactory,
    adOverlayIconRouter,
    theatreDSAUrlInputProvider,
    dsaIconTracker,
    playerModeProvider
) {

    init {
        // Only ActiveDisplayAdData assigns transparency info. The other three formats leave the
        // provider's current value untouched.
        directSubscribe(adSessionContextProvider.getActiveAdSessionContext()) { context ->
            when (val activeAdFormatData = context.activeAdFormatData) {
                is ActiveAdFormatData.ActiveClientVideoAdData -> {}
                is ActiveAdFormatData.ActiveSureStreamAdData -> {}
                is ActiveAdFormatData.ActiveAudioAdData -> {}
                is ActiveAdFormatData.ActiveDisplayAdData -> theatreDSAUrlInputProvider.transparencyInfo = activeAdFormatData.displayAdInfo.transparencyInfo
            }
        }
    }

    /**
     * Public entry point that passes the container to the base class's setViewDelegateContainer.
     */
    fun setIconViewContainer(dsaContainer: ViewDelegateContainer) {
        this.setViewDelegateContainer(dsaContainer)
    }
}
