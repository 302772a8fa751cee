/*
 * Back-press handler that closes the start-side drawer; it starts disabled, so back presses pass
 * through until it is enabled.
 */
package tv.twitch.android.feature.viewer.landing

import android.view.Gravity
import androidx.activity.OnBackPressedCallback

internal class ViewerLandingDrawerClosedCallback(private val activity: ViewerLandingActivity) :
    OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        activity.binding.drawerLayout.closeDrawer(Gravity.START)
    }
}
