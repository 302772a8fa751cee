/*
 * Drives the hype train rewards banner through a small state machine. The banner starts hidden. A
 * rewards event shows it with a countdown request and inflates its view. Style updates restyle a
 * visible banner without asking for the animation again. When the view reports the countdown is
 * done, the banner hides, its view detaches and a CountdownCompleted event is re-published through
 * the event dispatcher for outside listeners.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import androidx.annotation.StringRes
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.hypetrain.HypeTrainStyle
import tv.twitch.android.shared.hypetrain.HypeTrainStyleProvider
import tv.twitch.android.shared.hypetrain.model.HypeTrainViewTransition

class HypeTrainRewardsPresenter @Inject constructor(
    val viewDelegateFactory: HypeTrainRewardsViewDelegate.Factory,
    val eventDispatcher: EventDispatcher<Event>,
    private val hypeTrainStyleProvider: HypeTrainStyleProvider
) : RxPresenter<HypeTrainRewardsPresenter.State, HypeTrainRewardsViewDelegate>() {

    sealed class Event : StateUpdateEvent {
        data class HypeTrainStyleUpdated(val hypeTrainStyle: HypeTrainStyle) : Event()
        data class RewardsEventReceived(val viewTransition: HypeTrainViewTransition.Rewards, val hypeTrainStyle: HypeTrainStyle, val completedTextRes: Int) : Event()
        object CountdownCompleted : Event()
    }

    sealed class State : PresenterState, ViewDelegateState {
        object Hidden : State()
        data class Visible(val viewTransition: HypeTrainViewTransition.Rewards, val hypeTrainStyle: HypeTrainStyle, val shouldStartAnimation: Boolean, @StringRes val completedTextRes: Int) : State()
    }

    sealed class Action : PresenterAction {
        object InflateView : Action()
        object DetachView : Action()
        object DispatchCompletedEvent : Action()
    }

    /**
     * Actions are side effects returned alongside a new state. This keeps view inflation,
     * detaching and outward events in step with state changes.
     */
    private val stateMachine: StateMachine<State, Event, Action> = StateMachine(
        initialState = State.Hidden,
        actionHandler = { action ->
            when (action) {
                Action.InflateView -> viewDelegateFactory.inflate()
                Action.DetachView -> viewDelegateFactory.detach()
                Action.DispatchCompletedEvent -> eventDispatcher.pushEvent(Event.CountdownCompleted)
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.RewardsEventReceived -> {
                    // Each rewards event replaces any current state, even an already visible one,
                    // and requests inflation again with the animation flag set.
                    State.Visible(event.viewTransition, event.hypeTrainStyle, true, event.completedTextRes) + Action.InflateView
                }
                is Event.HypeTrainStyleUpdated -> {
                    // A Visible state keeps its transition and text and takes the new style. The
                    // flag is cleared so a style change does not restart the countdown. A Hidden
                    // state ignores style updates, so a style arriving before the first rewards
                    // event is not stored.
                    when (state) {
                        is State.Visible -> state.copy(hypeTrainStyle = event.hypeTrainStyle, shouldStartAnimation = false).noAction()
                        is State.Hidden -> state.noAction()
                    }
                }
                // Completion hides the banner, then detaches the view, then tells listeners. This
                // happens from either state.
                Event.CountdownCompleted -> State.Hidden + Action.DetachView + Action.DispatchCompletedEvent
            }
        }
    )
    /**
     * Outside listeners read from this stream. It carries what DispatchCompletedEvent pushes, not
     * the view's own events.
     */
    val eventObserver: Flowable<Event> = eventDispatcher.eventObserver()

    init {
        // The state machine is registered before rendering is wired to state changes, which is the
        // order these calls appear in.
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
    }

    fun bind(rewardsViewTransition: HypeTrainViewTransition.Rewards, hypeTrainStyle: HypeTrainStyle, isGoldenKappa: Boolean) {
        // The completed text is chosen here, once per bind, and travels inside the event into the
        // Visible state.
        stateMachine.pushEvent(Event.RewardsEventReceived(rewardsViewTransition, hypeTrainStyle, getCompletedTextRes(hypeTrainStyle, isGoldenKappa)))
    }

    override fun attach(viewDelegate: HypeTrainRewardsViewDelegate) {
        super.attach(viewDelegate)
        // Both subscriptions are tied to VIEW_DETACHED, so they last only while this view is
        // attached and are made again on each attach.
        directSubscribe(hypeTrainStyleProvider.dataObserver(), DisposeOn.VIEW_DETACHED) { data ->
            stateMachine.pushEvent(Event.HypeTrainStyleUpdated(data))
        }
        // Only the view's CountdownCompleted is passed on as the presenter's own completion event.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { viewEvent ->
            if (viewEvent == HypeTrainRewardsViewDelegate.Event.CountdownCompleted) {
                stateMachine.pushEvent(Event.CountdownCompleted)
            }
        }
    }

    @StringRes
    private fun getCompletedTextRes(style: HypeTrainStyle, isGoldenKappa: Boolean): Int {
        // Every style branch gives the same choice. For example, COMPACT with isGoldenKappa false
        // gives hype_train_rewards, and any style with true gives golden_kappa_train_rewards.
        return when (style) {
            HypeTrainStyle.DEFAULT -> if (isGoldenKappa) R.string.golden_kappa_train_rewards else R.string.hype_train_rewards
            HypeTrainStyle.DEFAULT_GOLDEN -> if (isGoldenKappa) R.string.golden_kappa_train_rewards else R.string.hype_train_rewards
            HypeTrainStyle.COMPACT -> if (isGoldenKappa) R.string.golden_kappa_train_rewards else R.string.hype_train_rewards
            HypeTrainStyle.COMPACT_GOLDEN -> if (isGoldenKappa) R.string.golden_kappa_train_rewards else R.string.hype_train_rewards
            HypeTrainStyle.COMPACT_ALL_TIME_HIGH -> if (isGoldenKappa) R.string.golden_kappa_train_rewards else R.string.hype_train_rewards
            HypeTrainStyle.DEFAULT_ALL_TIME_HIGH -> if (isGoldenKappa) R.string.golden_kappa_train_rewards else R.string.hype_train_rewards
            HypeTrainStyle.COMPACT_ALL_TIME_HIGH_APPROACHING -> if (isGoldenKappa) R.string.golden_kappa_train_rewards else R.string.hype_train_rewards
            HypeTrainStyle.DEFAULT_ALL_TIME_HIGH_APPROACHING -> if (isGoldenKappa) R.string.golden_kappa_train_rewards else R.string.hype_train_rewards
        }
    }
}
