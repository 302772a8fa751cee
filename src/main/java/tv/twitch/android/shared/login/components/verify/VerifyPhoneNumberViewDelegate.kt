/*
 * Binds the phone verification layout, turning typing, clicks and focus on its views into
 * VerifyPhoneNumberEvent pushes. It renders VerifyPhoneNumberState into either the description
 * text or an error banner. Initialized fills the description with the number, focuses the input
 * and hides the banner. Error shows the banner, and Uninitialized leaves the views as they are.
 */
package tv.twitch.android.shared.login.components.verify

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.login.components.ErrorBannerViewDelegate
import tv.twitch.android.shared.login.components.R
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.core.strings.R as StringsR

class VerifyPhoneNumberViewDelegate(
    context: Context,
    twitchUrlSpanHelper: ISpanHelper,
    container: ViewGroup? = null
) : RxViewDelegate<VerifyPhoneNumberState, VerifyPhoneNumberEvent>(
        context,
        LayoutInflater.from(context).inflate(R.layout.verify_phone_number_view, container, false)
) {

    private val phoneNumberDescription: TextView = findView(R.id.verify_phone_description)
    private val phoneNumberInput: EditText = findView(R.id.input)
    private val submitButton: TextView = findView(R.id.submit_authentication)
    private val resendCode: TextView = findView(R.id.resend_code)

    internal val errorBannerContainer: FrameLayout = findView(R.id.error_banner_container)
    /**
     * The banner delegate is built and added to the container only on first use, so its view is
     * attached once even across repeated errors.
     */
    private val errorBannerViewDelegate: ErrorBannerViewDelegate by lazy {
        ErrorBannerViewDelegate(context, twitchUrlSpanHelper).apply {
            errorBannerContainer.addView(contentView)
        }
    }

    private val textInputListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // noop
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Submit is enabled only while the input holds non-whitespace text; until the first
            // edit, this code leaves its enabled state unchanged.
            submitButton.isEnabled = !s.isNullOrBlank()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // noop
        }
    }

    init {
        phoneNumberInput.addTextChangedListener(textInputListener)
        phoneNumberInput.setOnClickListener {
            pushEvent(VerifyPhoneNumberEvent.InputClicked)
        }
        // Only gaining focus is reported; losing focus pushes nothing.
        phoneNumberInput.setOnFocusChangeListener { _, isFocused ->
            if (isFocused) {
                pushEvent(VerifyPhoneNumberEvent.FieldFocused)
            }
        }

        submitButton.setOnClickListener {
            // Sends the input text as typed, without trimming.
            pushEvent(VerifyPhoneNumberEvent.SubmitClicked(phoneNumberInput.text.toString()))
        }
        resendCode.setOnClickListener {
            pushEvent(VerifyPhoneNumberEvent.ResendCodeClicked)
        }
    }

    override fun render(state: VerifyPhoneNumberState) {
        when (state) {
            is VerifyPhoneNumberState.Uninitialized -> {}
            is VerifyPhoneNumberState.Initialized -> setup(state.phoneNumber)
            is VerifyPhoneNumberState.Error -> displayErrorBanner(state)
        }
    }

    private fun displayErrorBanner(e: VerifyPhoneNumberState.Error) {
        errorBannerContainer.visibility = View.VISIBLE
        errorBannerViewDelegate.bindErrorBanner(e.titleRes, e.subtitleRes)
    }

    private fun setup(s: String) {

        // The phone number is substituted into the string resource, and the result is parsed as
        // HTML so that markup in the resource is rendered.
        phoneNumberDescription.text = Html.fromHtml(
                context.getString(
                        StringsR.string.verify_phone_description,
                        s
                )
        )

        // Requesting focus can fire the focus listener above, pushing FieldFocused.
        phoneNumberInput.requestFocus()
        errorBannerContainer.visibility = View.GONE
    }
}
