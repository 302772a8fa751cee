/*
 * Shows a video error screen when the theatre coordinator asks for one, and turns its dismissal
 * into a retry. ShowTheatreError and HideTheatreError requests from the provider, and retry clicks
 * from the view, become UpdateEvents for a StateMachine. Its processor picks the next State and an
 * Action. The actions either inflate the error view through the factory, or detach it and push
 * RetryVideoPlay back out through the request updater. Rendering only draws the Error state, so
 * leaving Error depends on the detach in TryToReconnect.
 */
package tv.twitch.android.feature.theatre.refactor

import androidx.annotation.VisibleForTesting

import javax.inject.Inject

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.player.viewdelegates.VideoErrorViewDelegate
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorRequest
import tv.twitch.android.shared.theatre.data.pub.model.TheatreErrorModel

class TheatreErrorPresenter @Inject constructor(
    private val viewDelegateFactory: TheatreErrorViewDelegateFactory,
    private val theatreRequestProvider: DataProvider<TheatreCoordinatorRequest>,
    private val theatreRequestUpdater: DataUpdater<TheatreCoordinatorRequest>
) : RxPresenter<TheatreErrorPresenter.State, VideoErrorViewDelegate>() {

    /**
     * Starts in NoError. The Action paired with each new state from processStateUpdate is handed
     * to handleAction.
     */
    private val stateMachine =
        StateMachine<State, UpdateEvent, Action>(
            initialState = State.NoError,
            actionHandler = ::handleAction,
            processor = ::processStateUpdate
        )

    init {
        registerWithContainer(viewDelegateFactory)
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        observeViewEvents()
        observeErrorEvents()
    }

    private fun renderViewOnStateChange() {
        directSubscribe(viewAndStateObserver(), onNext = { (viewDelegate, state) ->
            when (state) {
                // NoError renders nothing, so the view keeps what it last showed until
                // TryToReconnect detaches it.
                State.NoError -> null
                is State.Error -> VideoErrorViewDelegate.State.Error(state.error)
            }?.let { viewDelegate.render(it) }
        })
    }

    /**
     * Two separate subscriptions on the same request stream, each filtered to one request type.
     * All other coordinator requests are ignored here, including the RetryVideoPlay this presenter
     * pushes itself.
     */
    private fun observeErrorEvents() {
        directSubscribe(theatreRequestProvider.dataObserver()
            .ofType(TheatreCoordinatorRequest.ShowTheatreError::class.java), onNext = {
            stateMachine.pushEvent(UpdateEvent.ShowTheatreError(it.error))
        })
        directSubscribe(theatreRequestProvider.dataObserver()
            .ofType(TheatreCoordinatorRequest.HideTheatreError::class.java), onNext = {
            stateMachine.pushEvent(UpdateEvent.HideTheatreError)
        })
    }

    /**
     * Retry clicks are pushed into the state machine rather than acted on directly, so they pass
     * through processStateUpdate like coordinator requests.
     */
    private fun observeViewEvents() {
        directSubscribe(
            viewEventObserver(),
            onNext = {
                when (it) {
                    VideoErrorViewDelegate.Event.RetryClicked -> stateMachine.pushEvent(UpdateEvent.View.RetryClicked)
                }
            }
        )
    }

    @VisibleForTesting
    internal fun processStateUpdate(
        currentState: State,
        updateEvent: UpdateEvent
    ): StateAndAction<State, Action> {
        // currentState is not read, so the result depends only on the event. A ShowTheatreError
        // that arrives while already in Error yields InflateView again. Hide and retry give the
        // same result.
        return when (updateEvent) {
            is UpdateEvent.ShowTheatreError -> {
                State.Error(updateEvent.error) + Action.InflateView
            }
            UpdateEvent.HideTheatreError -> {
                State.NoError + Action.TryToReconnect
            }
            UpdateEvent.View.RetryClicked -> {
                State.NoError + Action.TryToReconnect
            }
        }
    }

    @VisibleForTesting
    internal fun handleAction(action: Action) {
        when (action) {
            Action.InflateView -> {
                viewDelegateFactory.inflate()
            }
            // Detaches the error view before asking the coordinator for a replay, so both hide and
            // retry remove the screen and then request playback.
            Action.TryToReconnect -> {
                viewDelegateFactory.detach()
                theatreRequestUpdater.pushUpdate(TheatreCoordinatorRequest.RetryVideoPlay)
            }
        }
    }

    /**
     * Error carries the model that rendering passes to VideoErrorViewDelegate.State.Error.
     */
    sealed class State : PresenterState {
        object NoError : State()

        data class Error(val error: TheatreErrorModel) : State()
    }

    /**
     * View events also implement ViewDelegateEvent, and RetryClicked is the only one.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        sealed class View : UpdateEvent(), ViewDelegateEvent {
            object RetryClicked : View()
        }
        object HideTheatreError : UpdateEvent()

        data class ShowTheatreError(val error: TheatreErrorModel) : UpdateEvent()
    }

    sealed class Action : PresenterAction {
        object InflateView : Action()
        object TryToReconnect : Action()
    }
}
