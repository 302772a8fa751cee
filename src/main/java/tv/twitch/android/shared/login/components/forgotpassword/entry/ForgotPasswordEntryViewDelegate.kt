/*
 * Builds the password recovery entry form around one text field. A switcher flips the field
 * between email and phone entry and swaps its input type, label and icon. The submit button is
 * enabled only while the text is a valid email, or non-blank in phone mode. Clicks and focus
 * changes are pushed as presenter view events, and submit sends the field text tagged with the
 * current mode. The phone reset view delegate is built on the same root, so the presenter can
 * attach its child presenter to it.
 */
package tv.twitch.android.shared.login.components.forgotpassword.entry

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.shared.login.components.R.id
import tv.twitch.android.shared.login.components.R.layout
import tv.twitch.android.shared.login.components.forgotpassword.entry.ForgotPasswordEntryPresenter.Event.ViewEvent
import tv.twitch.android.shared.login.components.forgotpassword.entry.ForgotPasswordEntryPresenter.State
import tv.twitch.android.shared.login.components.forgotpassword.phonenumber.ResetPasswordByPhoneViewDelegate
import tv.twitch.android.shared.login.components.models.AccountType
import tv.twitch.android.shared.login.components.models.PasswordResetAccount
import tv.twitch.android.shared.login.components.util.addListeners
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.util.isValidEmail

class ForgotPasswordEntryViewDelegate(
    context: Context,
    root: View,
    twitchUrlSpanHelper: ISpanHelper
) : RxViewDelegate<State, ViewEvent>(context, root) {

    /**
     * The layout is inflated with attachToRoot false, so the caller decides where the returned
     * root is added.
     */
    companion object {
        fun create(inflater: LayoutInflater, container: ViewGroup?, twitchUrlSpanHelper: ISpanHelper) =
            ForgotPasswordEntryViewDelegate(
                context = inflater.context,
                root = inflater.inflate(layout.forgot_password_email, container, false),
                twitchUrlSpanHelper = twitchUrlSpanHelper
            )
    }

    private val emailOrPhoneNumberInput: EditText = root.findViewById(id.input)
    private val forgotEmail: TextView = root.findViewById(id.forgot_email)
    private val submit: TextView = root.findViewById(id.submit_email)
    private val emailPhoneSwitcher: LinearLayout = root.findViewById(id.phone_email_switcher)
    private val emailPhoneSwitcherImage: ImageView = root.findViewById(id.phone_email_switcher_image)
    private val emailPhoneSwitcherText: TextView = root.findViewById(id.phone_email_switcher_text)
    private val verifyPhoneNumberContainer: ViewDelegateContainer =
        root.findViewById<ViewGroup>(id.verify_phone_container).toContainer()
    /**
     * It shares this delegate's root, so it looks up its views inside the same inflated layout.
     */
    private val resetPasswordByPhoneViewDelegate = ResetPasswordByPhoneViewDelegate(context, root, twitchUrlSpanHelper)
    /**
     * False means email mode. The switcher flips it, and the submit handler and the text
     * validation read it.
     */
    private var usingPhoneNumber = false

    fun getResetPasswordByPhoneViewDelegate(): ResetPasswordByPhoneViewDelegate {
        return resetPasswordByPhoneViewDelegate
    }

    /**
     * Each listener reads usingPhoneNumber when it fires, not when it is set up, so toggling
     * affects validation and submit straight away.
     */
    init {
        // Toggles the input between phone number and e-mail entry
        emailPhoneSwitcher.setOnClickListener {
            usingPhoneNumber = !usingPhoneNumber
            // Clearing the text keeps a value typed in one mode from being submitted under the
            // other mode's account type.
            emailOrPhoneNumberInput.setText("")
            if (usingPhoneNumber) {
                emailPhoneSwitcherText.text = context.getString(string.use_email_instead)
                // A phone input type brings up a numeric keypad. The else branch restores text
                // entry with the email variation.
                emailOrPhoneNumberInput.inputType = InputType.TYPE_CLASS_PHONE
                emailPhoneSwitcherImage.setImageResource(drawable.ic_email)
            } else {
                emailPhoneSwitcherText.text = context.getString(string.use_phone_instead)
                emailOrPhoneNumberInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                emailPhoneSwitcherImage.setImageResource(drawable.ic_phone)
            }
        }
        emailOrPhoneNumberInput.addListeners(
            onTextChanged = {
                if (it != null) {
                    // Null text leaves the button as it was. Otherwise phone mode only rejects
                    // blank input, so "   " disables submit while any other text enables it.
                    submit.isEnabled = if (usingPhoneNumber) {
                        !it.isBlank()
                    } else {
                        it.isValidEmail()
                    }
                }
            }
        )

        forgotEmail.setOnClickListener {
            pushEvent(ViewEvent.ForgotPasswordClicked)
        }
        submit.setOnClickListener {
            // The value is the raw field text, not trimmed, tagged PhoneNumber or Email according
            // to the mode at click time.
            pushEvent(
                ViewEvent.SubmitClicked(
                    PasswordResetAccount(
                        type = if (usingPhoneNumber) {
                            AccountType.PhoneNumber
                        } else {
                            AccountType.Email
                        },
                        value = emailOrPhoneNumberInput.text.toString()
                    )
                )
            )
        }

        // Every focus gain or loss pushes one event, which the presenter turns into a tracking
        // call.
        emailOrPhoneNumberInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                pushEvent(ViewEvent.FieldFocused)
            } else {
                pushEvent(ViewEvent.FieldUnfocused)
            }
        }
    }

    /**
     * Init renders nothing, so only a change to RequestFocus has a visible effect.
     */
    override fun render(state: State) {
        when (state) {
            State.Init -> {}
            State.RequestFocus -> requestFocus()
        }
    }

    /**
     * The field takes focus before the keyboard is shown, so the keyboard opens for this input.
     */
    private fun requestFocus() {
        emailOrPhoneNumberInput.requestFocus()
        InputMethodManagerWrapper.showKeyboard(emailOrPhoneNumberInput)
    }
}
