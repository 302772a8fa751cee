/*
 * Drives a dialog that shows a running countdown for a chat timeout. On creation it subscribes to
 * the manager's strike status and, for each emission, fetches strike details, then turns them into
 * events for a state machine. A live timeout moves the state to Initialized and starts a 200 ms
 * interval whose ticks recompute the remaining seconds. A ban, a warning, a missing or already
 * expired timeout, or a failed fetch leads to a dismiss action.
 */
package tv.twitch.android.shared.moderation.strikestatus

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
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
import tv.twitch.android.shared.moderation.strikestatus.models.TimeoutDetails
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

class ModStrikeTimeoutPresenter @Inject constructor(
    private val dismissDelegate: DialogDismissDelegate,
    private val modStrikeManager: ModStrikeManager,
    private val arguments: ModStrikeStatusParams,
    private val availabilityTracker: AvailabilityTracker,
    private val analyticsTracker: AnalyticsTracker
) :
    RxPresenter<ModStrikeTimeoutPresenter.State, ModStrikeTimeoutViewDelegate>() {
    /**
     * Initialized counts as available and Error as unavailable for the availability tracker;
     * Loading is marked as neither.
     */
    sealed class State : PresenterState, ViewDelegateState, AvailabilityTrackable {
        object Loading : State()
        data class Initialized(
            val channel: Channel,
            val expiresAt: Date?,
            val remainingSeconds: Long
        ) : State(), AvailableState

        data class Error(override val reason: String?) : State(), UnavailableState

        /**
         * Every state reports this one component, so availability is tracked against the same
         * dialog whatever the state.
         */
        override val component: AvailabilityComponent
            get() = AvailabilityComponent.ModStrikeWarningStatusDialog
    }

    sealed class Event : StateUpdateEvent, ViewDelegateEvent {
        object UntimedOut : Event()
        data class TimedOut(val channel: Channel, val details: TimeoutDetails) : Event()
        data class Error(val reason: String) : Event()
        /**
         * Pushed by the countdown interval on each tick, not by the view.
         */
        object OneIntervalPassed : Event()
    }

    sealed class Action : PresenterAction {
        data class StartCountDown(val expiresAt: Date?) : Action()
        data object Dismiss : Action()
        data class TrackTimeoutDisplayed(val channel: Channel) : Action()
    }

    /**
     * The processor maps each event to a new state plus any actions, and the action handler
     * carries out the side effects: starting the countdown, dismissing the dialog, or sending the
     * analytics event.
     */
    internal val stateMachine: StateMachine<State, Event, Action> = StateMachine(
        initialState = State.Loading,
        actionHandler = { action ->
            when (action) {
                is Action.StartCountDown -> countdownInterval(action.expiresAt)
                is Action.Dismiss -> dismissDelegate.dismiss()
                is Action.TrackTimeoutDisplayed -> analyticsTracker.trackEvent("viewed_chatbox_interaction", hashMapOf(
                    "channel" to action.channel.login,
                    "channel_id" to action.channel.id,
                    "impression_type" to "timeout"
                ))
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.UntimedOut -> state + Action.Dismiss
                is Event.TimedOut -> State.Initialized(
                    channel = event.channel,
                    event.details.expiresAt,
                    remainingSeconds = remainingSeconds(event.details.expiresAt)
                ) + Action.StartCountDown(event.details.expiresAt) + Action.TrackTimeoutDisplayed(event.channel)
                is Event.OneIntervalPassed -> if (state is State.Initialized) {
                    // The remaining time is recomputed from expiresAt on each tick rather than
                    // decremented, so it follows the clock. For example, 90 seconds before expiry
                    // the value is 90, however many ticks have passed.
                    noAction(
                        state.copy(
                            remainingSeconds = remainingSeconds(
                                state.expiresAt
                            )
                        )
                    )
                } else {
                    // A tick can only be valid in Initialized, so a tick in Loading or Error turns
                    // into an error state and closes the dialog.
                    State.Error("Invalid State, count down has not been cleared") + Action.Dismiss
                }
                is Event.Error -> State.Error(event.reason) + Action.Dismiss
            }
        }
    )

    /**
     * Holds the subscription to the countdown ticks started by countdownInterval.
     */
    private var intervalDisposable: Disposable? by AutoDisposeProperty()

    // Ticks every 200 ms until the timeout has expired.
    private fun countdownInterval(date: Date?) {
        // Ticking five times a second keeps the displayed seconds close to the real boundary.
        // takeUntil still emits the tick on which the predicate first holds, so that last tick
        // sets remainingSeconds to 0 before the stream completes. A null date gives 0 at once, so
        // a single tick is emitted.
        val interval = Flowable.interval(200, TimeUnit.MILLISECONDS).takeUntil(Predicate<Long> {
            remainingSeconds(date) == 0L
        }).async()
        intervalDisposable = interval.safeSubscribe {
            stateMachine.pushEvent(Event.OneIntervalPassed)
        }
    }

    /**
     * The view's own events are forwarded into the same state machine as the events built from the
     * loaded status.
     */
    init {
        registerAvailabilityTracker(availabilityTracker)
        renderViewOnStateChange()
        registerStateMachine(stateMachine)
        viewEventObserver().directSubscribe {
            stateMachine.pushEvent(it)
        }
        // Each emission of the status stream triggers a fresh details request, so a later emission
        // can replace the countdown or dismiss the dialog.
        modStrikeManager.modStrikeStatus(arguments).directSubscribe {
            modStrikeManager.getStrikeStatusDetails(arguments).asyncSubscribe({
                // A ban or warning takes precedence and dismisses the dialog even when a timeout
                // is also present.
                if (it.ban != null || it.warning != null) {
                    stateMachine.pushEvent(Event.UntimedOut)
                } else if (it.timeout == null) {
                    stateMachine.pushEvent(Event.UntimedOut)
                } else if (remainingSeconds(it.timeout.expiresAt) == 0L) {
                    stateMachine.pushEvent(Event.UntimedOut)
                } else {
                    stateMachine.pushEvent(Event.TimedOut(it.channel, it.timeout))
                }
            }, {
                // Every failure is reported with the same fixed reason, which then becomes the
                // Error state's reason.
                stateMachine.pushEvent(
                    Event.Error("No data returned")
                )
            })
        }
    }

    /**
     * Returns 0 for a null date or one that is not in the future; otherwise it returns DateUtil's
     * seconds from now until the date. Because the countdown stops at 0, this also ends the
     * interval.
     */
    internal fun remainingSeconds(date: Date?): Long {
        return if (date == null || !DateUtil.isDateInFuture(date)) 0 else DateUtil.secondsBetweenTodayAnd(
            date
        )
    }
}
