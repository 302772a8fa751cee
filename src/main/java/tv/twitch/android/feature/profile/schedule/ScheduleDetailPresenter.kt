/*
 * Shows one schedule segment's details and lets the user set a reminder, share it, open its
 * category or close the view. The init block registers a state updater, fetches the segment once
 * and pushes the resulting view model as a DataFetched event. View events arrive after attach, and
 * reminder results are folded into the loaded state by ReminderUpdated events. An unsuccessful
 * detail fetch shows a toast and dismisses the view, so no Loaded state is ever reached.
 */
package tv.twitch.android.feature.profile.schedule

import androidx.fragment.app.FragmentActivity

import java.util.Calendar
import java.util.Date

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.profile.navigation.MainActivityProfileRouterImpl
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.shared.follow.button.NotificationsHelper
import tv.twitch.android.shared.schedule.pub.ScheduleApi
import tv.twitch.android.shared.share.panel.ShareUtil
import tv.twitch.android.shared.upcoming.streams.ReminderSetEvent
import tv.twitch.android.shared.upcoming.streams.ReminderSetEventDispatcher
import tv.twitch.android.util.ToastUtil

class ScheduleDetailPresenter @Inject constructor(
    private val activity: FragmentActivity,
    @Named(DependencyConstants.SCHEDULE_SEGMENT_ID) private val segmentId: String,
    private val scheduleApi: ScheduleApi,
    private val toastUtil: ToastUtil,
    private val shareUtil: ShareUtil,
    private val profileRouter: MainActivityProfileRouterImpl,
    private val notificationsHelper: NotificationsHelper,
    private val calendar: Calendar,
    private val categoryRouter: CategoryRouter,
    private val reminderSetEventDispatcher: ReminderSetEventDispatcher
) : RxPresenter<ScheduleDetailPresenter.State, ScheduleDetailViewDelegate>() {
    /**
     * Loading is the initial state; Loaded holds the whole view model, so each re-render comes
     * from one immutable snapshot.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Loading : State()
        data class Loaded(val viewModel: ScheduleDetailViewDelegate.ViewModel) : State()
    }

    sealed class UpdateEvent : StateUpdateEvent {
        data class DataFetched(val viewModel: ScheduleDetailViewDelegate.ViewModel) : UpdateEvent()
        data class ReminderUpdated(val hasReminder: Boolean) : UpdateEvent()
    }

    /**
     * Reduces update events into State, starting from Loading before any fetch result exists.
     */
    private val stateUpdater = object : StateUpdater<State, UpdateEvent>(
        State.Loading
    ) {
        override fun processStateUpdate(currentState: State, updateEvent: UpdateEvent): State {
            return when (updateEvent) {
                is UpdateEvent.DataFetched -> {
                    // DataFetched replaces whatever state is current, so a second fetch result
                    // would overwrite an earlier reminder change.
                    State.Loaded(updateEvent.viewModel)
                }
                is UpdateEvent.ReminderUpdated -> {
                    // A reminder update arriving while still Loading has no view model to patch
                    // and is dropped, leaving the state unchanged.
                    if (currentState is State.Loaded) {
                        return State.Loaded(
                            currentState.viewModel.copy(
                                reminderSet = updateEvent.hasReminder
                            )
                        )
                    } else {
                        currentState
                    }
                }
            }
        }
    }

    /**
     * The updater is registered and rendering is wired before the fetch starts, so the first
     * pushed event already has a reducer and a view to reach.
     */
    init {
        registerStateUpdater(stateUpdater)
        renderViewOnStateChange()
        asyncSubscribe(scheduleApi.getScheduleDetail(segmentId), onSuccess = { response ->
            val url =
                if (response.profileScheduleItem.isRecurring) "https://www.twitch.tv/${response.login}/schedule?seriesID=${response.profileScheduleItem.baseSegmentId}" else
                    "https://www.twitch.tv/${response.login}/schedule?segmentID=${segmentId}"
            stateUpdater.pushStateUpdate(
                UpdateEvent.DataFetched(
                    ScheduleDetailViewDelegate.ViewModel(
                        url,
                        response.profileImageUrl,
                        response.displayName,
                        response.profileScheduleItem.title,
                        response.profileScheduleItem.category,
                        response.profileScheduleItem.getStartEndTimeWithDay(activity),
                        if (response.profileScheduleItem.isRecurring) getStringForDay(response.profileScheduleItem.startAt) else null,
                        response.profileScheduleItem.hasReminder
                    )
                )
            )
        }, onError = {
            toastUtil.showToast(R.string.something_went_wrong)
            profileRouter.dismissScheduleDetailView(activity)
        })
    }

    override fun attach(viewDelegate: ScheduleDetailViewDelegate) {
        super.attach(viewDelegate)
        // View events are only observed once a view delegate is attached; before that no button
        // handling runs.
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                is ScheduleDetailViewDelegate.Event.ReminderButtonClicked -> {
                    // When the helper returns true, no reminder request is sent, and the state is
                    // left as it was.
                    if (!notificationsHelper.showDialogIfNotificationsDisabled()) {
                        asyncSubscribe(scheduleApi.setScheduleSegmentReminder(segmentId, event.reminderSet), onSuccess = {
                            reminderSetEventDispatcher.pushEvent(ReminderSetEvent.OnReminderClicked(segmentId, it))
                            stateUpdater.pushStateUpdate(UpdateEvent.ReminderUpdated(it))
                        }, onError = {
                            toastUtil.showToast(R.string.something_went_wrong)
                            // Revert the optimistic reminder toggle
                            stateUpdater.pushStateUpdate(UpdateEvent.ReminderUpdated(!event.reminderSet))
                        })
                    }
                }
                is ScheduleDetailViewDelegate.Event.ShareButtonClicked -> {
                    // Shares the URL carried by the click event, which comes from the view model
                    // built during the fetch.
                    shareUtil.shareText(activity, event.url, null)
                }
                ScheduleDetailViewDelegate.Event.DoneClicked -> {
                    profileRouter.dismissScheduleDetailView(activity)
                }
                is ScheduleDetailViewDelegate.Event.OnCategoryClicked -> {
                    // The detail view is dismissed before routing, so the category screen is
                    // opened with this view already closed.
                    profileRouter.dismissScheduleDetailView(activity)
                    categoryRouter.showCategory(activity, event.category, null, null)
                }
            }
        }
    }

    /**
     * Reuses the injected Calendar by overwriting its time, so the weekday is computed in that
     * calendar's time zone and the instance is mutated on every call. For example, a start date
     * that falls on a Tuesday in that zone yields the every-Tuesday string; the else branch only
     * covers values outside the seven weekday constants.
     */
    private fun getStringForDay(date: Date): String? {
        calendar.time = date
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> activity.getString(R.string.streams_every_sunday)
            Calendar.MONDAY -> activity.getString(R.string.streams_every_monday)
            Calendar.TUESDAY -> activity.getString(R.string.streams_every_tuesday)
            Calendar.WEDNESDAY -> activity.getString(R.string.streams_every_wednesday)
            Calendar.THURSDAY -> activity.getString(R.string.streams_every_thursday)
            Calendar.FRIDAY -> activity.getString(R.string.streams_every_friday)
            Calendar.SATURDAY -> activity.getString(R.string.streams_every_saturday)
            else -> null
        }
    }
}
