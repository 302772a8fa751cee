/*
 * Maps each choice to the value that SnackbarBase passes to setDuration.
 */
package tv.twitch.android.core.ui.kit.patterns.snackbar

import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * Represents the duration times available for snackbars
 */
enum class SnackbarDuration(val length: Int) {
    SHORT(BaseTransientBottomBar.LENGTH_SHORT),
    LONG(BaseTransientBottomBar.LENGTH_LONG),
    /**
     * A literal custom length instead of one of the library's LENGTH_ constants.
     */
    EXTRA_LONG(15000),
    INDEFINITE(BaseTransientBottomBar.LENGTH_INDEFINITE)
}
