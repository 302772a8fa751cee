/*
 * Decides whether chat rules should be shown for the current channel and publishes the result as
 * ChatRulesState. Each broadcaster change first hides any shown rules. It then watches for
 * approved unban requests and fetches rules only when such a request exists or the stored
 * preference says rules should show. Fetched rules become events in a state machine, and each new
 * state is mirrored into willShowRules and pushed to chatRulesStateUpdater. Callers can mark rules
 * accepted or acknowledge an unban request, and destroy disposes every subscription.
 */
package tv.twitch.android.shared.chat.chatrules

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.rxutil.ISubscriptionHelper
import tv.twitch.android.core.mvp.rxutil.SubscriptionHelper
import tv.twitch.android.shared.chat.banned.UnbanRequestPubSubClient
import tv.twitch.android.shared.chat.observables.ChatConnectionController
import tv.twitch.android.shared.chat.pub.api.ChatInfoApi
import tv.twitch.android.shared.chat.pub.api.UnbanRequestApi
import tv.twitch.android.shared.chat.pub.model.unbanrequests.ApprovedUnbanRequest
import tv.twitch.android.shared.chat.pub.rules.ChatRulesModel
import tv.twitch.android.shared.chat.pub.rules.ChatRulesState
import tv.twitch.android.util.Optional
import tv.twitch.android.util.flow

class ChatRulesDataProvider @Inject constructor(
    chatConnectionController: ChatConnectionController,
    private val chatInfoApi: ChatInfoApi,
    private val chatRulesPreferencesHelper: ChatRulesPreferencesHelper,
    private val chatRulesStateUpdater: DataUpdater<ChatRulesState>,
    private val subscriptionHelper: SubscriptionHelper,
    private val unbanRequestApi: UnbanRequestApi,
    private val unbanRequestPubSubClient: UnbanRequestPubSubClient,
) : ISubscriptionHelper by subscriptionHelper {

    private sealed class Event : StateUpdateEvent {
        data class ChatRulesUpdated(val willShowRules: Boolean, val chatRulesModel: ChatRulesModel) : Event()
        object HideChatRules : Event()
    }

    /**
     * Written only by the state observer in init, so it always trails the latest state pushed
     * through the state machine.
     */
    internal var willShowRules = false
        private set

    private val stateMachine =
        StateMachine<ChatRulesState, Event, PresenterAction>(
            ChatRulesState.Uninitialized,
            processor = ::processStateUpdates
        )

    init {
        registerStateMachine(stateMachine)

        stateMachine.observeState().directSubscribe {
            willShowRules = it.willShowRules
            chatRulesStateUpdater.pushUpdate(it)
        }

        chatConnectionController.observeBroadcasterInfo()
            .flow()
            .doOnNext {
                // Hides the previous channel's rules right away, before the new channel's rules
                // arrive or fail to load.
                stateMachine.pushEvent(Event.HideChatRules)
            }
            .map { channelSetEvent -> channelSetEvent.channelInfo.id.toString() }
            .switchMap {
                // switchMap drops the previous channel's unban-request stream, so its results
                // cannot reach the new channel's state.
                approvedUnbanRequestsObservable(it)
            }
            .filter { (channelId, approvedUnbanRequest) ->
                approvedUnbanRequest.isPresent() || chatRulesPreferencesHelper.shouldShowChatRules(channelId)
            }
            .switchMapMaybe { (channelId, approvedUnbanRequest) ->
                chatInfoApi.getChatRules(channelId)
                    .map { rules ->
                        rules.copy(approvedUnbanRequest = approvedUnbanRequest.get())
                    }
                    .toMaybe()
                    .onErrorComplete()
            }
            .asyncSubscribe(
                { chatRulesModel ->
                    val rules = chatRulesModel.rules.any { rule -> rule.isNotBlank() }
                    // Blank-only rules, such as ["", " "], with no approved unban request produce
                    // willShowRules = false but still carry the model into the state.
                    if (!rules && chatRulesModel.approvedUnbanRequest == null) {
                        stateMachine.pushEvent(Event.ChatRulesUpdated(false, chatRulesModel))
                    } else {
                        stateMachine.pushEvent(Event.ChatRulesUpdated(true, chatRulesModel))
                    }
                },
                {}
            )
    }

    fun markChatRulesAsAccepted(channelId: String) {
        stateMachine.pushEvent(Event.HideChatRules)
        // The hide event is pushed before the preference is stored, so the state changes even if
        // saving the preference is slow.
        chatRulesPreferencesHelper.setHasAcceptedChatRules(channelId, true)
    }

    fun acknowledgeUnbanRequest(unbanRequestId: String) {
        // Fire-and-forget: the result is ignored and no state changes here.
        unbanRequestApi.acknowledgeUnbanRequest(unbanRequestId)
            .asyncSubscribe {}
    }

    fun destroy() {
        // This also disposes the state observer from init, so neither willShowRules nor
        // chatRulesStateUpdater receive updates after this call.
        subscriptionHelper.disposeAll()
    }

    private fun processStateUpdates(state: ChatRulesState, event: Event): StateAndAction<ChatRulesState, PresenterAction> {
        return noAction(
            when (event) {
                is Event.ChatRulesUpdated -> {
                    // Replaces the whole state, whatever it was before, including a state hidden
                    // by an earlier HideChatRules.
                    ChatRulesState.Initialized(event.willShowRules, event.chatRulesModel)
                }
                Event.HideChatRules -> {
                    when (state) {
                        // Hiding before any rules have loaded leaves the state Uninitialized
                        // rather than inventing an empty Initialized state.
                        ChatRulesState.Uninitialized -> state
                        is ChatRulesState.Initialized -> {
                            state.copy(willShowRules = false)
                        }
                    }
                }
            }
        )
    }

    /**
     * Emits once at subscription through startWith, then once more for each pubsub message with a
     * non-blank unbanType. switchMapSingle discards a pending check when a newer trigger arrives.
     */
    private fun approvedUnbanRequestsObservable(channelId: String): Flowable<Pair<String, Optional<ApprovedUnbanRequest>>> =
        unbanRequestPubSubClient.subscribeToUserForChannel(channelId)
            .filter { !it.unbanType.isNullOrBlank() }
            .map {}
            .startWith(Unit)
            .switchMapSingle {
                // A failed check becomes an empty Optional, so one API error does not end the
                // stream for this channel.
                unbanRequestApi.checkForApprovedUnbanRequest(channelId)
                    .onErrorReturn { Optional.empty() }
                    .map { channelId to it }
            }
            .doOnNext { (channelId, approvedUnbanRequest) ->
                if (approvedUnbanRequest.isPresent()) {
                    // reset the channel preference so the rules show again
                    chatRulesPreferencesHelper.setHasAcceptedChatRules(channelId, false)
                }
            }
}
