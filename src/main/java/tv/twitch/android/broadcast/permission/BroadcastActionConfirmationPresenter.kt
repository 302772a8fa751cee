/*
 * Drives a short-lived activity that asks for broadcast permissions or confirms broadcast actions,
 * sending each outcome to the game broadcasting router and then finishing the activity.
 * handleIntentAction picks a request or a dialog from the intent's action string. Screen capture
 * results return through onActivityResult with request code 130. Camera results go from
 * onRequestPermissionsResult into the permission helper, which pushes CameraPermissionChanged
 * events that this presenter subscribes to at construction. Every button, cancel and dismiss path
 * of both dialogs finishes the activity.
 */
package tv.twitch.android.broadcast.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import androidx.fragment.app.FragmentActivity
import dagger.Lazy
import javax.inject.Inject
import tv.twitch.android.broadcast.permission.BroadcastPermissionHelper.PermissionChangedEvent
import tv.twitch.android.broadcast.routers.GameBroadcastingRouter
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.routing.routers.DialogRouter

/**
 * A Presenter which displays dialogs for
 * the in-game broadcasting actions.
 */
class BroadcastActionConfirmationPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val dialogRouter: Lazy<DialogRouter>,
    private val gameBroadcastRouter: Lazy<GameBroadcastingRouter>,
    private val broadcastPermissionHelper: BroadcastPermissionHelper
) : BasePresenter() {

    init {
        // Subscribing at construction means events pushed from onRequestPermissionsResult reach
        // handleCameraPermissionUpdated. ofType keeps only camera events, so microphone events are
        // ignored here.
        broadcastPermissionHelper.permissionEventDispatcher.ofType(PermissionChangedEvent.CameraPermissionChanged::class.java).directSubscribe(onNext = ::handleCameraPermissionUpdated)
    }

    fun handleIntentAction(intentAction: String?) {
        // A null or unmatched action takes no branch, so nothing is shown and the activity is not
        // finished.
        when (intentAction) {
            "screen_capture_permission" -> {
                requestScreenCapturePermission()
            }
            "camera_permission" -> {
                requestCameraPermission()
            }
            "confirm_dismiss_overlay" -> {
                showDismissOverlayDialog()
            }
            "screen_locked_ended_stream" -> {
                showScreenLockEndedStreamDialog()
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 130 is the request code used when launching the screen capture prompt. Any other code
        // skips handling but still reaches finish below.
        when (requestCode) {
            130 -> handleScreenCapturePermissions(resultCode, data)
        }
        activity.finish()
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Passing true as isDismissible makes the helper's denial dialogs finish the activity when
        // dismissed. The helper also pushes a CameraPermissionChanged event for request code 1,
        // which lands in handleCameraPermissionUpdated.
        broadcastPermissionHelper.onRequestPermissionResult(requestCode, grantResults, true)
    }

    /**
     * Launches the prompt for screen capture permissions,
     * so we can record the user's screen. This prompt will
     * come directly from the Android OS
     */
    private fun requestScreenCapturePermission() {
        // The safe cast yields null if the service is missing or of another type. In that case no
        // prompt is launched and the activity stays open.
        val mediaProjectionManager = activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager
        mediaProjectionManager?.let {
            val intent = it.createScreenCaptureIntent()
            activity.startActivityForResult(intent, 130)
        }
    }

    private fun requestCameraPermission() {
        broadcastPermissionHelper.requestCameraPermission()
    }

    private fun showDismissOverlayDialog() {
        // cancelable is true, so dismissing without a button runs cancelHandler, which also
        // finishes the activity.
        dialogRouter.get().showAlertDialog(activity,
            cancelable = true,
            title = activity.getString(R.string.close_overlay_title),
            message = activity.getString(R.string.close_overlay_message),
            positiveOption = activity.getString(R.string.yes_prompt),
            negativeOption = activity.getString(R.string.cancel),
            positiveHandler = { _, _ ->
                gameBroadcastRouter.get().endScreenCapture()
                activity.finish()
            },
            negativeHandler = { _, _ ->
                activity.finish()
            },
            cancelHandler = {
                activity.finish()
            })
    }

    private fun showScreenLockEndedStreamDialog() {
        dialogRouter.get().showTwitchAlertDialog(
            activity,
            activity.getString(R.string.stream_disconnected_title),
            activity.getString(R.string.stream_disconnected_message),
            TwitchAlertDialogButtonModel.Default(
                activity.getString(R.string.ok_confirmation),
                clickListener = { _ -> activity.finish() }
            ),
            onDismiss = { activity.finish() })
    }

    private fun handleScreenCapturePermissions(resultCode: Int, data: Intent?) {
        // Capture starts only when the result is OK and the returned intent is present. That
        // intent is handed to startScreenCapture. A denial or missing data cancels instead.
        if (resultCode == Activity.RESULT_OK && data != null) {
            gameBroadcastRouter.get().startScreenCapture(data)
        } else {
            gameBroadcastRouter.get().cancelScreenCapture()
        }
    }

    /**
     * For camera, we want to actually wait for the user to grant permissions
     * before sending them back to the overlay. If they have not granted the
     * permission, then we request the overlay to collapse.
     */
    internal fun handleCameraPermissionUpdated(event: PermissionChangedEvent.CameraPermissionChanged) {
        // The router hears the result before either branch runs, whether granted or denied.
        gameBroadcastRouter.get().notifyCameraPermissionUpdate(event.isGranted)

        if(event.isGranted) {
            activity.finish()
        } else {
            // The activity is not finished here. When the event came through
            // onRequestPermissionsResult, the helper's settings or rationale dialog finishes it
            // when that dialog is dismissed.
            gameBroadcastRouter.get().requestBroadcastOverlayCollapse()
        }
    }
}
