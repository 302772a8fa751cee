/*
 * Shows or hides a chat-restrictions banner and opens a restrictions bottom sheet when needed.
 * While the presenter is active, restriction state from the data fetcher is pushed into a state
 * machine and also handed to the bottom-sheet presenter. For each update, the processor stores the
 * state and emits actions that inflate or detach the banner view and copy the state into a field.
 * Rendering picks a display type from ChatRestrictionsUtil and opens the sheet once for a pending
 * timed-follower case. canSendMessage reads that copied field rather than the state machine's
 * state.
 */
package tv.twitch.android.shared.messageinput.impl.chatrestrictions

import javax.inject.Inject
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
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.shared.messageinput.pub.chatrestrictions.ChatRestrictionsDisplayType

class ChatRestrictionsBannerPresenter @Inject constructor(
    private val chatRestrictionsBottomSheetPresenter: ChatRestrictionsBottomSheetDialogCoordinatorPresenter,
    chatRestrictionsDisplayTypeProvider: DataProvider<ChatRestrictionsDisplayType>,
    private val chatRestrictionsUtil: ChatRestrictionsUtil,
    private val chatRestrictionsDataFetcher: ChatRestrictionsDataFetcher,
    private val viewFactory: ChatRestrictionsBannerViewFactory,
) : RxPresenter<ChatRestrictionsBannerPresenter.State, ChatRestrictionsBannerViewDelegate>() {

    companion object {
        /**
         * Display types for which showActionSheet returns without opening the sheet; the banner
         * can still render them.
         */
        val noActionSheetRestrictions = setOf(
            ChatRestrictionsDisplayType.EMAIL_ALIAS_BANNED,
            ChatRestrictionsDisplayType.PHONE_ALIAS_BANNED,
        )
    }

    /**
     * Written only by handleAction for SetChatRestrictionsState, so canSendMessage can read it
     * directly; while it is null, canSendMessage returns true.
     */
    private var chatRestrictionsState: ChatRestrictionsState? = null

    /**
     * Starts with no restriction state and no pending timed-follower sheet, so nothing renders
     * until the first ChatRestrictionsStateUpdated.
     */
    private val stateMachine = StateMachine<State, UpdateEvent, Action>(
        initialState = State(null, false),
        actionHandler = ::handleAction,
        processor = ::processStateUpdates
    )

    init {
        registerWithContainer(viewFactory)
        registerStateMachine(stateMachine)
        // Lets the bottom-sheet presenter receive the same lifecycle events as this presenter.
        registerInternalObjectForLifecycleEvents(chatRestrictionsBottomSheetPresenter)
        viewAndStateObserver().directSubscribe { (viewDelegate, state) ->
            onViewAndStateChanged(viewDelegate, state)
        }
        viewEventObserver(this).directSubscribe { viewEvent ->
            showActionSheet(viewEvent.displayType)
        }
        // A refresh only re-evaluates inflate versus hide for the stored state; see the
        // RefreshChatRestrictionsBanner branch.
        chatRestrictionsBottomSheetPresenter.refreshChatRestrictionBannerObserver().directSubscribe {
            stateMachine.pushEvent(UpdateEvent.RefreshChatRestrictionsBanner)
        }
        // Only FOLLOWER sets the flag, and other values are ignored; the flag takes effect in
        // onViewAndStateChanged only once the display type is FOLLOWER_TIMED.
        chatRestrictionsDisplayTypeProvider.dataObserver().directSubscribe {
            if (it == ChatRestrictionsDisplayType.FOLLOWER) {
                stateMachine.pushEvent(UpdateEvent.ShowTimedFollowUpdated(true))
            }
        }
    }

    override fun onActive() {
        super.onActive()
        // Disposed on inactive and subscribed again on each onActive, so no updates arrive between
        // those calls.
        chatRestrictionsDataFetcher.observeChatInputModelChanges().asyncSubscribe(
            DisposeOn.INACTIVE
        ) {
            stateMachine.pushEvent(UpdateEvent.ChatRestrictionsStateUpdated(it))
            chatRestrictionsBottomSheetPresenter.updateChatRestrictionsState(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        chatRestrictionsDataFetcher.onDestroy()
    }

    /**
     * Returns false after trying to open the sheet when the send-time display type needs an action
     * sheet; otherwise returns true, including before any state has arrived.
     */
    fun canSendMessage(): Boolean {
        val currentState = chatRestrictionsState
        if (currentState != null) {
            // Passes isSendingMessage = true, unlike the banner rendering, which calls
            // getNextDisplayType without it.
            val displayType = chatRestrictionsUtil.getNextDisplayType(
                currentState,
                isSendingMessage = true
            )
            if (chatRestrictionsUtil.shouldShowActionSheet(displayType)) {
                showActionSheet(displayType)
                return false
            }
        }
        return true
    }

    fun setForceHideBanner(forceHide: Boolean, bypassChatMessageRestrictions: Boolean) {
        stateMachine.pushEvent(UpdateEvent.ForceHideRequested(forceHide, bypassChatMessageRestrictions))
    }

    /**
     * Called from canSendMessage, view events and timed-follower rendering; it is filtered only by
     * noActionSheetRestrictions.
     */
    fun showActionSheet(displayType: ChatRestrictionsDisplayType) {
        if (noActionSheetRestrictions.contains(displayType)) {
            return
        } else {
            chatRestrictionsBottomSheetPresenter.show(displayType)
        }
    }

    private fun onViewAndStateChanged(
        viewDelegate: ChatRestrictionsBannerViewDelegate,
        state: State
    ) {
        // A NONE display type leaves the view untouched here; the HideBanner action detaches the
        // view instead.
        state.restrictionsState?.let { stateRestrictions ->
            val displayType = chatRestrictionsUtil.getNextDisplayType(stateRestrictions)
            if (displayType != ChatRestrictionsDisplayType.NONE) {
                viewDelegate.render(ChatRestrictionsBannerViewDelegate.State(displayType))
                // Clearing the flag right after opening the sheet stops later renders of the same
                // state from reopening it.
                if (state.showTimedFollow && displayType == ChatRestrictionsDisplayType.FOLLOWER_TIMED) {
                    showActionSheet(displayType)
                    stateMachine.pushEvent(UpdateEvent.ShowTimedFollowUpdated(false))
                }
            }
        }
    }

    /**
     * Each branch returns the next State plus zero or more actions. For example,
     * ChatRestrictionsStateUpdated yields the new state, then SetChatRestrictionsState, then
     * InflateBanner or HideBanner.
     */
    internal fun processStateUpdates(
        currentState: State,
        updateEvent: UpdateEvent
    ): StateAndAction<State, Action> {
        return when (updateEvent) {
            is UpdateEvent.ChatRestrictionsStateUpdated ->
                currentState.copy(restrictionsState = updateEvent.state) +
                    Action.SetChatRestrictionsState(updateEvent.state) +
                    getBannerViewAction(updateEvent.state)
            is UpdateEvent.ForceHideRequested -> {
                // A force-hide request that arrives before any restriction state is dropped rather
                // than kept for later.
                val currentRestrictionsState = currentState.restrictionsState ?: return noAction(
                    currentState
                )
                val updatedState = currentRestrictionsState.copy(
                    forceHideRestrictionsBanner = updateEvent.forceHideBanner,
                    bypassSendChatMessageRestrictions = updateEvent.bypassChatMessageRestrictions
                )
                currentState.copy(restrictionsState = updatedState) +
                    Action.SetChatRestrictionsState(updatedState) +
                    getBannerViewAction(updatedState)
            }
            is UpdateEvent.RefreshChatRestrictionsBanner -> {
                val restrictionsState = currentState.restrictionsState
                // The state is unchanged; when no restriction state exists yet, adding null emits
                // no action.
                currentState +
                    if (restrictionsState != null) getBannerViewAction(restrictionsState) else null
            }
            is UpdateEvent.ShowTimedFollowUpdated -> noAction(
                currentState.copy(showTimedFollow = updateEvent.showTimedFollow)
            )
        }
    }

    /**
     * Uses getNextDisplayType without isSendingMessage, the same call as rendering, so the view is
     * inflated exactly when the banner has something to render.
     */
    private fun getBannerViewAction(state: ChatRestrictionsState): Action {
        return if (chatRestrictionsUtil.getNextDisplayType(state)
            != ChatRestrictionsDisplayType.NONE
        ) {
            Action.InflateBanner
        } else {
            Action.HideBanner
        }
    }

    /**
     * Runs the actions that processStateUpdates emits, in the order they were combined.
     */
    internal fun handleAction(action: Action) {
        when (action) {
            is Action.InflateBanner -> {
                viewFactory.inflate()
            }
            is Action.HideBanner -> {
                viewFactory.detach()
            }
            is Action.SetChatRestrictionsState -> {
                chatRestrictionsState = action.state
            }
        }
    }

    /**
     * restrictionsState is null until the first fetcher update; showTimedFollow marks a pending
     * timed-follower sheet.
     */
    data class State(
        val restrictionsState: ChatRestrictionsState?,
        val showTimedFollow: Boolean
    ) : PresenterState

    sealed class UpdateEvent : StateUpdateEvent {
        data class ChatRestrictionsStateUpdated(val state: ChatRestrictionsState) : UpdateEvent()
        data class ShowTimedFollowUpdated(val showTimedFollow: Boolean) : UpdateEvent()

        data class ForceHideRequested(
            val forceHideBanner: Boolean,
            val bypassChatMessageRestrictions: Boolean
        ) : UpdateEvent()

        object RefreshChatRestrictionsBanner : UpdateEvent()
    }

    sealed class Action : PresenterAction {
        object InflateBanner : Action()
        object HideBanner : Action()

        data class SetChatRestrictionsState(val state: ChatRestrictionsState) : Action()
    }
}
