/*
 * Drives the collapsed watch-streak footer through a state machine: show() and
 * setCommunityPointsIconUrl() push events, and so do view clicks and the two chat-rules data
 * providers. The processor turns each event into a new State plus an optional Action, which the
 * action handler then runs as a side effect such as a snackbar, the share tray, a rules prompt, a
 * preference write or tracking. Each new pairing of view delegate and State is rendered by mapping
 * State through getViewDelegateState. A share click first checks whether chat rules will be shown.
 * If they will, it asks for the rules prompt and marks a pending share, and the share tray opens
 * only once a later rules-accepted event arrives.
 */
package tv.twitch.android.shared.community.points.presenters

import android.view.View
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.activities.SnackbarViewContainer
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarCTA
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarDuration
import tv.twitch.android.core.ui.kit.patterns.snackbar.UtilitySnackbar
import tv.twitch.android.core.ui.kit.patterns.snackbar.UtilitySnackbarType
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.shared.callouts.model.PrivateCalloutsChatActionsRequest
import tv.twitch.android.shared.chat.pub.rules.ChatRulesEvent
import tv.twitch.android.shared.chat.pub.rules.ChatRulesRequest
import tv.twitch.android.shared.chat.pub.rules.ChatRulesState
import tv.twitch.android.shared.community.points.viewdelegate.ViewerMilestoneFooterViewDelegate
import tv.twitch.android.shared.community.points.viewdelegatefactory.ViewerMilestoneFooterViewDelegateFactory
import tv.twitch.android.shared.messageinput.pub.ChatMessageInputRequest
import tv.twitch.android.shared.ui.elements.span.MediaSpan
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.shared.watchstreaks.pub.MilestoneShareStatus
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestone
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksPreferences
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksTracker
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksTracker.CtaAction
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksTracker.Element
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.NumberFormatUtil

/***
 * Presenter for the Watch Streaks experience in the collapsed state.
 ***/
class ViewerMilestoneFooterPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val viewDelegateFactory: ViewerMilestoneFooterViewDelegateFactory,
    private val snackbarViewContainer: SnackbarViewContainer,
    private val annotationSpanHelper: AnnotationSpanHelper,
    private val chatMessageInputRequestUpdater: DataUpdater<ChatMessageInputRequest>,
    private val chatActionsRequestDataUpdater: DataUpdater<PrivateCalloutsChatActionsRequest>,
    private val watchStreaksPreferences: WatchStreaksPreferences,
    private val watchStreaksTracker: WatchStreaksTracker,
    private val chatRulesEventDataProvider: DataProvider<ChatRulesEvent>,
    private val chatRulesStateDataProvider: DataProvider<ChatRulesState>,
    private val chatRulesRequestUpdater: DataUpdater<ChatRulesRequest>
) : RxPresenter<ViewerMilestoneFooterPresenter.State, ViewerMilestoneFooterViewDelegate>() {

    /**
     * channelId and data stay null until the first show() call. chatRulesAcceptPending is true
     * only between a share click that needed the rules prompt and the next rules accepted or
     * dismissed event.
     */
    data class State(
        val channelId: String?,
        val data: WatchStreakMilestone?,
        val channelPointsIcon: String?,
        val isFirstView: Boolean,
        val chatRulesState: ChatRulesState,
        val chatRulesAcceptPending: Boolean
    ) : PresenterState

    /**
     * Each action carries the channel and milestone copied from state when the event was
     * processed, so the handler never reads state itself.
     */
    sealed class Action : PresenterAction {
        data class ShowStreakResetSnackbar(val channelId: String?, val milestone: WatchStreakMilestone?) : Action()
        data class OpenShareDialog(val channelId: String?, val milestone: WatchStreakMilestone?) : Action()
        object UpdateNewItemIndicatorFlag : Action()
        data class TrackImpression(val channelId: String?, val milestone: WatchStreakMilestone?) : Action()
        object ShowChatRules : Action()
    }

    /**
     * The plain events come from this presenter's public methods and the chat-rules providers,
     * while the View subtypes arrive from the view delegate through viewEventObserver.
     */
    sealed class Event : StateUpdateEvent {
        data class DataUpdated(val channelId: String?, val data: WatchStreakMilestone?) : Event()
        data class UpdatePointsIcon(val data: String?) : Event()
        data class ChatRulesEventObserved(val event: ChatRulesEvent) : Event()
        data class ChatRulesStateUpdated(val rulesState: ChatRulesState) : Event()

        sealed class View : Event(), ViewDelegateEvent {
            object StreakResetCtaClicked : View()
            object StreakShareButtonClicked : View()
        }
    }

    private val stateMachine: StateMachine<State, Event, Action>

    init {
        // isFirstView is read from preferences once, here. No event changes it afterwards, so the
        // new-item indicator keeps this value for the presenter's lifetime even after the
        // preference is written.
        val initialState = State(
            channelId = null,
            data = null,
            channelPointsIcon = null,
            isFirstView = !watchStreaksPreferences.userHasSeenCommunityRewardsNewIndicator,
            chatRulesState = ChatRulesState.Uninitialized,
            chatRulesAcceptPending = false
        )

        // The handler's when is exhaustive over the sealed Action, so adding an Action subtype
        // requires a branch here.
        stateMachine = StateMachine(
            initialState = initialState,
            actionHandler = { action ->
                when (action) {
                    is Action.ShowStreakResetSnackbar -> showStreakResetSnackbar(action.channelId, action.milestone)
                    is Action.OpenShareDialog -> openShareDialog(action.channelId, action.milestone)
                    Action.UpdateNewItemIndicatorFlag -> updateNewItemIndicatorFlag()
                    is Action.TrackImpression -> trackImpression(action.channelId, action.milestone)
                    Action.ShowChatRules -> pushShowChatRulesRequest()
                }
            },
            processor = { state, event ->
                when (event) {
                    is Event.DataUpdated -> state.copy(channelId = event.channelId, data = event.data) plus
                            // Every DataUpdated writes the seen-indicator preference, including
                            // repeats with the same data. The write always stores true, so repeats
                            // leave it unchanged.
                            Action.UpdateNewItemIndicatorFlag
                    is Event.UpdatePointsIcon -> noAction(state.copy(channelPointsIcon = event.data))
                    is Event.ChatRulesEventObserved -> when (event.event) {
                        // Showing the rules changes nothing, so a pending share survives until the
                        // user accepts or dismisses.
                        ChatRulesEvent.ChatRulesShown -> noAction(state)
                        // Acceptance with a share click pending opens the share dialog with the
                        // channel and milestone held in state at that moment, not at the time of
                        // the click, and clears the pending flag.
                        ChatRulesEvent.ChatRulesAccepted -> if (state.chatRulesAcceptPending) state.copy(
                            chatRulesAcceptPending = false
                        ) plus Action.OpenShareDialog(state.channelId, state.data) else noAction(state)
                        // Dismissal drops the pending share without opening the dialog.
                        ChatRulesEvent.ChatRulesDismissed -> noAction(
                            state.copy(chatRulesAcceptPending = false)
                        )
                    }
                    is Event.ChatRulesStateUpdated -> noAction(state.copy(chatRulesState = event.rulesState))
                    is Event.View.StreakResetCtaClicked -> state plus
                            Action.ShowStreakResetSnackbar(state.channelId, state.data)
                    is Event.View.StreakShareButtonClicked -> when (state.chatRulesState.willShowRules) {
                        true -> state.copy(
                            chatRulesAcceptPending = true
                        ) plus Action.ShowChatRules
                        false -> state plus Action.OpenShareDialog(state.channelId, state.data)
                    }
                }
            }
        )

        // The state machine is registered before the view container so its events and the view
        // lifecycle are both tied to this presenter.
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)

        // Data class equality on the pair means an event that yields an equal state, such as
        // ChatRulesShown, causes no re-render.
        viewAndStateObserver()
            .distinctUntilChanged()
            .directSubscribe { (viewDelegate, state) -> viewDelegate.render(state.getViewDelegateState()) }

        // Clicks from the view enter the same processor as data events, so they see the latest
        // channel and milestone.
        viewEventObserver().directSubscribe { stateMachine.pushEvent(it) }

        // Both chat-rules streams feed the state machine so share clicks can consult willShowRules
        // and react to acceptance.
        observeChatRulesEvents()
        observeChatRulesState()
    }

    /**
     * The data event is pushed before inflating, so the first render after inflation already has
     * this milestone. The impression is tracked directly on every call rather than through an
     * Action.
     */
    fun show(channelId: String, milestone: WatchStreakMilestone?) {
        stateMachine.pushEvent(Event.DataUpdated(channelId, milestone))
        viewDelegateFactory.inflate()
        trackImpression(channelId, milestone)
    }

    /**
     * Only the view is detached. State is kept, and the next show() overwrites channel and
     * milestone.
     */
    fun hide() {
        viewDelegateFactory.detach()
    }

    fun setCommunityPointsIconUrl(pointsIconUrl: String?) {
        stateMachine.pushEvent(Event.UpdatePointsIcon(pointsIconUrl))
    }

    /**
     * A null milestone yields a calculating placeholder with progress 0 of 3, both buttons gone,
     * and the first-view indicator still honoured.
     */
    private fun ViewerMilestoneFooterPresenter.State.getViewDelegateState(): ViewerMilestoneFooterViewDelegate.State {
        val milestone = data

        if (milestone == null) {
            return ViewerMilestoneFooterViewDelegate.State(
                milestoneTitleText = StringResource.fromStringId(R.string.watch_streak_calculating_title),
                milestoneSubText = activity.getString(R.string.watch_streak_calculating_subtitle),
                milestoneProgressBarValue = 0,
                milestoneProgressBarMax = 3,
                milestoneShareButtonVisibility = View.GONE,
                milestoneStreakInfoButtonVisibility = View.GONE,
                showNewItemIndicator = isFirstView
            )
        }

        // Progress and max drive both the progress bar and the choice of subtitle below.
        val progress = milestone.viewerMilestone.value.toInt()
        val max = milestone.watchStreakThreshold
        val points = milestone.watchStreakCopoBonus
        val shouldShowShare = milestone.viewerMilestone.shareStatus
        val shouldShowStreakReset = milestone.viewerMilestone.wasReset
        val rewardPointIcon = createRewardPointIcon(channelPointsIcon)

        val title = StringResource.fromStringId(R.string.watch_streak_title, progress)

        // The branches are checked in order, so being one away wins over sharing. For example,
        // with max 5 and progress 4 the one-away text shows even if sharing is allowed. In the
        // plural branches max is passed first as the quantity and then as display text, followed
        // by the formatted point bonus.
        val subtitle = when {
            progress == max - 1 -> annotationSpanHelper.createAnnotatedSpannable(
                R.string.watch_streak_subtitle_one_away_points,
                mapOf("reward-icon" to rewardPointIcon),
                NumberFormatUtil.format(points)
            )
            shouldShowShare == MilestoneShareStatus.CAN_SHARE -> annotationSpanHelper.createAnnotatedSpannable(
                R.plurals.watch_streak_subtitle_reached_points_plural,
                mapOf("reward-icon" to rewardPointIcon),
                max,
                max.toString(),
                NumberFormatUtil.format(points)
            )
            else -> annotationSpanHelper.createAnnotatedSpannable(
                R.plurals.watch_streak_subtitle_points,
                mapOf("reward-icon" to rewardPointIcon),
                max,
                max.toString(),
                NumberFormatUtil.format(points)
            )
        }

        // The share button appears only for CAN_SHARE, and every other share status hides it.
        val btnVisibility = when (shouldShowShare) {
            MilestoneShareStatus.CAN_SHARE -> View.VISIBLE
            else -> View.GONE
        }

        // The reset notice is only shown while the share button is hidden
        val streakResetVisibility =
            if (shouldShowStreakReset && btnVisibility != View.VISIBLE) View.VISIBLE
            else View.GONE

        return ViewerMilestoneFooterViewDelegate.State(
            milestoneTitleText = title,
            milestoneSubText = subtitle,
            milestoneProgressBarValue = progress,
            milestoneProgressBarMax = max,
            milestoneShareButtonVisibility = btnVisibility,
            milestoneStreakInfoButtonVisibility = streakResetVisibility,
            showNewItemIndicator = isFirstView
        )
    }

    /**
     * A null or blank icon URL falls back to the bundled crystal-ball drawable. Otherwise the
     * channel's remote icon is used, with the same Reward span type in both cases.
     */
    private fun createRewardPointIcon(channelPointsIcon: String?): AnnotationSpanArgType =
        if (channelPointsIcon.isNullOrBlank()) {
            AnnotationSpanArgType.LocalImage(
                resId = tv.twitch.android.shared.community.points.R.drawable.ic_crystal_ball,
                type = MediaSpan.Type.Reward
            )
        } else {
            AnnotationSpanArgType.RemoteImage(
                url = channelPointsIcon,
                type = MediaSpan.Type.Reward
            )
        }

    /**
     * The reset tooltip impression is tracked before the snackbar appears. The snackbar has
     * indefinite duration, so it stays until its close CTA is used.
     */
    private fun showStreakResetSnackbar(channelId: String?, milestone: WatchStreakMilestone?) {
        watchStreaksTracker.trackImpression(channelId, milestone, Element.STREAK_TOOLTIP_RESET)
        UtilitySnackbar(
            context = activity,
            parentView = snackbarViewContainer.getViewContainer(),
            type = UtilitySnackbarType.INFO,
            title = activity.getString(R.string.watch_streak_reset_info),
            cta = SnackbarCTA.Close(),
            duration = SnackbarDuration.INDEFINITE
        ).show()
    }

    /**
     * A null milestone returns before anything is pushed or tracked, so a click made while the
     * footer is still calculating does nothing.
     */
    private fun openShareDialog(channelId: String?, milestone: WatchStreakMilestone?) {
        if (milestone == null) return

        // The tray request carries the milestone id, threshold, bonus and resolved title and body
        // strings. Its resetState callback lets the receiver later ask for the message input to be
        // reset.
        chatActionsRequestDataUpdater.pushUpdate(
            PrivateCalloutsChatActionsRequest.SetWatchStreaksShareState(
                eventId = milestone.viewerMilestone.id,
                watchStreakCount = milestone.watchStreakThreshold,
                pointsToEarn = milestone.watchStreakCopoBonus,
                title = StringResource.fromStringId(R.string.watch_streaks_chat_tray_title)
                    .getString(activity),
                body = StringResource.fromPluralId(
                    R.plurals.watch_streaks_chat_tray_body,
                    milestone.watchStreakThreshold,
                    milestone.watchStreakThreshold
                ).getString(activity),
                channelId = milestone.viewerMilestone.channelId,
                resetState = {
                    chatMessageInputRequestUpdater.pushUpdate(
                        ChatMessageInputRequest.ResetMessageInputView(true)
                    )
                }
            )
        )

        // The keyboard is opened after the tray state is set so the input focuses with the share
        // content already in place.
        chatMessageInputRequestUpdater.pushUpdate(
            ChatMessageInputRequest.OpenKeyboardAndFocus()
        )
        // The share interaction is tracked only after both requests are pushed, and only when a
        // milestone exists.
        watchStreaksTracker.trackInteraction(
            channelId, milestone, Element.COLLAPSED_MODAL, CtaAction.CLICK_SHARE
        )
    }

    /**
     * The preference is written here, but the current State's isFirstView is not changed.
     */
    private fun updateNewItemIndicatorFlag() {
        watchStreaksPreferences.userHasSeenCommunityRewardsNewIndicator = true
    }

    /**
     * A missing milestone is recorded as the error-state element rather than the modal, with a
     * null milestone passed along.
     */
    private fun trackImpression(channelId: String?, milestone: WatchStreakMilestone?) {
        if (milestone == null) {
            watchStreaksTracker.trackImpression(channelId, null, Element.COLLAPSED_ERROR_STATE)
        } else {
            watchStreaksTracker.trackImpression(channelId, milestone, Element.COLLAPSED_MODAL)
        }
    }

    /**
     * Every rules event is forwarded unfiltered, and the processor decides which ones matter based
     * on the pending flag.
     */
    private fun observeChatRulesEvents() {
        chatRulesEventDataProvider.dataObserver()
            .directSubscribe { stateMachine.pushEvent(Event.ChatRulesEventObserved(it)) }
    }

    /**
     * The latest rules state is stored in State, so a share click uses whatever value arrived most
     * recently. Before any update it is Uninitialized.
     */
    private fun observeChatRulesState() {
        chatRulesStateDataProvider.dataObserver()
            .directSubscribe {
                Logger.d(LogTag.WATCH_STREAKS, "Chat rules state update: $it")
                stateMachine.pushEvent(Event.ChatRulesStateUpdated(it))
            }
    }

    /**
     * This only requests the prompt. The share continues when a ChatRulesAccepted event comes back
     * through observeChatRulesEvents.
     */
    private fun pushShowChatRulesRequest() {
        Logger.i(LogTag.WATCH_STREAKS, "Chat rules not yet accepted; pushing request to show prompt")
        chatRulesRequestUpdater.pushUpdate(ChatRulesRequest.ShowPrompt)
    }
}
