/*
 * Supplies the landscape side-ad hooks for the stream display-ad presenter. Two experiment flags
 * choose between the skyscraper and left-third formats. The ad type and format are picked once,
 * when the presenter is built. Enablement is checked against both flags on every call. The layout
 * rule requires landscape and a chat that is not both expanded and visible. The drop reasons
 * follow the same ordered scheme as the banner presenter, but report PORTRAIT instead of
 * LANDSCAPE.
 */
package tv.twitch.android.shared.display.ads.theatre.skyscraper

import io.reactivex.Flowable

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.models.ads.MultiAdFormat
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.provider.experiments.helpers.DisplayAdsExperimentHelper
import tv.twitch.android.shared.ads.dsa.adoverlayicon.SkyscraperAdDSAIconPresenter
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.display.DisplayAdType
import tv.twitch.android.shared.ads.models.edge.api.ResponseDropReason
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.ads.tracking.AdTracker
import tv.twitch.android.shared.ads.tracking.EventReporterKt
import tv.twitch.android.shared.display.ads.theatre.StreamDisplayAdsPresenter
import tv.twitch.android.shared.player.models.PlayerCoordinatorViewState
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider

class SkyscraperStreamDisplayAdPresenter @Inject constructor(
    displayAdPresenter: SkyscraperDisplayAdPresenter,
    @Named adEventDispatcher: EventDispatcher<AdEvent>,
    theatreAdsStateProvider: TheatreAdsStateProvider,
    experience: Experience.Helper,
    private val dsaAdOverlayIconPresenter: SkyscraperAdDSAIconPresenter,
    @Named playerCoordinatorStateObserver: Flowable<PlayerCoordinatorViewState>,
    tracker: AdTracker,
    private val displayAdsExperimentHelper: DisplayAdsExperimentHelper,
    playerModeProvider: PlayerModeProvider,
    eventReporter: EventReporterKt
) :
    StreamDisplayAdsPresenter(
        displayAdPresenter,
        adEventDispatcher,
        theatreAdsStateProvider,
        experience,
        dsaAdOverlayIconPresenter,
        playerCoordinatorStateObserver,
        tracker,
        playerModeProvider,
        eventReporter
    ) {

    /**
     * This is evaluated once, at construction; if the skyscraper flag changes later, the type does
     * not follow it. With the skyscraper flag off, the type is LeftThird even when the left-third
     * flag is also off.
     */
    override val displayAdType: DisplayAdType =
        if (displayAdsExperimentHelper.areSkyscraperDisplayAdsEnabled()) {
            DisplayAdType.Skyscraper
        } else {
            DisplayAdType.LeftThird
        }

    /**
     * This uses the same test as displayAdType, so the type and the format always agree: both are
     * Skyscraper or both are LeftThird.
     */
    override val multiAdFormat: MultiAdFormat =
        if (displayAdsExperimentHelper.areSkyscraperDisplayAdsEnabled()) {
            MultiAdFormat.Skyscraper
        } else {
            MultiAdFormat.LeftThird
        }

    /**
     * Unlike the banner, this requires landscape. An expanded chat blocks the ad only while it is
     * also visible; for example, expanded but hidden chat still passes.
     */
    override fun State.isPlayerLayoutValid(): Boolean =
        visibilityState.playerMode == PlayerMode.VIDEO_AND_CHAT &&
                visibilityState.isLandscape &&
                !visibilityState.playerViewState.isKeyboardOrBitsUiVisible &&
                !(visibilityState.playerViewState.isChatExpanded && visibilityState.playerViewState.isChatVisible)

    /**
     * The ads are enabled if either flag is on; for example, skyscraper off and left-third on
     * gives true, and displayAdType is then LeftThird.
     */
    override fun areDisplayAdsEnabled(): Boolean =
        displayAdsExperimentHelper.areSkyscraperDisplayAdsEnabled() ||
                displayAdsExperimentHelper.areLeftThirdDisplayAdsEnabled()

    /**
     * The checks run in order and the first match wins. There is no dedicated reason for an
     * expanded, visible chat, so a landscape VIDEO_AND_CHAT layout blocked only by chat reports
     * OTHER.
     */
    override fun State.getDropReason(): ResponseDropReason {
        return when {
            eligibilityState.isInterruptiveAdPlaying -> {
                ResponseDropReason.INTERRUPTIVE_AD_ALREADY_RUNNING
            }
            eligibilityState.isChannelSkinsActive -> {
                ResponseDropReason.CHANNEL_SKINS
            }
            // Here portrait is the failing case, the reverse of the banner presenter's LANDSCAPE
            // check.
            !visibilityState.isLandscape -> {
                ResponseDropReason.PORTRAIT
            }
            visibilityState.playerMode != PlayerMode.VIDEO_AND_CHAT -> {
                ResponseDropReason.INVALID_PLAYER_MODE
            }
            visibilityState.playerViewState.isKeyboardOrBitsUiVisible -> {
                ResponseDropReason.KEYBOARD
            }
            else -> {
                ResponseDropReason.OTHER
            }
        }
    }

    /**
     * The container is passed straight to the skyscraper DSA icon presenter.
     */
    fun setDSAAdOverlayContainer(dsaContainer: ViewDelegateContainer) {
        dsaAdOverlayIconPresenter.setIconViewContainer(dsaContainer)
    }

}
