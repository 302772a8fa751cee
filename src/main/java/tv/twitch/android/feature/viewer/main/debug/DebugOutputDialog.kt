/*
 * Shows a read-only debug dialog with a title and a text value, but only when the debug build
 * config is enabled; the OK button just closes it.
 */
package tv.twitch.android.feature.viewer.main.debug

import android.app.Activity
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import tv.twitch.android.core.buildconfig.BuildConfigUtil

object DebugOutputDialog {

    fun show(activity: Activity, @StringRes titleStringRes: Int, value: String) {
        if (BuildConfigUtil.isDebugConfigEnabled()) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(titleStringRes)
            val input = TextView(activity)
            builder.setView(input)
            input.setText(value, TextView.BufferType.NORMAL)
            // Selectable text lets the value be copied out of the dialog.
            input.setTextIsSelectable(true)
            builder.setPositiveButton("OK") { _, _ -> }

            val dialog = builder.create()
            dialog.show()
        }
    }
}
