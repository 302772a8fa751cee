/*
 * Inflates the pre-broadcast root layout and exposes only the visibility of its permissions
 * background; the presenter builds the permission and legal subviews against this root.
 */
package tv.twitch.android.broadcast.onboarding.irl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

/**
 * This is the base view that the subviews are added to. It also contains the
 * permissions background view.
 */
class PreBroadcastViewDelegate(
    context: Context,
    root: View
) : BaseViewDelegate(context, root) {

    private val permissionBackground: View = root.findViewById<View>(R.id.permissions_background)

    fun setPermissionBackgroundVisibility(visibility: Int) {
        permissionBackground.visibility = visibility
    }

    companion object {
        fun create(context: Context, container: ViewGroup?): PreBroadcastViewDelegate {
            val inflater = LayoutInflater.from(context)
            // attachToRoot is false, so the container only supplies layout parameters and the
            // caller decides where the root goes.
            val root = inflater.inflate(R.layout.fragment_pre_broadcaster, container, false)
            return PreBroadcastViewDelegate(context, root)
        }
    }
}
