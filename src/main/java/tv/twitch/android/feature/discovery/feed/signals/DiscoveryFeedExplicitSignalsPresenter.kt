/*
 * Drives the like and dislike controls shown for one discovery feed content item, holding that
 * item and its visibility in a StateMachine. Callers bind data through setExplicitSignalsInfo,
 * which moves the machine from Init to Loaded. View click events, which also push a stories shelf
 * close gesture, then switch the item's user feedback type between positive, neutral and negative.
 * Each click writes the new feedback type into the feed session info for this tab's feed location
 * and emits one or two Actions. The action handler turns those actions into explicit signal
 * events, interaction tracking calls and, for likes and dislikes, a possible one-time popup.
 */
package tv.twitch.android.feature.discovery.feed.signals

import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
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
import tv.twitch.android.feature.discovery.feed.signals.DiscoveryFeedExplicitSignalsViewDelegate.ExplicitSignalsVisibility
import tv.twitch.android.models.discoveryfeed.DiscoveryFeedStoriesShelfGestureEvent
import tv.twitch.android.shared.preferences.DiscoveryFeedSharedPreferences
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedInteractionsApi
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.shared.viewer.pub.FeedSessionInfoProvider
import tv.twitch.android.shared.viewer.pub.FeedSessionInfoUpdater
import tv.twitch.android.shared.viewer.pub.UserFeedbackType

/**
 * feedTabPosition is not kept as a property. It is captured by the state machine processor, which
 * resolves the feed location for that tab on every like or dislike click.
 */
