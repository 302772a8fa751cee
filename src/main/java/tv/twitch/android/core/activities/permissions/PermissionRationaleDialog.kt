/*
 * Shows a message-only alert with an OK button and can finish the host activity when it is
 * dismissed. Both settings travel in the fragment arguments, so the dialog must be built with
 * create, and they survive recreation.
 */
package tv.twitch.android.core.activities.permissions

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment

class PermissionRationaleDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws if the fragment was built without create.
        val messageStringRes = requireArguments().getInt(ARG_MESSAGE_STRING_RES)
        return AlertDialog.Builder(activity)
                .setMessage(messageStringRes)
                .setPositiveButton(android.R.string.ok) { _, _ -> dismiss() }
                .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Defaults to false when the flag is missing; activity is null once detached, so finish is
        // skipped then.
        val finishActivityOnDismiss = requireArguments().getBoolean(ARG_FINISH_ACTIVITY_ON_DISMISS_BOOL, false)
        if (finishActivityOnDismiss) {
            val activity: Activity? = activity
            activity?.finish()
        }
        // super.onDismiss runs after finishing, so the fragment's own dismissal handling still
        // happens.
        super.onDismiss(dialog)
    }

    companion object {
        private const val ARG_MESSAGE_STRING_RES = "message_string_res"
        private const val ARG_FINISH_ACTIVITY_ON_DISMISS_BOOL = "finish_activity_on_dismiss_bool"
        fun create(messageStringRes: Int, finishActivityOnDismiss: Boolean): PermissionRationaleDialog {
            val dialog = PermissionRationaleDialog()
            val args = Bundle()
            args.putInt(ARG_MESSAGE_STRING_RES, messageStringRes)
            args.putBoolean(ARG_FINISH_ACTIVITY_ON_DISMISS_BOOL, finishActivityOnDismiss)
            dialog.arguments = args
            return dialog
        }
    }
}
