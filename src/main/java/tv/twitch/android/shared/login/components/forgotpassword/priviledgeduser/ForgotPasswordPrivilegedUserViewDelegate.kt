/*
 * Wraps the email input layout. Submit is enabled only while the input holds text, and
 * requestFocus focuses the field and opens the keyboard. The submit listener hands the field's
 * current text to the caller. create inflates the layout without attaching it, leaving that to the
 * caller.
 */
package tv.twitch.android.shared.login.components.forgotpassword.priviledgeduser

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.login.components.R
import tv.twitch.android.shared.login.components.util.addListeners

class ForgotPasswordPrivilegedUserViewDelegate(context: Context, root: View) : BaseViewDelegate(context, root) {

    private val input: EditText = root.findViewById(R.id.input)
    private val submit: TextView = root.findViewById(R.id.submit_email)

    init {
        // Submit is only enabled while the input holds text
        input.addListeners(onTextChanged = { text ->
            text?.let { submit.isEnabled = text.isNotEmpty() }
        })
    }

    fun requestFocus() {
        input.requestFocus()
        InputMethodManagerWrapper.showKeyboard(input)
    }

    fun setSubmitListener(clickCallback: (String) -> Unit) {
        submit.setOnClickListener {
            // The text is read when the button is clicked, not when the listener is set, so it
            // reflects the latest edits.
            clickCallback(input.text.toString())
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, container: ViewGroup?): ForgotPasswordPrivilegedUserViewDelegate {
            // attachToRoot is false because the fragment returns this view from onCreateView and
            // the container adds it.
            val root = inflater.inflate(R.layout.forgot_password_privileged_user_email, container, false)
            return ForgotPasswordPrivilegedUserViewDelegate(inflater.context, root)
        }
    }
}
