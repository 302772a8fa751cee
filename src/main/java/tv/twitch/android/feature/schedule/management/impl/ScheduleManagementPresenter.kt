/*
 * Runs the schedule management screen as a state machine: every input becomes an Event,
 * reduceState turns the current State and that Event into a new State plus an optional Action, and
 * filterAction carries out the Action. Inputs come from the schedule fetch that runs each time the
 * presenter becomes active, adapter clicks, view events, outside schedule-update notifications,
 * and the results of API calls started from the bottom-sheet callbacks. Successful edit calls
 * report back as FetchSuccess, which rebinds the adapter. LoadingRequested and LoadingFinished
 * control the spinner around each request.
 */
package tv.twitch.android.feature.schedule.management.impl

import androidx.fragment.app.FragmentActivity
import java.util.Calendar
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.schedule.management.impl.bottomsheet.ScheduleMoreOptionsBottomSheetRouter
import tv.twitch.android.feature.schedule.management.impl.util.toStringResId
import tv.twitch.android.feature.schedule.management.pub.InterruptScheduleResponse
import tv.twitch.android.feature.schedule.management.pub.ResumeScheduleResponse
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementApi
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementEvent
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementEventConsumer
import tv.twitch.android.feature.schedule.management.pub.model.DeleteScheduleResponse
import tv.twitch.android.feature.schedule.management.pub.model.ScheduleResponse
import tv.twitch.android.feature.schedule.management.pub.model.UpdateScheduleSegmentErrorCode
import tv.twitch.android.models.profile.ScheduleSegmentItem
import tv.twitch.android.models.schedule.UserScheduleManagementResponse
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.Optional
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.ToastUtil

/**
 * scheduleManagementEventConsumer is not stored as a field. It is only used in init to subscribe
 * to outside schedule updates.
 */
class ScheduleManagementPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val adapterBinder: ScheduleManagementAdapterBinder,
    private val tracker: ScheduleManagementTracker,
    private val scheduleManagementApi: ScheduleManagementApi,
    private val scheduleManagementRouterImpl: ScheduleManagementRouterImpl,
    private val coreDateUtil: CoreDateUtil,
    scheduleManagementEventConsumer: ScheduleManagementEventConsumer,
    private val fragmentRouter: IFragmentRouter,
    private val toastUtil: ToastUtil,
    private val scheduleManagementPreferencesFile: ScheduleManagementPreferencesFile,
    private val scheduleMoreOptionsBottomSheetRouter: ScheduleMoreOptionsBottomSheetRouter
) : RxPresenter<ScheduleManagementPresenter.State, ScheduleManagementViewDelegate>() {

    /**
     * Uninitialized means no schedule has been loaded yet. Initialized carries the scheduleId that
     * every schedule-specific Action needs. Error replaces either of these when a fetch fails.
     */
    sealed class State : PresenterState, ViewDelegateState {
        data class Uninitialized(
            val loadingSpinnerVisible: Boolean
        ) : State()

        data class Initialized(
            val scheduleId: String,
            val loadingSpinnerVisible: Boolean
        ) : State()

        /**
         * Holds the failing throwable's message, which can be null.
         */
        data class Error(private val errorStr: String?) : State()
    }

    /**
     * Events come from four places: API results, adapter clicks relayed in init, outside
     * ScheduleManagementEvents, and ViewEvents from the view delegate.
     */
    sealed class Event : StateUpdateEvent {
        data class FetchSuccess(
            val scheduleManagementResponse: UserScheduleManagementResponse.Schedule
        ) : Event()

        data class FetchFailure(val throwable: Throwable) : Event()

        data class EditScheduleSegmentSheetRequested(
            val scheduleSegmentItem: ScheduleSegmentItem
        ) : Event()

        object MoreOptionsSheetRequested : Event()

        object VacationModeToggledOff : Event()

        object VacationResumeFailure : Event()

        data class VacationResumeSuccess(
            val scheduleManagementResponse: UserScheduleManagementResponse.Schedule
        ) : Event()

        object ScheduleDeleted : Event()

        object LoadingRequested : Event()

        object LoadingFinished : Event()

        object AddSegmentClicked : Event()

        /**
         * Only this subtype is accepted from viewEventObserver, so only those events can come
         * straight from the view.
         */
        sealed class ViewEvent : Event(), ViewDelegateEvent
    }

    /**
     * Each Action is a side effect returned by reduceState and run by filterAction. Actions never
     * change state themselves.
     */
    sealed class Action : PresenterAction {
        object ExitScheduleManagement : Action()

        data class ShowMoreOptions(val scheduleId: String) : Action()

        data class ShowEditScheduleSegmentOptions(
            val scheduleId: String,
            val scheduleSegmentItem: ScheduleSegmentItem
        ) : Action()

        data class BindData(
            val scheduleManagementResponse: UserScheduleManagementResponse.Schedule
        ) : Action()

        data class AttemptVacationModeOff(val scheduleId: String) : Action()

        data class GoToEditDetails(val scheduleId: String) : Action()
    }

    /**
     * Starts Uninitialized with the spinner hidden. reduceState computes each next state, and
     * filterAction receives any Action that comes with it.
     */
    internal val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Uninitialized(loadingSpinnerVisible = false),
        actionHandler = ::filterAction,
        processor = ::reduceState
    )

    init {
        // Binds current state to view delegate for rendering
        directSubscribe(viewAndStateObserver().mainThread(), onNext = { (viewDelegate, state) ->
            viewDelegate.render(state)
        })

        registerStateMachine(stateMachine)

        directSubscribe(viewEventObserver(), onNext = { event: Event.ViewEvent -> stateMachine.pushEvent(event) })

        // filter keeps only the true emissions, so a fetch starts each time the presenter becomes
        // active. switchMapSingle drops a fetch still in flight when a newer activation arrives.
        // onErrorReturn turns API failures into FetchFailure events, so one failure does not end
        // the outer stream.
        val fetchLiveSchedule = onActiveObserver()
            .filter { it }
            .switchMapSingle {
                scheduleManagementApi.getScheduleForManagement()
                    .map<Event> { Event.FetchSuccess(it) }
                    .onErrorReturn { Event.FetchFailure(it) }
                    .doOnSubscribe {
                        // Pushed when the fetch is subscribed, so the spinner appears before the
                        // response arrives.
                        stateMachine.pushEvent(Event.LoadingRequested)
                    }
            }
        // onError only covers errors from the outer activation stream, since fetch errors were
        // already mapped to FetchFailure above. Both paths end in State.Error.
        asyncSubscribe(
            fetchLiveSchedule,
            onNext = { fetchEvent ->
                stateMachine.pushEvent(fetchEvent)
            },
            onError = { throwable ->
                stateMachine.pushEvent(Event.FetchFailure(throwable))
            }
        )

        // Adapter clicks are only listened to while the presenter is both active and attached.
        // switchMapFlowable re-subscribes to the adapter's event stream each time that condition
        // holds.
        directSubscribe(
            onActiveAndAttachedObservable().switchMapFlowable(adapterBinder.scheduleEvents()),
            onNext = { scheduleEvent ->
                when (scheduleEvent) {
                    ScheduleManagementAdapterBinder.ScheduleEvent.AddSegmentClick -> {
                        stateMachine.pushEvent(Event.AddSegmentClicked)
                    }
                    is ScheduleManagementAdapterBinder.ScheduleEvent.SegmentClicked -> {
                        stateMachine.pushEvent(Event.EditScheduleSegmentSheetRequested(scheduleEvent.scheduleSegmentItem))
                    }
                    ScheduleManagementAdapterBinder.ScheduleEvent.MoreOptionsClick -> {
                        stateMachine.pushEvent(Event.MoreOptionsSheetRequested)
                    }
                    is ScheduleManagementAdapterBinder.ScheduleEvent.CloseHeaderItem -> {
                        // Closing the info header skips the state machine. Writing the preference
                        // makes every later BindData pass false for showWeeklyScheduleHeader, so a
                        // rebind does not bring the header back.
                        scheduleManagementPreferencesFile.shouldShowScheduleInfoHeader = false
                        // Removes the row at the position reported by the click. Nothing is
                        // refetched.
                        adapterBinder.removeItem(
                            pos = scheduleEvent.absoluteAdapterPosition
                        )
                    }
                    ScheduleManagementAdapterBinder.ScheduleEvent.VacationModeTurnedOff -> {
                        stateMachine.pushEvent(Event.VacationModeToggledOff)
                    }
                }
            }
        )

        // An outside schedule update is treated like a fresh fetch result. It rebinds the adapter
        // and resets the state to Initialized with the update's scheduleId.
        directSubscribe(scheduleManagementEventConsumer.observeEvents(), onNext = { event ->
            when (event) {
                is ScheduleManagementEvent.ScheduleUpdated -> {
                    stateMachine.pushEvent(Event.FetchSuccess(event.updatedSchedule))
                }
            }
        })
    }

    override fun onActive() {
        super.onActive()
        // Logs a page view on every activation, not just the first one.
        tracker.trackPageView()
    }

    override fun attach(viewDelegate: ScheduleManagementViewDelegate) {
        super.attach(viewDelegate)
        // The view gets the binder's adapter each time it attaches, so a re-created view shows the
        // same list.
        viewDelegate.setAdapter(adapterBinder.adapter)
    }

    /**
     * Runs each Action returned by reduceState. Actions that call the API report their outcome
     * back to the state machine as new Events.
     */
    private fun filterAction(action: Action) {
        when (action) {
            Action.ExitScheduleManagement -> {
                fragmentRouter.popBackStackIgnoringIllegalStateException(activity.supportFragmentManager)
            }
            is Action.ShowMoreOptions -> {
                // Picking delete in the sheet leads to deleteSchedule. Toggling vacation leads to
                // attemptInterruptSchedule. Both take the scheduleId the sheet reports.
                scheduleMoreOptionsBottomSheetRouter.showScheduleMoreOptionsBottomSheet(
                    scheduleId = action.scheduleId,
                    onDeleteListener = onDeleteListener,
                    onVacationToggledListener = onVacationToggledListener
                )
            }
            is Action.ShowEditScheduleSegmentOptions -> {
                // Picking cancel or uncancel in the sheet leads to
                // updateScheduleForCancelOrUncancel with the schedule id, segment id and the
                // chosen flag.
                scheduleMoreOptionsBottomSheetRouter.showEditScheduleSegmentBottomSheet(
                    scheduleId = action.scheduleId,
                    scheduleSegmentItem = action.scheduleSegmentItem,
                    onCancelToggledListener = onCancelToggledListener
                )
            }
            is Action.BindData -> {
                // The header preference is read at bind time, so a header closed earlier stays
                // hidden on later binds.
                adapterBinder.bind(
                    userScheduleManagementResponse = action.scheduleManagementResponse,
                    showWeeklyScheduleHeader = scheduleManagementPreferencesFile.shouldShowScheduleInfoHeader
                )
            }
            is Action.AttemptVacationModeOff -> {
                attemptVacationModeResume(action.scheduleId)
            }
            is Action.GoToEditDetails ->
                scheduleManagementRouterImpl.goToEditScheduleSegment(
                    activity, null, action.scheduleId
                )
        }
    }

    /**
     * Unlike the other API calls, this one pushes no LoadingRequested, so the spinner is not
     * shown. An API error shows a toast, and so does a stream error, each with a different
     * message. In both cases VacationResumeFailure then leaves the state unchanged.
     */
    private fun attemptVacationModeResume(scheduleId: String) {
        asyncSubscribe(
            scheduleManagementApi.resumeSchedule(scheduleId = scheduleId),
            onSuccess = { response ->
                when (response) {
                    is ResumeScheduleResponse.Error -> {
                        toastUtil.showToast(response.error.toStringResId())
                        stateMachine.pushEvent(Event.VacationResumeFailure)
                    }
                    is ResumeScheduleResponse.Success -> {
                        // Success rebinds through VacationResumeSuccess. That keeps the existing
                        // scheduleId and spinner flag instead of building a new Initialized state.
                        stateMachine.pushEvent(Event.VacationResumeSuccess(response.updatedSchedule))
                    }
                }
            },
            onError = {
                toastUtil.showToast(R.string.sm_generic_unknown_error)
                stateMachine.pushEvent(Event.VacationResumeFailure)
            }
        )
    }

    /**
     * Read by filterAction only when it opens the edit-segment sheet. The three arguments are
     * passed on in the same order.
     */
    private val onCancelToggledListener: (String, String, Boolean) -> Unit = { scheduleId, segmentId, shouldCancel ->
        updateScheduleForCancelOrUncancel(scheduleId, segmentId, shouldCancel)
    }

    private val onDeleteListener: (String) -> Unit = { scheduleId ->
        deleteSchedule(scheduleId)
    }

    /**
     * Shows the spinner when the delete request is subscribed. Success shows a toast and pushes
     * ScheduleDeleted, which leaves the screen. An API error shows a toast and a stream error
     * shows a generic one, and either way only the spinner is hidden.
     */
    private fun deleteSchedule(scheduleId: String) {
        val deleteScheduleSingle = scheduleManagementApi.deleteScheduleForCurrentUser(
            scheduleId
        ).doOnSubscribe {
            stateMachine.pushEvent(Event.LoadingRequested)
        }
        asyncSubscribe(
            deleteScheduleSingle,
            onSuccess = { response ->
                when (response) {
                    is DeleteScheduleResponse.Error -> {
                        toastUtil.showToast(response.error.toStringResId())
                        stateMachine.pushEvent(Event.LoadingFinished)
                    }
                    is DeleteScheduleResponse.Success -> {
                        toastUtil.showToast(R.string.schedule_deleted)
                        stateMachine.pushEvent(Event.ScheduleDeleted)
                    }
                }
            },
            onError = {
                toastUtil.showToast(R.string.sm_generic_unknown_error)
                stateMachine.pushEvent(Event.LoadingFinished)
            }
        )
    }

    private val onVacationToggledListener: (String) -> Unit = { scheduleId ->
        attemptInterruptSchedule(scheduleId)
    }

    /**
     * Interrupts the schedule for a window that starts now and ends DAY_OFFSET days later, using
     * the device's default time zone. For example, with DAY_OFFSET = 30, a call at noon on the
     * 10th of a month gives an end time of noon 30 days later. Calendar.add moves into the next
     * month or year when needed.
     */
    private fun attemptInterruptSchedule(scheduleId: String) {
        val calendar = Calendar.getInstance()
        // The start time is formatted before calendar.add changes the same Calendar in place.
        // Reading it afterwards would give the end time instead.
        val startTime: String = coreDateUtil.getRFC339FormatDateString(calendar.time)
        calendar.add(Calendar.DAY_OF_YEAR, DAY_OFFSET)
        val endTime: String = coreDateUtil.getRFC339FormatDateString(calendar.time)
        // The time zone is sent as the Calendar's zone id, for example "Europe/Berlin", so the
        // server knows which zone the two times belong to.
        val timeZone = calendar.timeZone.id
        // Interrupt the schedule from now until DAY_OFFSET days later
        val interruptScheduleSingle = scheduleManagementApi.interruptSchedule(
            endTime,
            scheduleId,
            startTime,
            timeZone
        ).doOnSubscribe {
            stateMachine.pushEvent(Event.LoadingRequested)
        }
        asyncSubscribe(
            interruptScheduleSingle,
            onSuccess = { response ->
                when (response) {
                    is InterruptScheduleResponse.Error -> {
                        toastUtil.showToast(response.error.toStringResId())
                        stateMachine.pushEvent(Event.LoadingFinished)
                    }
                    is InterruptScheduleResponse.Success -> {
                        // The updated schedule from the interrupt goes through FetchSuccess. That
                        // rebinds the list and hides the spinner.
                        stateMachine.pushEvent(Event.FetchSuccess(response.updatedSchedule))
                    }
                }
            },
            onError = {
                toastUtil.showToast(R.string.sm_generic_unknown_error)
                stateMachine.pushEvent(Event.LoadingFinished)
            }
        )
    }


    /**
     * Sends shouldCancel wrapped in Optional.of as canceledUntil. A true value cancels the segment
     * and a false value uncancels it. The spinner shows from subscription until a result event
     * arrives.
     */
    private fun updateScheduleForCancelOrUncancel(scheduleId: String, segmentId: String, shouldCancel: Boolean) {
        val updateSingle = scheduleManagementApi.updateScheduleSegment(
            scheduleId = scheduleId,
            segmentId = segmentId,
            canceledUntil = Optional.of(shouldCancel)
        ).doOnSubscribe {
            stateMachine.pushEvent(Event.LoadingRequested)
        }

        asyncSubscribe(
            updateSingle,
            onSuccess = { response ->
                when (response) {
                    is ScheduleResponse.Error<*> -> {
                        // The error from the star-projected response is cast to
                        // UpdateScheduleSegmentErrorCode to pick its message resource.
                        toastUtil.showToast((response.error as UpdateScheduleSegmentErrorCode).toStringResId())
                        stateMachine.pushEvent(Event.LoadingFinished)
                    }
                    is ScheduleResponse.Success<*> -> {
                        // The success toast depends on shouldCancel, so it matches the change that
                        // was requested.
                        toastUtil.showToast(
                            if (shouldCancel) R.string.stream_canceled else R.string.stream_uncanceled
                        )
                        stateMachine.pushEvent(Event.FetchSuccess(response.updatedSchedule))
                    }
                }
            },
            onError = {
                toastUtil.showToast(R.string.sm_generic_unknown_error)
                stateMachine.pushEvent(Event.LoadingFinished)
            }
        )
    }

    /**
     * Has no side effects and only returns state and action. Every event that needs a scheduleId
     * is ignored unless the state is Initialized, so clicks that arrive before a successful load,
     * or after an error, do nothing.
     */
    private fun reduceState(state: State, event: Event): StateAndAction<State, Action> {
        return when (event) {
            Event.MoreOptionsSheetRequested -> {
                if (state is State.Initialized) plus(
                    state,
                    action = Action.ShowMoreOptions(state.scheduleId)
                ) else noAction(state)
            }
            is Event.EditScheduleSegmentSheetRequested -> {
                if (state is State.Initialized) plus(
                    state,
                    action = Action.ShowEditScheduleSegmentOptions(
                        state.scheduleId,
                        event.scheduleSegmentItem
                    )
                ) else noAction(state)
            }
            is Event.FetchSuccess -> {
                // A successful fetch replaces any current state, including Error, with a fresh
                // Initialized state. It hides the spinner and binds the new data.
                plus(
                    State.Initialized(
                        scheduleId = event.scheduleManagementResponse.scheduleId,
                        loadingSpinnerVisible = false
                    ),
                    action = Action.BindData(event.scheduleManagementResponse)
                )
            }
            is Event.FetchFailure -> {
                // A failure replaces any state, including a loaded schedule, with Error, and any
                // spinner flag is lost.
                noAction(State.Error(event.throwable.message))
            }
            is Event.VacationModeToggledOff -> {
                if (state is State.Initialized) plus(
                    state,
                    action = Action.AttemptVacationModeOff(
                        state.scheduleId
                    )
                ) else noAction(state)
            }
            Event.VacationResumeFailure -> {
                // Both branches keep the state as it is. The toast was already shown in
                // attemptVacationModeResume.
                if (state is State.Initialized) noAction(state) else noAction(state)
            }
            is Event.VacationResumeSuccess -> {
                // Binds the new schedule only when a schedule is loaded. The scheduleId is not
                // replaced.
                if (state is State.Initialized) plus(
                    state,
                    action = Action.BindData(event.scheduleManagementResponse)
                ) else noAction(state)
            }
            Event.ScheduleDeleted -> {
                // Leaves the screen from any state, since the deleted schedule cannot be shown
                // anymore.
                plus(
                    state,
                    action = Action.ExitScheduleManagement
                )
            }
            Event.LoadingRequested -> {
                // Error states have no spinner flag, so loading does not cover an error. The other
                // two states only flip loadingSpinnerVisible.
                when (state) {
                    is State.Error -> noAction(state)
                    is State.Initialized -> {
                        noAction(state.copy(loadingSpinnerVisible = true))
                    }
                    is State.Uninitialized -> {
                        noAction(state.copy(loadingSpinnerVisible = true))
                    }
                }
            }
            Event.LoadingFinished -> {
                // The reverse of LoadingRequested. The spinner is hidden, and Error stays as it
                // is.
                when (state) {
                    is State.Error -> noAction(state)
                    is State.Initialized -> {
                        noAction(state.copy(loadingSpinnerVisible = false))
                    }
                    is State.Uninitialized -> {
                        noAction(state.copy(loadingSpinnerVisible = false))
                    }
                }
            }
            Event.AddSegmentClicked -> {
                // Adding a segment opens the edit screen with only the scheduleId and a null
                // segment.
                if (state is State.Initialized) plus(
                    state,
                    action = Action.GoToEditDetails(
                        state.scheduleId
                    )
                ) else noAction(state)
            }
        }
    }

    companion object {
        /**
         * Length in days of the vacation interruption window created by attemptInterruptSchedule.
         */
        private const val DAY_OFFSET: Int = 30
    }
}
