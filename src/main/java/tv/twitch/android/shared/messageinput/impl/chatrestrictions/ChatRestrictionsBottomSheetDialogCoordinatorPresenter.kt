/*
 * Coordinates a chat-restrictions bottom sheet. Callers push the latest restrictions state and ask
 * for a sheet of a given display type, and a state machine turns those events into actions that
 * show the sheet and log an impression. The sheet's result callback then does one of two things.
 * It can publish the chosen display type and run that type's follow-up: follow, login, email
 * verification or phone settings. Or it can emit a refresh signal that subscribers of
 * refreshChatRestrictionBannerObserver receive. State updates should come before show, because the
 * sheet is built from whatever restrictions state is stored when it is requested.
 */
package tv.twitch.android.shared.messageinput.impl.chatrestrictions

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.login.LoginSource
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.EmailRouter
import tv.twitch.android.routing.routers.LoginRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.messageinput.pub.chatrestrictions.ChatRestrictionsDisplayType

class ChatRestrictionsBottomSheetDialogCoordinatorPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val chatRestrictionsBannerTracker: ChatRestrictionsBannerTracker,
    private val chatRestrictionsDataFetcher: ChatRestrictionsDataFetcher,
    private val chatRestrictionsDisplayTypeUpdater: DataUpdater<ChatRestrictionsDisplayType>,
    private val chatRestrictionsRouter: ChatRestrictionsRouter,
    private val emailRouter: EmailRouter,
    private val loginRouter: LoginRouter,
    private val settingsRouter: SettingsRouter
) : BasePresenter() {

    /**
     * Inputs to the state machine, pushed only by the public methods updateChatRestrictionsState
     * and show.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class ChatRestrictionsStateUpdated(val state: ChatRestrictionsState) : UpdateEvent()
        data class BottomSheetRequested(val displayType: ChatRestrictionsDisplayType) : UpdateEvent()
    }

    /**
     * Side effects that handleAction carries out after a state transition.
     */
    sealed class Action : PresenterAction {
        data class ShowBottomSheet(
            val chatRestrictionsState: ChatRestrictionsState,
            val displayType: ChatRestrictionsDisplayType
        ) : Action()

        data class TrackImpression(
            val channelInfo: ChannelInfo,
            val displayType: ChatRestrictionsDisplayType
        ) : Action()

        data class HandleActionTaken(
            val channel: ChannelInfo?,
            val displayType: ChatRestrictionsDisplayType
        ) : Action()
    }

    /**
     * Holds the most recently pushed restrictions state and the most recently requested display
     * type.
     */
    data class State(
        val chatRestrictionsState: ChatRestrictionsState,
        val displayType: ChatRestrictionsDisplayType
    ) : PresenterState

    /**
     * Starts with a default restrictions state and NONE, so a show call made before any update
     * uses that default state.
     */
    private val stateMachine = StateMachine(
        initialState = State(
            chatRestrictionsState = ChatRestrictionsState(),
            displayType = ChatRestrictionsDisplayType.NONE
        ),
        actionHandler = ::handleAction,
        processor = ::processStateUpdates
    )

    /**
     * Emits Unit each time the bottom sheet reports RefreshRestrictionsRequested.
     */
    private val refreshRestrictionsBannerEventDispatcher = EventDispatcher<Unit>()

    init {
        registerStateMachine(stateMachine)
    }

    /**
     * Only replaces the stored state and produces no action, so nothing visible changes until the
     * next show call.
     */
    fun updateChatRestrictionsState(state: ChatRestrictionsState) {
        stateMachine.pushEvent(UpdateEvent.ChatRestrictionsStateUpdated(state))
    }

    fun refreshChatRestrictionBannerObserver(): Flowable<Unit> =
        refreshRestrictionsBannerEventDispatcher.eventObserver()

    fun show(displayType: ChatRestrictionsDisplayType) {
        stateMachine.pushEvent(UpdateEvent.BottomSheetRequested(displayType))
    }

    /**
     * Example: if the stored state has channelInfo C, show(FOLLOWER) sets displayType to FOLLOWER
     * and emits ShowBottomSheet(stored state, FOLLOWER) followed by TrackImpression(C, FOLLOWER).
     * Without channelInfo, the let returns null and listOfNotNull drops it, so only
     * ShowBottomSheet is emitted.
     */
    private fun processStateUpdates(state: State, event: UpdateEvent): StateAndAction<State, Action> =
        when (event) {
            is UpdateEvent.ChatRestrictionsStateUpdated -> noAction(state.copy(chatRestrictionsState = event.state))
            is UpdateEvent.BottomSheetRequested ->
                (state.copy(displayType = event.displayType)
                        + listOfNotNull(
                        Action.ShowBottomSheet(
                            state.chatRestrictionsState,
                            event.displayType
                        ),
                        state.chatRestrictionsState.channelInfo?.let { channelInfo ->
                            Action.TrackImpression(
                                channelInfo,
                                event.displayType
                            )
                        }
                    ))
        }

    /**
     * Runs each action. The ShowBottomSheet branch passes the router a callback, so follow-ups
     * happen only when the sheet delivers a result.
     */
    private fun handleAction(action: Action) {
        when (action) {
            is Action.ShowBottomSheet -> chatRestrictionsRouter.showChatRestrictionBottomSheet(
                action.chatRestrictionsState,
                action.displayType
            ) { result ->
                when (result) {
                    is ChatRestrictionsBottomSheetFragment.FragmentResult.ActionTaken ->
                        handleActionTaken(result.channel, result.displayType)
                    // Goes straight to the dispatcher and does not touch the state machine, so the
                    // stored state is unchanged.
                    ChatRestrictionsBottomSheetFragment.FragmentResult.RefreshRestrictionsRequested ->
                        refreshRestrictionsBannerEventDispatcher.pushEvent(Unit)
                }
            }
            is Action.HandleActionTaken ->
                handleActionTaken(action.channel, action.displayType)
            is Action.TrackImpression -> trackImpression(action.channelInfo, action.displayType)
        }
    }

    /**
     * Publishes the display type through the updater before any navigation. Types without a
     * branch, such as NONE, are only published.
     */
    private fun handleActionTaken(channelInfo: ChannelInfo?, displayType: ChatRestrictionsDisplayType) {
        chatRestrictionsDisplayTypeUpdater.pushUpdate(displayType)

        when (displayType) {
            ChatRestrictionsDisplayType.VERIFIED -> handleVerified()
            ChatRestrictionsDisplayType.FOLLOWER -> handleFollower(channelInfo)
            ChatRestrictionsDisplayType.LOGIN -> handleLogin(channelInfo)
            // Both phone variants open the same phone-number settings screen.
            ChatRestrictionsDisplayType.CHANNEL_PHONE_VERIFICATION,
            ChatRestrictionsDisplayType.PHONE_VERIFICATION -> navigateToPhoneSettings()
            // Opens the same verify-email dialog as VERIFIED.
            ChatRestrictionsDisplayType.CHANNEL_EMAIL_VERIFICATION -> navigateToEmailSettings()
            else -> Unit
        }
    }

    /**
     * Packs the channel into the login extras. With no channel, streamName is null and channelId
     * falls back to 0.
     */
    private fun handleLogin(channelInfo: ChannelInfo?) = Bundle().apply {
        putString(
            "streamName",
            channelInfo?.name
        )
        putInt(
            "channelId",
            channelInfo?.id ?: 0
        )
        putBoolean("forceLaunchPlayer", true) // Ensures we launch to stream
        // Passes the destination as its enum ordinal, so it depends on the declaration order of
        // Destinations.
        putInt("destinationOrdinal", Destinations.Stream.ordinal)
    }.let {
        loginRouter.showLoginActivity(
            activity,
            LoginSource.ChatMessageInput,
            it
        )
    }

    private fun handleVerified() {
        emailRouter.showVerifyEmailDialog(activity, EmailRouter.PostVerifyAccountDestination.ChatInputBox)
    }

    private fun handleFollower(channelInfo: ChannelInfo?) {
        // Does nothing when the result carries no channel.
        if (channelInfo != null) {
            chatRestrictionsDataFetcher.followChannel(channelInfo)
        }
    }

    private fun navigateToPhoneSettings() {
        settingsRouter.showSettings(
            activity,
            SettingsDestination.PhoneNumberSettings,
            entryPoint = "chat",
            medium = "chat"
        )
    }

    private fun navigateToEmailSettings() {
        emailRouter.showVerifyEmailDialog(activity, EmailRouter.PostVerifyAccountDestination.ChatInputBox)
    }

    /**
     * Logs the impression only for requests whose stored state had channelInfo, because
     * processStateUpdates emits TrackImpression only in that case.
     */
    private fun trackImpression(channelInfo: ChannelInfo, displayType: ChatRestrictionsDisplayType) {
        chatRestrictionsBannerTracker.chatInputImpression(
            channelInfo,
            displayType
        )
    }
}
