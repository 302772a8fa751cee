package tv.twitch.android.feature.schedule.management.pub

import androidx.fragment.app.FragmentActivity

/**
 * Opens the creator's schedule management; medium and content tell where it was opened from.
 */
interface ScheduleManagementRouter {
    fun goToScheduleManagement(activity: FragmentActivity, medium: String? = null, content: String? = null)
}
