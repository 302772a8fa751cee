/*
 * Forwards drop-down display with gravity to PopupWindowCompat, which handles the gravity argument
 * across Android versions.
 */
package tv.twitch.android.shared.ui.elements.popup

import android.view.View
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat

object PopupWindowCompatWrapper {
    fun showAsDropDown(
        popup: PopupWindow,
        anchor: View,
        xoff: Int,
        yoff: Int,
        gravity: Int
    ) {
        PopupWindowCompat.showAsDropDown(popup, anchor, xoff, yoff, gravity)
    }
}
