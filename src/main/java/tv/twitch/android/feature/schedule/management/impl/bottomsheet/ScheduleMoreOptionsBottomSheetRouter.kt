/*
 * Opens the schedule bottom sheets and turns their results into plain callbacks that receive
 * schedule ids. Each method creates a new fragment and registers its result listener before
 * handing it to the fragment router. The fragment is then shown under a fixed tag.
 */
package tv.twitch.android.feature.schedule.management.impl.bottomsheet

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.profile.ScheduleSegmentItem
import tv.twitch.android.routing.routers.IFragmentRouter

class ScheduleMoreOptionsBottomSheetRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val fragmentRouter: IFragmentRouter
) {
    fun showScheduleMoreOptionsBottomSheet(
        scheduleId: String,
        onDeleteListener: ((String) -> Unit),
        onVacationToggledListener: ((String) -> Unit)
    ) {
        // The result objects carry no id, so scheduleId is captured by this listener. Whichever
        // option the user confirms, its callback receives the id passed to this call.
        val fragment = ScheduleMoreOptionsBottomSheetFragment.create().apply {
            setOnFragmentResultListener { result ->
                when (result) {
                    is ScheduleMoreOptionsBottomSheetFragment.FragmentResult.DeleteScheduleClicked -> {
                        onDeleteListener.invoke(scheduleId)
                    }
                    is ScheduleMoreOptionsBottomSheetFragment.FragmentResult.VacationModeClicked -> {
                        onVacationToggledListener.invoke(scheduleId)
                    }
                }
            }
        }
        // The listener is already set on the fragment at this point, so a result published after
        // showing has somewhere to go.
        fragmentRouter.showDialogFragmentIfEmpty(activity, fragment, "ScheduleMoreOptionsBottomSheetFragmentTag")
    }

    fun showEditScheduleSegmentBottomSheet(
        scheduleId: String,
        scheduleSegmentItem: ScheduleSegmentItem,
        onCancelToggledListener: ((String, String, Boolean) -> Unit)
    ) {
        val fragment = EditScheduleSegmentBottomSheetFragment.create(
            scheduleId,
            scheduleSegmentItem
        ).apply {
            setOnFragmentResultListener { result ->
                when (result) {
                    is EditScheduleSegmentBottomSheetFragment.FragmentResult.EditScheduleClicked -> {
                        // Unlike the sheet above, the ids and the cancel flag come from the result
                        // itself, not from the scheduleId argument of this method.
                        onCancelToggledListener.invoke(result.scheduleId, result.segmentId, result.shouldCancel)
                    }
                }
            }
        }
        fragmentRouter.showDialogFragmentIfEmpty(activity, fragment, "EditScheduleSegmentBottomSheetFragmentTag")
    }
}
