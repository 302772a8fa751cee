/*
 * Keeps the transparency info on the shared URL input provider in step with whichever ad is
 * currently active, and otherwise relies on the inherited overlay-icon presenter behaviour. The
 * init block reacts to each active ad context: client video and SureStream ads copy their
 * metadata's transparency info onto the provider, while audio and display ads clear it. The same
 * provider instance is also handed to the base presenter's constructor, so both share the value
 * this subscription writes. setIconViewContainer only forwards the host container to the base
 * class.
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

/**
 * VideoAd-specific implementation of [DSAAdOverlayIconPresenter].
 */
class VideoAdDSAIconPresenter @Inject constructor(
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
    /**
     * Subscribes for the presenter's lifetime. Audio and display ads carry no transparency
     * info, so the provider's value is cleared when one becomes active.
     */
    init {
        adSessionContextProvider.getActiveAdSessionContext().directSubscribe { activeAdContext ->
            when (val formatData = activeAdContext.activeAdFormatData) {
                is ActiveAdFormatData.ActiveClientVideoAdData -> {
                    val transparencyInfo = formatData.adMetadata.transparencyInfo
                    // Overwritten on every emission, so info from a later ad replaces whatever an
                    // earlier ad left behind.
                    theatreDSAUrlInputProvider.transparencyInfo = transparencyInfo
                }
                is ActiveAdFormatData.ActiveAudioAdData -> {
                    // audio ads carry no transparency info
                    theatreDSAUrlInputProvider.transparencyInfo = null
                }
                is ActiveAdFormatData.ActiveDisplayAdData -> {
                    // display ads carry no transparency info
                    theatreDSAUrlInputProvider.transparencyInfo = null
                }
                is ActiveAdFormatData.ActiveSureStreamAdData -> {
                    // SureStream ads keep their transparency info in their own metadata type
                    // rather than in adMetadata.
                    theatreDSAUrlInputProvider.transparencyInfo = formatData.sureStreamAdMetadata.transparencyInfo
                }
            }
        }
    }

    fun setIconViewContainer(dsaContainer: ViewDelegateContainer) {
        // Hands the container straight to the inherited setViewDelegateContainer.
        setViewDelegateContainer(dsaContainer)
    }
}
