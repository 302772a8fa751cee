/*
 * Builds a platform list dialog, without showing it, whose rows come from an array resource and
 * which reports the tapped row's index.
 */
package tv.twitch.android.shared.ui.elements.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

class SelectionAlertDialog {
    companion object {
        fun create(
            context: Context,
            title: Int,
            items: Int,
            onOptionSeleted: (index: Int) -> Unit
        ) = AlertDialog.Builder(context)
            .setTitle(title)
            .setItems(items) { dialogInterface: DialogInterface?, index: Int ->
                onOptionSeleted(index)
                // The dialog is closed only after onOptionSeleted has returned.
                dialogInterface?.dismiss()
            }
            .create()
    }
}
