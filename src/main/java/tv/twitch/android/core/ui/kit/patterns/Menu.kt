/*
 * Shows a given view in an elevated PopupWindow with a menu background, anchored below another
 * view; dismiss() closes it.
 */
package tv.twitch.android.core.ui.kit.patterns

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import tv.twitch.android.core.ui.kit.R

class Menu(view: View, width: Int = ViewGroup.LayoutParams.WRAP_CONTENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT, focusable: Boolean = true) {

    private val popupWindow: PopupWindow = PopupWindow(view, width, height, focusable).apply {
        // The dimension is read as whole pixels and converted, since elevation takes a float.
        elevation = view.context.resources.getDimensionPixelSize(R.dimen.tw_elevation_4).toFloat()
        setBackgroundDrawable(ContextCompat.getDrawable(view.context, R.drawable.menu_background))
    }

    fun showAsDropDown(view: View) = popupWindow.showAsDropDown(view)
    fun dismiss() = popupWindow.dismiss()
}
