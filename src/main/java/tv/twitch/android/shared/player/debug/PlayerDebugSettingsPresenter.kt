/*
 * Drives the player debug menu through a state machine that starts in Init and moves to
 * InteractionsLoaded whenever a Ready event carries fresh counts. Switch events from the view
 * become actions. Those actions write the global toast flag on PlayerInteractionTracker, reload
 * the counts, and start or stop a location-change subscription that toasts interaction data.
 * Counts come from ResourceAllocatorMonitor for the resource of the experiment's current player
 * implementation. The subscription handle lives in the companion object, so it outlives any single
 * presenter.
 */
package tv.twitch.android.shared.player.debug

import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.app.core.ApplicationContext
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.provider.experiments.helpers.PlayerSelectionExperiment
import tv.twitch.android.shared.analytics.AppResource
import tv.twitch.android.shared.analytics.ResourceAllocatorMonitor
import tv.twitch.android.shared.analytics.location.AppLocationMonitor
import tv.twitch.android.shared.analytics.resource
import tv.twitch.android.shared.player.PlayerInteractionTracker
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

class PlayerDebugSettingsPresenter @Inject constructor(
    private val playerSelectionExperiment: PlayerSelectionExperiment,
    private val appLocationMonitor: AppLocationMonitor
) : RxPresenter<PlayerDebugSettingsPresenter.State, PlayerDebugSettingsViewDelegate>() {

    private var vd: PlayerDebugSettingsViewDelegate? = null
    /**
     * Toggle events keep the current state and only add an action, while Ready replaces the state
     * with the loaded one.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Init,
        actionHandler = { action ->
            when (action) {
                Action.DisableToast -> onToastFlagChanged(false)
                Action.EnableToast -> onToastFlagChanged(true)
            }
        },
        processor = { state, event ->
            when (event) {
                Event.View.DisableToast -> state + Action.DisableToast
                Event.View.EnableToast -> state + Action.EnableToast
                is Event.Ready -> noAction(event.state)
            }
        }
    )

    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        // View events are Event subtypes, so they are pushed into the state machine unchanged.
        viewEventObserver().directSubscribe {
            stateMachine.pushEvent(it)
        }
    }

    override fun onActive() {
        super.onActive()
        // Counts are re-read on each activation, so reopening the sheet shows current numbers
        // rather than the last loaded ones.
        stateMachine.pushEvent(Event.Ready(loadInteractionData()))
    }

    override fun attach(viewDelegate: PlayerDebugSettingsViewDelegate) {
        super.attach(viewDelegate)
        vd = viewDelegate
    }

    private fun onToastFlagChanged(enableToast: Boolean) {
        // The flag is stored on the tracker object rather than in presenter state, so it persists
        // after this sheet is gone.
        PlayerInteractionTracker.isPlayersCountToastEnabled = enableToast
        // Reloading here sends the new flag value back to the view along with refreshed counts.
        stateMachine.pushEvent(Event.Ready(loadInteractionData()))

        // The previous subscription is disposed before it is replaced, so repeated enables leave
        // at most one location watcher running.
        locationWatchingDisposable?.dispose()
        locationWatchingDisposable = if (enableToast) {
            // Each location change reported by the monitor triggers a toast attempt for the player
            // implementation current at that moment.
            appLocationMonitor.watchLocationChange().async().safeSubscribe {
                PlayerInteractionTracker.toastInteractionDataIfEnabled(
                    ApplicationContext.instance.context,
                    playerSelectionExperiment.playerImplementation
                )
            }
        } else {
            locationWatchingDisposable?.dispose()
            null
        }
    }

    private fun loadInteractionData(): State.InteractionsLoaded {
        // The resource key depends on the experiment's player implementation, so counts cover only
        // that implementation.
        val playerResource: AppResource.Player = playerSelectionExperiment.playerImplementation.resource()
        // The live count comes from allocated resources and the total from created ones. For
        // example, 1 allocated of 3 created shows 1 and 3.
        return State.InteractionsLoaded(
            livePlayersCount = ResourceAllocatorMonitor.allocatedResourceCount(playerResource),
            totalPlayersCount = ResourceAllocatorMonitor.createdResourceCount(playerResource),
            isToastEnabled = PlayerInteractionTracker.isPlayersCountToastEnabled
        )
    }

    sealed class State : PresenterState, ViewDelegateState {
        object Init : State()
        data class InteractionsLoaded(
            val livePlayersCount: Int,
            val totalPlayersCount: Int,
            val isToastEnabled: Boolean
        ) : State()
    }

    sealed class Event : StateUpdateEvent {
        sealed class View : Event(), ViewDelegateEvent {
            object EnableToast : View()
            object DisableToast : View()
        }

        data class Ready(val state: State.InteractionsLoaded) : Event()
    }

    sealed class Action : PresenterAction {
        object EnableToast : Action()
        object DisableToast : Action()
    }

    companion object {
        /**
         * Because this field is shared by all presenter instances, a later presenter can dispose
         * the subscription started by an earlier one.
         */
        private var locationWatchingDisposable: Disposable? = null
    }
}
