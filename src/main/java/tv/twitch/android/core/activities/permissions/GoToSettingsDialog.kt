/*
 * Shows a dialog that points the user to this app's details page in system settings. The companion
 * create() stores the message, package name and finish flag as a Parcelable Args in the fragment
 * arguments, and keeps the callback only in a field. The positive button runs the callback,
 * dismisses and then starts the settings screen. Every dismissal goes through onDismiss, which
 * finishes the host activity when the flag is set.
 */
package tv.twitch.android.core.activities.permissions

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

import kotlinx.parcelize.Parcelize

import tv.twitch.android.core.strings.R

/**
 * A dialog that sends the user to this app's details page in the Android settings.
 */
class GoToSettingsDialog : DialogFragment() {

    /**
     * Defaults to a no-op: an instance the system recreates from its arguments has lost the
     * callback, but Args survive.
     */
    private var onGoToSettingsAction: () -> Unit = {}

    /**
     * Read from the arguments on every access; an instance not built through create() throws here.
     */
    private val args: Args
        get() = requireArguments().getParcelable<Args>(KEY_ARGS)
            ?: throw IllegalStateException("GoToSettingsDialog created without required arguments: $KEY_ARGS")

    @Parcelize
    data class Args(
        val messageResId: Int,
        val packageName: String,
        val finishActivityOnDismiss: Boolean
    ) : Parcelable

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(activity)
            .setMessage(args.messageResId)
            .setPositiveButton(R.string.settings) { _, _ ->
                val uri = Uri.fromParts("package", args.packageName, null)
                val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                // The settings screen is launched as a new task, separate from this app's back
                // stack.
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                onGoToSettingsAction()
                // Dismissing runs onDismiss, so with finishActivityOnDismiss set the host activity
                // is also finished on this path.
                dismiss()
                startActivity(settingsIntent)
            }.setNegativeButton(android.R.string.cancel) { _, _ ->
                dismiss()
            }.create()

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on the Settings button, on Cancel and on any other dismissal.
        if (args.finishActivityOnDismiss) {
            activity?.finish()
        }
        super.onDismiss(dialog)
    }

    companion object {
        private const val KEY_ARGS = "GoToSettingsDialog_args"

        fun create(
            @StringRes messageResId: Int,
            packageName: String,
            finishActivityOnDismiss: Boolean,
            onGoToSettings: () -> Unit
        ): GoToSettingsDialog =
            GoToSettingsDialog().apply {
                // Lambdas cannot go into the Bundle, so the callback is assigned directly.
                onGoToSettingsAction = onGoToSettings
                arguments = Bundle().apply {
                    putParcelable(
                        KEY_ARGS,
                        Args(
                            messageResId = messageResId,
                            packageName = packageName,
                            finishActivityOnDismiss = finishActivityOnDismiss
                        )
                    )
                }
            }
    }
}
