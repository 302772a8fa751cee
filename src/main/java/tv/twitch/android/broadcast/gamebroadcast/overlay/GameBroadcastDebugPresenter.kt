/*
 * Drives a debug overlay shown during a game broadcast. While streaming, a once-per-second timer
 * sends uptime and device memory percentage, and the view sends drag and dismiss events. All of
 * these pass through one subject and are folded into a presenter state. That state is pushed and,
 * paired with the attached view, rendered on the main thread as either hidden or a positioned info
 * panel. The overlay only shows when the debug build configuration is enabled.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.broadcast.debug.BroadcastDebugInfo
import tv.twitch.android.broadcast.debug.BroadcastDebugViewDelegate
import tv.twitch.android.broadcast.debug.FormattedBandwidthStats
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastState
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastStateConsumer
import tv.twitch.android.broadcast.gamebroadcast.observables.StreamingState
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.shared.analytics.memory.RamUsageCollector
import tv.twitch.android.util.async
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.safeSubscribe

class GameBroadcastDebugPresenter @Inject constructor(
    private val buildConfigUtil: BuildConfigUtil,
    private val ramUsageCollector: RamUsageCollector,
    gameBroadcastStateConsumer: GameBroadcastStateConsumer
) : RxPresenter<GameBroadcastDebugPresenter.State, BroadcastDebugViewDelegate>() {

    /**
     * Non-null only while a timer is running. The null check on stream start relies on this to
     * keep one timer per stream, and clearing it on stream end lets the next stream start a new
     * one.
     */
    private var uptimeDisposable: Disposable? by AutoDisposeProperty()
    /**
     * The single entry point for timer ticks and view events, so every state change goes through
     * the fold in updatePresenterState.
     */
    private val updateSubject = PublishSubject.create<StateUpdateEvent>()

    init {
        directSubscribe(
            viewAndStateObserver().mainThread()
        ) { (delegate, state) ->
            onPresenterStateChanged(delegate, state)
        }
        // scan emits its Hidden seed first, then one folded state per event.
        directSubscribe(
            updateSubject
                .scan(State.Hidden, BiFunction(this::updatePresenterState)),
            onNext = ::pushState
        )
        directSubscribe(gameBroadcastStateConsumer.stateObserver()) { state ->
            onGameBroadcastStateChanged(state)
        }
        pushState(State.Hidden)
    }

    override fun attach(viewDelegate: BroadcastDebugViewDelegate) {
        super.attach(viewDelegate)
        // Runs on each attach and maps the view's drag and dismiss events into the presenter's own
        // event type before feeding the subject.
        directSubscribe(viewDelegate.eventObserver()) { event ->
            val updatedEvent = when (event) {
                is BroadcastDebugViewDelegate.Event.ViewDragged ->
                    StateUpdateEvent.ViewDragged(event.newX, event.newY)
                is BroadcastDebugViewDelegate.Event.ViewDismissed -> StateUpdateEvent.ViewDismissed
            }
            updateSubject.onNext(updatedEvent)
        }
    }

    private fun onGameBroadcastStateChanged(state: GameBroadcastState) {
        when (state.streamingState) {
            is StreamingState.Streaming -> {
                if (uptimeDisposable == null) {
                    // interval counts up from 0, with the first tick after one second. After three
                    // seconds the third tick carries uptime 2, so uptime is whole seconds since
                    // this timer began.
                    val uptimeUpdateFlowable = Flowable.interval(1, TimeUnit.SECONDS)
                    uptimeDisposable = uptimeUpdateFlowable.async().safeSubscribe {
                        updateSubject.onNext(
                            StateUpdateEvent.DebugInfoUpdated(
                                it,
                                ramUsageCollector.getDeviceMemoryUsage().usedPercent()
                            )
                        )
                    }
                }
            }
            is StreamingState.StreamEnded -> {
                // Only the reference is cleared here. Other streaming states fall through and
                // leave any running timer as it is.
                uptimeDisposable = null
            }
            else -> {
            }
        }
    }

    private fun updatePresenterState(state: State, event: StateUpdateEvent): State {
        // Checked on every event, so with debug config off each event folds back to Hidden and
        // nothing is shown.
        if (!buildConfigUtil.isDebugConfigEnabled()) {
            return State.Hidden
        }
        return when (event) {
            is StateUpdateEvent.ViewDragged -> {
                // Drags only move a panel that is already shown. Before the first info tick, the
                // drag is dropped.
                when (state) {
                    is State.Hidden -> state
                    is State.Dismissed -> state
                    is State.DebugInfoShown ->
                        state.copy(positionX = event.newX, positionY = event.newY)
                }
            }
            is StateUpdateEvent.DebugInfoUpdated -> when (state) {
                is State.Hidden -> State.DebugInfoShown(
                    BroadcastDebugInfo(
                        event.uptime,
                        event.totalMemoryPercentage
                    )
                )
                is State.Dismissed -> state
                is State.DebugInfoShown ->
                    state.copy(
                        debugInfo = state.debugInfo.copy(
                            event.uptime,
                            event.totalMemoryPercentage
                        )
                    )
            }
            is StateUpdateEvent.ViewDismissed -> State.Dismissed
        }
    }

    private fun onPresenterStateChanged(
        delegate: BroadcastDebugViewDelegate,
        state: State
    ) {
        val stateMappedToDelegate = when (state) {
            // Hidden and Dismissed look the same to the view. They differ only in whether later
            // ticks can bring the panel back.
            State.Hidden, State.Dismissed -> BroadcastDebugViewDelegate.State.Hidden
            is State.DebugInfoShown -> BroadcastDebugViewDelegate.State.GameBroadcasting(
                debugInfo = state.debugInfo,
                bandwidthStat = FormattedBandwidthStats.EmptyStats,
                positionX = state.positionX,
                positionY = state.positionY
            )
        }
        delegate.render(stateMappedToDelegate)
    }

    sealed class State : PresenterState {
        object Hidden : State()
        data class DebugInfoShown(
            val debugInfo: BroadcastDebugInfo,
            val positionX: Int = 0,
            val positionY: Int = 0
        ) : State()

        object Dismissed : State()
    }

    sealed class StateUpdateEvent {
        /**
         * uptime is the interval tick count; totalMemoryPercentage comes from the device memory
         * used percent.
         */
        data class DebugInfoUpdated(val uptime: Long, val totalMemoryPercentage: Float) :
            StateUpdateEvent()

        data class ViewDragged(val newX: Int, val newY: Int) : StateUpdateEvent()
        object ViewDismissed : StateUpdateEvent()
    }
}
