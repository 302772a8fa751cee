package tv.twitch.android.feature.viewer.main.debug

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import tv.twitch.android.core.buildconfig.BuildConfigUtil

object DebugInputDialog {

    /**
     * Shows a standard string input dialog
     *
     * @param activity the hosting activity
     * @param titleRes the title string resource
     * @param defaultValue the default string value
     * @param callback value callback
     */
    fun show(
        activity: Activity,
        @StringRes titleRes: Int,
        defaultValue: String? = null,
        callback: (String?) -> Unit
    ) {
        show(activity, { builder -> builder.setTitle(titleRes) }, defaultValue, callback)
    }

    /**
     * Shows a standard string input dialog
     *
     * @param activity the hosting activity
     * @param title the title
     * @param defaultValue the default string value
     * @param callback value callback
     */
    fun show(
        activity: Activity,
        title: String,
        defaultValue: String?,
        callback: (String?) -> Unit
    ) {
        show(activity, { builder -> builder.setTitle(title) }, defaultValue, callback)
    }

    private fun show(
        activity: Activity,
        configure: (AlertDialog.Builder) -> Unit,
        defaultValue: String?,
        callback: (String?) -> Unit
    ) {
        // When debug config is off, no dialog appears and the callback never runs, so a caller
        // waiting on it waits forever.
        if (BuildConfigUtil.isDebugConfigEnabled()) {
            val builder = AlertDialog.Builder(activity)
            configure(builder)
            val input = EditText(activity)
            builder.setView(input)
            defaultValue?.let { input.setText(it, TextView.BufferType.EDITABLE) }
            // OK passes the text even when it is empty, so callers can get "" but never null from
            // this button.
            builder.setPositiveButton("OK") { _, _ -> callback(input.text.toString()) }
            // Only Cancel reports null; dismissing with back or an outside touch runs no callback.
            builder.setNegativeButton("Cancel") { dialog, _ ->
                dialog.cancel()
                callback(null)
            }
            builder.show()
        }
    }
}
