/*
 * Tracks what the ad overlay needs while an ad plays by turning ad events, the ad player's playing
 * state and the player mode into update events for one state updater. Ad start events replace the
 * state with an AdPlaying state, and end and error events return it to NoAdPlaying. A
 * once-per-second tick runs only while the ad player reports Playing. Player mode changes set the
 * minimized flag in either state. Each subscription is opened in init after the updater is
 * registered, so every push reaches it.
 */
package tv.twitch.android.shared.ads

import io.reactivex.Flowable
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.isMiniOrPipPlayerMode
import tv.twitch.android.models.ads.AdFormat
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.AdMetadataFormat
import tv.twitch.android.shared.ads.models.AdMetadataInfo
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.models.IPlayerAdTrackingSnapshot
import tv.twitch.android.shared.ads.models.toAdMetadataInfo
import tv.twitch.android.shared.player.ads.AdPlayerState
import tv.twitch.android.shared.player.ads.AdPlayingState
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider

/**
 * This combines multiple different sources to calculate the AdMetadataInfo that we need when an ad is playing.
 */
class AdMetadataInputProvider @Inject constructor(
    private val adPlayerState: AdPlayerState,
    @Named private val adEventsFlowable: Flowable<AdEvent>,
    @Named("MainThreadScheduler") private val mainThreadScheduler: Scheduler,
    private val playerModeProvider: PlayerModeProvider
) : RxPresenter<AdMetadataState, BaseViewDelegate>() {

    /**
     * Starts with no ad and the player not minimized. Every transition is computed in
     * processStateUpdate from the current state and one event.
     */
    private val stateUpdater = object : StateUpdater<AdMetadataState, UpdateEvent>(
        AdMetadataState.NoAdPlaying(isPlayerMinimized = false, isEndOfLastAd = false)
    ) {
        override fun processStateUpdate(
            currentState: AdMetadataState,
            updateEvent: UpdateEvent
        ): AdMetadataState =
            when (updateEvent) {
                is UpdateEvent.AdPlaying -> {
                    // A start event replaces any prior state, even an ad that is already playing,
                    // and keeps only the minimized flag. The snapshot is wrapped as a standard-ad
                    // format.
                    AdMetadataState.AdPlaying(
                        isPlayerMinimized = currentState.isPlayerMinimized,
                        adMetadataFormat = AdMetadataFormat.StandardAd(updateEvent.playerAdTrackingSnapshot),
                        adMetadataInfo = updateEvent.adMetadataInfo
                    )
                }
                is UpdateEvent.AdEnded -> if (currentState is AdMetadataState.AdPlaying) {
                    // podPosition is compared to podLength minus one, so positions count from
                    // zero. In a pod of 3 ads, ending the ad at position 2 marks the end of the
                    // last ad, while ending the ad at position 1 does not.
                    AdMetadataState.NoAdPlaying(
                        isPlayerMinimized = currentState.isPlayerMinimized,
                        isEndOfLastAd = currentState.adMetadataInfo.podPosition == currentState.adMetadataInfo.podLength.minus(
                            1
                        )
                    )
                } else {
                    // An end event with no ad playing, such as a second end or an error before any
                    // start, leaves the state unchanged.
                    currentState
                }
                // Counts the remaining ad duration down by one second per tick.
                is UpdateEvent.AdRemainingDurationUpdate -> if (currentState is AdMetadataState.AdPlaying) {
                    // For example, a remaining duration of 15 becomes 14 after one tick, and the
                    // rest of the metadata is copied unchanged.
                    val previousRemainingDuration = currentState.adMetadataInfo.remainingDuration
                    AdMetadataState.AdPlaying(
                        isPlayerMinimized = currentState.isPlayerMinimized,
                        adMetadataFormat = currentState.adMetadataFormat,
                        adMetadataInfo = currentState.adMetadataInfo.copy(remainingDuration = previousRemainingDuration.minus(
                            1
                        ))
                    )
                } else {
                    // Ticks that arrive while no ad is playing are ignored.
                    currentState
                }
                is UpdateEvent.PlayerModeUpdated -> {
                    // Applies in both states, so a mode change made between ads is kept and
                    // carried into the next AdPlaying state.
                    currentState.copyState(
                        isPlayerMinimized = updateEvent.playerMode.isMiniOrPipPlayerMode()
                    )
                }
            }
    }

    init {
        registerInternalObjectForLifecycleEvents(adPlayerState)
        registerStateUpdater(stateUpdater)

        observeAdEvents()
        observeAdPlayerState()
        bindPlayerMode()
    }

    private fun observeAdEvents() {
        // Each event is matched by its concrete type, and events of any other type are ignored.
        directSubscribe(adEventsFlowable, onNext = { adEvent ->
            when (adEvent) {
                is AdEvent.SureStream.AdPlaybackStarted -> {
                    // SureStream starts for non-standard formats push nothing, so the state does
                    // not switch to AdPlaying for them.
                    if (isStandardAd(adEvent)) {
                        stateUpdater.pushStateUpdate(
                            UpdateEvent.AdPlaying(
                                playerAdTrackingSnapshot = adEvent.playerAdTrackingSnapshot,
                                adRequestInfo = null,
                                adMetadataInfo = adEvent.sureStreamAdMetadata.toAdMetadataInfo()
                            )
                        )
                    }
                }
                is AdEvent.ClientSide.AdPlaybackStarted -> {
                    // Client-side starts are pushed without a format check and also carry the
                    // request info.
                    stateUpdater.pushStateUpdate(
                        UpdateEvent.AdPlaying(
                            playerAdTrackingSnapshot = adEvent.adMetadata.adRequestInfo.baseAdRequestInfo.playerAdTrackingSnapshot,
                            adRequestInfo = adEvent.adMetadata.adRequestInfo,
                            adMetadataInfo = adEvent.adMetadata.toAdMetadataInfo()
                        )
                    )
                }
                is AdEvent.AdSessionEndedEvent -> {
                    if (isStandardAd(adEvent)) {
                        stateUpdater.pushStateUpdate(UpdateEvent.AdEnded)
                    }
                }
                is AdEvent.AdErrorEvent -> {
                    // Errors end the ad for any format, since no isStandardAd check is made here.
                    stateUpdater.pushStateUpdate(UpdateEvent.AdEnded)
                }
                else -> {}
            }
        })
    }

    /**
     * A SureStream event counts when its ad is a standard video ad; an audio ad never does; the
     * client side's video ads always do.
     */
    private fun isStandardAd(adEvent: AdEvent): Boolean = when (adEvent) {
        is AdEvent.SureStream -> adEvent.sureStreamAdMetadata.adFormat == AdFormat.StandardVideoAd
        is AdEvent.AudioAd -> false
        else -> true
    }

    private fun observeAdPlayerState() {
        // Maps the player state to a playing flag and drops repeats, so the timer restarts only
        // when the flag flips. switchMap cancels the previous interval, and the filter passes
        // ticks only for the playing flag. After a switch to Playing, the first tick comes one
        // second later.
        directSubscribe(
            adPlayerState.adPlayingStateObserver()
                .map { it == AdPlayingState.Playing }
                .distinctUntilChanged()
                .switchMap { playing ->
                    Flowable.interval(1, TimeUnit.SECONDS, mainThreadScheduler).map { playing }
                }
                .filter { it }
                .subscribeOn(mainThreadScheduler), onNext = {
                stateUpdater.pushStateUpdate(UpdateEvent.AdRemainingDurationUpdate)
            })
    }

    private fun bindPlayerMode() {
        // Each emitted mode is pushed as it is, and repeated modes are not filtered here.
        directSubscribe(playerModeProvider.playerModeObserver(), onNext = {
            stateUpdater.pushStateUpdate(UpdateEvent.PlayerModeUpdated(it))
        })
    }

    /**
     * Inputs to processStateUpdate. AdEnded and AdRemainingDurationUpdate carry no data, so each
     * is a single object.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class AdPlaying(
            val playerAdTrackingSnapshot: IPlayerAdTrackingSnapshot,
            val adRequestInfo: AdRequestInfo?,
            val adMetadataInfo: AdMetadataInfo
        ) : UpdateEvent()

        object AdEnded : UpdateEvent()
        object AdRemainingDurationUpdate : UpdateEvent()
        data class PlayerModeUpdated(val playerMode: PlayerMode) : UpdateEvent()
    }
}
