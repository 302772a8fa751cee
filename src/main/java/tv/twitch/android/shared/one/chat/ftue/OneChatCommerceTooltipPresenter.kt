/*
 * Decides whether to show a one-time commerce tooltip for gift subs or subs in one-chat mode,
 * renders it, and records that it was seen. Setup happens only when a subs experiment flag is on
 * and at least one tooltip is still unseen. Six live sources are combined and checked by
 * getToolTipToShow, and a chosen tooltip is pushed as TooltipDataAvailable into the state machine.
 * The machine becomes Visible and emits actions that persist the seen flag, watch for subscribe
 * clicks and track an impression. A gift or subscribe click moves it to Completed, chat position
 * changes move a visible tooltip, and shouldShowCommerceTooltip exposes visibility as a Boolean
 * stream.
 */
package tv.twitch.android.shared.one.chat.ftue

import android.content.Context
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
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
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.chat.ChatBroadcaster
import tv.twitch.android.models.chat.OneChatFtueStep
import tv.twitch.android.models.chat.OneChatHorizontalPosition
import tv.twitch.android.models.chat.OneChatPosition
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.provider.experiments.helpers.MeowSubsExperiment
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.shared.subscriptions.ExtendedSubButtonState
import tv.twitch.android.shared.subscriptions.UserFollowSubState
import tv.twitch.android.shared.subscriptions.button.TheatreFollowSubscribeButtonPresenter
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState
import tv.twitch.android.shared.ui.elements.popup.TooltipPosition
import tv.twitch.android.shared.ui.elements.popup.TooltipViewDelegate

/**
 * theatrePrefs is both read (seen flags, FTUE step, chat position) and written (seen flags) by
 * this presenter, so the tooltip choice depends on writes made by earlier visible states.
 */
