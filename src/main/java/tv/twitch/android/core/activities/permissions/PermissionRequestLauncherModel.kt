/*
 * Lists the permission sets a PermissionRequestLauncher registers launchers for.
 */
package tv.twitch.android.core.activities.permissions

data class PermissionRequestLauncherModel(
    val requestedPermissions: List<PermissionRequestLauncherPermission>
)
