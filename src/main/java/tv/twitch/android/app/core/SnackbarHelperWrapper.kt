/*
 * Both kinds of snackbar last LENGTH_LONG. The resource-id overloads resolve the text from the
 * parent view's context and then call the CharSequence overloads.
 */
package tv.twitch.android.app.core

import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject

/**
 * Shows short messages at the bottom of a screen.
 */
class SnackbarHelperWrapper @Inject constructor() {

    fun createDefaultSnackbar(parentView: View, @StringRes resourceId: Int) {
        createDefaultSnackbar(parentView, parentView.context.getString(resourceId))
    }

    fun createDefaultSnackbar(parentView: View, message: CharSequence) {
        Snackbar.make(parentView, message, Snackbar.LENGTH_LONG).show()
    }

    fun createErrorSnackbar(parentView: View, @StringRes messageResId: Int, bottomMarginPx: Int = 0) {
        createErrorSnackbar(parentView, parentView.context.getString(messageResId), bottomMarginPx)
    }

    /**
     * Raises the message by [bottomMarginPx] above the bottom of [parentView], over what sits there.
     */
    fun createErrorSnackbar(parentView: View, message: CharSequence, bottomMarginPx: Int = 0) {
        val snackbar = Snackbar.make(parentView, message, Snackbar.LENGTH_LONG)
        // Zero leaves the layout params untouched. A nonzero value is added to the existing
        // margin, so a 16px margin with 48 passed becomes 64px. If the params aren't
        // MarginLayoutParams, no offset is applied.
        if (bottomMarginPx != 0) {
            (snackbar.view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.bottomMargin += bottomMarginPx
                // Assigning the params back makes the view pick up the changed margin.
                snackbar.view.layoutParams = it
            }
        }
        snackbar.show()
    }
}
