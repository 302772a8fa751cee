/*
 * Keeps a running record of microphone and camera permission results for guest star broadcasting
 * by folding the launcher's permission events into one state value. Activity registration and
 * permission requests pass straight through to the same launcher.
 */
package tv.twitch.android.feature.gueststar.broadcast.permissions

import android.Manifest
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.activities.permissions.PermissionEvent
import tv.twitch.android.core.activities.permissions.PermissionRequestLauncher

class GuestStarPermissionsChecker @Inject constructor(
    private val permissionRequestLauncher: PermissionRequestLauncher
) {
    fun stateObserver(): Flowable<GuestStarPermissionsState> {
        // scan first emits a seed built from the launcher's current mic and camera results, then
        // one updated state per permission event, so subscribers start with a complete state.
        return permissionRequestLauncher.permissionResultObserver().scan(
            GuestStarPermissionsState(
                micPermissions = permissionRequestLauncher.getPermissionResult(Manifest.permission.RECORD_AUDIO),
                cameraPermissions = permissionRequestLauncher.getPermissionResult(Manifest.permission.CAMERA)
            )
        ) { state, result ->
            result as PermissionEvent.PermissionResult
            // Audio is checked first, so a result listing both permissions updates only
            // micPermissions; results for other permissions leave the state unchanged.
            when {
                result.permissions.contains(Manifest.permission.RECORD_AUDIO) -> state.copy(micPermissions = result)
                result.permissions.contains(Manifest.permission.CAMERA) -> state.copy(cameraPermissions = result)
                else -> state
            }
        }
    }

    fun registerForActivityResults(activity: FragmentActivity) {
        permissionRequestLauncher.registerForActivityResults(activity)
    }

    fun maybeRequestMicPermissions() {
        permissionRequestLauncher.maybeRequestPermissions(Manifest.permission.RECORD_AUDIO)
    }

    fun maybeRequestCameraPermissions() {
        permissionRequestLauncher.maybeRequestPermissions(Manifest.permission.CAMERA)
    }
}
