package tv.twitch.android.feature.viewer.main.debug

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import tv.twitch.android.core.buildconfig.BuildConfigUtil

/** A helper class for a dialog with string resource options */
object DebugOptionDialog {
    /**
     * Shows a string resource based list dialog
     *
     * @param activity the application activity
     * @param titleStringRes the dialog title res
     * @param optionResToCallbacks pairs of option string res to callbacks
     */
    fun showRes(
        activity: Activity,
        @StringRes titleStringRes: Int,
        vararg optionResToCallbacks: Pair<Int, () -> Unit>
    ) {
        val title = activity.getString(titleStringRes)
        showRes(activity, title, *optionResToCallbacks)
    }

    /**
     * Shows a string resource based list dialog
     *
     * @param activity the application activity
     * @param title the dialog title
     * @param optionResToCallbacks pairs of option string res to callbacks
     */
    fun showRes(
        activity: Activity,
        title: String,
        vararg optionResToCallbacks: Pair<Int, () -> Unit>
    ) {
        // Resource ids are resolved to text up front, in the original order, which the index
        // lookup in show relies on.
        val options = optionResToCallbacks.map { (optionRes, callback) ->
            Pair(activity.getString(optionRes), callback)
        }
        show(activity, title, *options.toTypedArray())
    }

    /**
     * Shows a string based list dialog
     *
     * @param activity the application activity
     * @param title the dialog title
     * @param optionToCallbacks pairs of dialog option strings to callbacks
     */
    fun show(
        activity: Activity,
        title: String,
        vararg optionToCallbacks: Pair<String, () -> Unit>
    ) {
        // When debug config is off, nothing is shown and no option callback ever runs.
        if (BuildConfigUtil.isDebugConfigEnabled()) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(title)

            val optionList = optionToCallbacks
                .map { (text, _) ->
                    text
                }
                .toTypedArray()

            // selectedItem indexes optionList, which keeps the order of optionToCallbacks. So the
            // pair at that index holds the callback for the tapped label.
            builder.setItems(optionList) { _, selectedItem ->
                val (_, onSelected) = optionToCallbacks[selectedItem]
                onSelected()
            }

            val dialog = builder.create()
            dialog.show()
        }
    }

    /**
     * Shows a string based list dialog with a string resource title
     *
     * @param activity the application activity
     * @param titleStringRes the dialog title res
     * @param optionToCallbacks pairs of dialog option strings to callbacks
     */
    fun show(
        activity: Activity,
        @StringRes titleStringRes: Int,
        vararg optionToCallbacks: Pair<String, () -> Unit>
    ) {
        // Overloads are told apart by the pair type: Pair<Int, ...> options go to showRes, and
        // Pair<String, ...> options come here.
        show(activity, activity.getString(titleStringRes), *optionToCallbacks)
    }
}
