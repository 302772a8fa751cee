/*
 * Drives a dialog that creates a new stream segment on a schedule or edits an existing one,
 * depending on whether a segment item was injected. That item, when present, seeds the initial
 * Ready state; otherwise defaults for the current day and time are used. View clicks, title and
 * category changes from two sub-presenters, and picker dialog callbacks all become events on a
 * single state machine. Its processor copies Ready with new values and may emit an Action, which
 * opens a picker, shows a toast, dismisses the dialog or calls the schedule API. API results
 * return as further events that clear the loading flag and either show an error or dismiss after
 * broadcasting the updated schedule.
 */
package tv.twitch.android.feature.schedule.management.impl.segment

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.schedule.management.impl.util.toStringResId
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementApi
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementEvent
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementEventUpdater
import tv.twitch.android.feature.schedule.management.pub.model.CreateScheduleSegmentInfo
import tv.twitch.android.feature.schedule.management.pub.model.ScheduleResponse
import tv.twitch.android.feature.schedule.management.pub.model.ScheduleSegmentDay
import tv.twitch.android.feature.schedule.management.pub.model.ScheduleSegmentItemDay
import tv.twitch.android.feature.schedule.management.pub.model.ScheduleSegmentStartTimeInput
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.profile.ScheduleSegmentItem
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.shared.gamesearch.CategorySelectionPresenter
import tv.twitch.android.shared.gamesearch.CategoryViewEvent
import tv.twitch.android.shared.ui.menus.textinput.TextInputPresenter
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.Optional
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.async
import tv.twitch.android.util.toOptional

/**
 * optionalScheduleSegmentItem sets the mode: when empty the presenter creates a segment, when
 * present it edits that segment and takes the segment id for the update call from it.
 */
class EditScheduleSegmentPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val presenterEventDispatcher: EventDispatcher<PresenterEvent>,
    private val textInputPresenter: TextInputPresenter,
    private val categorySelectionPresenter: CategorySelectionPresenter,
    private val optionalScheduleSegmentItem: Optional<ScheduleSegmentItem>,
    private val dialogRouter: DialogRouter,
    private val scheduleManagementApi: ScheduleManagementApi,
    @Named("scheduleId") private val scheduleId: String,
    private val coreDateUtil: CoreDateUtil,
    private val toastUtil: ToastUtil,
    private val scheduleManagementEventUpdater: ScheduleManagementEventUpdater
) : RxPresenter<EditScheduleSegmentPresenter.State, EditScheduleSegmentViewDelegate>() {

    /**
     * Events for the host rather than the view; DismissDialogRequested is pushed whenever the
     * state machine emits DismissDialog and is read through observeEvents.
     */
    sealed class PresenterEvent {
        object DismissDialogRequested : PresenterEvent()
    }

    /* presenter state */
    sealed class State : PresenterState, ViewDelegateState {
        /**
         * The only state subtype, so every processor branch matches just Ready. duration is in
         * minutes and null when unset. segmentItemDay chooses between a repeating weekday and one
         * date. startAt supplies the time of day sent with the request. showLoading stays true
         * from request subscription until its success or failure event.
         */
        data class Ready(
            val title: String?,
            val selectedCategory: GameModel?,
            val startAt: Date,
            val duration: Int?,
            val segmentItemDay: ScheduleSegmentItemDay,
            val timeZoneDisplayStr: String,
            val editType: EditType,
            val showLoading: Boolean
        ) : State()
    }

    /**
     * Built as the field is initialised, so getInitialReadyState runs before init; the lambda
     * turns each Action the processor emits into a side effect.
     */
    private val stateMachine: StateMachine<State, Event, Action> = buildStateMachine(
        getInitialReadyState()
    ) { action ->
        when (action) {
            Action.DismissDialog -> presenterEventDispatcher.pushEvent(PresenterEvent.DismissDialogRequested)
            Action.ShowDayOfWeekPickerForRepeating -> showDayOfWeekPickerForRepeating()
            Action.ShowGoingForDurationPicker -> showGoingForDurationPicker()
            Action.ShowTimePickerForStartTime -> showTimePickerForStartTime()
            is Action.ShowErrorToast -> toastUtil.showToast(action.errorStringResId)
            is Action.AddStream -> addStream(action)
            is Action.EditStream -> editSegment(action)
            Action.ShowDayPickerForSpecificDay -> showDayPickerForSpecificDay()
        }
    }

    init {
        // Ties the sub-presenters to this presenter's lifecycle; their event streams below are
        // followed through the active-and-attached observable.
        registerSubPresentersForLifecycleEvents(textInputPresenter, categorySelectionPresenter)
        registerStateMachine(this, stateMachine)
        renderViewOnStateChange()

        // Every event from the view delegate goes unchanged to the state machine through
        // forwardEvent.
        directSubscribe(viewEventObserver(this), onNext = ::forwardEvent)

        // Title edits reach state.title only through this subscription.
        directSubscribe(
            onActiveAndAttachedObservable().switchMapFlowable(textInputPresenter.observeTextEvents()),
            onNext = ::onTitleTextEvent
        )

        // Category picks reach state.selectedCategory only through this subscription.
        directSubscribe(
            onActiveAndAttachedObservable().switchMapFlowable(categorySelectionPresenter.observeCategoryEvents()),
            onNext = ::onCategorySelectionEvent
        )

        // Set initial title and category on the sub-presenters
        textInputPresenter.updateText(optionalScheduleSegmentItem.get()?.title ?: "")
        categorySelectionPresenter.updateSelectedCategory(optionalScheduleSegmentItem.get()?.category)
    }

    /**
     * Hosts subscribe here to learn when the dialog should close.
     */
    fun observeEvents(): Flowable<PresenterEvent> {
        return presenterEventDispatcher.eventObserver()
    }

    /**
     * The base attach runs first, then each sub-presenter attaches to its own child view delegate
     * taken from the same view.
     */
    override fun attach(viewDelegate: EditScheduleSegmentViewDelegate) {
        super.attach(viewDelegate)

        textInputPresenter.attach(viewDelegate.getBroadcastTitleTextInputViewDelegate())
        categorySelectionPresenter.attach(viewDelegate.getCategorySelectionViewDelegate())
    }

    /**
     * Only TextChanged updates state; a submit leaves the title as last typed.
     */
    internal fun onTitleTextEvent(event: TextInputPresenter.TextEvent) {
        when (event) {
            is TextInputPresenter.TextEvent.TextChanged ->
                stateMachine.pushEvent(Event.View.OnBroadcastTitleChanged(event.text.toString()))
            is TextInputPresenter.TextEvent.TextSubmitted -> {
                // no-op
            }
        }
    }

    /**
     * Removing a category is ignored, so selectedCategory keeps the last chosen value.
     */
    internal fun onCategorySelectionEvent(event: CategoryViewEvent) {
        when (event) {
            is CategoryViewEvent.CategoryRemoved -> { /* no-op */ }
            is CategoryViewEvent.CategorySelected ->
                stateMachine.pushEvent(Event.View.OnCategoryChanged(event.category))
        }
    }

    private fun forwardEvent(event: Event.View) {
        stateMachine.pushEvent(event)
    }

    /**
     * The chosen index is used directly as an index into ScheduleSegmentDay.values(), so
     * R.array.day_of_the_week must list days in the enum's order; an index beyond the enum's size
     * would throw.
     */
    private fun showDayOfWeekPickerForRepeating() {
        dialogRouter.showSelectionDialog(activity, R.string.repeats_every, R.array.day_of_the_week) { dayOfWeekIndex ->
            stateMachine.pushEvent(Event.View.RepeatsOnDayUpdated(ScheduleSegmentDay.values()[dayOfWeekIndex]))
        }
    }

    /**
     * The picked minutes replace duration as they are; there is no check in this presenter.
     */
    private fun showGoingForDurationPicker() {
        dialogRouter.showDurationPickerDialog(activity) { updatedDurationInMinutes ->
            stateMachine.pushEvent(Event.View.DurationUpdated(updatedDurationInMinutes))
        }
    }

    /**
     * Only hour and minute are replaced, so the Date keeps today's date and the current seconds
     * and milliseconds; createScheduleSegmentInfo later reads its hour, minute and, for a single
     * date, its weekday.
     */
    private fun showTimePickerForStartTime() {
        dialogRouter.showTimePickerDialog(activity) { hour, minute ->
            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
            }.also {
                stateMachine.pushEvent(Event.View.StartTimeUpdated(it.time))
            }
        }
    }

    /**
     * The picked values go into Calendar fields as given, and Calendar.MONTH is zero-based; the
     * resulting Date keeps the current time of day, while the request takes its time from startAt.
     */
    private fun showDayPickerForSpecificDay() {
        dialogRouter.showDatePickerDialog(activity) { year, month, dayOfMonth ->
            Calendar.getInstance().apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month)
                set(Calendar.DAY_OF_MONTH, dayOfMonth)
            }.also {
                stateMachine.pushEvent(Event.View.StartsOnDayUpdated(it.time))
            }
        }
    }

    /**
     * An item with isRecurring true and startAt on a Wednesday becomes RepeatsOnDay of that
     * weekday; a non-recurring one becomes SpecificDay(startAt). With no item, the state starts at
     * now, repeating on today's weekday, with no title, category or duration, in CreateNewSegment
     * mode.
     */
    private fun getInitialReadyState(): State.Ready {
        // The false argument asks for the standard-time short name, so it is shown even while
        // daylight time applies.
        val timeZoneDisplayStr = Calendar.getInstance().timeZone.getDisplayName(false, TimeZone.SHORT)

        return optionalScheduleSegmentItem.get()?.let { scheduleSegmentItem ->
            val segmentItemDay = if (scheduleSegmentItem.isRecurring) {
                ScheduleSegmentItemDay.RepeatsOnDay(
                    Calendar.getInstance().apply { time = scheduleSegmentItem.startAt }.let {
                        ScheduleSegmentDay.fromCalendarDayOfWeek(it)
                    }
                )
            } else {
                ScheduleSegmentItemDay.SpecificDay(scheduleSegmentItem.startAt)
            }

            State.Ready(
                title = scheduleSegmentItem.title,
                selectedCategory = scheduleSegmentItem.category,
                startAt = scheduleSegmentItem.startAt,
                duration = scheduleSegmentItem.endAt?.let { endAt ->
                    val durationMinutes = TimeUnit.MILLISECONDS.toMinutes(endAt.time - scheduleSegmentItem.startAt.time)
                    // toMinutes truncates: an endAt 5,400,000 ms after startAt gives 90, while an
                    // endAt under a minute after, equal to or before startAt gives zero or less
                    // and leaves duration null.
                    if (durationMinutes > 0) {
                        durationMinutes.toInt()
                    } else {
                        null
                    }
                },
                segmentItemDay = segmentItemDay,
                timeZoneDisplayStr = timeZoneDisplayStr,
                editType = EditType.EditExistingSegment,
                showLoading = false
            )
        } ?: State.Ready(
            title = null,
            selectedCategory = null,
            startAt = Calendar.getInstance().time,
            duration = null,
            segmentItemDay = ScheduleSegmentItemDay.RepeatsOnDay(
                ScheduleSegmentDay.fromCalendarDayOfWeek(
                    Calendar.getInstance()
                )
            ),
            timeZoneDisplayStr = timeZoneDisplayStr,
            editType = EditType.CreateNewSegment,
            showLoading = false
        )
    }

    /**
     * Chosen once in getInitialReadyState by whether a segment item was injected.
     */
    enum class EditType {
        CreateNewSegment,
        EditExistingSegment
    }

    /**
     * View events arrive from the view delegate, the sub-presenter handlers and the picker
     * callbacks; the other three come from the API calls in addStream and editSegment.
     */
    sealed class Event : StateUpdateEvent {
        sealed class View : Event(), ViewDelegateEvent {
            /**
             * true switches to a single date of now, false to repeating on today's weekday; either
             * way the day chosen before is dropped.
             */
            data class SpecificDateToggled(val isSpecifcDate: Boolean) : View()
            data class OnBroadcastTitleChanged(val updatedTitle: String) : View()
            data class OnCategoryChanged(val updatedCategory: GameModel) : View()
            data class StartTimeUpdated(val updatedStartTime: Date) : View()
            data class DurationUpdated(val updatedDurationMinutes: Int) : View()
            data class StartsOnDayUpdated(val updatedStartsOnDay: Date) : View()
            data class RepeatsOnDayUpdated(val updatedRepeatingDay: ScheduleSegmentDay) : View()
            object StartsOnClicked : View()
            object StartingAtClicked : View()
            object GoingForClicked : View()
            object RepeatsEveryClicked : View()
            object BackClicked : View()
            /**
             * The category id travels with the click event rather than being taken from
             * selectedCategory in state.
             */
            data class AddStream(val categoryId: String) : View()
            data class EditStream(val categoryId: String) : View()
        }
        /**
         * Carries a string resource id: mapped from the API error, or the generic unknown error
         * when the call itself fails.
         */
        data class AddOrEditRequestFailure(val errorStringResId: Int) : Event()
        object AddOrEditRequestSuccess : Event()
        object LoadingRequested : Event()
    }

    /**
     * Side effects the processor requests; each one is carried out by the lambda passed to
     * buildStateMachine.
     */
    sealed class Action : PresenterAction {
        data class ShowErrorToast(val errorStringResId: Int) : Action()
        object ShowDayOfWeekPickerForRepeating : Action()
        object ShowGoingForDurationPicker : Action()
        object ShowTimePickerForStartTime : Action()
        object ShowDayPickerForSpecificDay : Action()
        object DismissDialog : Action()
        /**
         * Values are copied from the state at click time, so later edits do not change a request
         * already emitted.
         */
        data class AddStream(
            val categoryId: String,
            val durationMinutes: Int?,
            val scheduleID: String,
            val createScheduleSegmentInfo: CreateScheduleSegmentInfo,
            val title: String?
        ) : Action()
        data class EditStream(
            val categoryId: String,
            val durationMinutes: Int?,
            val scheduleId: String,
            val createScheduleSegmentInfo: CreateScheduleSegmentInfo,
            val title: String?,
            val segmentId: String
        ) : Action()
    }

    /**
     * Uses the default time zone. For a repeating segment with startAt at 18:30, the result is
     * Recurring with the chosen day, hour 18 and minute 30, and startAt's own weekday is ignored.
     * For a single date, the date string comes from specificDate, while hour, minute and weekday
     * come from startAt.
     */
    private fun createScheduleSegmentInfo(ready: State.Ready): CreateScheduleSegmentInfo {
        val calendar = Calendar.getInstance().apply { time = ready.startAt }
        return when (val dateInput = ready.segmentItemDay) {
            is ScheduleSegmentItemDay.RepeatsOnDay -> CreateScheduleSegmentInfo.Recurring(
                ScheduleSegmentStartTimeInput(
                    day = dateInput.day,
                    hourOfDay = calendar.get(Calendar.HOUR_OF_DAY),
                    minute = calendar.get(Calendar.MINUTE)
                )
            )
            is ScheduleSegmentItemDay.SpecificDay -> CreateScheduleSegmentInfo.Single(
                eventDateStr = coreDateUtil.getRFC339FormatDateString(dateInput.specificDate),
                scheduleSegmentStartTimeInput = ScheduleSegmentStartTimeInput(
                    day = ScheduleSegmentDay.fromCalendarDayOfWeek(calendar),
                    hourOfDay = calendar.get(Calendar.HOUR_OF_DAY),
                    minute = calendar.get(Calendar.MINUTE)
                )
            )
        }
    }

    /**
     * A Success response is broadcast and then dismisses the dialog; an Error response, or a
     * failed call via onError, pushes AddOrEditRequestFailure so loading clears and a toast shows.
     */
    private fun addStream(stream: Action.AddStream) {
        directSubscribe(
            scheduleManagementApi.createScheduleSegment(
                categoryId = stream.categoryId,
                durationMinutes = stream.durationMinutes,
                scheduleId = stream.scheduleID,
                createScheduleSegmentInfo = stream.createScheduleSegmentInfo,
                title = stream.title
            ).async().doOnSubscribe {
                // Pushed on subscribe, so showLoading turns true before any result event can clear
                // it.
                stateMachine.pushEvent(Event.LoadingRequested)
            },
            onSuccess = { response ->
                when (response) {
                    is ScheduleResponse.Error -> {
                        stateMachine.pushEvent(Event.AddOrEditRequestFailure(response.error.toStringResId()))
                    }
                    is ScheduleResponse.Success -> {
                        // Other listeners receive the updated schedule before the success event
                        // dismisses the dialog.
                        scheduleManagementEventUpdater.pushUpdateEvent(
                            ScheduleManagementEvent.ScheduleUpdated(response.updatedSchedule)
                        )
                        stateMachine.pushEvent(Event.AddOrEditRequestSuccess)
                    }
                }
            },
            onError = {
                stateMachine.pushEvent(Event.AddOrEditRequestFailure(R.string.sm_generic_unknown_error))
            }
        )
    }

    /**
     * Same flow as addStream, but through the update call: editable fields are wrapped in
     * Optional, while scheduleId and segmentId are passed as plain values.
     */
    private fun editSegment(stream: Action.EditStream) {
        directSubscribe(
            scheduleManagementApi.updateScheduleSegment(
                categoryId = stream.categoryId.toOptional(),
                durationMinutes = Optional.of(stream.durationMinutes),
                scheduleId = stream.scheduleId,
                createScheduleSegmentInfo = stream.createScheduleSegmentInfo.toOptional(),
                title = Optional.of(stream.title),
                segmentId = stream.segmentId
            ).async().doOnSubscribe {
                stateMachine.pushEvent(Event.LoadingRequested)
            },
            onSuccess = { response ->
                when (response) {
                    is ScheduleResponse.Error -> {
                        stateMachine.pushEvent(Event.AddOrEditRequestFailure(response.error.toStringResId()))
                    }
                    is ScheduleResponse.Success -> {
                        scheduleManagementEventUpdater.pushUpdateEvent(
                            ScheduleManagementEvent.ScheduleUpdated(response.updatedSchedule)
                        )
                        stateMachine.pushEvent(Event.AddOrEditRequestSuccess)
                    }
                }
            },
            onError = {
                stateMachine.pushEvent(Event.AddOrEditRequestFailure(R.string.sm_generic_unknown_error))
            }
        )
    }

    private fun buildStateMachine(
        initialState: State.Ready,
        actionPerformer: ((Action) -> Unit)
    ): StateMachine<State, Event, Action> {
        // The processor takes the current state and an event and returns the next state, via
        // noAction when nothing else should happen or via plus when an Action must follow.
        return StateMachine(initialState, actionHandler = actionPerformer, processor = { state: State, event: Event ->
            when (event) {
                is Event.View.OnBroadcastTitleChanged -> {
                    when (state) {
                        is State.Ready -> noAction(state.copy(title = event.updatedTitle))
                    }
                }
                is Event.View.SpecificDateToggled -> {
                    // startAt is left as is, so the time of day survives the switch.
                    when (state) {
                        is State.Ready -> {
                            val updatedDate = Calendar.getInstance().let { cal ->
                                if (event.isSpecifcDate) {
                                    ScheduleSegmentItemDay.SpecificDay(cal.time)
                                } else {
                                    ScheduleSegmentItemDay.RepeatsOnDay(ScheduleSegmentDay.fromCalendarDayOfWeek(cal))
                                }
                            }
                            noAction(state.copy(segmentItemDay = updatedDate))
                        }
                    }
                }
                is Event.View.OnCategoryChanged -> {
                    when (state) {
                        is State.Ready -> noAction(state.copy(selectedCategory = event.updatedCategory))
                    }
                }
                is Event.View.AddStream -> {
                    // createScheduleSegmentInfo runs here, on the state at click time.
                    when (state) {
                        is State.Ready ->
                            state.plus(
                                Action.AddStream(
                                    categoryId = event.categoryId,
                                    durationMinutes = state.duration,
                                    scheduleID = scheduleId,
                                    createScheduleSegmentInfo = createScheduleSegmentInfo(state),
                                    title = state.title
                                )
                            )
                    }
                }
                is Event.View.EditStream -> {
                    when (state) {
                        is State.Ready -> {
                            // With no injected item or no id, the event is dropped and the state
                            // stays unchanged, so no request is made.
                            optionalScheduleSegmentItem.get()?.id?.let {
                                state.plus(
                                    Action.EditStream(
                                        categoryId = event.categoryId,
                                        durationMinutes = state.duration,
                                        scheduleId = scheduleId,
                                        createScheduleSegmentInfo = createScheduleSegmentInfo(state),
                                        title = state.title,
                                        segmentId = it
                                    )
                                )
                            } ?: noAction(state)
                        }
                    }
                }
                is Event.View.StartTimeUpdated -> {
                    when (state) {
                        is State.Ready -> noAction(state.copy(startAt = event.updatedStartTime))
                    }
                }
                is Event.View.DurationUpdated -> {
                    when (state) {
                        is State.Ready -> noAction(state.copy(duration = event.updatedDurationMinutes))
                    }
                }
                is Event.View.StartsOnDayUpdated -> {
                    // Picking a date always switches to single-date mode, even from repeating.
                    when (state) {
                        is State.Ready -> noAction(
                            state.copy(segmentItemDay = ScheduleSegmentItemDay.SpecificDay(event.updatedStartsOnDay))
                        )
                    }
                }
                is Event.View.RepeatsOnDayUpdated -> {
                    // Picking a weekday always switches to repeating mode.
                    when (state) {
                        is State.Ready -> noAction(
                            state.copy(segmentItemDay = ScheduleSegmentItemDay.RepeatsOnDay(event.updatedRepeatingDay))
                        )
                    }
                }
                // Clicks leave the state unchanged and only ask for a dialog to be opened or
                // closed.
                Event.View.BackClicked -> state.plus(Action.DismissDialog)
                Event.View.StartsOnClicked -> state.plus(Action.ShowDayPickerForSpecificDay)
                Event.View.StartingAtClicked -> state.plus(Action.ShowTimePickerForStartTime)
                Event.View.GoingForClicked -> state.plus(Action.ShowGoingForDurationPicker)
                Event.View.RepeatsEveryClicked -> state.plus(Action.ShowDayOfWeekPickerForRepeating)
                is Event.AddOrEditRequestFailure -> {
                    when (state) {
                        is State.Ready -> {
                            // Loading clears before the toast, so the user can edit and retry.
                            state.copy(showLoading = false).plus(Action.ShowErrorToast(event.errorStringResId))
                        }
                    }
                }
                Event.AddOrEditRequestSuccess -> {
                    when (state) {
                        is State.Ready -> {
                            // Loading clears and DismissDialog then reaches the host as
                            // DismissDialogRequested.
                            state.copy(showLoading = false).plus(Action.DismissDialog)
                        }
                    }
                }
                // Set by the doOnSubscribe hooks in addStream and editSegment; only the two result
                // events clear it.
                Event.LoadingRequested -> {
                    when (state) {
                        is State.Ready -> noAction(state.copy(showLoading = true))
                    }
                }
            }
        })
    }
}
