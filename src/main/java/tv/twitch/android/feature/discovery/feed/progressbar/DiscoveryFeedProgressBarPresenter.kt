/*
 * Drives the discovery feed progress bar from clip progress events and records when a feed item
 * finishes. Events come from DiscoveryFeedProgressBarConsumer on the main thread and go into a
 * StateMachine, whose processor maps each event and the current State to a new State plus an
 * optional Action. State changes re-render the view delegate, and the single Action,
 * SendCompleteInteraction, reaches handleActions, which calls trackCompletion. Playing, Paused and
 * Completed events compare their item id with the current state's item, so the bar follows one
 * clip at a time.
 */
package tv.twitch.android.feature.discovery.feed.progressbar

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedInteractionsApi
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.util.mainThread

/**
 * Presenter for the discovery feed progress bar.
 * Shows a progress bar that depends upon the clip progress state
 * and reports when a feed item has been played to completion.
 */
class DiscoveryFeedProgressBarPresenter @Inject constructor(
    discoveryFeedProgressBarConsumer: DiscoveryFeedProgressBarConsumer,
    private val discoveryFeedInteractionsApi: DiscoveryFeedInteractionsApi,
) : RxPresenter<DiscoveryFeedProgressBarPresenter.State, DiscoveryFeedProgressBarViewDelegate>() {

    /**
     * Starts Hidden, so nothing shows until a Loading or Playing event arrives.
     */
    private val stateMachine: StateMachine<State, DiscoveryFeedProgressBarUpdateEvent, Action> = StateMachine(
        initialState = State.Hidden,
        processor = { currentState, event ->
            when (event) {
                is DiscoveryFeedProgressBarUpdateEvent.Loading -> processLoadingEvent(event)
                is DiscoveryFeedProgressBarUpdateEvent.Paused -> processPausedEvent(event, currentState)
                is DiscoveryFeedProgressBarUpdateEvent.Playing -> processPlayingEvent(event, currentState)
                is DiscoveryFeedProgressBarUpdateEvent.Completed -> processCompletedEvent(event, currentState)
                is DiscoveryFeedProgressBarUpdateEvent.Hidden -> processHiddenEvent()
            }
        },
        actionHandler = ::handleActions
    )

    init {
        renderViewOnStateChange()
        registerStateMachine(stateMachine)

        // Events are moved to the main thread before being pushed, so every transition runs there.
        discoveryFeedProgressBarConsumer.clipProgressUpdateEventObserver()
            .mainThread()
            .directSubscribe(onNext = stateMachine::pushEvent)
    }

    private fun processHiddenEvent(): StateAndAction<State, Action> {
        return noAction(State.Hidden)
    }

    private fun processCompletedEvent(
        event: DiscoveryFeedProgressBarUpdateEvent.Completed,
        currentState: State,
    ): StateAndAction<State, Action> {
        // Only the current item can complete: from Playing(A), Completed(B) leaves Playing(A) and
        // sends nothing. The state type is not checked, so a repeated Completed(A) sends the
        // interaction again.
        return if (event.feedItem.itemId != currentState.feedItem?.itemId) {
            noAction(currentState)
        } else {
            // allow the action to be triggered
            StateAndAction(
                newState = State.Completed(event.feedItem),
                action = Action.SendCompleteInteraction(event.feedItem)
            )
        }
    }

    private fun processPlayingEvent(
        event: DiscoveryFeedProgressBarUpdateEvent.Playing,
        currentState: State,
    ): StateAndAction<State, Action> {
        // A different item restarts the bar whatever the previous state: Paused(A) followed by
        // Playing(B) gives Playing(B, config).
        if (event.feedItem.itemId != currentState.feedItem?.itemId) {
            return noAction(State.Playing(event.feedItem, event.config))
        }

        // For the same item, Loading and Completed start a fresh Playing with the event's config,
        // while Playing and Resumed stay as they are, so the first config is kept.
        return when (currentState) {
            is State.Loading,
            is State.Completed -> {
                noAction(State.Playing(event.feedItem, event.config))
            }
            is State.Paused -> {
                // Resuming keeps only the item and drops the event's config.
                noAction(State.Resumed(currentState.feedItem))
            }
            is State.Playing,
            is State.Resumed,
            is State.Hidden -> {
                noAction(currentState)
            }
        }
    }

    private fun processPausedEvent(
        event: DiscoveryFeedProgressBarUpdateEvent.Paused,
        currentState: State,
    ): StateAndAction<State, Action> {
        // Pausing applies only to a playing or resumed bar for the same item: Loading(A) followed
        // by Paused(A) stays Loading(A).
        return if (event.feedItem.itemId == currentState.feedItem?.itemId &&
            (currentState is State.Playing || currentState is State.Resumed)
        ) {
            noAction(State.Paused(currentState.feedItem))
        } else {
            noAction(currentState)
        }
    }

    /**
     * Loading replaces whatever state is current, with no item or state check.
     */
    private fun processLoadingEvent(event: DiscoveryFeedProgressBarUpdateEvent.Loading): StateAndAction<State, Action> =
        noAction(State.Loading(event.feedItem))

    private fun handleActions(action: Action) {
        // SendCompleteInteraction is the sole Action subtype, so this when covers every case.
        when (action) {
            is Action.SendCompleteInteraction -> {
                discoveryFeedInteractionsApi.trackCompletion(action.feedItem)
            }
        }
    }

    /**
     * Hidden carries a null item, so the null-safe itemId comparisons in the processors see a null
     * id for it.
     */
    sealed class State(open val feedItem: FeedItem?) : PresenterState,
        ViewDelegateState {
        object Hidden : State(feedItem = null)
        data class Completed(override val feedItem: FeedItem?) : State(feedItem)
        data class Playing(override val feedItem: FeedItem?, val config: DiscoveryFeedProgressBarConfig) : State(feedItem)
        data class Paused(override val feedItem: FeedItem?) : State(feedItem)
        data class Resumed(override val feedItem: FeedItem?) : State(feedItem)
        data class Loading(override val feedItem: FeedItem?) : State(feedItem)
    }

    sealed class Action : PresenterAction {
        data class SendCompleteInteraction(val feedItem: FeedItem.ContentItem) : Action()
    }
}
