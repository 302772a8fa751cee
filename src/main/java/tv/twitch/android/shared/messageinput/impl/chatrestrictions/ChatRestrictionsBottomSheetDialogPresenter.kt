/*
 * Drives a bottom sheet that explains why the user cannot chat in a channel and what they can do
 * about it. View clicks and timer ticks become UpdateEvents pushed into a StateMachine.
 * processStateUpdates turns each event into a new State plus optional Actions, and handleAction
 * carries them out by publishing fragment results, calling the tracker, starting the timer or
 * calling the dismiss listener. Each State is paired with the attached view and mapped to a
 * view-delegate State, which is rendered only when it changes. For the timed-follower case a
 * one-second ticker recomputes the remaining wait and asks for the sheet to close once that wait
 * is used up.
 */
package tv.twitch.android.shared.messageinput.impl.chatrestrictions

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.shared.messageinput.pub.chatrestrictions.ChatRestrictionsDisplayType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.ThrowableUtil
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

/**
 * The two constructor-only values, chatRestrictionsState and displayType, seed the initial State.
 * The other dependencies are kept for building text, publishing results and tracking.
 */
class ChatRestrictionsBottomSheetDialogPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val resultPublisher: FragmentResultPublisher<ChatRestrictionsBottomSheetFragment.FragmentResult>,
    private val annotationSpanHelper: AnnotationSpanHelper,
    private val chatRestrictionsBannerTracker: ChatRestrictionsBannerTracker,
    private val chatRestrictionsUtil: ChatRestrictionsUtil,
    chatRestrictionsState: ChatRestrictionsState,
    displayType: ChatRestrictionsDisplayType
) : RxPresenter<ChatRestrictionsBottomSheetDialogPresenter.State, ChatRestrictionsBottomSheetViewDelegate>() {

    /**
     * Invoked right after each result is published so the host can close the sheet. While it is
     * null, results are still published but nothing is dismissed.
     */
    private var onDismissListener: (() -> Unit)? = null

    fun setOnDismissListener(onDismissListener: (() -> Unit)?) {
        this.onDismissListener = onDismissListener
    }

    /**
     * remainingTime keeps its default of 0 until the first TimerTicked event fills it from
     * ChatRestrictionsUtil. displayType picks both the text shown and the actions a click
     * produces.
     */
    data class State(
        val chatRestrictionsState: ChatRestrictionsState,
        val displayType: ChatRestrictionsDisplayType,
        val remainingTime: Long = 0L
    ) : PresenterState

    sealed class UpdateEvent : StateUpdateEvent {
        /**
         * Equality and hash code use only the carried state, so two events holding equal
         * ChatRestrictionsState values compare equal.
         */
        class ChatRestrictionsStateUpdated protected constructor() : UpdateEvent() {
            lateinit var state: ChatRestrictionsState
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ChatRestrictionsStateUpdated) return false
                return state == other.state
            }

            override fun hashCode(): Int = state.hashCode()

            override fun toString(): String = "ChatRestrictionsStateUpdated(state=$state)"
        }

        object ActionButtonClicked : UpdateEvent()
        /**
         * Pushed once from init, and only for FOLLOWER_TIMED. Its transition emits SetFollowTimer,
         * which starts the ticker.
         */
        object TimerNeeded : UpdateEvent()
        /**
         * Emitted once per second by the ticker started in setFollowTimer.
         */
        object TimerTicked : UpdateEvent()
    }

    sealed class Action : PresenterAction {
        object HideBottomSheetAndPrompt : Action()
        object SetFollowTimer : Action()
        /**
         * Produced only when channelInfo is non-null, because the tracker call takes a non-null
         * channel.
         */
        data class TrackInputAction(
            val channelInfo: ChannelInfo,
            val displayType: ChatRestrictionsDisplayType
        ) : Action()

        /**
         * Produced on every click, even without channel info. The channel is carried as nullable
         * into the ActionTaken result.
         */
        data class HandleActionTaken(
            val channel: ChannelInfo?,
            val displayType: ChatRestrictionsDisplayType
        ) : Action()
    }

    /**
     * Holds the ticker subscription, and its disposal is left to the AutoDisposeProperty delegate.
     */
    private var timerDisposable: Disposable? by AutoDisposeProperty()

    private val stateMachine = StateMachine(
        actionHandler = ::handleAction,
        processor = ::processStateUpdates,
        initialState = State(chatRestrictionsState, displayType)
    )

    /**
     * The state machine and the render subscription are set up before any event is pushed. Only
     * FOLLOWER_TIMED requests the ticker; other display types never receive TimerTicked.
     */
    init {
        registerStateMachine(this, stateMachine)
        renderViewOnStateChange()

        if (displayType == ChatRestrictionsDisplayType.FOLLOWER_TIMED) {
            stateMachine.pushEvent(UpdateEvent.TimerNeeded)
        }
    }

    override fun attach(viewDelegate: ChatRestrictionsBottomSheetViewDelegate) {
        super.attach(viewDelegate)

        // Any event from the view counts as a press of the action button. The subscription ends
        // when the view detaches.
        directSubscribe(
            viewDelegate.eventObserver(),
            DisposeOn.VIEW_DETACHED
        ) {
            stateMachine.pushEvent(UpdateEvent.ActionButtonClicked)
        }
    }

    /**
     * Pure transition returning the next State and the Actions to run. For example, a click with
     * channelInfo present and displayType FOLLOWER keeps the state and lists TrackInputAction
     * before HandleActionTaken. With channelInfo null, only HandleActionTaken is produced.
     */
    internal fun processStateUpdates(state: State, event: UpdateEvent): StateAndAction<State, Action> {
        return when (event) {
            is UpdateEvent.ChatRestrictionsStateUpdated -> noAction(state.copy(chatRestrictionsState = event.state))
            is UpdateEvent.TimerNeeded -> state.copy() + Action.SetFollowTimer
            is UpdateEvent.ActionButtonClicked -> state + listOfNotNull(
                state.chatRestrictionsState.channelInfo?.let {
                    Action.TrackInputAction(
                        it,
                        state.displayType
                    )
                },
                Action.HandleActionTaken(
                    state.chatRestrictionsState.channelInfo,
                    state.displayType
                )
            )
            is UpdateEvent.TimerTicked -> {
                // Update the remaining time and additionally hide the bottom sheet and the input prompt if there is no remaining time.
                val remainingTime = chatRestrictionsUtil.getDurationUntilFollowerCanChat(state.chatRestrictionsState)
                // displayType is forced to FOLLOWER_TIMED on every tick, and the fresh
                // remainingTime is stored. A result of 0 or below also adds
                // HideBottomSheetAndPrompt; a positive result adds no action, because the null is
                // dropped.
                val newState = state.copy(displayType = ChatRestrictionsDisplayType.FOLLOWER_TIMED, remainingTime = remainingTime)

                // Hide the bottom sheet and prompt if there is no remaining time left.
                val action = if (remainingTime <= 0L) Action.HideBottomSheetAndPrompt else null

                newState + action
            }
        }
    }

    internal fun handleAction(action: Action) {
        when (action) {
            is Action.HideBottomSheetAndPrompt -> {
                // Asks the host to refresh restrictions instead of reporting a user action, then
                // dismisses.
                resultPublisher.publishResult(ChatRestrictionsBottomSheetFragment.FragmentResult.RefreshRestrictionsRequested)
                onDismissListener?.invoke()
            }
            is Action.SetFollowTimer -> setFollowTimer()
            is Action.TrackInputAction -> trackInputAction(action.channelInfo, action.displayType)
            is Action.HandleActionTaken -> {
                // The host gets the channel and display type so it can decide what the button
                // press leads to. Dismissal follows the publish.
                resultPublisher.publishResult(
                    ChatRestrictionsBottomSheetFragment.FragmentResult.ActionTaken(
                        action.channel,
                        action.displayType
                    )
                )
                onDismissListener?.invoke()
            }
        }
    }

    private fun renderViewOnStateChange() {
        // The mapped pair goes through distinctUntilChanged, so a tick re-renders only when the
        // recomputed title or body text differs, since remainingTime itself is not passed to the
        // view. The follower flag is true only for FOLLOWER, not for FOLLOWER_TIMED.
        directSubscribe(
            viewAndStateObserver()
                .map { (view, state) ->
                    view to ChatRestrictionsBottomSheetViewDelegate.State(
                        getTitle(state.displayType),
                        getBodyText(state.displayType, state.chatRestrictionsState),
                        state.displayType == ChatRestrictionsDisplayType.FOLLOWER,
                        state.displayType.ctaTextResId,
                        state.displayType
                    )
                }
                .distinctUntilChanged()
        ) { (view, state) ->
            view.render(state)
        }
    }

    private fun setFollowTimer() {
        // Emits first after one second and then every second. Each emission goes through the state
        // machine instead of touching the view directly.
        timerDisposable = Flowable.interval(1L, 1L, TimeUnit.SECONDS)
            .async()
            .safeSubscribe {
                stateMachine.pushEvent(UpdateEvent.TimerTicked)
            }
    }

    /**
     * Forwards to the banner tracker. It is reached only for clicks where channel info was
     * present.
     */
    private fun trackInputAction(channelInfo: ChannelInfo, displayType: ChatRestrictionsDisplayType) {
        chatRestrictionsBannerTracker.chatInputAction(channelInfo, displayType)
    }

    /**
     * Several types share a label: all three subscriber variants, both follower variants, both
     * phone verification variants, both alias bans, and VERIFIED together with
     * CHANNEL_EMAIL_VERIFICATION.
     */
    private fun getTitle(displayType: ChatRestrictionsDisplayType): StringResource? {
        return when (displayType) {
            ChatRestrictionsDisplayType.SUBSCRIBER,
            ChatRestrictionsDisplayType.SUBSCRIBER_TIER_2_PLUS,
            ChatRestrictionsDisplayType.SUBSCRIBER_INELIGIBLE -> StringResource.fromStringId(R.string.chat_input_label_subscriber)
            ChatRestrictionsDisplayType.EMOTE_ONLY -> StringResource.fromStringId(R.string.chat_input_label_emote)
            ChatRestrictionsDisplayType.FOLLOWER_TIMED,
            ChatRestrictionsDisplayType.FOLLOWER -> StringResource.fromStringId(R.string.chat_input_label_follower)
            ChatRestrictionsDisplayType.SLOW_MODE -> StringResource.fromStringId(R.string.chat_input_label_slow)
            ChatRestrictionsDisplayType.LOGIN -> StringResource.fromStringId(R.string.chat_input_label_login)
            ChatRestrictionsDisplayType.PHONE_VERIFICATION -> StringResource.fromStringId(R.string.chat_input_label_verified_phone)
            ChatRestrictionsDisplayType.CHANNEL_PHONE_VERIFICATION -> StringResource.fromStringId(R.string.chat_input_label_verified_phone)
            ChatRestrictionsDisplayType.EMAIL_ALIAS_BANNED,
            ChatRestrictionsDisplayType.PHONE_ALIAS_BANNED -> StringResource.fromStringId(R.string.chat_input_label_alias_banned)
            ChatRestrictionsDisplayType.VERIFIED,
            ChatRestrictionsDisplayType.CHANNEL_EMAIL_VERIFICATION -> StringResource.fromStringId(R.string.chat_input_label_verified)
            // NONE is reported through ThrowableUtil.throwInDebug. When that call returns, the
            // title is null.
            ChatRestrictionsDisplayType.NONE -> {
                ThrowableUtil.throwInDebug(IllegalStateException(), "Unexpected display type: $displayType")
                null
            }
        }
    }

    /**
     * Most branches fill the channel's international display name into a format string. When
     * channelInfo is null, that format argument is null.
     */
    private fun getBodyText(displayType: ChatRestrictionsDisplayType, state: ChatRestrictionsState): CharSequence? {
        return when (displayType) {
            ChatRestrictionsDisplayType.SUBSCRIBER -> activity.getString(
                R.string.chat_input_sheet_subscriber,
                state.channelInfo?.internationalDisplayName(activity)
            )
            ChatRestrictionsDisplayType.SUBSCRIBER_TIER_2_PLUS -> activity.getString(
                R.string.chat_input_sheet_subscriber,
                state.channelInfo?.internationalDisplayName(activity)
            )
            ChatRestrictionsDisplayType.SUBSCRIBER_INELIGIBLE -> activity.getString(
                R.string.chat_input_sheet_subscriber_ineligible,
                state.channelInfo?.internationalDisplayName(activity)
            )
            ChatRestrictionsDisplayType.EMOTE_ONLY -> activity.getString(R.string.chat_input_sheet_emote)
            ChatRestrictionsDisplayType.FOLLOWER -> activity.getString(
                R.string.chat_input_sheet_follower,
                state.channelInfo?.internationalDisplayName(activity)
            )
            // Recomputed from ChatRestrictionsUtil on every render instead of reading
            // State.remainingTime. This is why the text can move forward with each tick.
            ChatRestrictionsDisplayType.FOLLOWER_TIMED ->
                updateBodyTextTimedFollow(state, chatRestrictionsUtil.getDurationUntilFollowerCanChat(state))
            // slowModeDuration is read as seconds, so a value of 30 is formatted as a
            // thirty-second span.
            ChatRestrictionsDisplayType.SLOW_MODE -> activity.getString(
                R.string.chat_input_sheet_slow,
                DateUtil.formatTimespanFromTimeUnit(state.slowModeDuration, TimeUnit.SECONDS, activity)
            )
            ChatRestrictionsDisplayType.LOGIN -> activity.getString(
                R.string.chat_input_sheet_login,
                state.channelInfo?.internationalDisplayName(activity)
            )
            // The only branch that returns a styled span. The part of the string annotated with
            // the key verify-phone is made bold.
            ChatRestrictionsDisplayType.PHONE_VERIFICATION -> annotationSpanHelper.createAnnotatedSpannable(
                R.string.chat_input_sheet_verified_phone,
                mapOf("verify-phone" to AnnotationSpanArgType.Bold)
            )
            ChatRestrictionsDisplayType.CHANNEL_PHONE_VERIFICATION -> activity.getString(
                R.string.chat_input_sheet_verified_phone_channel,
                state.channelInfo?.internationalDisplayName(activity)
            )
            ChatRestrictionsDisplayType.EMAIL_ALIAS_BANNED -> activity.getString(
                R.string.chat_input_sheet_email_alias_banned,
                state.channelInfo?.internationalDisplayName(activity)
            )
            ChatRestrictionsDisplayType.PHONE_ALIAS_BANNED -> activity.getString(
                R.string.chat_input_sheet_phone_alias_banned,
                state.channelInfo?.internationalDisplayName(activity)
            )
            ChatRestrictionsDisplayType.VERIFIED,
            ChatRestrictionsDisplayType.CHANNEL_EMAIL_VERIFICATION -> activity.getString(
                R.string.chat_input_sheet_verified,
                state.channelInfo?.internationalDisplayName(activity)
            )
            // Same handling as in getTitle: report NONE, then show no body text.
            ChatRestrictionsDisplayType.NONE -> {
                ThrowableUtil.throwInDebug(IllegalStateException(), "Unexpected display type: $displayType")
                null
            }
        }
    }

    /**
     * Both durations are formatted by DateUtil and placed into the timed-follower string, with the
     * required duration first. The units differ: requiredFollowDuration is read as minutes and the
     * second value as milliseconds. For example, 10 and 90000 become a ten-minute span and a
     * ninety-second span.
     */
    private fun updateBodyTextTimedFollow(state: ChatRestrictionsState, elapsedMillis: Long): CharSequence {
        val formattedRequiredDuration = DateUtil.formatTimespanFromTimeUnit(
            state.requiredFollowDuration,
            TimeUnit.MINUTES,
            activity
        )
        val formattedElapsedDuration = DateUtil.formatTimespanFromTimeUnit(
            elapsedMillis,
            TimeUnit.MILLISECONDS,
            activity
        )
        return activity.getString(
            R.string.chat_input_sheet_follower_timed,
            formattedRequiredDuration,
            formattedElapsedDuration
        )
    }
}
