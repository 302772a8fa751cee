package tv.twitch.android.core.fragments

/**
 * Closes the dialog that hosts a screen.
 */
interface DialogDismissDelegate {
    fun dismiss()
}
