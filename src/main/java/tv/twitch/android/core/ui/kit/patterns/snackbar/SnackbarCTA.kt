package tv.twitch.android.core.ui.kit.patterns.snackbar

import tv.twitch.android.core.ui.kit.models.DismissibleDialogButton

/**
 * Define the Snackbar actions allowed for the Snackbar UI
 */
sealed class SnackbarCTA {
    /**
     * Defaults to a no-op, because closing dismisses whether or not a listener is given.
     */
    data class Close(val onClickListener: () -> Unit = {}) : SnackbarCTA()
    data class Button(val dismissibleDialogButton: DismissibleDialogButton) : SnackbarCTA()
}
