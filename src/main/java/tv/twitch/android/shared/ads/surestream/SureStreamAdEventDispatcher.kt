/*
 * Tracks whether a SureStream ad is playing and turns player ad metadata and player state changes
 * into ad tracking events. bind feeds two streams into one StateUpdater: ad metadata events paired
 * with a tracking snapshot, and player presenter states. The reducer only switches between
 * NoAdActive and SurestreamAdActive. A side-effect observer then compares the state before and
 * after each update to start an ad session, forward quartile and end events, and emit pause,
 * resume and buffering events.
 */
package tv.twitch.android.shared.ads.surestream

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.ads.CompletionRate
import tv.twitch.android.models.ads.SureStreamAdMetadata
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.shared.ad.context.AdSessionContextProvider
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.IPlayerAdTrackingSnapshot
import tv.twitch.android.shared.ads.surestream.SureStreamAdEventDispatcher.State.NoAdActive
import tv.twitch.android.shared.ads.surestream.SureStreamAdEventDispatcher.State.SurestreamAdActive
import tv.twitch.android.shared.player.models.PlayerPresenterState

class SureStreamAdEventDispatcher @Inject constructor(
    @Named private val adEventsDispatcher: EventDispatcher<AdEvent>,
    private val adPlayerDataProvider: DataProvider<PlayerEvent.Metadata.Ads>,
    private val adSessionContextProvider: AdSessionContextProvider,
) : RxPresenter<SureStreamAdEventDispatcher.State, BaseViewDelegate>() {

    /**
     * The two inputs the reducer accepts: ad metadata with the snapshot taken for it, and player
     * presenter state changes.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class OnPlayerEvent(
            val playerEvent: PlayerEvent.Metadata,
            val playerAdTrackingSnapshot: IPlayerAdTrackingSnapshot,
        ) : UpdateEvent()

        data class OnPlayerStateChange(
            val playerPresenterState: PlayerPresenterState,
        ) : UpdateEvent()
    }

    sealed class State : PresenterState {
        object NoAdActive : State()

        /**
         * playerPresenterState is null right after an ad starts and holds the latest player state
         * once one arrives.
         */
        data class SurestreamAdActive(
            val sureStreamAdMetadata: SureStreamAdMetadata,
            val adTrackingSnapshot: IPlayerAdTrackingSnapshot,
            val playerPresenterState: PlayerPresenterState?,
        ) : State()
    }

    private val stateUpdater =
        object : StateUpdater<State, UpdateEvent>(NoAdActive) {
            override fun processStateUpdate(
                currentState: State,
                updateEvent: UpdateEvent
            ) = when (updateEvent) {
                is UpdateEvent.OnPlayerEvent -> when (val playerEvent = updateEvent.playerEvent) {
                    is PlayerEvent.Metadata.Ads.OnSurestreamAdStarted -> {
                        // Resets the player state to null, so the first state change during an ad
                        // compares against null; for example, a first Paused counts as a new pause
                        // and emits AdPause.
                        SurestreamAdActive(
                            playerEvent.adMetadata,
                            updateEvent.playerAdTrackingSnapshot,
                            null)
                    }

                    is PlayerEvent.Metadata.Ads.OnSurestreamAdEnded -> {
                        // The side effect still sees the active state as lastState for this event,
                        // so AdPlaybackCompleted can carry the ending ad's metadata.
                        NoAdActive
                    }

                    else -> currentState
                }

                is UpdateEvent.OnPlayerStateChange -> {
                    // Player state changes while no ad is active leave the state unchanged and
                    // produce no events.
                    if (currentState is SurestreamAdActive) {
                        currentState.copy(playerPresenterState = updateEvent.playerPresenterState)
                    } else currentState
                }
            }
        }

    init {
        registerStateUpdater(stateUpdater)
        // Every rule reads lastState, the state before the update, so events are tagged with the
        // ad that was active when they arrived.
        directSubscribe(stateUpdater.sideEffectObserver) { (lastState, newState, event) ->
            if (lastState is NoAdActive && newState is SurestreamAdActive) {
                // Fires only when leaving NoAdActive; a started event during an active ad replaces
                // its metadata but opens no new session.
                adSessionContextProvider.startSureStreamAdSession(newState.sureStreamAdMetadata)
            }

            // Covers the ended event too, which has already moved the state to NoAdActive.
            if (lastState is SurestreamAdActive && event is UpdateEvent.OnPlayerEvent) {
                dispatchPlayerEvent(
                    event.playerEvent,
                    lastState.sureStreamAdMetadata,
                    lastState.adTrackingSnapshot
                )
            }
            if (lastState is SurestreamAdActive && event is UpdateEvent.OnPlayerStateChange) {
                maybeSendSureStreamAdEvent(
                    lastState.sureStreamAdMetadata,
                    lastState.playerPresenterState,
                    event.playerPresenterState
                )
            }
        }
    }

    fun bind(
        playerAdTrackingState: Flowable<IPlayerAdTrackingSnapshot>,
        playerStateObserver: Flowable<PlayerPresenterState>
    ) {
        // switchMap pairs each ad event with the first snapshot playerAdTrackingState emits after
        // subscribing; a newer ad event arriving before that snapshot drops the older pairing.
        directSubscribe(
            adPlayerDataProvider.dataObserver()
                .switchMap { adEvent ->
                    playerAdTrackingState
                        .take(1)
                        .map {
                            adEvent to it
                        }
                },
        ) { (adEvent, playerAdTracker) ->
            stateUpdater.pushStateUpdate(
                UpdateEvent.OnPlayerEvent(
                    adEvent,
                    playerAdTracker
                )
            )
        }

        // Every player state is pushed, whether or not an ad is active; the reducer discards those
        // outside an ad.
        directSubscribe(playerStateObserver) { newState ->
            stateUpdater.pushStateUpdate(UpdateEvent.OnPlayerStateChange(newState))
        }
    }

    private fun dispatchPlayerEvent(
        playerEvent: PlayerEvent.Metadata,
        surestreamAdMetadata: SureStreamAdMetadata,
        trackingSnapshot: IPlayerAdTrackingSnapshot
    ) {
        when (playerEvent) {
            is PlayerEvent.Metadata.Ads.OnSurestreamAdQuartile -> {
                // A Start quartile emits two events in order: AdPlaybackStarted first, then its
                // AdCompletionRate.
                if (playerEvent.adQuartileEvent.quartile == CompletionRate.Start) {
                    // start quartile, dispatch additional event
                    adEventsDispatcher.pushEvent(
                        AdEvent.SureStream.AdPlaybackStarted(
                            surestreamAdMetadata,
                            trackingSnapshot
                        )
                    )
                }
                // dispatch the quartile event
                adEventsDispatcher.pushEvent(
                    AdEvent.SureStream.AdCompletionRate(
                        completionRate = playerEvent.adQuartileEvent.quartile,
                        sureStreamAdMetadata = surestreamAdMetadata,
                        playerAdTrackingSnapshot = trackingSnapshot
                    )
                )
            }
            is PlayerEvent.Metadata.Ads.OnSurestreamAdEnded -> {
                // Reached only when the ended event arrives during an active ad, because only then
                // is this method called.
                adEventsDispatcher.pushEvent(
                    AdEvent.SureStream.AdPlaybackCompleted(
                        surestreamAdMetadata,
                        trackingSnapshot
                    )
                )
            }
            else -> Unit
        }
    }

    /**
     * Branch order gives at most one event per transition, and all events carry the metadata of
     * the ad active before the update.
     */
    private fun maybeSendSureStreamAdEvent(
        metadata: SureStreamAdMetadata,
        previousState: PlayerPresenterState?,
        newState: PlayerPresenterState,
    ) {
        // Checked first, so Loading to Paused emits AdPause, not AdBufferingEnd; Paused to Loading
        // fails the first two branches and emits AdBufferingStart.
        if (newState is PlayerPresenterState.Paused && previousState !is PlayerPresenterState.Paused) {
            adEventsDispatcher.pushEvent(
                AdEvent.SureStream.AdPause(metadata)
            )
        } else if (previousState is PlayerPresenterState.Paused && (newState is PlayerPresenterState.Playing || newState is PlayerPresenterState.FirstPlay)) {
            // Only Playing or FirstPlay count as resuming; Paused to Loading is handled by the
            // buffering branch instead.
            adEventsDispatcher.pushEvent(
                AdEvent.SureStream.AdResume(metadata)
            )
        } else if (newState is PlayerPresenterState.Loading && previousState !is PlayerPresenterState.Loading) {
            adEventsDispatcher.pushEvent(
                AdEvent.SureStream.AdBufferingStart(metadata)
            )
        } else if (previousState is PlayerPresenterState.Loading && (newState is PlayerPresenterState.Playing || newState is PlayerPresenterState.FirstPlay)) {
            adEventsDispatcher.pushEvent(
                AdEvent.SureStream.AdBufferingEnd(metadata)
            )
        }
    }
}
