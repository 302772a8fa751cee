/*
 * Looks up every child view once, when the object is built. From then on, the code input turns the
 * submit button on or off as its text changes. bind has to run before any button does anything,
 * because it sets the email, picks the optional buttons and attaches every click listener.
 * showError shows the error banner, and the next submit hides it again. create inflates the layout
 * without attaching it to the container.
 */
package tv.twitch.android.shared.email.verifyemail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.routing.routers.EmailRouter.PostVerifyAccountDestination
import tv.twitch.android.shared.email.R

/**
 * The verify-email screen: the address the code went to, the code input and its actions. Skip is
 * offered in onboarding, and turning the reminder off where the banner led here.
 */
class VerifyAccountViewDelegate(context: Context, contentView: View) : BaseViewDelegate(context, contentView) {

    /**
     * Receives the clicks wired in bind; only submit carries a value, the trimmed code.
     */
    interface ClickListener {
        fun onResendClicked()

        fun onSkipClicked()

        fun onSubmitClicked(code: String)

        fun onStopShowingClicked()

        fun onChangeEmailClicked()
    }

    private val toolbar: View = findView(R.id.toolbar)
    private val emailView: TextView = findView(R.id.verify_account_email)
    private val codeInput: EditText = findView(R.id.verify_account_input_view)
    private val errorView: TextView = findView(R.id.error_banner_container)
    private val submitButton: View = findView(R.id.submit_authentication)
    private val resendButton: View = findView(R.id.resend_code)
    private val changeEmailButton: View = findView(R.id.change_email)
    private val skipButton: View = findView(R.id.skip_button)
    private val stopShowingButton: View = findView(R.id.hide_banner)

    init {
        // This fires only after edits. The button's state before the first keystroke comes from
        // the layout. After an edit, blank or whitespace-only text disables submit.
        codeInput.doAfterTextChanged { submitButton.isEnabled = !it.isNullOrBlank() }
    }

    fun bind(destination: PostVerifyAccountDestination, listener: ClickListener, email: String) {
        emailView.text = email
        // Only Onboarding shows skip and only HomePage shows stop-showing. Any other destination
        // hides both.
        skipButton.visibility = if (destination == PostVerifyAccountDestination.Onboarding) View.VISIBLE else View.GONE
        stopShowingButton.visibility = if (destination == PostVerifyAccountDestination.HomePage) View.VISIBLE else View.GONE
        submitButton.setOnClickListener {
            // Clears the previous error before each attempt. The code is trimmed, so " 123456 " is
            // sent as "123456".
            errorView.visibility = View.GONE
            listener.onSubmitClicked(codeInput.text.toString().trim())
        }
        resendButton.setOnClickListener { listener.onResendClicked() }
        changeEmailButton.setOnClickListener { listener.onChangeEmailClicked() }
        skipButton.setOnClickListener { listener.onSkipClicked() }
        stopShowingButton.setOnClickListener { listener.onStopShowingClicked() }
    }

    fun showError(message: String) {
        errorView.text = message
        errorView.visibility = View.VISIBLE
    }

    fun setToolbarVisibility(isVisible: Boolean) {
        // Uses GONE rather than INVISIBLE, so a hidden toolbar takes no space.
        toolbar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * attachToRoot is false, so the container only supplies layout params and the caller adds
         * the view.
         */
        fun create(inflater: LayoutInflater, container: ViewGroup?) = VerifyAccountViewDelegate(
            inflater.context,
            inflater.inflate(R.layout.verify_account_view, container, false)
        )
    }
}
