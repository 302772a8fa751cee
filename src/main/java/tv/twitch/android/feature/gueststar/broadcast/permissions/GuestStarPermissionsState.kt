/*
 * Pairs the latest microphone and camera permission results into one immutable value.
 */
package tv.twitch.android.feature.gueststar.broadcast.permissions

import tv.twitch.android.core.activities.permissions.PermissionEvent

data class GuestStarPermissionsState(
    val micPermissions: PermissionEvent.PermissionResult,
    val cameraPermissions: PermissionEvent.PermissionResult
)
