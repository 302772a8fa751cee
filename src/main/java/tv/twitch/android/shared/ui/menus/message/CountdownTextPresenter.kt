/*
 * Drives a once-per-second countdown toward a given end date and turns it into view states.
 * updateCountdown compares the end date with the current time from CalendarProvider. It then
 * either pushes a finish event or starts an Rx timer whose ticks are pushed as CountdownTickEvent.
 * Every event goes through stateUpdater, which maps the current State plus the event to the next
 * State, and show, hide and reset push their own events. The timer subscription is shared state:
 * the finish and reset branches of the updater dispose it so no later tick can change the state
 * again.
 */
package tv.twitch.android.shared.ui.menus.message

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.ui.menus.message.CountdownTextPresenter.State.CountdownFinish
import tv.twitch.android.shared.ui.menus.message.CountdownTextPresenter.State.CountdownInProgress
import tv.twitch.android.shared.ui.menus.message.CountdownTextPresenter.State.Init
import tv.twitch.android.util.CalendarProvider
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

/**
 * Countdown ticker that pushes the seconds left until an end date once every second.
 */
class CountdownTextPresenter @Inject constructor(private val calendarProvider: CalendarProvider) :
    RxPresenter<CountdownTextPresenter.State, CountdownTextViewDelegate>() {

    /**
     * Holds the tick subscription from the latest updateCountdown call and stays null until a
     * countdown has been started.
     */
    private var countdownDisposable: Disposable? by AutoDisposeProperty()

    sealed class State : PresenterState, ViewDelegateState {
        data class Init(val isVisible: Boolean = true) : State()
        // endDate is private, so it travels with the state while the view reads only remainingSecs
        // and isVisible.
        data class CountdownInProgress(
            private val endDate: Calendar,
            val remainingSecs: Long,
            val isVisible: Boolean
        ) : State()

        // Finished state with no visibility flag, so show and hide leave it unchanged.
        object CountdownFinish : State()
    }

    sealed class UpdateEvent : StateUpdateEvent {
        data class CountdownTickEvent(val endDate: Calendar, val remainingSecs: Long) : UpdateEvent()
        object Reset : UpdateEvent()
        object HideCountdownEvent : UpdateEvent()
        object ShowCountdownEvent : UpdateEvent()
        object FinishCountdownEvent : UpdateEvent()
    }

    /**
     * Starts in Init() with isVisible true, and each branch below returns the next state for one
     * event.
     */
    private val stateUpdater = object : StateUpdater<State, UpdateEvent>(Init()) {
        override fun processStateUpdate(currentState: State, updateEvent: UpdateEvent) =
            when (updateEvent) {
                is UpdateEvent.CountdownTickEvent -> {
                    when (currentState) {
                        is Init -> {
                            // A first tick of 0, as when the end date is less than a second away,
                            // goes straight to finish without ever showing CountdownInProgress.
                            if (updateEvent.remainingSecs == 0L) {
                                CountdownFinish
                            } else {
                                CountdownInProgress(
                                    updateEvent.endDate,
                                    updateEvent.remainingSecs,
                                    currentState.isVisible
                                )
                            }
                        }
                        is CountdownInProgress -> {
                            when (updateEvent.remainingSecs) {
                                0L -> CountdownFinish
                                else -> currentState.copy(remainingSecs = updateEvent.remainingSecs)
                            }
                        }
                        is CountdownFinish -> {
                            if (updateEvent.remainingSecs == 0L) {
                                CountdownFinish
                            } else {
                                // A new tick after finishing restarts the display and forces it
                                // visible, because the finished state kept no visibility flag.
                                CountdownInProgress(updateEvent.endDate, updateEvent.remainingSecs, true)
                            }
                        }
                    }
                }
                is UpdateEvent.HideCountdownEvent -> {
                    when (currentState) {
                        is Init -> {
                            currentState.copy(isVisible = false)
                        }
                        is CountdownInProgress -> {
                            currentState.copy(isVisible = false)
                        }
                        else -> currentState
                    }
                }
                is UpdateEvent.ShowCountdownEvent -> {
                    when (currentState) {
                        is Init -> {
                            currentState.copy(isVisible = true)
                        }
                        is CountdownInProgress -> {
                            currentState.copy(isVisible = true)
                        }
                        else -> currentState
                    }
                }
                is UpdateEvent.FinishCountdownEvent -> {
                    // Disposes the timer so no pending tick can pull the state back out of
                    // CountdownFinish.
                    countdownDisposable?.dispose()
                    CountdownFinish
                }
                is UpdateEvent.Reset -> {
                    countdownDisposable?.dispose()
                    // Returns to Init. Visibility carries over from CountdownInProgress, but after
                    // a finish Init() resets it to visible.
                    when (currentState) {
                        is Init -> currentState
                        is CountdownInProgress -> Init(currentState.isVisible)
                        is CountdownFinish -> Init()
                    }
                }
            }
    }

    init {
        registerStateUpdater(stateUpdater)
        renderViewOnStateChange()
    }

    fun updateCountdown(endDate: Calendar) {
        val currentCalendarTime = calendarProvider.calendarInstance
        // An end date already in the past skips the timer and finishes at once. Equal times fall
        // through with a total of 0, which emits one tick of 0.
        if (currentCalendarTime.after(endDate)) {
            stateUpdater.pushStateUpdate(UpdateEvent.FinishCountdownEvent)
        } else {
            // Integer division drops partial seconds, so 5,900 ms left gives 5.
            val countdownTotalSecs = ((endDate.getTimeInMillis() - currentCalendarTime.getTimeInMillis()) / 1000)
            // The leading -1 makes the first tick report the full remaining time right away
            val timer = Observable.interval(1, TimeUnit.SECONDS)
                .startWith(-1L)
                .take(1 + countdownTotalSecs)
                .map { tick: Long -> countdownTotalSecs - tick - 1}
            // With 5 total secs, take(6) lets through -1, 0, 1, 2, 3 and 4, which map to 5, 4, 3,
            // 2, 1 and 0. The last tick reports 0 and the stream completes after about five
            // seconds.
            countdownDisposable = timer.async().safeSubscribe { secsLeft ->
                stateUpdater.pushStateUpdate(
                    UpdateEvent.CountdownTickEvent(endDate, secsLeft)
                )
            }
        }
    }

    fun show() {
        stateUpdater.pushStateUpdate(UpdateEvent.ShowCountdownEvent)
    }

    fun hide() {
        stateUpdater.pushStateUpdate(UpdateEvent.HideCountdownEvent)
    }

    fun reset() {
        stateUpdater.pushStateUpdate(UpdateEvent.Reset)
    }
}
