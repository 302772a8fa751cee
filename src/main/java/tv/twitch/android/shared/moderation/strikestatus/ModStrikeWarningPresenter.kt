/*
 * Shows a moderation strike warning dialog and drives it through a state machine. On construction
 * the presenter subscribes to strike status updates. Each update fetches strike details, which
 * become a Warned, Unwarned or Error event. The processor turns each event into a new state plus
 * actions. The action handler then starts a 200 ms countdown, acknowledges the warning through the
 * manager, dismisses the dialog or sends analytics. View events feed the same state machine, and
 * every state reports availability for the same component.
 */
package tv.twitch.android.shared.moderation.strikestatus

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTrackable
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.analytics.availability.AvailableState
import tv.twitch.android.shared.analytics.availability.UnavailableState
import tv.twitch.android.shared.analytics.availability.registerAvailabilityTracker
import tv.twitch.android.shared.moderation.strikestatus.models.Channel
import tv.twitch.android.shared.moderation.strikestatus.models.ModStrikeStatusParams
import tv.twitch.android.shared.moderation.strikestatus.models.WarningDetails
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

class ModStrikeWarningPresenter @Inject constructor(
    private val dismissDelegate: DialogDismissDelegate,
    private val modStrikeManager: ModStrikeManager,
    private val arguments: ModStrikeStatusParams,
    private val availabilityTracker: AvailabilityTracker,
    private val analyticsTracker: AnalyticsTracker
) : RxPresenter<ModStrikeWarningPresenter.State, ModStrikeWarningViewDelegate>() {

    /**
     * Holds the running countdown subscription; each StartCountDown action replaces it with a new
     * one.
     */
    private var intervalDisposable: Disposable? by AutoDisposeProperty()

    /**
     * Starts in Loading. The processor only computes states and actions, and the action handler
     * performs every side effect: network calls, dismissal, analytics and timers.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        State.Loading,
        actionHandler = { action ->
            when (action) {
                is Action.StartCountDown -> countdownInterval(action.expiresAt)
                is Action.AcknowledgeWarning -> modStrikeManager.acknowledgeWarning(arguments).directSubscribe { }
                is Action.Dismiss -> dismissDelegate.dismiss()
                is Action.TrackWarningDisplayed -> {
                    // Impression analytics carry the channel login and id so the displayed warning
                    // can be tied to its channel.
                    val eventProperties = HashMap<String, Any>()
                    eventProperties["channel"] = action.channel.login
                    eventProperties["channel_id"] = action.channel.id
                    // A timeout date is present only if it was still in the future when fetched
                    // (see the init block), so "chat_warning_timer" means an active timeout.
                    val impressionType = when {
                        action.timeoutExpiresAt != null -> {
                            "chat_warning_timer"
                        }
                        else -> {
                            "chat_warning"
                        }
                    }
                    eventProperties["impression_type"] = impressionType
                    analyticsTracker.trackEvent("viewed_chatbox_interaction", eventProperties)
                }
                is Action.TrackWarningAcknowledged -> {
                    // Sent only from the Initialized branch of WarningAcknowledged, so a channel
                    // is always available here.
                    val eventProperties = HashMap<String, Any>()
                    eventProperties["channel"] = action.channel.login
                    eventProperties["channel_id"] = action.channel.id
                    eventProperties["action_type"] = "chat_warning_accept"
                    analyticsTracker.trackEvent("used_chatbox_interaction", eventProperties)
                }
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.Warned -> {
                    // A repeated Warned while already Initialized keeps the existing cool-down, so
                    // a second status emission does not restart it. From any other state the
                    // cool-down ends 5000 ms from now.
                    val coolDownExpiresAt = when (state) {
                        is State.Initialized -> state.coolDownExpiresAt
                        else -> Date(System.currentTimeMillis() + 5000)
                    }
                    // Count down until the later of the timeout and the cool down
                    val countDownExpiresAt = event.timeoutExpiresAt?.coerceAtLeast(coolDownExpiresAt ?: event.timeoutExpiresAt)
                        ?: coolDownExpiresAt
                    // Example: timeout 30 s away and cool-down 5 s away gives remaining values 30
                    // and 5, with the countdown running to the 30 s mark. With no timeout, the
                    // remaining timeout is 0 and the countdown runs to the cool-down.
                    State.Initialized(
                        channel = event.channel,
                        warningDetails = event.warningDetails,
                        timeoutExpiresAt = event.timeoutExpiresAt,
                        coolDownExpiresAt = coolDownExpiresAt,
                        remainingTimeoutSeconds = event.timeoutExpiresAt.remainingSeconds(),
                        remainingCoolDownSeconds = coolDownExpiresAt.remainingSeconds()
                    ) + Action.StartCountDown(countDownExpiresAt) +
                        Action.TrackWarningDisplayed(event.channel, event.timeoutExpiresAt)
                }
                is Event.WarningAcknowledged -> {
                    // Acknowledging outside Initialized has no channel to report, so it becomes an
                    // Error and the dialog closes. Otherwise the acknowledgement call and tracking
                    // are queued before Dismiss.
                    when (state) {
                        is State.Initialized -> state + Action.AcknowledgeWarning +
                            Action.TrackWarningAcknowledged(state.channel, state.timeoutExpiresAt) + Action.Dismiss
                        else -> State.Error("Invalid State, warning acknowledged outside of standard flow") +
                            Action.Dismiss
                    }
                }
                is Event.Unwarned -> state + Action.Dismiss
                is Event.OneIntervalPassed -> {
                    // Both values are recomputed from the stored dates rather than decremented, so
                    // 200 ms ticks never drift. Once a date passes, its value stays 0.
                    when (state) {
                        is State.Initialized -> {
                            // A tick changes only the displayed seconds, so no actions follow.
                            state.copy(
                                remainingTimeoutSeconds = state.timeoutExpiresAt.remainingSeconds(),
                                remainingCoolDownSeconds = state.coolDownExpiresAt.remainingSeconds()
                            ).noAction()
                        }
                        else -> State.Error("Invalid State, count down has not been cleared") + Action.Dismiss
                    }
                }
                is Event.Error -> State.Error(event.reason) + Action.Dismiss
            }
        }
    )

    /**
     * The state machine is registered before view events are forwarded to it, and before the
     * status subscription can push events.
     */
    init {
        registerAvailabilityTracker(availabilityTracker)
        renderViewOnStateChange()
        registerStateMachine(stateMachine)
        viewEventObserver().directSubscribe(onNext = stateMachine::pushEvent)

        // Every emission of the status stream triggers a fresh details fetch, so the dialog can
        // move from Warned to Unwarned if the strike changes.
        modStrikeManager.modStrikeStatus(arguments).directSubscribe {
            modStrikeManager.getStrikeStatusDetails(arguments).asyncSubscribe(
                onSuccess = { details ->
                    if (details.warning == null || details.ban != null) {
                        // With no warning, or when a ban exists, the dialog is dismissed without
                        // showing a warning.
                        stateMachine.pushEvent(Event.Unwarned)
                    } else {
                        // A timeout that has already expired is dropped to null, so it counts as
                        // no timeout for the countdown and the analytics.
                        val timeoutExpiresAt = details.timeout?.expiresAt?.takeIf { DateUtil.isDateInFuture(it) }
                        stateMachine.pushEvent(Event.Warned(
                            channel = details.channel,
                            warningDetails = details.warning,
                            timeoutExpiresAt = timeoutExpiresAt
                        ))
                    }
                },
                onError = { stateMachine.pushEvent(Event.Error("No data returned")) }
            )
        }
    }

    // Ticks every 200 ms until the given date has passed
    private fun countdownInterval(expiresAt: Date?) {
        // takeUntil emits the tick on which the remaining seconds hit 0 and then completes, so the
        // final state shows 0. With a null date, the first tick already reads 0 and the countdown
        // ends after one update.
        intervalDisposable = Flowable.interval(200, TimeUnit.MILLISECONDS)
            .takeUntil(Predicate { expiresAt.remainingSeconds() == 0L })
            .async()
            .safeSubscribe { stateMachine.pushEvent(Event.OneIntervalPassed) }
    }

    /**
     * Returns 0 for null or past dates, so callers never get a negative count.
     */
    private fun Date?.remainingSeconds(): Long = if (this != null && DateUtil.isDateInFuture(this)) {
        DateUtil.secondsBetweenTodayAnd(this)
    } else {
        0
    }

    /**
     * Loading shows nothing yet. Initialized reports the component available, and Error reports it
     * unavailable with a reason.
     */
    sealed class State : PresenterState, ViewDelegateState, AvailabilityTrackable {
        object Loading : State()

        /**
         * Keeps the expiry dates next to the remaining seconds derived from them, so each tick can
         * recompute the seconds without refetching.
         */
        data class Initialized(
            val channel: Channel,
            val warningDetails: WarningDetails,
            val timeoutExpiresAt: Date?,
            val coolDownExpiresAt: Date?,
            val remainingTimeoutSeconds: Long,
            val remainingCoolDownSeconds: Long
        ) : State(), AvailableState

        /**
         * Reached on a failed fetch or an out-of-order event; every transition into it also
         * dismisses the dialog.
         */
        data class Error(override val reason: String?) : State(), UnavailableState

        override val component: AvailabilityComponent
            get() = AvailabilityComponent.ModStrikeWarningStatusDialog
    }

    /**
     * Events come from the strike details fetch, the countdown timer and the view event stream.
     */
    sealed class Event : StateUpdateEvent, ViewDelegateEvent {
        data class Warned(val channel: Channel, val warningDetails: WarningDetails, val timeoutExpiresAt: Date?) : Event()
        object Unwarned : Event()
        data class Error(val reason: String) : Event()
        object OneIntervalPassed : Event()
        object WarningAcknowledged : Event()
    }

    /**
     * Side effects returned by the processor and run by the action handler after each transition.
     */
    sealed class Action : PresenterAction {
        /**
         * A null date still starts a timer, which stops after its first tick.
         */
        data class StartCountDown(val expiresAt: Date?) : Action()
        data object AcknowledgeWarning : Action()
        data object Dismiss : Action()
        data class TrackWarningDisplayed(val channel: Channel, val timeoutExpiresAt: Date?) : Action()
        data class TrackWarningAcknowledged(val channel: Channel, val timeoutExpiresAt: Date?) : Action()
    }
}
