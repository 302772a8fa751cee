/*
 * Drives a landscape chat-mode popup that shows a snackbar naming a chat mode, a "Try One Chat
 * Later" tooltip, or nothing. Each presenter State is turned into a view state and rendered on the
 * attached view delegate. When the One Chat experiment is enabled, popup requests from the request
 * provider and player-mode changes push new states. View events cycle the chat mode, publish the
 * new mode as a player overlay event, and record tooltip dismissals with the FTUE tracker.
 */
package tv.twitch.android.shared.one.chat.popup

import kotlin.collections.toList
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.isMiniOrPipPlayerMode
import tv.twitch.android.provider.experiments.helpers.OneChatExperiment
import tv.twitch.android.shared.one.chat.ftue.OneChatFtueTracker
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.OneChatRequest
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent

class ChatModePopupPresenter @Inject constructor(
    private val oneChatRequestProvider: DataProvider<OneChatRequest>,
    private val oneChatExperiment: OneChatExperiment,
    private val oneChatFtueTracker: OneChatFtueTracker,
    private val playerModeProvider: PlayerModeProvider,
    private val playerOverlayEventUpdater: DataUpdater<RxPlayerOverlayEvent>
) : RxPresenter<ChatModePopupPresenter.State, ChatModePopupViewDelegate>() {

    /**
     * State of the presenter
     */
    sealed class State : PresenterState {
        /**
         * Nothing shows on screen.
         */
        object Hidden : State()

        /**
         * Chat mode snackbar will be shown
         */
        data class ChatModeSnackbar(val landscapeChatMode: LandscapeChatMode) : State()

        /**
         * The "Try One Chat Later" tooltip will be shown
         */
        object TryOneChatLaterTooltip : State()
    }

    /**
     * All subscriptions are registered before Hidden is pushed. The request stream pairs each
     * request with the latest state through withLatestFrom, which drops requests until a state has
     * been emitted, so the initial Hidden push lets later requests through.
     */
    init {
        // Rendering happens only when the view and view-state pair differs from the previous pair,
        // so pushing the same state again does not render it twice.
        directSubscribe(
            viewAndStateObserver()
                .map { (view, state) ->
                    view to createViewState(state)
                }
                .distinctUntilChanged()
        ) { (viewDelegate, viewState) ->
            viewDelegate.render(viewState)
        }

        observeViewEvents()
        maybeObserveChatModeChanges()
        pushState(State.Hidden)
    }

    /**
     * The presenter's snackbar state carries only the mode, and the view state adds the text to
     * display.
     */
    private fun createViewState(state: State): ChatModePopupViewDelegate.State = when (state) {
        is State.Hidden -> ChatModePopupViewDelegate.State.Hidden
        is State.ChatModeSnackbar -> {
            // Picks the snackbar title from the mode. For example, Column gives the column chat
            // title and Hidden gives the no-chat title.
            val snackbarText = when (state.landscapeChatMode) {
                LandscapeChatMode.OneChat -> StringResource.fromStringId(R.string.one_chat_mode_overlay_snackbar_title)
                LandscapeChatMode.Column -> StringResource.fromStringId(R.string.one_chat_mode_column_chat_snackbar_title)
                LandscapeChatMode.Hidden -> StringResource.fromStringId(R.string.one_chat_mode_no_chat_snackbar_title)
            }
            ChatModePopupViewDelegate.State.ChatModeSnackbar(
                snackbarText,
                state.landscapeChatMode
            )
        }

        is State.TryOneChatLaterTooltip -> ChatModePopupViewDelegate.State.TryOneChatLaterTooltip
    }

    private fun maybeObserveChatModeChanges() {
        // With the experiment off, neither the request subscription nor the player-mode
        // subscription exists, so only view events can change the state after the initial Hidden.
        if (!oneChatExperiment.isEnabled()) return

        // Listen to updates to One Chat flow
        directSubscribe(
            oneChatRequestProvider.dataObserver()
                .ofType(OneChatRequest.Popup::class.java)
                .withLatestFrom(stateObserver()) { request: OneChatRequest.Popup, state: State -> state to request }
        ) { (state, request) ->
            when {
                // Show the snackbar for the requested chat mode
                request is OneChatRequest.Popup.ShowChatModeSnackbar -> {
                    pushState(State.ChatModeSnackbar(request.landscapeChatMode))
                }

                // The user requested a Try One Chat Later Tooltip
                request is OneChatRequest.Popup.ShowTryLaterTooltip -> {
                    // The impression is tracked at the time the tooltip is requested, just before
                    // it is shown.
                    oneChatFtueTracker.trackFtueImpression(OneChatFtueTracker.OneChatFtueCalloutType.TryLaterTooltip)
                    pushState(State.TryOneChatLaterTooltip)
                }

                // If the TryOneChat tooltip is currently showing,
                // hide it and track the Followed action if the user double tapped
                request is OneChatRequest.MaybeTrackOnVideoDoubleTap && state is State.TryOneChatLaterTooltip -> {
                    // A double tap counts as Followed only while the tooltip state is current. In
                    // any other state the request matches no branch and is ignored.
                    oneChatFtueTracker.trackFtueAction(
                        OneChatFtueTracker.OneChatFtueCalloutType.TryLaterTooltip,
                        OneChatFtueTracker.OneChatFtueAction.Followed
                    )
                    pushState(State.Hidden)
                }
            }
        }

        // Hide popups if the player enters the mini or PiP player mode
        directSubscribe(playerModeProvider.playerModeObserver()) { mode: PlayerMode ->
            if (mode.isMiniOrPipPlayerMode()) {
                // Other player modes leave the current popup state unchanged.
                pushState(State.Hidden)
            }
        }
    }

    private fun observeViewEvents() {
        directSubscribe(viewEventObserver()) { event ->
            when (event) {
                is ChatModePopupViewDelegate.Event.NextModeClicked -> {
                    // User clicked a landscape chat mode toggle button
                    val nextMode = event.currentChatMode.nextChatMode(true, LandscapeChatMode.values().toList())
                    // The next mode is computed from the mode the view reported, over every
                    // LandscapeChatMode value in declaration order. It is published to the player
                    // overlay first, and then the snackbar shows that same mode.
                    playerOverlayEventUpdater.pushUpdate(
                        RxPlayerOverlayEvent.LandscapeChatModeChanged(
                            nextMode
                        )
                    )
                    pushState(State.ChatModeSnackbar(nextMode))
                }

                is ChatModePopupViewDelegate.Event.TooltipDismissed -> {
                    // Closing the tooltip from the view is tracked as Dismissed, which is distinct
                    // from the Followed action recorded for a double tap.
                    oneChatFtueTracker.trackFtueAction(
                        OneChatFtueTracker.OneChatFtueCalloutType.TryLaterTooltip,
                        OneChatFtueTracker.OneChatFtueAction.Dismissed
                    )
                    pushState(State.Hidden)
                }
            }
        }
    }
}
