/*
 * Adapts an EditText's TextWatcher callbacks into up to three optional lambdas that receive only
 * the text, so callers can attach just the hooks they need.
 */
package tv.twitch.android.shared.login.components.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.addListeners(
    afterTextChanged: ((editable: Editable) -> Unit)? = null,
    beforeTextChanged: ((charSequence: CharSequence) -> Unit)? = null,
    onTextChanged: ((CharSequence) -> Unit)? = null
) {
    // Each call registers a new watcher, so calling this twice on one field fires every callback
    // twice.
    addTextChangedListener(
        object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                afterTextChanged?.invoke(editable)
            }

            // The position arguments are dropped, and a null lambda turns the callback into a
            // no-op.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                beforeTextChanged?.invoke(s)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                onTextChanged?.invoke(s)
            }
        }
    )
}
