/*
 * Connects every live-stream ad feature to the theatre screen. The injected coordinators and
 * presenters are registered for lifecycle events in init. Later, attachForRxLiveStream gives each
 * one its views, plus streams from the Rx player presenter: player metadata, manifest, ad tracking
 * and player state. The player presenter is pulled from its Provider only at attach time, so the
 * attach call must come after that presenter can be resolved. The two remaining public methods
 * forward requests for the audio-ad context to the foreground presenter and the background context
 * provider.
 */
package tv.twitch.android.feature.theatre.ads

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.feature.app.install.AppInstallCoordinator
import tv.twitch.android.feature.channelskins.ChannelSkinsPresenter
import tv.twitch.android.feature.foreground.audio.ads.AudioAdsDebugPresenter
import tv.twitch.android.feature.foreground.audio.ads.foreground.AudioAdsForegroundPresenter
import tv.twitch.android.feature.pbyp.vd.SingleFramePbypViewDelegate
import tv.twitch.android.feature.sponsored.streams.SponsoredStreamsPresenter
import tv.twitch.android.feature.theatre.ads.coordinators.AdOverlayCoordinator
import tv.twitch.android.feature.theatre.ads.coordinators.ClientAdTrackingCoordinator
import tv.twitch.android.feature.theatre.ads.coordinators.LiveClientAdAllocationCoordinator
import tv.twitch.android.feature.theatre.ads.coordinators.PbypCoordinator
import tv.twitch.android.feature.theatre.ads.coordinators.SureStreamCoordinator
import tv.twitch.android.feature.theatre.metadata.AdMetadataPresenter
import tv.twitch.android.feature.theatre.metadata.AdMetadataViewDelegate
import tv.twitch.android.feature.theatre.metadata.TurboUpsellPresenter
import tv.twitch.android.feature.theatre.refactor.RxStreamPlayerPresenter
import tv.twitch.android.shared.ad.context.AdSessionContextProvider
import tv.twitch.android.shared.ads.PlayerAdEventUpdater
import tv.twitch.android.shared.ads.VideoAdManager
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.display.ads.routers.StreamDisplayAdsResponseRouter
import tv.twitch.android.shared.display.ads.routers.StreamDisplayAdsResponseRouter.StreamDisplayAdsComponents
import tv.twitch.android.shared.display.ads.theatre.StreamDisplayAdsDebugPresenter
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.shared.player.BottomSheetInterface
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.video.ads.sdk.viewability.ViewabilityMeasurement
import tv.twitch.android.util.flow

/**
 * A presenter that coordinates ads functionality for overall live view.
 * This is the top level ads presenter class and it coordinates the following:
 *  - logic for showing and hiding the ad overlay
 *  - coordinate ad playback
 *  - coordinates Sure Stream's ads
 *  - coordinates PBYP
 *  - coordinates Stream Display Ads
 *  - coordinates audio ads
 *  - connects player events to ad events
 */