class OneChatCommerceTooltipPresenter @Inject constructor(
    private val context: Context,
    private val chatPropertiesProvider: IChatPropertiesProvider,
    private val meowSubsExperiment: MeowSubsExperiment,
    private val theatreAdsStateProvider: TheatreAdsStateProvider,
    private val theatreFollowSubscribeButtonPresenter: TheatreFollowSubscribeButtonPresenter,
    private val theatrePrefs: TheatreLayoutPreferences,
    private val oneChatCommerceTooltipTracker: OneChatCommerceTooltipTracker,
    private val theatreViewStateProvider: DataProvider<TheatreViewState>,
) : RxPresenter<OneChatCommerceTooltipPresenter.State, TooltipViewDelegate>() {

    /**
     * Starts Uninitialized; every event goes through processStateUpdates, and any actions it
     * returns are passed to actionHandler for side effects.
     */
    private val stateMachine = StateMachine<State, UpdateEvent, Action>(
        initialState = State.Uninitialized,
        actionHandler = ::actionHandler,
        processor = ::processStateUpdates,
    )

    init {
        // The tracker is registered as a sub-presenter so it receives this presenter's lifecycle
        // events.
        registerSubPresenterForLifecycleEvents(oneChatCommerceTooltipTracker)

        if (meowSubsExperiment.meowSubsEnabled() || meowSubsExperiment.meowGiftSubsEnabled()) {
            /**
             * We only want to process this if [meowSubsEnabled] or [meowGiftSubsEnabled],
             * and if at least one of the tooltips has not been shown yet.
             * If both have been shown, we will not want to emit the [State.Visible] state
             */
            if (!theatrePrefs.giftSubsTooltipShown || !theatrePrefs.subsTooltipShown) {
                // The registration and every subscription below start only inside these two
                // guards; when a guard fails, no event is ever pushed.
                registerStateMachine(stateMachine)

                // distinctUntilChanged drops repeated view and state pairs, so an unchanged
                // Visible state is not rendered twice; Uninitialized and Completed render nothing
                // here.
                directSubscribe(viewAndStateObserver().distinctUntilChanged()) { (view, state) ->
                    when (state) {
                        is State.Visible -> {
                            // The resource text is used as a format string, and creatorDisplayName
                            // is substituted into its placeholder by String.format.
                            val stringRes = when (state.tooltipType) {
                                OneChatCommerceTooltipType.GIFTS -> R.string.one_chat_gift_subs_tooltip
                                OneChatCommerceTooltipType.SUBS -> R.string.one_chat_subs_tooltip
                            }
                            val text = context.getString(stringRes)
                            view.render(
                                TooltipViewDelegate.State(
                                    position = state.position,
                                    message = StringResource.fromString(String.format(text, state.creatorDisplayName)),
                                ),
                            )
                        }
                        else -> Unit
                    }
                }
                // Position updates that arrive before a tooltip is visible are ignored by
                // processStateUpdates, so subscribing to positions first does no harm.
                observeOneChatPosition()
                observeShowSubOrGiftSubsTooltip()
            }
        }
    }

    /**
     * Moves from Uninitialized to Visible when a tooltip is chosen, and from Visible to Completed
     * when the matching button is clicked.
     */
    sealed class State : PresenterState {
        object Uninitialized : State()
        data class Visible(
            val creatorDisplayName: String,
            val position: TooltipPosition,
            val tooltipType: OneChatCommerceTooltipType,
        ) : State()

        object Completed : State()
    }

    /**
     * Pushed by the observers in this class and mapped to states in processStateUpdates.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class TooltipDataAvailable(
            val channelInfo: ChannelInfo,
            val position: TooltipPosition,
            val tooltipType: OneChatCommerceTooltipType,
        ) : UpdateEvent()
        object GiftSubsButtonClicked : UpdateEvent()
        object SubsButtonClicked : UpdateEvent()
        data class OneChatPositionUpdated(val position: TooltipPosition) : UpdateEvent()
    }

    /**
     * Returned alongside a new state and executed by actionHandler.
     */
    sealed class Action : PresenterAction {
        object SetGiftSubsTooltipSeen : Action()
        object SetSubsTooltipSeen : Action()
        object ObserveForButtonClick : Action()
        data class TrackImpressionEvent(
            val channelID: Int,
            val position: TooltipPosition,
            val tooltipType: OneChatCommerceTooltipType,
        ) : Action()
    }

    /**
     * Processes state updates and returns a [StateAndAction] detailing the new [State], and what [Action] to
     * perform from the update
     */
    private fun processStateUpdates(state: State, stateUpdateEvent: UpdateEvent): StateAndAction<State, Action> {
        // TooltipDataAvailable yields Visible from any current state, and either button click
        // yields Completed from any state with no actions.
        return when (stateUpdateEvent) {
            is UpdateEvent.TooltipDataAvailable -> {
                State.Visible(
                    creatorDisplayName = stateUpdateEvent.channelInfo.displayName,
                    position = stateUpdateEvent.position,
                    tooltipType = stateUpdateEvent.tooltipType,
                ).plus(
                    when (stateUpdateEvent.tooltipType) {
                        // The seen flag is written as soon as the tooltip appears, not when it is
                        // dismissed, so the next combined emission no longer picks the same type.
                        OneChatCommerceTooltipType.GIFTS -> Action.SetGiftSubsTooltipSeen
                        OneChatCommerceTooltipType.SUBS -> Action.SetSubsTooltipSeen
                    },
                ).plus(
                    Action.ObserveForButtonClick,
                ).plus(
                    Action.TrackImpressionEvent(
                        channelID = stateUpdateEvent.channelInfo.id,
                        position = stateUpdateEvent.position,
                        tooltipType = stateUpdateEvent.tooltipType,
                    ),
                )
            }
            is UpdateEvent.GiftSubsButtonClicked,
            is UpdateEvent.SubsButtonClicked,
            -> State.Completed.noAction()
            is UpdateEvent.OneChatPositionUpdated -> {
                // A position change affects only a visible tooltip; in Uninitialized or Completed
                // it is dropped, so moving chat cannot make a tooltip appear.
                when (state) {
                    is State.Visible -> {
                        // For example, a tooltip at ABOVE_LEFT becomes ABOVE_RIGHT when chat moves
                        // off Left, and that new state is rendered again.
                        if (state.position != stateUpdateEvent.position) {
                            state.copy(position = stateUpdateEvent.position).noAction()
                        } else {
                            state.noAction()
                        }
                    }
                    else -> state.noAction()
                }
            }
        }
    }

    /**
     * Handles actions emitted from [processStateUpdates]
     */
    private fun actionHandler(action: Action) {
        // Each action maps to one side effect: a preference write, a new click subscription, or a
        // tracker call.
        when (action) {
            Action.SetGiftSubsTooltipSeen -> theatrePrefs.giftSubsTooltipShown = true
            Action.SetSubsTooltipSeen -> theatrePrefs.subsTooltipShown = true
            Action.ObserveForButtonClick -> {
                // Clicks are watched only after a tooltip has become visible, because this action
                // is produced only by TooltipDataAvailable.
                observeGiftSubsExperienceSeen()
            }
            is Action.TrackImpressionEvent -> oneChatCommerceTooltipTracker.track(
                channelId = action.channelID,
                context = action.tooltipType,
                position = action.position,
            )
        }
    }

    private fun observeOneChatPosition() {
        // Each chat position emission is converted with getTooltipPosition and pushed as an update
        // event.
        directSubscribe(theatrePrefs.oneChatPositionObserver()) { oneChatPosition ->
            stateMachine.pushEvent(
                UpdateEvent.OneChatPositionUpdated(
                    position = getTooltipPosition(oneChatPosition.horizontalPosition),
                ),
            )
        }
    }

    private fun observeShowSubOrGiftSubsTooltip() {
        // The FTUE step is read once, at setup. If FTUE is unfinished at that moment, every later
        // FtueComplete emission is delayed by 30 minutes; otherwise it passes with no delay.
        val ftueHiddenUser = theatrePrefs.oneChatCurrentFtueStep != OneChatFtueStep.FtueComplete
        val userFtueComplete = theatrePrefs.oneChatFtueStepObserver().filter { ftueStep ->
            ftueStep == OneChatFtueStep.FtueComplete
        }.delay(if (ftueHiddenUser) 30L else 0L, TimeUnit.MINUTES)

        val userFollowSubSate = theatreFollowSubscribeButtonPresenter.getUserStatusObservable()
        val adState = theatreAdsStateProvider.isVideoAdActive()
        val oneChatPosition = theatrePrefs.oneChatPositionObserver()
        val chatBroadcaster = chatPropertiesProvider.chatBroadcaster()
        val theatreViewState = theatreViewStateProvider.dataObserver()

        // combineLatest emits only after all six sources have emitted, and then again on every new
        // value from any source. The FTUE value itself is discarded and acts only as a gate.
        asyncSubscribe(
            Flowable.combineLatest(
                userFtueComplete,
                userFollowSubSate,
                adState,
                oneChatPosition,
                chatBroadcaster,
                theatreViewState,
            ) { _, followState, adsState, oneChatPosition, chatBroadcaster, theatreViewState ->
                TooltipConditionData(
                    userFollowSubState = followState,
                    isVideoAdActive = adsState,
                    oneChatPosition = oneChatPosition,
                    chatBroadcaster = chatBroadcaster,
                    theatreViewState = theatreViewState,
                )
            },
        ) { (userFollowSubState, isVideoAdActive, oneChatPosition, chatBroadcaster, theatreViewState) ->
            getToolTipToShow(
                userFollowSubState = userFollowSubState,
                isVideoAdActive = isVideoAdActive,
                theatreViewState = theatreViewState,
            )?.let {
                // The channel info comes from the latest broadcaster, and the position from the
                // latest chat position in the same combined emission.
                stateMachine.pushEvent(
                    UpdateEvent.TooltipDataAvailable(
                        channelInfo = chatBroadcaster.channelInfo,
                        position = getTooltipPosition(oneChatPosition.horizontalPosition),
                        tooltipType = it,
                    ),
                )
            }
        }
    }

    /**
     * Destructured by position in the subscriber above, so the property order matters there.
     */
    data class TooltipConditionData(
        val userFollowSubState: UserFollowSubState,
        val isVideoAdActive: Boolean,
        val oneChatPosition: OneChatPosition,
        val chatBroadcaster: ChatBroadcaster,
        val theatreViewState: TheatreViewState,
    )

    /**
     * Returns null as soon as any precondition fails; the checks run in order: one-chat mode, no
     * video ad, sub button shown, user following.
     */
    private fun getToolTipToShow(
        userFollowSubState: UserFollowSubState,
        isVideoAdActive: Boolean,
        theatreViewState: TheatreViewState,
    ): OneChatCommerceTooltipType? {
        if (!theatreViewState.chatViewModel.isOneChatMode) return null
        if (isVideoAdActive) return null
        /**
         * The cast to Shown further down relies on this Hidden check returning early.
         */
        if (userFollowSubState.extendedSubButtonState is ExtendedSubButtonState.Hidden) return null
        if (!userFollowSubState.following) return null

        val giftSubsEnabled = meowSubsExperiment.meowGiftSubsEnabled()
        val subsEnabled = meowSubsExperiment.meowSubsEnabled()
        val extendedSubState = userFollowSubState.extendedSubButtonState as ExtendedSubButtonState.Shown

        if (!extendedSubState.enabled) return null

        /**
         * Example: gifts enabled, both flags unset and the user subscribed gives GIFTS; subs
         * enabled, the subs flag unset and the user not subscribed gives SUBS. A subscribed user
         * whose gift tooltip was already seen gets null, and once the subs tooltip is seen the
         * gift tooltip is never chosen.
         */
        return when {
            giftSubsEnabled && !theatrePrefs.giftSubsTooltipShown && !theatrePrefs.subsTooltipShown && extendedSubState.isSubscribed -> {
                OneChatCommerceTooltipType.GIFTS
            }
            subsEnabled && !theatrePrefs.subsTooltipShown && !extendedSubState.isSubscribed -> {
                OneChatCommerceTooltipType.SUBS
            }
            else -> null
        }
    }

    private fun observeGiftSubsExperienceSeen() {
        // Only gift page and subscribe page clicks become events; clicks for any other page type
        // end the handler without pushing anything.
        directSubscribe(theatreFollowSubscribeButtonPresenter.observeSubscribeClick()) { (clickEvent, _, _) ->
            val page = clickEvent.pageType
            val event = when (page) {
                SubscriptionPageType.GiftPageType -> {
                    UpdateEvent.GiftSubsButtonClicked
                }
                SubscriptionPageType.SubscribePageType -> {
                    UpdateEvent.SubsButtonClicked
                }
                else -> return@directSubscribe // Don't send an event for other pages
            }

            stateMachine.pushEvent(event)
        }
    }

    /**
     * Returns an empty stream only when neither experiment flag is on and both tooltips were seen.
     * Otherwise it maps Visible to true and the other states to false, emitting changes only; a
     * position update inside Visible emits nothing new.
     */
    fun shouldShowCommerceTooltip(): Flowable<Boolean> {
        if (!meowSubsExperiment.meowSubsOrGiftSubsEnabled() && theatrePrefs.giftSubsTooltipShown && theatrePrefs.subsTooltipShown) {
            return Flowable.empty()
        }
        return stateObserver()
            .map { state ->
                when (state) {
                    is State.Visible -> true
                    is State.Uninitialized,
                    is State.Completed,
                    -> false
                }
            }
            .distinctUntilChanged()
    }

    /**
     * Left maps to ABOVE_LEFT; every other horizontal position maps to ABOVE_RIGHT.
     */
    private fun getTooltipPosition(position: OneChatHorizontalPosition): TooltipPosition {
        return if (position == OneChatHorizontalPosition.Left) {
            TooltipPosition.ABOVE_LEFT
        } else {
            TooltipPosition.ABOVE_RIGHT
        }
    }
}
