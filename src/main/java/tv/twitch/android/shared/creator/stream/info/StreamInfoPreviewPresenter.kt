/*
 * Drives a small stream-info preview card through a state machine. Stream summaries from the data
 * provider and taps from the view both enter as events, and processStateUpdate turns each one into
 * a new state or an action. Each new state is rendered by the view delegate, and the single action
 * opens the stream info editor through the router. The card stays in Init until the first summary
 * arrives. show and hide only inflate or detach the view through the factory.
 */
package tv.twitch.android.shared.creator.stream.info

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.user.TwitchAccountManager

class StreamInfoPreviewPresenter @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val activity: FragmentActivity,
    @Named("screenName") private val screenName: String,
    private val streamInfoRouter: StreamInfoRouter,
    streamInfoSummaryProvider: DataProvider<StreamInfoSummary>,
    private val viewDelegateFactory: StreamInfoPreviewViewDelegateFactory
) : RxPresenter<StreamInfoPreviewPresenter.State, StreamInfoPreviewViewDelegate>() {

    /**
     * Init means no summary has reached the presenter yet; Loaded copies the three fields the card
     * displays from the latest StreamInfoSummary.
     */
    sealed class State: PresenterState, ViewDelegateState {
        object Init : State()
        data class Loaded(val categoryBoxArtUrl: String?, val categoryName: String, val streamTitle: String) : State()
    }

    /**
     * View events come from the view delegate through viewEventObserver, while StreamInfoUpdate
     * wraps each value the data provider emits.
     */
    sealed class Event: StateUpdateEvent {
        sealed class View: Event(), ViewDelegateEvent {
            object EditInfoClicked: View()
        }
        data class StreamInfoUpdate(val streamInfoSummary: StreamInfoSummary) : Event()
    }

    sealed class Action : PresenterAction {
        object ShowEditStreamInfo: Action()
    }

    private val stateMachine: StateMachine<State, Event, Action> =
        StateMachine(
            initialState = State.Init,
            processor = this::processStateUpdate,
            actionHandler = this::handleAction
        )

    /**
     * The state machine is registered before the two subscriptions that push events into it, so
     * every tap and summary passes through processStateUpdate.
     */
    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
        directSubscribe(viewEventObserver()) {
            stateMachine.pushEvent(it)
        }
        directSubscribe(streamInfoSummaryProvider.dataObserver()) {
            stateMachine.pushEvent(Event.StreamInfoUpdate(it))
        }
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    /**
     * A tap keeps the current state and only emits ShowEditStreamInfo. A summary update replaces
     * whatever state exists with a fresh Loaded and emits no action, so a later summary always
     * overwrites an earlier one.
     */
    private fun processStateUpdate(state: State, event: Event): StateAndAction<State, Action> {
        return when (event) {
            is Event.View.EditInfoClicked -> state + Action.ShowEditStreamInfo
            is Event.StreamInfoUpdate -> State.Loaded(
                categoryBoxArtUrl = event.streamInfoSummary.categoryBoxArtUrl,
                categoryName = event.streamInfoSummary.categoryName,
                streamTitle = event.streamInfoSummary.streamTitle
            ).noAction()
        }
    }

    /**
     * Opens the stream info screen for the account's current user model, passing the injected
     * screen name along with fixed arguments.
     */
    private fun handleAction(action: Action) {
        when (action) {
            Action.ShowEditStreamInfo -> {
                streamInfoRouter.showStreamInfo(
                    activity,
                    accountManager.userModel,
                    screenName,
                    true,
                    "edit"
                )
            }
        }
    }
}
