package tv.twitch.android.broadcast.permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.activities.permissions.PermissionHelper
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.broadcast.preferences.BroadcastingSharedPreferences

/**
 * A helper class for handling permission flow within the
 * context of broadcasting. Wraps PermissionHelper's logic
 * with pushing events through the Dispatcher.
 */
class BroadcastPermissionHelper @Inject constructor(
        private val permissionChecker: PermissionHelper.Checker,
        private val sharedPreferences: BroadcastingSharedPreferences) {

    /**
     * Sealed class containing the possible permissions changed events
     * which can be dispatched by the class.
     */
    sealed class PermissionChangedEvent(val isGranted: Boolean) {
        class CameraPermissionChanged(isGranted: Boolean) : PermissionChangedEvent(isGranted)
        class MicrophonePermissionChanged(isGranted: Boolean) : PermissionChangedEvent(isGranted)
    }

    /**
     * One dispatcher carries both camera and microphone events; subscribers pick theirs by type.
     */
    private val eventDispatcher = EventDispatcher<PermissionChangedEvent>()

    val permissionEventDispatcher: Flowable<PermissionChangedEvent>
        get() = eventDispatcher.eventObserver()

    /**
     * Pushes a permission changed event for the camera (1) or microphone (2) request.
     * The [isDismissible] flag is passed on to the dialogs shown when a permission is denied.
     */
    fun onRequestPermissionResult(requestCode: Int, grantResults: IntArray, isDismissible: Boolean = false) {
        // 1 is the camera request and 2 the microphone request. Any other code pushes nothing.
        when (requestCode) {
            1 -> {
                // If the size does not match, for example an empty array from an interrupted
                // request, no event is pushed and subscribers keep waiting.
                if (grantResults.size == PermissionHelper.CAMERA_PERMISSION.size) {
                    // Only the first result is checked, because each request here covers a single
                    // permission.
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        // The denial event is pushed before any dialog is shown, so subscribers
                        // react first.
                        eventDispatcher.pushEvent(PermissionChangedEvent.CameraPermissionChanged(false))

                        // Now we want to ask the user if we can show them the rationale for requesting
                        // permissions. If the user does not require a rationale (they've manually denied
                        // permissions for us), then we will suggest they go to settings and manually enable permissions there
                        if (!permissionChecker.shouldShowRequestPermissionRationale(PermissionHelper.CAMERA_PERMISSION)) {
                            permissionChecker.showGoToSettingsForBroadcasting(finishActivityOnDismiss = isDismissible)
                        } else {
                            permissionChecker.showPermissionRationaleDialogForBroadcasting(finishActivityOnDismiss = isDismissible)
                        }
                    } else {
                        eventDispatcher.pushEvent(PermissionChangedEvent.CameraPermissionChanged(true))
                    }
                }
            }
            2 -> {
                // Same rules as the camera branch: a size mismatch pushes nothing and only the
                // first result is read.
                if (grantResults.size == PermissionHelper.MIC_PERMISSION.size) {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        eventDispatcher.pushEvent(PermissionChangedEvent.MicrophonePermissionChanged(false))

                        // Now we want to ask the user if we can show them the rationale for requesting
                        // permissions. If the user does not require a rationale (they've manually denied
                        // permissions for us), then we will suggest they go to settings and manually enable permissions there
                        if (!permissionChecker.shouldShowRequestPermissionRationale(PermissionHelper.MIC_PERMISSION)) {
                            permissionChecker.showGoToSettingsForBroadcasting(finishActivityOnDismiss = isDismissible)
                        } else {
                            permissionChecker.showPermissionRationaleDialogForBroadcasting(finishActivityOnDismiss = isDismissible)
                        }
                    } else {
                        eventDispatcher.pushEvent(PermissionChangedEvent.MicrophonePermissionChanged(true))
                    }
                }
            }
        }
    }

    /**
     * This function shows whether we should request the camera and microphone permissions from the user,
     * either because this is the first time they've seen the broadcast fragment in-app,
     * or because the permissions are/were disabled.
     */
    fun shouldShowPreBroadcastFragment(): Boolean {
        // Returns true if the legal view was never shown or if either the camera or the microphone
        // permission is missing. Skipping the fragment needs both conditions met.
        return !sharedPreferences.hasShownLegalView || !permissionChecker.hasPermissionsGranted(PermissionHelper.CAMERA_AND_MIC_PERMISSIONS)
    }

    fun requestCameraPermission() {
        permissionChecker.requestCameraPermission()
    }

    fun requestMicPermission() {
        permissionChecker.requestMicPermission()
    }

    fun hasMicrophonePermissionsEnabled(): Boolean {
        return permissionChecker.hasPermissionsGranted(PermissionHelper.MIC_PERMISSION)
    }

    fun hasOverlayPermissionEnabled(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Only Android 6+ is required for overlays
            // Settings.canDrawOverlays only exists from API 23. Older versions grant overlays at
            // install, so they count as enabled.
            Settings.canDrawOverlays(context)
        } else true
    }

    fun requestOverlayPermission(activity: FragmentActivity) {
        // Below API 23 nothing is launched, so no result with code 140 ever arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Only Android 6+ is required for overlays
            // The package URI opens the overlay settings page for this app rather than the general
            // list.
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${activity.packageName}"))
            activity.startActivityForResult(intent, 140)
        }
    }
}
