/*
 * Shows a creator's pinned chat message as a community highlight banner, which can expand into an
 * overlay, and tracks how the user interacts with it. While the presenter is active, the pinned
 * message stream (combined with the user's chat role), clicks from the banner and expanded
 * sub-presenters, and highlight-pill expansions are each turned into an UpdateEvent and pushed
 * into one StateMachine. processStateUpdates turns the current State and the event into a new
 * State plus Actions. actionHandler then carries out those actions on the highlight updater, the
 * sub-presenters, the tracker and the chat request dispatcher. A single delay timer, held in
 * disposable, pushes an unpin event when the message's unpin time arrives.
 */
package tv.twitch.android.shared.chat.creatorpinnedchatmessage.presenters

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import tv.twitch.android.core.data.source.DataProvider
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
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.chat.ChatUserStatus
import tv.twitch.android.models.webview.WebViewSource
import tv.twitch.android.shared.chat.creatorpinnedchatmessage.analytics.CreatorPinnedChatMessageTracker
import tv.twitch.android.shared.chat.creatorpinnedchatmessage.analytics.PinnedChatMessageCommonTrackingModel
import tv.twitch.android.shared.chat.creatorpinnedchatmessage.analytics.PinnedChatMessageTrackingAction
import tv.twitch.android.shared.chat.creatorpinnedchatmessage.analytics.PinnedChatMessageUserRole
import tv.twitch.android.shared.chat.events.ChatRequest
import tv.twitch.android.shared.chat.messagefactory.ChatMessageSpanFactory
import tv.twitch.android.shared.chat.messages.ChatMessageUser
import tv.twitch.android.shared.chat.network.pinnedchat.PinnedChatMessageFetcher
import tv.twitch.android.shared.chat.network.pinnedchat.PinnedChatMessageState
import tv.twitch.android.shared.chat.network.pinnedchat.model.CreatorPinnedChatUiModel
import tv.twitch.android.shared.chat.observables.ChatConnectionController
import tv.twitch.android.shared.chat.observables.ChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.shared.community.highlights.CommunityHighlightExpandedContainerHeight
import tv.twitch.android.shared.community.highlights.CommunityHighlightExpandedPlacement
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdate
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.community.highlights.CommunityHighlightView
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewModel
import tv.twitch.android.shared.theatre.data.pub.model.OneChatEvent
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.Optional
import tv.twitch.android.util.TwitchTimer
import tv.twitch.android.util.flow
import tv.twitch.android.util.safeSubscribe

/**
 * Update logic:
 * - When new info is received, we add a banner if one doesn't already exist
 * - When expanded/collapse actions happen, we go to those states and update the container
 * - When a message update is received, we set up the message state on the banner and expanded
 */
class CreatorPinnedChatMessagePresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val communityHighlightUpdater: CommunityHighlightUpdater,
    private val creatorPinnedChatMessageBannerPresenter: CreatorPinnedChatMessageBannerPresenter,
    private val creatorPinnedChatMessageExpandedPresenter: CreatorPinnedChatMessageExpandedPresenter,
    private val pinnedChatMessageFetcher: PinnedChatMessageFetcher,
    private val chatConnectionController: ChatConnectionController,
    private val chatMessageSpanFactory: ChatMessageSpanFactory,
    private val chatPropertiesProvider: ChatPropertiesProvider,
    private val pinnedChatTracker: CreatorPinnedChatMessageTracker,
    private val coreDateUtil: CoreDateUtil,
    private val twitchTimer: TwitchTimer,
    private val chatRequestDispatcher: DataUpdater<ChatRequest>,
    private val oneChatEventProvider: DataProvider<OneChatEvent>,
) : RxPresenter<CreatorPinnedChatMessagePresenter.State, BaseViewDelegate>() {
    /**
     * Loaded holds the message being shown, the viewer's role and the ids this user hid. None is
     * the state before any Active message arrives and after an unpin, so moving to None drops the
     * dismissed ids and a later MessageUpdate starts again from an empty set.
     */
    sealed class State : PresenterState, ViewDelegateState {
        /**
         * dismissedMessageIds is carried over unchanged from one MessageUpdate to the next, and it
         * only grows through UpdateEvent.HideMessage.
         */
        data class Loaded(
            val pinnedMessage: CreatorPinnedChatUiModel,
            val userRole: PinnedChatMessageUserRole,
            val dismissedMessageIds: Set<String>
        ) : State()

        object None : State()
    }

    /**
     * Actions are side effects only: processStateUpdates emits them and actionHandler performs
     * them, in the order they were attached to the state.
     */
    sealed class Action : PresenterAction {
        object ToggleCompact : Action()

        object RemoveHighlight : Action()

        data class UpdateMessageState(
            val creatorPinnedChatMessageModel: CreatorPinnedChatUiModel,
        ) : Action()

        data class MaybeAddHighlight(
            val creatorPinnedChatMessageModel: CreatorPinnedChatUiModel,
        ) : Action()

        data class ExpandContainer(
            val creatorPinnedChatMessageModel: CreatorPinnedChatUiModel,
            val userRole: PinnedChatMessageUserRole
        ) : Action()

        data class CollapseContainer(
            val creatorPinnedChatMessageModel: CreatorPinnedChatUiModel,
            val userRole: PinnedChatMessageUserRole
        ) : Action()

        data class HideMessage(
            val creatorPinnedChatMessageModel: CreatorPinnedChatUiModel,
            val userRole: PinnedChatMessageUserRole
        ) : Action()

        data class TrackAuthorClick(
            val creatorPinnedChatMessageModel: CreatorPinnedChatUiModel,
            val userRole: PinnedChatMessageUserRole
        ) : Action()

        data class ShowUserDialog(
            val user: ChatMessageUser
        ) : Action()

        data class TrackPinnedChatImpression(
            val creatorPinnedChatMessageModel: CreatorPinnedChatUiModel,
            val userRole: PinnedChatMessageUserRole
        ) : Action()

        /**
         * A null unpinTime only cancels any running timer and starts no new one.
         */
        data class StartUnpinTimer(
            val unpinTime: Long?
        ) : Action()
    }

    /**
     * Every input source is mapped onto these events; none of them touches the view or the
     * highlight updater directly.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class MessageUpdate(
            val creatorPinnedChatMessageModel: CreatorPinnedChatUiModel,
            val userRole: PinnedChatMessageUserRole,
        ) : UpdateEvent()

        object HideMessage : UpdateEvent()

        object UnpinMessage : UpdateEvent()

        object BannerClicked : UpdateEvent()

        object CollapseClicked : UpdateEvent()

        object ExpandClicked : UpdateEvent()

        data class AuthorClicked(val author: ChatMessageUser) : UpdateEvent()
    }

    companion object {
        /**
         * The tag is the key used both for the isActiveHighlight check and for
         * ExpandHighlightByProvider, so both calls refer to the same banner.
         */
        const val HIGHLIGHT_TAG = "creator_pinned_message"
    }

    /**
     * Holds only the current unpin timer subscription, which is disposed when the view detaches.
     */
    private var disposable: Disposable? by AutoDisposeProperty(DisposeOn.VIEW_DETACHED)

    /**
     * Starts in None; each pushEvent runs processStateUpdates and then hands every resulting
     * action to actionHandler.
     */
    private val stateMachine = StateMachine(
        State.None,
        actionHandler = ::actionHandler,
        processor = ::processStateUpdates
    )

    init {
        registerStateMachine(stateMachine)
        // Lets the banner and expanded sub-presenters receive this presenter's lifecycle events.
        registerSubPresentersForLifecycleEvents(
            creatorPinnedChatMessageBannerPresenter, creatorPinnedChatMessageExpandedPresenter)
    }

    override fun onActive() {
        super.onActive()
        // The subscriptions are tied to DisposeOn.INACTIVE, so re-subscribing on each activation
        // does not stack duplicate observers.
        setupPinnedMessage()
    }

    private fun setupPinnedMessage() {
        // An empty Optional is ignored. A message that is no longer Active becomes an unpin, so a
        // server-side unpin and the local timer lead to the same path.
        directSubscribe(pinnedMessageAndUserRoleObserver(), DisposeOn.INACTIVE) { (modelOpt, role) ->
            val model = modelOpt.get()
            model?.let {
                if (it.state == PinnedChatMessageState.Active) {
                    stateMachine.pushEvent(UpdateEvent.MessageUpdate(it, role))
                } else {
                    stateMachine.pushEvent(UpdateEvent.UnpinMessage)
                }
            }
        }

        directSubscribe(creatorPinnedChatMessageBannerPresenter.eventObserver(), DisposeOn.INACTIVE) { event ->
            when (event) {
                is CreatorPinnedChatMessageBannerPresenter.PresenterEvent.BannerClicked -> stateMachine.pushEvent(UpdateEvent.BannerClicked)
                is CreatorPinnedChatMessageBannerPresenter.PresenterEvent.ExpandClicked -> stateMachine.pushEvent(UpdateEvent.ExpandClicked)
            }
        }

        directSubscribe(creatorPinnedChatMessageExpandedPresenter.eventObserver(), DisposeOn.INACTIVE) { event ->
            when (event) {
                is CreatorPinnedChatMessageExpandedPresenter.PresenterEvent.Collapse -> stateMachine.pushEvent(UpdateEvent.CollapseClicked)
                is CreatorPinnedChatMessageExpandedPresenter.PresenterEvent.AuthorClicked -> {
                    // Converts the expanded view's author into a ChatMessageUser so the
                    // user-actions dialog can be opened for them.
                    stateMachine.pushEvent(UpdateEvent.AuthorClicked(
                        ChatMessageUser(event.author.authorUserId.toInt(), event.author.authorUserName, null)))
                }
                is CreatorPinnedChatMessageExpandedPresenter.PresenterEvent.DismissMessage -> stateMachine.pushEvent(UpdateEvent.HideMessage)
            }
        }

        // Expanding the highlight pill from the shared chat event stream is handled exactly like
        // the banner's expand button, but only for the creator pinned message type.
        directSubscribe(oneChatEventProvider
            .dataObserver()
            .ofType(OneChatEvent.HighlightPillExpanded::class.java)
            .filter { it.type == CommunityHighlightType.CreatorPinnedMessage },
            DisposeOn.INACTIVE) {
            stateMachine.pushEvent(UpdateEvent.ExpandClicked)
        }
    }

    private fun processStateUpdates(state: State, event: UpdateEvent): StateAndAction<State, Action> {
        return when (event) {
            is UpdateEvent.MessageUpdate -> {
                // Order matters: the banner is added before its content is set, then the unpin
                // timer is (re)armed. The impression action becomes null through takeUnless when
                // the message is not new, and filterNotNull drops it.
                val actions = listOf(
                    Action.MaybeAddHighlight(event.creatorPinnedChatMessageModel),
                    Action.UpdateMessageState(event.creatorPinnedChatMessageModel),
                    Action.StartUnpinTimer(event.creatorPinnedChatMessageModel.time.timeMessageUnpinnedMS),
                    Action.TrackPinnedChatImpression(event.creatorPinnedChatMessageModel, event.userRole).takeUnless {
                        !isNewMessage(state, event)
                    }
                ).filterNotNull()
                // The state always takes the incoming model, even for a dismissed id, but every
                // action is dropped in that case. Example: with Loaded and dismissed {"a"}, an
                // update for "a" changes only the state, while an update for "b" runs the full
                // list and keeps {"a"}.
                State.Loaded(event.creatorPinnedChatMessageModel, event.userRole,
                    when (state) {
                        is State.None -> setOf()
                        is State.Loaded -> state.dismissedMessageIds
                    }
                ) + (actions.takeUnless { messageWasDismissed(state, event) } ?: listOf())
            }
            is UpdateEvent.BannerClicked -> {
                if (state is State.Loaded) {
                    // Banner clicks only toggle compact mode; expanding goes through
                    // ExpandClicked.
                    state + Action.ToggleCompact
                } else {
                    state.noAction()
                }
            }
            is UpdateEvent.CollapseClicked -> {
                if (state is State.Loaded) {
                    // The message and role attached to the action come from the state, so tracking
                    // reports what is actually on screen.
                    state + Action.CollapseContainer(state.pinnedMessage, state.userRole)
                } else {
                    state.noAction()
                }
            }
            is UpdateEvent.ExpandClicked -> {
                if (state is State.Loaded) {
                    state + Action.ExpandContainer(state.pinnedMessage, state.userRole)
                } else {
                    state.noAction()
                }
            }
            is UpdateEvent.AuthorClicked -> {
                if (state is State.Loaded) {
                    // The click is tracked first, then the user-actions dialog is requested for
                    // the clicked author.
                    state + Action.TrackAuthorClick(state.pinnedMessage, state.userRole) +
                        Action.ShowUserDialog(event.author)
                } else {
                    state.noAction()
                }
            }
            is UpdateEvent.HideMessage -> {
                if (state is State.Loaded) {
                    // Recording the id is what makes later MessageUpdates for the same pin produce
                    // no actions, so the hidden banner does not come back.
                    state.copy(dismissedMessageIds = state.dismissedMessageIds + state.pinnedMessage.common.id) +
                        Action.HideMessage(state.pinnedMessage, state.userRole)
                } else {
                    state.noAction()
                }
            }
            is UpdateEvent.UnpinMessage -> {
                if (state is State.Loaded) {
                    // An unpin arriving while already None is ignored, so a repeated unpin pushes
                    // no second removal.
                    State.None + Action.RemoveHighlight
                } else {
                    state.noAction()
                }
            }
        }
    }

    /**
     * Runs each action's side effects. The highlight updater owns the banner's placement and
     * lifetime; this presenter only asks it to add, expand, collapse or remove.
     */
    private fun actionHandler(action: Action) {
        when (action) {
            is Action.ToggleCompact -> {
                communityHighlightUpdater.pushEvent(CommunityHighlightUpdate.ToggleCompact)
            }
            is Action.MaybeAddHighlight -> {
                // The check is keyed by the highlight tag, so repeated updates for an already
                // shown pin do not push a second banner.
                if (!communityHighlightUpdater.isActiveHighlight(HIGHLIGHT_TAG)) {
                    communityHighlightUpdater.pushEvent(
                        CommunityHighlightUpdate.AddCommunityHighlight(
                            CommunityHighlightViewModel(
                                HIGHLIGHT_TAG,
                                CommunityHighlightType.CreatorPinnedMessage,
                                CommunityHighlightView.HighlightViewDelegateProvider(creatorPinnedChatMessageBannerPresenter.highlightProvider)
                            )
                        )
                    )
                }
            }
            is Action.RemoveHighlight -> {
                communityHighlightUpdater.pushEvent(
                    CommunityHighlightUpdate.RemoveCommunityHighlight(CommunityHighlightType.CreatorPinnedMessage)
                )
            }
            is Action.ExpandContainer -> {
                // The expanded view is shown as an overlay that wraps its content, using the
                // expanded sub-presenter's provider under the same tag as the banner.
                communityHighlightUpdater.pushEvent(
                    CommunityHighlightUpdate.ExpandHighlightByProvider(
                        HIGHLIGHT_TAG,
                        creatorPinnedChatMessageExpandedPresenter.highlightProvider,
                        CommunityHighlightExpandedPlacement.Overlay,
                        CommunityHighlightExpandedContainerHeight.WRAP_CONTENT
                    )
                )

                pinnedChatTracker.trackPinnedChatAction(PinnedChatMessageTrackingAction.ExpandMessage, action.userRole, createTrackingProperties(action.creatorPinnedChatMessageModel))
            }
            is Action.CollapseContainer -> {
                // Collapsing and removing address the highlight by type, whereas adding and
                // expanding use the tag.
                communityHighlightUpdater.pushEvent(CommunityHighlightUpdate.CollapseHighlight(CommunityHighlightType.CreatorPinnedMessage))
                pinnedChatTracker.trackPinnedChatAction(PinnedChatMessageTrackingAction.CollapseMessage, action.userRole, createTrackingProperties(action.creatorPinnedChatMessageModel))
            }
            is Action.TrackAuthorClick -> {
                pinnedChatTracker.trackPinnedChatAction(PinnedChatMessageTrackingAction.ViewSender, action.userRole, createTrackingProperties(action.creatorPinnedChatMessageModel))
            }
            is Action.ShowUserDialog -> {
                // The dialog itself is opened elsewhere; this only dispatches a ShowUserActions
                // request.
                chatRequestDispatcher.pushUpdate(ChatRequest.ShowUserActions(action.user))
            }
            is Action.TrackPinnedChatImpression -> {
                pinnedChatTracker.trackPinnedChatMessageImpression(
                    createTrackingProperties(action.creatorPinnedChatMessageModel))
            }
            is Action.StartUnpinTimer -> {
                startUnpinTimer(action.unpinTime)
            }
            is Action.UpdateMessageState -> {
                // Both sub-presenters get the same model, but the spanned text is built separately
                // for each call.
                creatorPinnedChatMessageBannerPresenter.updateMessageState(
                    action.creatorPinnedChatMessageModel,
                    createSpannedPinnedMessage(action.creatorPinnedChatMessageModel)
                )
                creatorPinnedChatMessageExpandedPresenter.updateMessageState(
                    action.creatorPinnedChatMessageModel,
                    createSpannedPinnedMessage(action.creatorPinnedChatMessageModel)
                )
            }
            is Action.HideMessage -> {
                // Hiding removes the highlight just as an unpin does, and also records a
                // HideMessage tracking action.
                communityHighlightUpdater.pushEvent(CommunityHighlightUpdate.RemoveCommunityHighlight(
                    CommunityHighlightType.CreatorPinnedMessage))
                pinnedChatTracker.trackPinnedChatAction(PinnedChatMessageTrackingAction.HideMessage, action.userRole, createTrackingProperties(action.creatorPinnedChatMessageModel))
            }
        }
    }

    /* Helper functions */
    private fun isNewMessage(state: State, update: UpdateEvent.MessageUpdate): Boolean {
        // Example: with Loaded showing id "x", an update for "x" is not new, while an Active
        // update for "y" is. From None, any Active update counts as new, which is what fires the
        // impression.
        val isCurrentMessage = state is State.Loaded && state.pinnedMessage.common.id == update.creatorPinnedChatMessageModel.common.id
        if (isCurrentMessage) {
            return false
        }
        // setupPinnedMessage only sends Active models as MessageUpdate, so this check also passes
        // for everything that reaches here through that path.
        return update.creatorPinnedChatMessageModel.state == PinnedChatMessageState.Active
    }

    private fun messageWasDismissed(state: State, update: UpdateEvent.MessageUpdate): Boolean {
        // From None this is always false, because the dismissed ids live only in Loaded.
        return state is State.Loaded && state.dismissedMessageIds.contains(update.creatorPinnedChatMessageModel.common.id)
    }

    /**
     * Broadcaster is checked before moderator, so a broadcaster who also has mod status is
     * reported as Broadcaster.
     */
    private fun getUserRole(status: ChatUserStatus) = when {
        status.isBroadcaster -> PinnedChatMessageUserRole.Broadcaster
        status.isMod -> PinnedChatMessageUserRole.Moderator
        else -> PinnedChatMessageUserRole.Viewer
    }

    /**
     * Collects the ids sent with every tracking call: channel, pin, underlying chat message and
     * author.
     */
    private fun createTrackingProperties(model: CreatorPinnedChatUiModel): PinnedChatMessageCommonTrackingModel {
        return PinnedChatMessageCommonTrackingModel(
            model.common.channelId,
            model.common.id,
            model.common.pinnedMessage.messageId,
            model.common.author.authorUserId
        )
    }

    private fun pinnedMessageAndUserRoleObserver(): Flowable<Pair<Optional<CreatorPinnedChatUiModel>, PinnedChatMessageUserRole>> {
        // combineLatest emits only once both sources have produced a value. A later role change
        // re-emits the same message, which isNewMessage treats as not new, so no second impression
        // is tracked.
        return Flowable.combineLatest(
            getPinnedMessageOptional(),
            chatPropertiesProvider.chatUserStatus(),
            { pinnedChatMessageOpt, chatUserStatus -> pinnedChatMessageOpt to getUserRole(chatUserStatus) }
        )
    }

    private fun getPinnedMessageOptional(): Flowable<Optional<CreatorPinnedChatUiModel>> {
        // switchMap drops the fetch for the previous channel whenever new broadcaster info
        // arrives, so only the current channel's pin is observed.
        return chatConnectionController.observeBroadcasterInfo()
            .flow()
            .switchMap {
                pinnedChatMessageFetcher.getCreatorPinnedMessage(it.channelInfo.id.toString())
            }
    }

    private fun createSpannedPinnedMessage(model: CreatorPinnedChatUiModel): CharSequence
    {
        return chatMessageSpanFactory.parseChatMessageTokens(
            activity, model.common.pinnedMessage, true, false, WebViewSource.Other, null,
            followerEmotes = emptySet(),
            messageId = model.common.pinnedMessage.messageId,
            dispatcher = null
        )
    }

    // - Unpin message logic -
    private fun startUnpinTimer(timeToUnpinMillis: Long?) {
        // The delay is the unpin timestamp minus the current time. Example: unpin at 1_000_000 ms
        // with now at 990_000 ms gives a 10_000 ms delay.
        if (timeToUnpinMillis != null) {
            val delay = timeToUnpinMillis - coreDateUtil.currentTimeInMillis
            // The previous timer is disposed before the new one is stored, so an updated pin
            // cannot be unpinned by an older schedule.
            clearOldBannerUnpinTimers()
            disposable = twitchTimer.delay(delay, TimeUnit.MILLISECONDS).safeSubscribe {
                stateMachine.pushEvent(UpdateEvent.UnpinMessage)
            }
        } else {
            // A message with no unpin time still cancels the timer of any earlier pin.
            clearOldBannerUnpinTimers()
        }
    }

    private fun clearOldBannerUnpinTimers() {
        disposable?.dispose()
    }
}
