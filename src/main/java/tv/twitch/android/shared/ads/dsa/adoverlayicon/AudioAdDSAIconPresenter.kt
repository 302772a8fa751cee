/*
 * Shows the DSA overlay icon for audio ads by reusing DSAAdOverlayIconPresenter with the theatre
 * URL input provider, theatre tracker and player mode provider. On construction it subscribes to
 * the active ad session context. When the active format is an audio ad, it copies that ad's
 * transparency info into the TheatreDSAUrlInputProvider, the same instance passed to the base
 * class. Callers attach the icon's view through setIconViewContainer.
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

class AudioAdDSAIconPresenter @Inject constructor(
    viewFactory: DSAAdOverlayIconViewDelegate.Factory,
    adOverlayIconRouter: DSADialogRouter,
    theatreDSAUrlInputProvider: TheatreDSAUrlInputProvider,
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
        // Only audio-ad contexts write transparency info. Video, SureStream and display contexts
        // are no-ops, so the provider keeps whatever value was written last rather than being
        // cleared.
        directSubscribe(adSessionContextProvider.getActiveAdSessionContext()) { context ->
            when (val activeAdFormatData = context.activeAdFormatData) {
                is ActiveAdFormatData.ActiveClientVideoAdData -> {}
                is ActiveAdFormatData.ActiveSureStreamAdData -> {}
                is ActiveAdFormatData.ActiveDisplayAdData -> {}
                is ActiveAdFormatData.ActiveAudioAdData -> theatreDSAUrlInputProvider.transparencyInfo = activeAdFormatData.audioAd.transparencyInfo
            }
        }
    }

    /**
     * Public entry point that hands the container to the base class's setViewDelegateContainer,
     * where attaching the view is handled.
     */
    fun setIconViewContainer(dsaContainer: ViewDelegateContainer) {
        this.setViewDelegateContainer(dsaContainer)
    }
}
