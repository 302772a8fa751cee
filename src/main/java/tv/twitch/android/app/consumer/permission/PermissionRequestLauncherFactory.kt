package tv.twitch.android.app.consumer.permission

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.activities.permissions.PermissionRequestLauncherModel
import tv.twitch.android.core.activities.permissions.PermissionRequestLauncherPermission

/**
 * Picks the permissions bound for the current activity's class; an activity with none bound gets
 * an empty model, so its launcher requests nothing.
 */
class PermissionRequestLauncherFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val permissionsByActivity: Map<Class<*>, @JvmSuppressWildcards List<PermissionRequestLauncherPermission>>
) {
    fun getPermissionsForActivity(): PermissionRequestLauncherModel {
        return PermissionRequestLauncherModel(permissionsByActivity[activity.javaClass] ?: emptyList())
    }
}
