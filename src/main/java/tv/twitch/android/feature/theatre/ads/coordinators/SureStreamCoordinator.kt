/*
 * Hooks SureStream ad handling into the player. Construction registers the click and ad tracking
 * presenters as sub-presenters and the viewability presenter as an internal lifecycle object.
 * bindPlayerForSureStream first binds the SureStream event dispatcher to the ad-tracking and
 * player-state streams. It then subscribes to ad player events to react to ad starts, and to the
 * enabled flag to start viewability measurement on the playback view.
 */
package tv.twitch.android.feature.theatre.ads.coordinators

import android.view.View
import android.view.ViewGroup
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.shared.ads.models.IPlayerAdTrackingSnapshot
import tv.twitch.android.shared.ads.omsdk.SureStreamAdViewabilityPresenter
import tv.twitch.android.shared.ads.surestream.SureStreamAdClickTrackingPresenter
import tv.twitch.android.shared.ads.surestream.SureStreamAdEventDispatcher
import tv.twitch.android.shared.ads.surestream.SureStreamAdTrackingPresenter
import tv.twitch.android.shared.player.HlsMetadataTracker
import tv.twitch.android.shared.player.models.PlayerPresenterState

class SureStreamCoordinator @Inject constructor(
    private val adOverlayCoordinator: AdOverlayCoordinator,
    private val sureStreamAdEventDispatcher: SureStreamAdEventDispatcher,
    private val sureStreamAdViewability: SureStreamAdViewabilityPresenter,
    sureStreamAdClickTrackingPresenter: SureStreamAdClickTrackingPresenter,
    sureStreamAdTrackingPresenter: SureStreamAdTrackingPresenter,
    private val hlsMetadataTracker: HlsMetadataTracker,
    private val adPlayerEventDispatcher: EventDispatcher<PlayerEvent.Metadata.Ads>
) : BasePresenter() {

    init {
        registerSubPresentersForLifecycleEvents(
            sureStreamAdClickTrackingPresenter,
            sureStreamAdTrackingPresenter
        )
        registerInternalObjectForLifecycleEvents(sureStreamAdViewability)
    }

    fun bindPlayerForSureStream(
        playbackView: View,
        adOverlayFrame: ViewGroup,
        sureStreamEnabled: Flowable<Boolean>,
        playerAdTrackingState: Flowable<IPlayerAdTrackingSnapshot>,
        playerStateObserver: Flowable<PlayerPresenterState>
    ) {
        sureStreamAdEventDispatcher.bind(playerAdTrackingState, playerStateObserver)

        // Only OnSurestreamAdStarted events do anything here. Their ad metadata is reported to the
        // HLS tracker as a completed SureStream group, and then the ad overlay view is attached
        // to, or moved into, the given frame.
        directSubscribe(adPlayerEventDispatcher.eventObserver()) { event ->
            if (event is PlayerEvent.Metadata.Ads.OnSurestreamAdStarted) {
                hlsMetadataTracker.onSureStreamGroupCompleted(event.adMetadata)
                adOverlayCoordinator.attachOrReparentAdOverlayViewDelegate(adOverlayFrame)
            }
        }
        // Viewability is initialized on the playback view each time the flag emits true; a false
        // emission does nothing.
        directSubscribe(sureStreamEnabled) { sureStreamEnabled ->
            if (sureStreamEnabled) {
                sureStreamAdViewability.initialize(playbackView)
            }
        }
    }
}
