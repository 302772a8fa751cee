/*
 * Sends commands to the game broadcast service by building explicit intents that target
 * GameBroadcastService from the injected activity. Each intent carries an action string and, where
 * needed, one extra for the service to read. Every method except closeStreamControls delivers its
 * intent through startService, so the service starts if it is not running and otherwise receives
 * the intent as a new start command. closeStreamControls stops the service instead. The class
 * keeps no state beyond the activity.
 */
package tv.twitch.android.broadcast.routers

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.broadcast.gamebroadcast.GameBroadcastService
import tv.twitch.android.broadcast.gamebroadcast.StreamControlsParams
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayUpdateRequest

class GameBroadcastingRouter @Inject constructor(
    private val activity: FragmentActivity
) {
    /**
     * The given intent is forwarded unchanged as the "recordingData" extra so the service receives
     * it with the start action.
     */
    fun startScreenCapture(data: Intent) {
        val serviceIntent = Intent(activity, GameBroadcastService::class.java)
        serviceIntent.action = "tv.twitch.android.broadcast.START_BROADCAST"
        serviceIntent.putExtra("recordingData", data)
        activity.startService(serviceIntent)
    }

    fun cancelScreenCapture() {
        val serviceIntent = Intent(activity, GameBroadcastService::class.java)
        serviceIntent.action = "tv.twitch.android.broadcast_CANCEL_BROADCAST"
        activity.startService(serviceIntent)
    }

    fun endScreenCapture() {
        val serviceIntent = Intent(activity, GameBroadcastService::class.java)
        serviceIntent.action = "tv.twitch.android.broadcast_BROADCAST_CANCELLED"
        activity.startService(serviceIntent)
    }

    /**
     * No action is set here, so only the "streamControlsParams" extra distinguishes this request
     * from the other commands.
     */
    fun openStreamControls(params: StreamControlsParams) {
        val serviceIntent = Intent(activity, GameBroadcastService::class.java)
        serviceIntent.putExtra("streamControlsParams", params)
        activity.startService(serviceIntent)
    }

    /**
     * stopService stops the service as a whole, whichever command started it; no action or extra
     * is sent.
     */
    fun closeStreamControls() {
        val serviceIntent = Intent(activity, GameBroadcastService::class.java)
        activity.stopService(serviceIntent)
    }

    fun notifyCameraPermissionUpdate(isPermissionGranted: Boolean) {
        val serviceIntent = Intent(activity, GameBroadcastService::class.java)
        serviceIntent.action = "tv.twitch.android.broadcast.RECEIVE_CAMERA_PERMISSION_UPDATE"
        serviceIntent.putExtra(
            "isCameraPermissionGranted",
            isPermissionGranted
        )
        activity.startService(serviceIntent)
    }

    /**
     * Requests the Broadcast Overlay to collapse.
     */
    fun requestBroadcastOverlayCollapse() {
        // apply sets the action and the collapse request extra on the new intent before it is
        // handed to startService.
        val serviceIntent = Intent(activity, GameBroadcastService::class.java).apply {
            action = "tv.twitch.android.broadcast.RECEIVE_OVERLAY_UPDATE_REQUEST"
            putExtra(
                "BroadcastOverlayUpdateRequest",
                BroadcastOverlayUpdateRequest.CollapseOverlayRequest
            )
        }

        activity.startService(serviceIntent)
    }
}