class DiscoveryFeedExplicitSignalsPresenter @Inject constructor(
    private val viewDelegateFactory: DiscoveryFeedExplicitSignalsViewDelegateFactory,
    private val interactionsApi: DiscoveryFeedInteractionsApi,
    private val explicitSignalsEventUpdater: DataUpdater<DiscoveryFeedExplicitSignalsEvent>,
    private val discoveryFeedSharedPreferences: DiscoveryFeedSharedPreferences,
    private val explicitSignalsDialogFactory: ExplicitSignalsDialogFactory,
    feedTabPosition: Int,
    private val feedSessionInfoProvider: FeedSessionInfoProvider,
    private val feedSessionInfoUpdater: FeedSessionInfoUpdater,
    private val storiesShelfGestureEventUpdater: DataUpdater<DiscoveryFeedStoriesShelfGestureEvent>
) : RxPresenter<DiscoveryFeedExplicitSignalsPresenter.State, DiscoveryFeedExplicitSignalsViewDelegate>() {

    /**
     * Actions triggered by the Explicit Signals Presenter. Each action is pushed
     * to the explicit signals event updater and tracked through the interactions API.
     *
     *  Like - A user has liked content. May also show the explicit signals popup.
     *
     *  Dislike - A user has disliked content. May also show the explicit signals popup.
     *
     *  UndoLike - A user has undone a like.
     *
     *  UndoDislike - A user has undone a dislike.
     */
    sealed class Action : PresenterAction {
        data class Like(val feedItem: FeedItem.ContentItem) : Action()
        data class Dislike(val feedItem: FeedItem.ContentItem) : Action()
        data class UndoLike(val feedItem: FeedItem.ContentItem) : Action()
        data class UndoDislike(val feedItem: FeedItem.ContentItem) : Action()
    }

    /**
     * Events handled by the explicit signals presenter.
     *
     * @property UpdateViewModel Event that fires when this presenter is
     *                           bound to new viewModel data.
     * @property View            User interactions with the explicit signals UI.
     */
    sealed class Event : StateUpdateEvent {
        /**
         * Handled the same way in Init and Loaded: the whole state is replaced by a Loaded built
         * from this item and visibility.
         */
        data class UpdateViewModel(
            val feedItem: FeedItem.ContentItem,
            val visibility: ExplicitSignalsVisibility
        ) : Event()
        /**
         * Only acted on once the state is Loaded. In Init these clicks leave the state unchanged
         * and emit no action.
         */
        sealed class View : Event(), ViewDelegateEvent { // User-initiated
            object LikeButtonClicked : View()
            object DislikeButtonClicked : View()
        }
    }

    /**
     * Presenter state that represents the current UI state of the presenter. The
     * actions of the presenter are not represented with these states, and instead
     * fire separate actions.
     *
     * @property Init   The initial state of the presenter, before any content item is bound.
     * @property Loaded State of this presenter when it contains associated content item data.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Init : State()
        data class Loaded(
            val feedItem: FeedItem.ContentItem,
            val visibility: ExplicitSignalsVisibility
        ) : State()
    }

    /**
     * The processor computes the next state and any actions from the previous state and an event.
     * The action handler then performs the side effects for each emitted action.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Init,
        debugName = "ExplicitSignalsPresenter",
        actionHandler = { action ->
            when (action) {
                is Action.Like -> {
                    // Runs before the Like event is pushed. When the popup shows, its
                    // DialogVisibilityChange(isVisible = true) event therefore reaches
                    // explicitSignalsEventUpdater ahead of the Like event.
                    maybeShowExplicitSignalsPopup()
                    explicitSignalsEventUpdater
                        .pushUpdate(DiscoveryFeedExplicitSignalsEvent.Like)
                    // The tracked item already carries the new feedback type, because the
                    // processor builds every action from the updated copy of the item.
                    interactionsApi.trackLike(action.feedItem)
                }
                is Action.Dislike -> {
                    maybeShowExplicitSignalsPopup()
                    explicitSignalsEventUpdater
                        .pushUpdate(DiscoveryFeedExplicitSignalsEvent.Dislike)
                    interactionsApi.trackDislike(action.feedItem)
                }
                is Action.UndoLike -> {
                    // Undo actions skip the popup check; only Like and Dislike can show it.
                    explicitSignalsEventUpdater
                        .pushUpdate(DiscoveryFeedExplicitSignalsEvent.UndoLike)
                    interactionsApi.trackUnlike(action.feedItem)
                }
                is Action.UndoDislike -> {
                    explicitSignalsEventUpdater
                        .pushUpdate(DiscoveryFeedExplicitSignalsEvent.UndoDislike)
                    interactionsApi.trackUndislike(action.feedItem)
                }
            }
        },
        processor = { oldState, event ->
            when (oldState) {
                is State.Init -> when (event) {
                    is Event.UpdateViewModel -> noAction(
                        State.Loaded(
                            event.feedItem,
                            event.visibility
                        )
                    )
                    else -> noAction(oldState)
                }
                is State.Loaded -> when (event) {
                    is Event.UpdateViewModel -> noAction(
                        State.Loaded(
                            event.feedItem,
                            event.visibility
                        )
                    )
                    is Event.View -> when (event) { // User-interaction events
                        is Event.View.LikeButtonClicked -> {
                            // Rebinds the Loaded state under a local name that the branches below
                            // and their session update callbacks read.
                            val oldState = oldState
                            // The item's feedback type before this click selects the transition.
                            // Every branch stores a copy of the item that holds the resulting type
                            // as the new state.
                            when (oldState.feedItem.userFeedbackType) { // Based on the old state, pick a set of actions
                                // GO FROM LIKED to NEUTRAL
                                UserFeedbackType.POSITIVE -> {
                                    // Despite the name, this copy holds NEUTRAL, and UndoLike
                                    // carries this neutral item.
                                    val liked = oldState.feedItem.copy(newUserFeedbackType = UserFeedbackType.NEUTRAL)
                                    // Subscribes to this tab's feed location and, for each
                                    // location emitted, records the new feedback type under the
                                    // item's id. This keeps the session info in line with the
                                    // state returned below.
                                    directSubscribe(
                                        feedSessionInfoProvider.feedLocationForTab(feedTabPosition)
                                    ) {
                                        feedSessionInfoUpdater.updateUserFeedbackTypeForItem(
                                            feedLocation = it,
                                            itemId = oldState.feedItem.itemId,
                                            feedbackType = UserFeedbackType.NEUTRAL
                                        )
                                    }
                                    // Going from liked back to neutral emits only UndoLike, so no
                                    // popup can appear.
                                    StateAndAction(
                                        oldState.copy(feedItem = liked),
                                        Action.UndoLike(liked)
                                    )
                                }
                                // GO FROM NEUTRAL to LIKED
                                UserFeedbackType.NEUTRAL -> {
                                    // Going from neutral to liked: the copy holds POSITIVE, and a
                                    // single Like action is emitted, which may also show the
                                    // popup.
                                    val liked = oldState.feedItem.copy(newUserFeedbackType = UserFeedbackType.POSITIVE)
                                    directSubscribe(
                                        feedSessionInfoProvider.feedLocationForTab(feedTabPosition)
                                    ) {
                                        feedSessionInfoUpdater.updateUserFeedbackTypeForItem(
                                            feedLocation = it,
                                            itemId = oldState.feedItem.itemId,
                                            feedbackType = UserFeedbackType.POSITIVE
                                        )
                                    }
                                    StateAndAction(
                                        oldState.copy(feedItem = liked),
                                        Action.Like(liked)
                                    )
                                }
                                // GO FROM DISLIKED to NEUTRAL to LIKED
                                UserFeedbackType.NEGATIVE -> {
                                    // Example: an item at NEGATIVE becomes POSITIVE both in state
                                    // and in session info. The handler then receives UndoDislike
                                    // and Like, both carrying the POSITIVE copy, so the dislike is
                                    // untracked and the like is tracked from one tap.
                                    val liked = oldState.feedItem.copy(newUserFeedbackType = UserFeedbackType.POSITIVE)
                                    directSubscribe(
                                        feedSessionInfoProvider.feedLocationForTab(feedTabPosition)
                                    ) {
                                        feedSessionInfoUpdater.updateUserFeedbackTypeForItem(
                                            feedLocation = it,
                                            itemId = oldState.feedItem.itemId,
                                            feedbackType = UserFeedbackType.POSITIVE
                                        )
                                    }
                                    // plus adds Like to the result, so one click both reverts the
                                    // dislike and registers the like.
                                    StateAndAction(
                                            oldState.copy(feedItem = liked),
                                            Action.UndoDislike(liked)
                                        ).plus(Action.Like(liked))
                                }
                            }
                        }
                        is Event.View.DislikeButtonClicked -> {
                            // Mirrors the like branch with POSITIVE and NEGATIVE swapped: the old
                            // feedback type picks the transition, and each branch updates the
                            // session info for this tab.
                            val oldState = oldState
                            when (oldState.feedItem.userFeedbackType) {
                                // GO FROM LIKED to NEUTRAL to DISLIKED
                                UserFeedbackType.POSITIVE -> {
                                    // Going from liked to disliked: the copy holds NEGATIVE, and
                                    // both UndoLike and Dislike are emitted with that NEGATIVE
                                    // copy.
                                    val disliked = oldState.feedItem.copy(newUserFeedbackType = UserFeedbackType.NEGATIVE)
                                    directSubscribe(
                                        feedSessionInfoProvider.feedLocationForTab(feedTabPosition)
                                    ) {
                                        feedSessionInfoUpdater.updateUserFeedbackTypeForItem(
                                            feedLocation = it,
                                            itemId = oldState.feedItem.itemId,
                                            feedbackType = UserFeedbackType.NEGATIVE
                                        )
                                    }
                                    StateAndAction(
                                            oldState.copy(feedItem = disliked),
                                            Action.UndoLike(disliked)
                                        ).plus(Action.Dislike(disliked))
                                }
                                // GO FROM NEUTRAL to DISLIKED
                                UserFeedbackType.NEUTRAL -> {
                                    // Going from neutral to disliked emits only Dislike, which may
                                    // show the popup.
                                    val disliked = oldState.feedItem.copy(newUserFeedbackType = UserFeedbackType.NEGATIVE)
                                    directSubscribe(
                                        feedSessionInfoProvider.feedLocationForTab(feedTabPosition)
                                    ) {
                                        feedSessionInfoUpdater.updateUserFeedbackTypeForItem(
                                            feedLocation = it,
                                            itemId = oldState.feedItem.itemId,
                                            feedbackType = UserFeedbackType.NEGATIVE
                                        )
                                    }
                                    StateAndAction(
                                        oldState.copy(feedItem = disliked),
                                        Action.Dislike(disliked)
                                    )
                                }
                                // GO FROM DISLIKED to NEUTRAL
                                UserFeedbackType.NEGATIVE -> {
                                    // Despite the name, this copy holds NEUTRAL, and UndoDislike
                                    // carries this neutral item.
                                    val disliked = oldState.feedItem.copy(newUserFeedbackType = UserFeedbackType.NEUTRAL)
                                    directSubscribe(
                                        feedSessionInfoProvider.feedLocationForTab(feedTabPosition)
                                    ) {
                                        feedSessionInfoUpdater.updateUserFeedbackTypeForItem(
                                            feedLocation = it,
                                            itemId = oldState.feedItem.itemId,
                                            feedbackType = UserFeedbackType.NEUTRAL
                                        )
                                    }
                                    StateAndAction(
                                        oldState.copy(feedItem = disliked),
                                        Action.UndoDislike(disliked)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    )

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)

        // Every view event first pushes TapCtaToCloseShelf to the stories shelf gesture updater.
        // Only after that is it forwarded to the state machine, so a like or dislike tap also
        // signals the shelf to close.
        directSubscribe(
            viewEventObserver()
                .doOnNext {
                    storiesShelfGestureEventUpdater.pushUpdate(
                        DiscoveryFeedStoriesShelfGestureEvent.TapCtaToCloseShelf
                    )
                }
        ) { stateMachine.pushEvent(it) }

        renderViewOnStateChange()
    }

    /**
     * Method used to expose the ability to update the presenter's internal view model.
     * Calling this method will drive a state change: INIT -> LOADED
     *
     * @param feedItem   New content item for the view model to represent
     * @param visibility Represents the current visibility state of the presenter
     *                   in its visible context
     */
    fun setExplicitSignalsInfo(
        feedItem: FeedItem.ContentItem,
        visibility: ExplicitSignalsVisibility
    ) {
        // In Loaded this also replaces the current item. Any feedback change made by earlier
        // clicks is overwritten by whatever item the caller passes here.
        stateMachine.pushEvent(
            Event.UpdateViewModel(
                feedItem,
                visibility
            )
        )
    }

    /**
     * show and hide only inflate or detach through the view delegate factory. The state machine is
     * untouched, so the bound item and its feedback type survive a hide and a later show.
     */
    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    /**
     * The preference works as a one-shot flag. The first Like or Dislike action that finds it true
     * clears it and shows the dialog. Later actions skip the dialog until the preference is set
     * true again elsewhere.
     */
    private fun maybeShowExplicitSignalsPopup() {
        if (discoveryFeedSharedPreferences.displayExplicitSignalsPopup) {
            // Cleared before the dialog is built, so a second like or dislike handled while the
            // dialog is open finds the flag false and opens no second dialog.
            discoveryFeedSharedPreferences.displayExplicitSignalsPopup = false
            // Visibility events bracket the dialog: isVisible = true is pushed now, and isVisible
            // = false is pushed from the callback handed to the dialog factory whenever that
            // callback runs.
            explicitSignalsEventUpdater.pushUpdate(
                DiscoveryFeedExplicitSignalsEvent.DialogVisibilityChange(isVisible = true)
            )
            // The dialog factory receives the hide callback and returns the dialog, and show is
            // then called on the returned dialog.
            explicitSignalsDialogFactory.createExplicitSignalsDialog {
                explicitSignalsEventUpdater.pushUpdate(
                    DiscoveryFeedExplicitSignalsEvent.DialogVisibilityChange(isVisible = false)
                )
            }.show()
        }
    }
}
