package tv.twitch.android.core.ui.kit.util

/**
 * A component (alert, callout, dialog) that the user or the code can close.
 */
interface DismissibleComponent {
    fun dismiss()
}
