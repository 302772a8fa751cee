package tv.twitch.android.app.core

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import javax.inject.Inject

/**
 * Shows and hides the soft keyboard.
 */
class InputMethodManagerWrapper @Inject constructor() {

    fun hideKeyboardImmediate(view: View) {
        Companion.hideKeyboardImmediate(view)
    }

    companion object {
        private fun inputMethodManager(view: View): InputMethodManager? =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

        /**
         * Focuses the view and opens the keyboard for it.
         */
        fun showKeyboard(view: View, flags: Int = 0) {
            view.requestFocus()
            inputMethodManager(view)?.showSoftInput(view, flags)
        }

        fun hideKeyboardImmediate(view: View) {
            inputMethodManager(view)?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * Hides the keyboard once the view's pending layout is done.
         */
        fun hideKeyboard(view: View) {
            view.post { hideKeyboardImmediate(view) }
        }
    }
}