class LiveAdsCoordinatorPresenter @Inject constructor(
    private val appInstallCoordinator: AppInstallCoordinator,
    private val adOverlayCoordinator: AdOverlayCoordinator,
    private val sureStreamCoordinator: SureStreamCoordinator,
    private val pbypCoordinator: PbypCoordinator,
    private val adMetadataPresenter: AdMetadataPresenter,
    clientAdTrackingCoordinator: ClientAdTrackingCoordinator,
    @Named private val adEventsFlowable: Flowable<AdEvent>,
    private val streamDisplayAdsResponseRouter: StreamDisplayAdsResponseRouter,
    private val streamDisplayAdsDebugPresenter: StreamDisplayAdsDebugPresenter,
    private val liveAdsAllocationPresenter: LiveAdsAllocationPresenter,
    private val videoAdManager: VideoAdManager,
    private val theatreAdsStateProvider: TheatreAdsStateProvider,
    private val audioAdsForegroundPresenter: AudioAdsForegroundPresenter,
    private val audioAdsDebugPresenter: AudioAdsDebugPresenter,
    private val playerPresenter: Provider<RxStreamPlayerPresenter>,

    private val playerAdEventUpdater: PlayerAdEventUpdater,
    private val audioAdBackgroundContextProvider: AudioAdBackgroundContextProvider,
    private val adSessionContextProvider: AdSessionContextProvider,
    viewabilityMeasurement: ViewabilityMeasurement,
    private val liveClientAdAllocationCoordinator: LiveClientAdAllocationCoordinator,
    private val sponsoredStreamsPresenter: SponsoredStreamsPresenter,
    private val channelSkinsPresenter: ChannelSkinsPresenter,
    private val turboUpsellPresenter: TurboUpsellPresenter
) : BasePresenter() {

    // Registration runs during construction, so every sub-presenter and internal object listed
    // here is enrolled before attachForRxLiveStream binds any views to them.
    // clientAdTrackingCoordinator and viewabilityMeasurement are not kept as properties and are
    // reached only through these registrations.
    init {
        // presenters that maintain their own lifecycle must have calls to their lifecycle functions bound
        registerSubPresentersForLifecycleEvents(
            appInstallCoordinator,
            adOverlayCoordinator,
            sureStreamCoordinator,
            pbypCoordinator,
            clientAdTrackingCoordinator,
            streamDisplayAdsResponseRouter,
            streamDisplayAdsDebugPresenter,
            audioAdsForegroundPresenter,
            audioAdsDebugPresenter,
            playerAdEventUpdater,
            audioAdBackgroundContextProvider,
            adMetadataPresenter,
            liveClientAdAllocationCoordinator,
            sponsoredStreamsPresenter,
            channelSkinsPresenter,
            adSessionContextProvider,
            turboUpsellPresenter
        )

        // internal objects must have their onAttachToActivity and onDetachFromActivity bound
        registerInternalObjectForLifecycleEvents(
            videoAdManager,
            theatreAdsStateProvider,
            liveAdsAllocationPresenter,
            viewabilityMeasurement
        )
    }

    // Binds the ad components to views supplied by the live theatre screen. Each step below
    // receives its own views or streams; the ad playback frame is attached first, before the
    // overlay, audio ads, PBYP, display ads and SureStream are bound. The three containers at the
    // end are simply handed to their presenters.
    fun attachForRxLiveStream(
        playerViewDelegate: PlayerViewDelegate,
        audioAdsContainer: ViewDelegateContainer,
        pbypViewDelegate: SingleFramePbypViewDelegate,
        mainContentView: View,
        streamDisplayAdsComponents: StreamDisplayAdsComponents,
        appInstallContainer: ViewGroup,
        bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate,
        adMetadataViewDelegate: AdMetadataViewDelegate,
        sponsoredStreamContainer: ViewDelegateContainer,
        channelSkinsContainer: ViewDelegateContainer,
        turboUpsellContainer: ViewDelegateContainer
    ) {
        // The video ad manager receives the player's dedicated ad playback frame. The overlay
        // coordinator, by contrast, receives the whole player view delegate.
        videoAdManager.attachAdPlaybackFrame(playerViewDelegate.adPlaybackFrame)

        adMetadataPresenter.attach(adMetadataViewDelegate)
        adOverlayCoordinator.attachAdOverlay(playerViewDelegate)
        // The last argument is null, so the audio-ads foreground presenter receives no player
        // presenter state Flowable on this Rx live path.
        bindAudioAds(
            audioAdsForegroundPresenter,
            audioAdsDebugPresenter,
            audioAdsContainer,
            audioAdBackgroundContextProvider,
            null
        )

        // Resolved from the Provider here rather than in the constructor. The local value shadows
        // the Provider field, and the inner presenter it yields feeds the metadata observer, PBYP
        // tracking and SureStream bindings below.
        val playerPresenter = this.playerPresenter.get().playerPresenter
        playerAdEventUpdater.bindPlayerMetadataObserver(playerPresenter.playerMetadataObserver())
        // PBYP receives the allocation presenter and the player's tracker, so it can tie its frame
        // to ad allocation decisions and player tracking.
        pbypCoordinator.inflateAndBindPbypForRxLive(
            pbypViewDelegate,
            liveAdsAllocationPresenter,
            playerPresenter.playerTracker
        )
        bindStreamDisplayAds(
            streamDisplayAdsResponseRouter,
            streamDisplayAdsDebugPresenter,
            mainContentView,
            streamDisplayAdsComponents
        )

        // The manifest stream keeps only ManifestResponse.Success values and maps each one to
        // whether the manifest has SureStream ads. distinctUntilChanged drops repeats, so
        // manifests yielding true, true, false emit just true then false. The flow helper converts
        // the result into the form this coordinator takes, alongside the ad tracking state and
        // player state streams.
        sureStreamCoordinator.bindPlayerForSureStream(
            playerViewDelegate.playbackSurfaceContainer,
            playerViewDelegate.adOverlayFrame,
            playerPresenter.manifestObservable.ofType(ManifestResponse.Success::class.java)
                .map { it.model.hasSurestreamAds() }.distinctUntilChanged()
                .flow(),
            playerPresenter.adTrackingStateObservable,
            playerPresenter.playerStateObserver()
        )

        // The anonymous BottomSheetInterface adapts the screen's bottom sheet view delegate.
        // App-install components can show or hide a sheet through it without holding the delegate
        // itself.
        appInstallCoordinator.attachAppInstallComponentsForRx(
            appInstallContainer,
            object : BottomSheetInterface {
                // The view delegate is passed straight to the bottom sheet to display.
                override fun showBottomSheet(viewDelegate: BaseViewDelegate) {
                    bottomSheetViewDelegate.show(viewDelegate)
                }

                override fun hideBottomSheet() {
                    bottomSheetViewDelegate.hide()
                }
            }
        )

        // The sponsored streams, channel skins and turbo upsell presenters get only their
        // containers here. Their lifecycle comes from the registration done in init.
        sponsoredStreamsPresenter.setViewDelegateContainer(sponsoredStreamContainer)
        channelSkinsPresenter.setViewDelegateContainer(channelSkinsContainer)
        turboUpsellPresenter.setViewDelegateContainer(turboUpsellContainer)
    }

    // Forwards to the foreground audio-ads presenter, which sends the audio ads context itself.
    fun sendAudioAdsContextFromForeground() {
        audioAdsForegroundPresenter.sendAudioAdsContext()
    }

    // Returns the Bundle built by the background context provider, intended as extras for the
    // background audio service. Its contents come from that provider's context updates, which
    // bindAudioAds starts listening for.
    fun getExtrasForBackgroundAudioService(): Bundle {
        return audioAdBackgroundContextProvider.getAudioAdsRelatedBundle()
    }

    // Thin wrapper that passes the display-ad debug presenter, the main content view and the
    // display-ad components to the response router in one call.
    private fun bindStreamDisplayAds(
        streamDisplayAdsResponseRouter: StreamDisplayAdsResponseRouter,
        streamDisplayAdsDebugPresenter: StreamDisplayAdsDebugPresenter,
        mainContentView: View,
        streamDisplayAdsComponents: StreamDisplayAdsComponents
    ) {
        streamDisplayAdsResponseRouter.bindStreamDisplayAds(
            streamDisplayAdsDebugPresenter,
            mainContentView,
            streamDisplayAdsComponents
        )
    }

    // Takes its collaborators as parameters rather than reading the fields, though the one caller
    // passes the same injected instances. playerPresenterState may be null and is forwarded
    // unchanged.
    private fun bindAudioAds(
        audioAdsForegroundPresenter: AudioAdsForegroundPresenter,
        audioAdsDebugPresenter: AudioAdsDebugPresenter,
        audioAdsVdContainer: ViewDelegateContainer,
        audioAdBackgroundContextProvider: AudioAdBackgroundContextProvider,
        playerPresenterState: Flowable<PlayerPresenterState>?
    ) {
        // The container is set first, so the foreground presenter has somewhere to place its view
        // before any later binding step runs.
        audioAdsForegroundPresenter.setViewDelegateContainer(audioAdsVdContainer)
        audioAdsDebugPresenter.showDebugAudioAd()
        // Starts the context listening that getExtrasForBackgroundAudioService relies on when it
        // builds its Bundle.
        audioAdBackgroundContextProvider.listenForContextUpdates()
        audioAdsForegroundPresenter.bindPlayerPresenterState(playerPresenterState)
    }
}
