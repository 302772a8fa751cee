/*
 * Inflates the more-options layout and turns taps on the delete button and the vacation row into
 * presenter view events. It defines no rendering of its own, so these two click listeners are its
 * only link to the presenter.
 */
package tv.twitch.android.feature.schedule.management.impl.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.feature.schedule.management.impl.R

class ScheduleMoreOptionsBottomSheetViewDelegate(
    context: Context,
    root: View
) :
    RxViewDelegate<ScheduleMoreOptionsBottomSheetPresenter.State, ScheduleMoreOptionsBottomSheetPresenter.ViewEvent>(context, root) {

    private val deleteScheduleButton = findView<View>(R.id.delete_schedule_button)
    private val vacationModeContainer = findView<View>(R.id.schedule_vacation_row)

    companion object {
        fun create(context: Context, container: ViewGroup?): ScheduleMoreOptionsBottomSheetViewDelegate {
            val inflater = LayoutInflater.from(context)
            // attachToRoot is false, so container only supplies layout params. The root stays
            // detached so the fragment can return it from onCreateView and the framework can add
            // it.
            val root = inflater.inflate(R.layout.schedule_more_options_bottom_sheet_view, container, false)
            return ScheduleMoreOptionsBottomSheetViewDelegate(context, root)
        }
    }

    init {
        deleteScheduleButton.setOnClickListener {
            pushEvent(ScheduleMoreOptionsBottomSheetPresenter.ViewEvent.DeleteScheduleClicked)
        }
        // The whole row is the click target. Its event only opens the presenter's confirmation
        // dialog and does not change vacation mode directly.
        vacationModeContainer.setOnClickListener {
            pushEvent(ScheduleMoreOptionsBottomSheetPresenter.ViewEvent.VacationModeChanged)
        }
    }
}
