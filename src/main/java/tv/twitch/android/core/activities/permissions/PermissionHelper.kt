/*
 * Collects the permission sets, request codes and helpers the app uses to check and ask for
 * Android permissions. Static members hold the permission arrays, some chosen by API level when
 * the object first loads, and private helpers do the all-granted and any-rationale checks. Checker
 * binds one FragmentActivity to issue runtime requests and show the rationale or settings dialogs.
 * ContextChecker only checks grants through a Context, and NoContextChecker takes the activity on
 * each call for the notification permission. Overlay permission goes through a system settings
 * screen instead of a runtime request.
 */
package tv.twitch.android.core.activities.permissions

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R

object PermissionHelper {
    /**
     * Request codes come back to the activity's result callbacks (onRequestPermissionsResult or
     * onActivityResult), which use them to tell which request finished, so each must stay
     * distinct; the two overlay codes let the normal and auto-popout flows be handled differently.
     */
    private const val CAMERA_PERMISSION_REQUEST_CODE = 1
    private const val MIC_PERMISSION_REQUEST_CODE = 2
    private const val READ_WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 4
    private const val TAKE_A_PICTURE_REQUEST_CODE = 5
    private const val DRAW_OVER_APP_PERMISSION_REQUEST_CODE = 10
    private const val DRAW_OVER_APP_PERMISSION_AUTO_POPOUT_REQUEST_CODE = 20
    private const val NOTIFICATIONS_PERMISSION_REQUEST_CODE = 6
    /**
     * The rationale dialog and the settings dialog are both shown under this one fragment tag.
     */
    private const val DIALOG_TAG_CAMERA_AND_MIC = "CAMERA_AND_MIC_PERMISSIONS"

    @JvmField
    val CAMERA_AND_MIC_PERMISSIONS =
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    val CAMERA_PERMISSION = arrayOf(Manifest.permission.CAMERA)

    val MIC_PERMISSION = arrayOf(Manifest.permission.RECORD_AUDIO)

