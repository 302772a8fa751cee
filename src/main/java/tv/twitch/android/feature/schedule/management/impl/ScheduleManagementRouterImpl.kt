/*
 * Opens the schedule management screens through the injected fragment router. The management
 * screen gets its medium and content strings in a Bundle handed to addOrReturnToFragment under a
 * fixed tag. The segment editor instead has its segment and schedule id set directly as the
 * fragment's arguments and is shown with removeAndShowFragment.
 */
package tv.twitch.android.feature.schedule.management.impl

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.feature.schedule.management.impl.segment.EditScheduleSegmentFragment
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementRouter
import tv.twitch.android.models.profile.ScheduleSegmentItem
import tv.twitch.android.routing.routers.IFragmentRouter

class ScheduleManagementRouterImpl @Inject constructor(private val fragmentRouter: IFragmentRouter) :
    ScheduleManagementRouter {
    override fun goToScheduleManagement(
        activity: FragmentActivity,
        medium: String?,
        content: String?
    ) {
        val args = Bundle()
        args.putString("medium", medium)
        args.putString("content", content)

        return fragmentRouter.addOrReturnToFragment(
            activity,
            ScheduleManagementFragment(),
            "ScheduleManagementFragment",
            args
        )
    }

    /**
     * A null segment item is accepted and stored under "scheduleSegmentItem" as it is; scheduleId
     * itself is never null.
     */
    fun goToEditScheduleSegment(
        activity: FragmentActivity,
        scheduleSegmentItem: ScheduleSegmentItem?,
        scheduleId: String
    ) {
        val args = Bundle()
        args.putParcelable("scheduleSegmentItem", scheduleSegmentItem)
        args.putString("scheduleId", scheduleId)
        return fragmentRouter.removeAndShowFragment(
            activity,
            EditScheduleSegmentFragment().apply {
                arguments = args
            },
            "EditScheduleSegmentFragment",
        )
    }
}
