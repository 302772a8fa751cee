/*
 * Gathers the VOD ad components under one presenter. Lifecycle events flow from it to the overlay,
 * tracking, allocation, metadata, sponsored-stream and ad-session parts. Once the player
 * coordinator's views and metadata stream exist, attachForVods hands each component the view or
 * stream it needs. The ad manager, the theatre ads state provider and viewability measurement
 * follow the lifecycle as internal objects.
 */
package tv.twitch.android.feature.theatre.ads

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.feature.sponsored.streams.SponsoredStreamsPresenter
import tv.twitch.android.feature.sponsored.streams.VodSponsoredStreamsViewHelper
import tv.twitch.android.feature.theatre.ads.coordinators.AdOverlayCoordinator
import tv.twitch.android.feature.theatre.ads.coordinators.ClientAdTrackingCoordinator
import tv.twitch.android.feature.theatre.ads.coordinators.VodClientAdAllocationCoordinator
import tv.twitch.android.feature.theatre.common.PlayerCoordinatorViewDelegate
import tv.twitch.android.feature.theatre.metadata.AdMetadataPresenter
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.shared.ad.context.AdSessionContextProvider
import tv.twitch.android.shared.ads.PlayerAdEventUpdater
import tv.twitch.android.shared.ads.VideoAdManager
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.player.presenters.IVodPlayerPresenter
import tv.twitch.android.shared.video.ads.sdk.viewability.ViewabilityMeasurement

class VodAdsCoordinatorPresenter @Inject constructor(
    @param:Named private val adEventsFlowable: Flowable<AdEvent>,
    private val adOverlayCoordinator: AdOverlayCoordinator,
    clientAdTrackingCoordinator: ClientAdTrackingCoordinator,
    private val videoAdManager: VideoAdManager,
    val theatreAdsStateProvider: TheatreAdsStateProvider,
    private val playerAdEventUpdater: PlayerAdEventUpdater,
    adSessionContextProvider: AdSessionContextProvider,
    vodPlayerPresenter: IVodPlayerPresenter,
    private val adMetadataPresenter: AdMetadataPresenter,
    viewabilityMeasurement: ViewabilityMeasurement,
    vodClientAdAllocationCoordinator: VodClientAdAllocationCoordinator,
    private val sponsoredStreamsPresenter: SponsoredStreamsPresenter,
    private val vodSponsoredStreamsViewHelper: VodSponsoredStreamsViewHelper,
) : BasePresenter() {

    init {
        // Several of these come in only as constructor parameters, and this registration is the
        // only place they are used.
        registerSubPresentersForLifecycleEvents(
            adOverlayCoordinator,
            clientAdTrackingCoordinator,
            playerAdEventUpdater,
            adMetadataPresenter,
            vodClientAdAllocationCoordinator,
            sponsoredStreamsPresenter,
            vodSponsoredStreamsViewHelper,
            adSessionContextProvider
        )
        // These three are registered as internal objects, not as sub-presenters.
        registerInternalObjectForLifecycleEvents(videoAdManager, theatreAdsStateProvider, viewabilityMeasurement)
    }

    /**
     * Needs the coordinator views and the player metadata stream, so it runs after construction,
     * once they exist.
     */
    fun attachForVods(
        coordinatorViewDelegate: PlayerCoordinatorViewDelegate,
        playerMetadataObserver: Flowable<PlayerEvent.Metadata>
    ) {
        adMetadataPresenter.attach(coordinatorViewDelegate.adMetadataViewDelegate)
        // Ads are played into the frame that the player view provides.
        videoAdManager.attachAdPlaybackFrame(coordinatorViewDelegate.playerViewDelegate.adPlaybackFrame)

        // The overlay coordinator gets the whole player view, not a single container.
        adOverlayCoordinator.attachAdOverlay(coordinatorViewDelegate.playerViewDelegate)

        // Feeds player metadata events into the ad event updater.
        playerAdEventUpdater.bindPlayerMetadataObserver(playerMetadataObserver)

        // Both the portrait and the landscape containers are handed over, so sponsored streams
        // have a place in either orientation.
        vodSponsoredStreamsViewHelper.attachViewDelegateContainers(
            ViewDelegateContainer(coordinatorViewDelegate.sponsoredStreamsContainerPortrait),
            ViewDelegateContainer(coordinatorViewDelegate.sponsoredStreamsContainerLandscape))
    }
}
