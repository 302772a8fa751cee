/*
 * Shows a two-button alert asking whether to discard edits. Only the confirm button reaches the
 * caller's listener; cancel just dismisses the dialog.
 */
package tv.twitch.android.settings.editprofile

import android.app.AlertDialog
import android.content.Context
import tv.twitch.android.core.strings.R

class DiscardChangesAlertDialog {
    interface DiscardListener {
        fun onDiscarded()
    }

    companion object {
        /**
         * The message defaults to the profile discard warning, and callers may pass another string
         * resource, while the two button labels stay fixed.
         */
        fun show(context: Context, discardListener: DiscardListener, warningRes: Int = R.string.profile_edit_discard_warning) {
            AlertDialog.Builder(context)
                .setMessage(warningRes)
                .setPositiveButton(context.getString(R.string.edit_profile_discard_confirm)) { _,_ ->
                    discardListener.onDiscarded()
                }
                .setNegativeButton(context.getString(R.string.edit_profile_discard_cancel)) { _,_ ->
                    // No-op
                }
                .show()
        }
    }
}
