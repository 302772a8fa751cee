/*
 * Backs a bottom sheet that offers three actions on one schedule segment: edit its details, cancel
 * or uncancel it, and share a link to it. Clicks from the view delegate reach the presenter
 * through viewEventObserver and go into the state machine. There the processor turns each event
 * into an action and leaves the state as it is. The actionHandler then runs the side effect for
 * that action. Each side effect first calls the optional dismiss listener. It then publishes a
 * fragment result, navigates to the edit screen, or opens the share sheet. State comes only from
 * the fragment arguments, so it never changes while the sheet is open.
 */
package tv.twitch.android.feature.schedule.management.impl.bottomsheet

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.schedule.management.impl.ScheduleManagementRouterImpl
import tv.twitch.android.models.profile.ScheduleSegmentItem
import tv.twitch.android.shared.share.panel.ShareUtil

class EditScheduleSegmentBottomSheetPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val scheduleManagementRouterImpl: ScheduleManagementRouterImpl,
    private val shareUtil: ShareUtil,
    private val twitchAccountManager: TwitchAccountManager,
    private val argumentsBundle: EditScheduleSegmentBottomSheetFragment.FragmentArgumentsBundle,
    private val resultPublisher: FragmentResultPublisher<EditScheduleSegmentBottomSheetFragment.FragmentResult>
) : RxPresenter<EditScheduleSegmentBottomSheetPresenter.State, EditScheduleSegmentBottomSheetViewDelegate>() {

    /**
     * The initial state is built from argumentsBundle. No processor branch builds a new State, so
     * every later state equals this one and only the attached action varies.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State(
            scheduleId = argumentsBundle.scheduleId,
            scheduleSegmentItem = argumentsBundle.segmentItem
        ),
        actionHandler = { action ->
            when (action) {
                is Action.CancelStream -> updateScheduleForCancelOrUncancel(action.scheduleId, action.scheduleSegmentItem, true)
                is Action.UncancelStream -> updateScheduleForCancelOrUncancel(action.scheduleId, action.scheduleSegmentItem, false)
                is Action.EditDetails -> editDetails(action.scheduleSegmentItem, action.scheduleId)
                is Action.ShareLink -> shareLink(action.scheduleSegmentItem)
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.CancelStreamClicked -> state +
                        if (state.scheduleSegmentItem.isCancelled) {
                            // uncancel stream
                            Action.UncancelStream(
                                scheduleId = state.scheduleId,
                                scheduleSegmentItem = state.scheduleSegmentItem
                            )
                        } else {
                            // cancel stream
                            Action.CancelStream(
                                scheduleId = state.scheduleId,
                                scheduleSegmentItem = state.scheduleSegmentItem
                            )
                        }
                is Event.ShareLinkClicked -> {
                    // Sharing needs only the segment, because the link is built from the signed-in
                    // username and the segment's own id and recurring flag.
                    state + Action.ShareLink(
                        scheduleSegmentItem = state.scheduleSegmentItem
                    )
                }
                is Event.EditDetailsClicked -> {
                    // Both the schedule id and the segment are passed on so the edit screen can
                    // identify the segment within its schedule.
                    state + Action.EditDetails(
                        scheduleId = state.scheduleId,
                        scheduleSegmentItem = state.scheduleSegmentItem
                    )
                }
            }
        }
    )

    /**
     * Registers the machine so its states and actions flow through the presenter. It renders each
     * state into the attached view and feeds every view event into the machine's processor.
     */
    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        directSubscribe(viewEventObserver()) { event -> stateMachine.pushEvent(event) }
    }

    /**
     * Holds one listener at most; a later call to the setter replaces it, and passing null clears
     * it. While it is null, the actions run without closing the sheet.
     */
    private var onDismissListener: (() -> Unit)? = null
    fun setOnDismissListener(onDismissListener: (() -> Unit)?) {
        this.onDismissListener = onDismissListener
    }

    /**
     * Nothing is changed here directly; the flag published is the requested new status. For
     * example, if the segment is already cancelled, the processor picks UncancelStream and this
     * publishes false.
     */
    private fun updateScheduleForCancelOrUncancel(scheduleId: String, scheduleSegmentItem: ScheduleSegmentItem, isCancelled: Boolean) {
        onDismissListener?.invoke()
        resultPublisher.publishResult(
            EditScheduleSegmentBottomSheetFragment.FragmentResult.EditScheduleClicked(
                scheduleId,
                scheduleSegmentItem.id,
                isCancelled
            )
        )
    }

    /**
     * The sheet is dismissed before navigating, so the edit screen opens with no sheet over it.
     */
    private fun editDetails(scheduleSegmentItem: ScheduleSegmentItem, scheduleId: String) {
        onDismissListener?.invoke()
        scheduleManagementRouterImpl.goToEditScheduleSegment(activity, scheduleSegmentItem, scheduleId)
    }

    private fun shareLink(scheduleSegmentItem: ScheduleSegmentItem) {
        onDismissListener?.invoke()
        // Recurring segments are shared under the series key and single segments under the segment
        // key. Either way the value is the segment's id, so a recurring item with id 7 yields
        // seriesID=7.
        val segmentType = if (scheduleSegmentItem.isRecurring) "seriesID" else "segmentID"
        // The path is built from the current account's username, so the link points to the
        // signed-in user's schedule page.
        val scheduleURL = "https://twitch.tv/${twitchAccountManager.username}/schedule?$segmentType=${scheduleSegmentItem.id}"
        shareUtil.shareText(
            activity,
            scheduleURL,
            null
        )
    }

    /**
     * The cancelled status that the view shows and that the processor checks is read from
     * scheduleSegmentItem, not kept as a separate flag.
     */
    data class State(val scheduleId: String, val scheduleSegmentItem: ScheduleSegmentItem) : PresenterState, ViewDelegateState

    /**
     * Every event is a plain object with no data; the presenter reads everything it needs from the
     * current state.
     */
    sealed class Event : StateUpdateEvent, ViewDelegateEvent {
        object EditDetailsClicked : Event()
        object CancelStreamClicked : Event()
        object ShareLinkClicked : Event()
    }

    /**
     * CancelStream and UncancelStream carry the same fields; the chosen subclass alone decides
     * which flag updateScheduleForCancelOrUncancel publishes.
     */
    sealed class Action : PresenterAction {
        data class EditDetails(val scheduleId: String, val scheduleSegmentItem: ScheduleSegmentItem) : Action()
        data class CancelStream(val scheduleId: String, val scheduleSegmentItem: ScheduleSegmentItem) : Action()
        data class UncancelStream(val scheduleId: String, val scheduleSegmentItem: ScheduleSegmentItem) : Action()
        data class ShareLink(val scheduleSegmentItem: ScheduleSegmentItem) : Action()
    }
}
