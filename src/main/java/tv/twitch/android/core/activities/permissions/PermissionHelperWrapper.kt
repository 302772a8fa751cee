package tv.twitch.android.core.activities.permissions

import androidx.fragment.app.FragmentActivity

/**
 * Wrapper class for [PermissionHelper] methods. Allows classes that have a reference
 * to a [FragmentActivity] to request permissions.
 */
class PermissionHelperWrapper(private val mActivity: FragmentActivity) {
    /**
     * Uses the wrapped activity as the context, so this is always false below API 23.
     */
    fun shouldRequestOverlayPermission(): Boolean {
        return PermissionHelper.shouldRequestOverlayPermission(mActivity)
    }

    /**
     * Requests permission to draw over other apps on devices with Build version Marshmallow+
     */
    fun requestDrawOverlayPermission() {
        // Does nothing if the permission is already granted or the settings screen is missing.
        PermissionHelper.requestDrawOverlayPermission(mActivity)
    }
}
