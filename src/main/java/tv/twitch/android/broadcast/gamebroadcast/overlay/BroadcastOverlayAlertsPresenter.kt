/*
 * Decides which alert bubble the game-broadcast overlay shows and when. Changes in broadcast state
 * and in the overlay's expanded flag are pushed as events into a StateUpdater, and the injected
 * updater turns each event into a normal or an overridden alerting State. Each new state either
 * starts a feed of queued stream-control alerts, paced through show, hide and pause delays, or
 * shows one override bubble and clears the queue. When the state moves from normal to overridden,
 * a five-second countdown starts, and at its end both bubble presenters clear the override.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.broadcast.gamebroadcast.messages.PendingStreamControlsAlerts
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastState
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastStateConsumer
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.broadcast.models.BroadcastOverlayErrorAlert
import tv.twitch.android.shared.broadcast.scene.Scene
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

class BroadcastOverlayAlertsPresenter @Inject constructor(
    private val alertBubblePresenter: BroadcastOverlayAlertBubblePresenter,
    private val bubblePresenter: BroadcastOverlayBubblePresenter,
    private val pendingStreamControlsAlerts: PendingStreamControlsAlerts,
    broadcastOverlayStateProvider: DataProvider<BroadcastOverlayState>,
    broadcastStateConsumer: GameBroadcastStateConsumer,
    broadcastOverlayAlertsUpdater: BroadcastOverlayAlertsUpdater
) : RxPresenter<BroadcastOverlayAlertsPresenter.State, BaseViewDelegate>() {

    companion object {}

    /**
     * Holds the subscription of the current override countdown, which startAlertOverrideCountdown
     * assigns.
     */
    private var alertOverrideTimerDisposable: Disposable? by AutoDisposeProperty()

    /**
     * Starts collapsed, with a stable network, an unmuted mic, the GAMING scene and no error; each
     * pushed event is reduced by broadcastOverlayAlertsUpdater against the current state.
     */
    private val stateUpdater = object : StateUpdater<State, BroadcastOverlayAlertsUpdateEvent>(
        State.NormalAlerting(AlertParams(false, false, false, Scene.GAMING, ErrorStatus.NoError))
    ) {
        override fun processStateUpdate(currentState: State, updateEvent: BroadcastOverlayAlertsUpdateEvent): State {
            return broadcastOverlayAlertsUpdater.updateState(currentState, updateEvent)
        }
    }

    init {
        broadcastStateConsumer.stateObserver().directSubscribe { onGameBroadcastStateChanged(it) }
        // Lifecycle events of this presenter are forwarded to the alert queue and to both bubble
        // presenters.
        registerSubPresentersForLifecycleEvents(pendingStreamControlsAlerts, bubblePresenter, alertBubblePresenter)
        registerStateUpdater(stateUpdater)
        broadcastOverlayStateProvider.dataObserver().directSubscribe { onBroadcastOverlayStateChanged(it) }

        // switchMap drops the previous state's alert feed whenever a new state arrives, so queued
        // alerts only flow while the latest state is normal, collapsed and network-stable.
        stateUpdater.observeStateUpdates()
            .switchMap { state ->
                when (state) {
                    is State.NormalAlerting -> {
                        // Expanded is checked first, so an expanded overlay with an unstable
                        // network shows no network message; only the queue is cleared.
                        if (state.info.isExpanded) {
                            pendingStreamControlsAlerts.clearAndDisablePendingAlerts()
                            Flowable.empty()
                        } else if (state.info.isNetworkUnstable) {
                            alertBubblePresenter.showNetworkUnstableMessage()
                            pendingStreamControlsAlerts.clearAndDisablePendingAlerts()
                            Flowable.empty()
                        } else {
                            // Caching is turned back on before observing, so alerts that arrive
                            // while normal alerting lasts are kept for display.
                            pendingStreamControlsAlerts.enableAlertCaching()
                            pendingStreamControlsAlerts.observe()
                        }
                    }
                    is State.OverriddenAlerting -> {
                        // The when is exhaustive over the sealed override types, so a new type
                        // must be handled here.
                        when (val type = state.type) {
                            is OverrideAlertBubbleType.ConnectionLost -> {
                                alertBubblePresenter.showConnectionLossError(type.errorAlert)
                            }
                            OverrideAlertBubbleType.MicMuted -> {
                                alertBubblePresenter.showMutedMicWarning()
                                bubblePresenter.showMutedMicWarning()
                            }
                            is OverrideAlertBubbleType.StreamStartFailed -> {
                                alertBubblePresenter.showStreamStartFailedError(type.errorAlert)
                            }
                            OverrideAlertBubbleType.SceneChanged -> {
                                // A scene change first clears the overriding bubble before the
                                // scene alert is shown with the scene from the current state.
                                bubblePresenter.clearAlertOverriding()
                                alertBubblePresenter.showSceneChangedAlert(state.info.scene)
                            }
                        }
                        // Every override branch empties and disables the queue, so no
                        // stream-control alert competes with the override bubble.
                        pendingStreamControlsAlerts.clearAndDisablePendingAlerts()
                        Flowable.empty()
                    }
                }
            }.doOnNext { alert ->
                bubblePresenter.updateCurrentAlert(alert)
                // Example of pacing: an alert emitted at 0 s is shown until 3 s, is then hidden,
                // and the next alert is requested at 3.5 s.
                alertBubblePresenter.showAlertMessage(alert)
            }.delay(3, TimeUnit.SECONDS)
            // Hide the message once the display period has passed, then wait a short
            // separate period before preparing the next message
            .doOnNext {
                bubblePresenter.clearCurrentAlert()
                alertBubblePresenter.hideMessageAlert()
            }.delay(500, TimeUnit.MILLISECONDS)
            .directSubscribe { pendingStreamControlsAlerts.prepareNextAlert() }

        // Only the move from normal to overridden starts the countdown; a change from one override
        // type to another does not restart it, and repeated identical pairs are dropped.
        stateUpdater.sideEffectObserver.distinctUntilChanged().directSubscribe { (old, new) ->
            if (old is State.NormalAlerting && new is State.OverriddenAlerting) {
                startAlertOverrideCountdown()
            }
        }
    }

    /**
     * Both view delegates are handed to their presenters here; bubble and alert calls depend on
     * these being attached.
     */
    fun attach(
        bubbleViewDelegate: BroadcastOverlayBubbleViewDelegate,
        alertsBubbleViewDelegate: StreamAlertsViewDelegate
    ) {
        bubblePresenter.attach(bubbleViewDelegate)
        alertBubblePresenter.attach(alertsBubbleViewDelegate)
    }

    fun showStreamControlsOnboarding() {
        bubblePresenter.showStreamControlsOnboarding()
    }

    fun hideStreamControlsOnboarding() {
        bubblePresenter.hideStreamControlsOnboarding()
    }

    fun feedbackFormStateChanged(isFormOpen: Boolean) {
        bubblePresenter.feedbackFormStateChanged(isFormOpen)
    }

    /**
     * Only the expanded flag of the overlay state reaches the reducer.
     */
    private fun onBroadcastOverlayStateChanged(state: BroadcastOverlayState) {
        stateUpdater.pushStateUpdate(BroadcastOverlayAlertsUpdateEvent.ExpandStateUpdated(state.isExpanded))
    }

    private fun onGameBroadcastStateChanged(broadcastState: GameBroadcastState) {
        stateUpdater.pushStateUpdate(BroadcastOverlayAlertsUpdateEvent.BroadcastStateUpdated(broadcastState))
    }

    private fun startAlertOverrideCountdown() {
        // After five seconds, both presenters clear their override; the alerting State itself is
        // changed only by later pushed events.
        alertOverrideTimerDisposable = Single.timer(5, TimeUnit.SECONDS).async().safeSubscribe {
            bubblePresenter.clearAlertOverriding()
            alertBubblePresenter.clearAlertOverriding()
        }
    }

    /**
     * The two error types carry the alert to display; the mic and scene types need no extra data.
     */
    sealed class OverrideAlertBubbleType {
        data class StreamStartFailed(val errorAlert: BroadcastOverlayErrorAlert) : OverrideAlertBubbleType()
        data class ConnectionLost(val errorAlert: BroadcastOverlayErrorAlert) : OverrideAlertBubbleType()
        object MicMuted : OverrideAlertBubbleType()
        object SceneChanged : OverrideAlertBubbleType()
    }

    /**
     * A snapshot of the conditions that the reducer and the switchMap above read to choose what to
     * show.
     */
    data class AlertParams(
        val isExpanded: Boolean,
        val isNetworkUnstable: Boolean,
        val isMuted: Boolean,
        val scene: Scene,
        val errorStatus: ErrorStatus
    )

    /**
     * The broadcast's error condition, with the overlay error alert attached for failed starts and
     * lost connections.
     */
    sealed class ErrorStatus {
        object NoError : ErrorStatus()
        data class StreamStartFailed(val overlayErrorAlert: BroadcastOverlayErrorAlert) : ErrorStatus()
        data class ConnectionLost(val overlayErrorAlert: BroadcastOverlayErrorAlert) : ErrorStatus()
    }

    /**
     * Both states carry the same AlertParams, so the scene and other flags stay readable while an
     * override is showing.
     */
    sealed class State : PresenterState {
        abstract val info: AlertParams

        data class NormalAlerting(override val info: AlertParams) : State()
        data class OverriddenAlerting(override val info: AlertParams, val type: OverrideAlertBubbleType) : State()
    }
}
