package tv.twitch.android.shared.pip

import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.player.routing.MiniPlayerHandler

/**
 * Only acts while custom PiP is in use, and the overlay permission is checked on every call rather
 * than cached.
 */
class CustomPipHandler @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val pictureInPictureSettings: PictureInPictureSettings
) {

    fun launchCustomPip(activity: FragmentActivity, rootView: View) {
        if (pictureInPictureSettings.usesCustomPip()) {
            // the custom PiP needs the draw over other apps permission, so check for it
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(activity)) {

                // pop the player out of the current fullscreen fragment and close the activity
                rootView.postOnAnimation {
                    (fragmentRouter.getCurrentFullscreenFragment(activity) as? MiniPlayerHandler)?.apply {
                        // The player is popped out before the activity finishes. If the fullscreen
                        // fragment is not a MiniPlayerHandler, neither step runs and the activity
                        // stays open.
                        popOutPlayer()
                        activity.finish()
                    }
                }
            } else {
                Toast.makeText(
                    activity,
                    R.string.requires_draw_over_permission, Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }

    fun onDrawOverlayPermissionsDenied(activity: FragmentActivity) {
        // No toast is shown once the permission has been granted.
        if (pictureInPictureSettings.usesCustomPip() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // overlay permission is still missing for the custom PiP, so remind the user that it is required
            if (!Settings.canDrawOverlays(activity)) {
                Toast.makeText(
                    activity,
                    R.string.requires_draw_over_permission,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
