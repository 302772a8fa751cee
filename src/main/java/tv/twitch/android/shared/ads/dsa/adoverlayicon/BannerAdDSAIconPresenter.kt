/*
 * Shows the DSA overlay icon for banner ads by reusing DSAAdOverlayIconPresenter with theatre
 * dependencies. On construction it subscribes to the active ad session context. Whenever the
 * active format is a display ad, it stores that ad's transparency info on the
 * TheatreDSAUrlInputProvider, which is also passed to the base presenter. Callers attach the view
 * through setIconViewContainer.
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

class BannerAdDSAIconPresenter @Inject constructor(
    viewFactory: DSAAdOverlayIconViewDelegate.Factory,
    adOverlayIconRouter: DSADialogRouter,
    private val theatreDSAUrlInputProvider: TheatreDSAUrlInputProvider,
    dsaIconTracker: DSAIconTheatreTracker,
    adSessionContextProvider: AdSessionContextProvider,
    playerModeProvider: PlayerModeProvider
) : DSAAdOverlayIconPresenter(
    viewFactory,
    adOverlayIconRouter,
    theatreDSAUrlInputProvider,
    dsaIconTracker,
    playerModeProvider
) {
    init {
        // Only display-ad contexts write transparency info. Audio, video and SureStream contexts
        // change nothing, so an earlier display ad's info stays on the provider until another
        // display ad replaces it.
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
     * Forwards the caller's container to the base class's setViewDelegateContainer.
     */
    fun setIconViewContainer(dsaContainer: ViewDelegateContainer) {
        this.setViewDelegateContainer(dsaContainer)
    }
}
