/*
 * Opens schedule management from the creator settings menu by passing the injected activity and
 * two fixed tracking strings to ScheduleManagementRouter.
 */
package tv.twitch.android.feature.settings.menu

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementRouter

class CreatorSettingsMenuRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val scheduleManagementRouter: ScheduleManagementRouter
) {
    internal fun goToScheduleManagement() {
        // The first string matches the page name the creator settings page view is logged under.
        scheduleManagementRouter.goToScheduleManagement(activity, "creator_mode_account", "my_schedule")
    }

    companion object
}
