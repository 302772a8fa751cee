/*
 * Supplies the banner-specific hooks for the stream display-ad presenter: the ad type and format,
 * the layout rule for showing the ad, the experiment flag that enables it, and the reason recorded
 * when an ad response is dropped. It forwards all collaborators except the experiment helper to
 * StreamDisplayAdsPresenter. It keeps the experiment helper and DSA icon presenter for its own
 * use. The layout rule and the drop-reason checks both test player mode, orientation and
 * keyboard/Bits UI, so a change to one should be mirrored in the other.
 */
package tv.twitch.android.shared.display.ads.theatre.banner

import io.reactivex.Flowable

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.models.ads.MultiAdFormat
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.provider.experiments.helpers.DisplayAdsExperimentHelper
import tv.twitch.android.shared.ads.dsa.adoverlayicon.BannerAdDSAIconPresenter
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.display.DisplayAdType
import tv.twitch.android.shared.ads.models.edge.api.ResponseDropReason
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.ads.tracking.AdTracker
import tv.twitch.android.shared.ads.tracking.EventReporterKt
import tv.twitch.android.shared.display.ads.theatre.StreamDisplayAdsPresenter
import tv.twitch.android.shared.player.models.PlayerCoordinatorViewState
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider

/**
 * The DSA icon presenter is passed to the base class and also kept, so setDSAAdOverlayContainer
 * can hand it a view container.
 */
class BannerStreamDisplayAdsPresenter @Inject constructor(
    displayAdPresenter: BannerDisplayAdPresenter,
    @Named adEventDispatcher: EventDispatcher<AdEvent>,
    theatreAdsStateProvider: TheatreAdsStateProvider,
    experience: Experience.Helper,
    private val dsaAdOverlayIconPresenter: BannerAdDSAIconPresenter,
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
     * Both values are fixed, unlike the skyscraper presenter, where they depend on an experiment
     * flag.
     */
    override val displayAdType: DisplayAdType = DisplayAdType.Banner
    override val multiAdFormat: MultiAdFormat = MultiAdFormat.Banner

    /**
     * The layout is valid only in VIDEO_AND_CHAT mode, in portrait, with no keyboard or Bits UI
     * showing; for example, portrait VIDEO_AND_CHAT with the keyboard open gives false.
     */
    override fun State.isPlayerLayoutValid(): Boolean =
        visibilityState.playerMode == PlayerMode.VIDEO_AND_CHAT &&
                !visibilityState.isLandscape &&
                !visibilityState.playerViewState.isKeyboardOrBitsUiVisible

    /**
     * This is read from the experiment helper on every call, so it is not cached.
     */
    override fun areDisplayAdsEnabled(): Boolean =
        displayAdsExperimentHelper.areBannerDisplayAdsEnabled()

    /**
     * The checks run in order and the first match wins; for example, an interruptive ad playing
     * while in landscape reports INTERRUPTIVE_AD_ALREADY_RUNNING, not LANDSCAPE.
     */
    override fun State.getDropReason(): ResponseDropReason {
        return when {
            eligibilityState.isInterruptiveAdPlaying -> {
                ResponseDropReason.INTERRUPTIVE_AD_ALREADY_RUNNING
            }
            eligibilityState.isChannelSkinsActive -> {
                ResponseDropReason.CHANNEL_SKINS
            }
            visibilityState.isLandscape -> {
                ResponseDropReason.LANDSCAPE
            }
            // This check runs after the landscape check, so a landscape non-chat mode reports
            // LANDSCAPE.
            visibilityState.playerMode != PlayerMode.VIDEO_AND_CHAT -> {
                ResponseDropReason.INVALID_PLAYER_MODE
            }
            visibilityState.playerViewState.isKeyboardOrBitsUiVisible -> {
                ResponseDropReason.KEYBOARD
            }
            else -> {
                // This is reached when none of the listed conditions hold, including when the
                // layout is valid and no eligibility flag is set.
                ResponseDropReason.OTHER
            }
        }
    }

    /**
     * The container is passed straight to the DSA icon presenter, which places its overlay icon
     * there.
     */
    fun setDSAAdOverlayContainer(dsaContainer: ViewDelegateContainer) {
        dsaAdOverlayIconPresenter.setIconViewContainer(dsaContainer)
    }
}