    /**
     * Chosen once when the object is initialised: from API 33 image access uses READ_MEDIA_IMAGES,
     * while older versions need both external storage permissions.
     */
    val READ_WRITE_EXTERNAL_STORAGE_PERMISSION = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    } else {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * From API 33 taking a picture needs only the camera; older versions also need storage read
     * access.
     */
    val TAKE_A_PICTURE_PERMISSION = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(Manifest.permission.CAMERA)
    } else {
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    val POST_NOTIFICATIONS_PERMISSION = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

    /**
     * On API 29+ this set is empty, and checking an empty set counts as granted because the check
     * loop never runs.
     */
    val DOWNLOAD_PERMISSION: LinkedHashSet<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Scoped storage is in place, downloads no longer require storage permission.
        linkedSetOf()
    } else {
        // Prior to API 29, permission to write to external storage is required.
        linkedSetOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    fun shouldRequestOverlayPermission(context: Context?): Boolean {
        // Below Marshmallow the && stops before canDrawOverlays, which only exists from that
        // level, so the result there is false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)
    }

    fun requestDrawOverlayPermission(activity: FragmentActivity) {
        requestManageOverlayPermission(activity, DRAW_OVER_APP_PERMISSION_REQUEST_CODE)
    }

    fun requestDrawOverlayPermissionForAutoPopout(activity: FragmentActivity) {
        requestManageOverlayPermission(activity, DRAW_OVER_APP_PERMISSION_AUTO_POPOUT_REQUEST_CODE)
    }

    /**
     * Does nothing if overlay permission is already granted; otherwise opens the system overlay
     * settings screen for this app's package, and the outcome arrives in the activity's
     * onActivityResult under the given code.
     */
    private fun requestManageOverlayPermission(activity: FragmentActivity, code: Int) {
        if (shouldRequestOverlayPermission(activity)) {
            try {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.packageName)
                )
                activity.startActivityForResult(intent, code)
            } catch (e: ActivityNotFoundException) {
                // the detailed settings screen is not available on the device,
                // so the request is silently ignored
            }
        }
    }

    /**
     * Returns false at the first permission not granted; true only when every one is, including
     * for an empty array.
     */
    private fun hasPermissionsGranted(permissions: Array<String>, activity: FragmentActivity): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * True as soon as any permission needs a rationale; false for an empty array. The platform
     * answers false both before the first request and after the user blocks further prompts.
     */
    private fun shouldShowRequestPermissionRationale(
        permissions: Array<String>,
        activity: FragmentActivity
    ): Boolean {
        for (permission in permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true
            }
        }
        return false
    }

    /**
     * Binds one injected activity for all calls; requests made here report back through that
     * activity's onRequestPermissionsResult with the matching code.
     */
    class Checker @Inject constructor(private val activity: FragmentActivity) {
        fun hasPermissionsGranted(permissions: Array<String>): Boolean {
            // The one-argument member cannot take two arguments, so this resolves to the outer
            // object's private helper rather than recursing.
            return hasPermissionsGranted(permissions, activity)
        }

        fun requestCameraPermission() {
            ActivityCompat.requestPermissions(
                activity,
                CAMERA_PERMISSION,
                CAMERA_PERMISSION_REQUEST_CODE
            )
        }

        fun requestMicPermission() {
            ActivityCompat.requestPermissions(
                activity,
                MIC_PERMISSION,
                MIC_PERMISSION_REQUEST_CODE
            )
        }

        fun requestReadWriteExternalStoragePermission() {
            ActivityCompat.requestPermissions(
                activity,
                READ_WRITE_EXTERNAL_STORAGE_PERMISSION,
                READ_WRITE_EXTERNAL_STORAGE_REQUEST_CODE
            )
        }

        fun requestTakePicturePermission() {
            ActivityCompat.requestPermissions(
                activity,
                TAKE_A_PICTURE_PERMISSION,
                TAKE_A_PICTURE_REQUEST_CODE
            )
        }

        fun shouldShowRequestPermissionRationale(permissions: Array<String>): Boolean {
            return shouldShowRequestPermissionRationale(permissions, activity)
        }

        /**
         * Shows a dialog explaining the user why permission is needed to broadcast.
         *
         * @param finishActivityOnDismiss Indicates that the calling activity should be finished when the dialog is dismissed
         */
        fun showPermissionRationaleDialogForBroadcasting(finishActivityOnDismiss: Boolean) {
            showPermissionRationaleDialog(R.string.livestream_need_permissions, finishActivityOnDismiss)
        }

        private fun showPermissionRationaleDialog(messageStringRes: Int, finishActivityOnDismiss: Boolean) {
            // Shown as a DialogFragment, so the activity's fragment manager restores it after
            // recreation.
            PermissionRationaleDialog.create(messageStringRes, finishActivityOnDismiss)
                .show(activity.supportFragmentManager, DIALOG_TAG_CAMERA_AND_MIC)
        }

        fun showGoToSettingsForTakePhoto() {
            showGoToSettingsDialog(R.string.take_photo_need_permissions, false)
        }

        fun showGoToSettingsForProfileGallery() {
            showGoToSettingsDialog(R.string.choose_gallery_need_permissions, false)
        }

        fun showGoToSettingsForBroadcasting(finishActivityOnDismiss: Boolean) {
            showGoToSettingsDialog(R.string.go_to_settings, finishActivityOnDismiss)
        }

        /**
         * onGoToSettings defaults to a no-op and is handed to the dialog together with the
         * activity's package name.
         */
        fun showGoToSettingsDialog(
            messageRes: Int,
            finishActivityOnDismiss: Boolean,
            onGoToSettings: () -> Unit = {}
        ) {
            val packageName = activity.packageName
            GoToSettingsDialog.create(messageRes, packageName, finishActivityOnDismiss, onGoToSettings)
                .show(activity.supportFragmentManager, DIALOG_TAG_CAMERA_AND_MIC)
        }
    }

    /**
     * Needs only a Context, so it can check grants where no activity is available, but it cannot
     * request permissions.
     */
    class ContextChecker @Inject constructor(private val context: Context) {
        fun hasPermissionsGranted(permissions: Array<String>): Boolean {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }
    }

    /**
     * Meant for checking and requesting permissions with a FragmentActivity passed into each call.
     */
    class NoContextChecker @Inject constructor() {
        fun requestNotificationsPermission(fragmentActivity: FragmentActivity) {
            ActivityCompat.requestPermissions(
                fragmentActivity,
                POST_NOTIFICATIONS_PERMISSION,
                NOTIFICATIONS_PERMISSION_REQUEST_CODE
            )
        }

        /**
         * Delegates to the outer rationale check for POST_NOTIFICATIONS, so its result follows the
         * rules described there.
         */
        fun shouldRequestNotificationsPermission(activity: FragmentActivity) = shouldShowRequestPermissionRationale(
            POST_NOTIFICATIONS_PERMISSION,
            activity
        )

        fun hasNotificationsPermission(activity: FragmentActivity) = hasPermissionsGranted(
            POST_NOTIFICATIONS_PERMISSION,
            activity
        )
    }
}
