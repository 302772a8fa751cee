/*
 * Runs the sign-up form: it wires the username, password, birth-date and email-or-phone inputs,
 * sends focus, click and link events to a Listener, and publishes each user edit on
 * textChangedSubject tagged with its field. Callers report validation results back through the
 * update and set methods, and each of them re-runs updateSubmitState. That keeps the sign-up
 * button enabled only when all four fields hold text, none shows an error, the under-age lock is
 * off and, once KFTC mode is on, both checkboxes are ticked. The email/phone input switches modes
 * by clearing the field with the text watcher muted, so the clear is not reported as an edit.
 */
package tv.twitch.android.login

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.reactivex.subjects.PublishSubject
import java.text.DateFormat
import java.util.Date
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.shared.login.components.ErrorBannerViewDelegate
import tv.twitch.android.shared.login.components.PasswordInputViewDelegate
import tv.twitch.android.shared.login.components.pub.InputValidator
import tv.twitch.android.shared.ui.elements.input.InputViewDelegate
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

/**
 * Built only through create, which supplies the inflated layout and a long-style date formatter
 * for the default locale.
 */
class SignUpViewDelegate private constructor(context: Context, view: View,
                                             private val dateFormat: DateFormat,
                                             private val spanHelper: ISpanHelper)
    : BaseViewDelegate(context, view) {
    companion object {

        /**
         * Inflates signup_view without attaching it to the container, leaving attachment to the
         * caller.
         */
        fun create(inflater: LayoutInflater, container: ViewGroup?, spanHelper: ISpanHelper): SignUpViewDelegate {
            val view = inflater.inflate(R.layout.signup_view, container, false)
            return SignUpViewDelegate(inflater.context, view, DateFormat.getDateInstance(DateFormat.LONG), spanHelper)
        }
    }

    /**
     * Emits one InputObject per non-null text change in a watched field, except while
     * ignoreTextWatcher is set; as a PublishSubject it reaches only current subscribers, so edits
     * made before subscribing are not replayed.
     */
    val textChangedSubject: PublishSubject<InputObject> = PublishSubject.create()

    /**
     * Null until setListener is called; every callback goes through a safe call, so events fired
     * earlier are dropped.
     */
    private var listener: Listener? = null

    private val errorBanner = contentView.findViewById<FrameLayout>(R.id.error_banner_container)
    private val errorBannerViewDelegate = ErrorBannerViewDelegate(context, spanHelper)

    private val usernameInput = InputViewDelegate(context, contentView.findViewById(R.id.username_input))
    private val passwordInput = PasswordInputViewDelegate(context, contentView.findViewById(R.id.password_input), passwordStrengthEnabled = true)
    private val dateInput = InputViewDelegate(context, contentView.findViewById(R.id.date_picker))
    private val emailOrPhoneNumberInput = PhoneEmailInputViewDelegate(context, contentView.findViewById(R.id.email_phone_number_input))

    private val legalText = contentView.findViewById<TextView>(R.id.legal_text)
    private val signUpButton = contentView.findViewById<Button>(R.id.signup_button)

    private val loadingSpinner = contentView.findViewById<FrameLayout>(R.id.loading_spinner)

    val disclaimerContainer = contentView.findViewById<ViewGroup>(R.id.disclaimer_container)
    val verifyPhoneNumberContainer = contentView.findViewById<ViewGroup>(R.id.verify_phone_container).toContainer()

    private val emailPhoneSwitcher = contentView.findViewById<Button>(R.id.phone_email_switcher)
    /**
     * Current mode of the shared email/phone field; only setToEmailInput and setToPhoneNumberInput
     * change it.
     */
    private var usePhoneNumber = false

    private val kftcPleaseAgree: TextView = contentView.findViewById(R.id.kftc_please_agree)
    private val kftcTosCheckbox: CheckBox = contentView.findViewById(R.id.tos_checkbox)
    private val kftcPrivacyCheckbox: CheckBox = contentView.findViewById(R.id.privacy_checkbox)
    /**
     * Once enableKftcCheckboxes sets this it is never cleared, and both checkboxes become part of
     * the submit condition.
     */
    private var kftcRequired = false

    private val creatingAccountBenefit: TextView = contentView.findViewById(R.id.creating_account_benefit)

    private val annotationSpanHelper = AnnotationSpanHelper(context)
    /**
     * Keys must match annotation names in the disclaimer string; each span resolves its URL
     * resource at click time and hands it to the listener instead of opening it here.
     */
    private val hyperLinksMap: Map<String, AnnotationSpanArgType> = mapOf(
            "terms_of_service_url" to AnnotationSpanArgType.URLSpan {
                listener?.onHyperLinkClicked(context.getString(StringsR.string.legal_url))
            },
            "private_notice_url" to AnnotationSpanArgType.URLSpan {
                listener?.onHyperLinkClicked(context.getString(StringsR.string.privacy_policy_url))
            }
    )

    /**
     * Set only for the duration of a programmatic clear, so FieldTextWatcher skips that change.
     */
    private var ignoreTextWatcher = false
    /**
     * Blocks submission regardless of field contents while true.
     */
    private var underAgeLockEnabled = false

    init {
        errorBanner.addView(errorBannerViewDelegate.contentView)

        usernameInput.addTextChangedListener(FieldTextWatcher(TextField.Username))
        usernameInput.label = context.getString(StringsR.string.username)
        usernameInput.setExplanationText(context.getString(StringsR.string.username_description))
        usernameInput.onFocusChangeListener = { _, hasFocus -> listener?.onUsernameFocusChanged(hasFocus) }

        passwordInput.addTextChangedListener(FieldTextWatcher(TextField.Password))
        passwordInput.label = context.getString(StringsR.string.password)
        passwordInput.setExplanationText(context.getString(StringsR.string.password_description))
        passwordInput.onFocusChangeListener = { _, hasFocus -> listener?.onPasswordFocusChanged(hasFocus) }

        // Tagged Unknown, so date changes are published but get no per-field loading indicator.
        dateInput.addTextChangedListener(FieldTextWatcher(TextField.Unknown))
        dateInput.label = context.getString(StringsR.string.date_of_birth)
        // Tapping the date field hides the keyboard and asks the listener to open a picker; its
        // text is then filled through setDate.
        dateInput.overrideTextInputClickListener {
            InputMethodManagerWrapper.hideKeyboard(dateInput.contentView)
            listener?.onDatePickerClicked()
        }

        emailOrPhoneNumberInput.addTextChangedListener(FieldTextWatcher(TextField.EmailOrPhoneNumber))
        emailOrPhoneNumberInput.onFocusChangeListener = { _, hasFocus ->
            listener?.onEmailPhoneNumberFocusChanged(usePhoneNumber, hasFocus)
        }

        // The listener receives the new mode before the switch runs, so usePhoneNumber still holds
        // the old value during that callback.
        emailPhoneSwitcher.setOnClickListener {
            listener?.onEmailPhoneNumberSwitched(!usePhoneNumber)
            switchPhoneNumberEmail()
        }

        legalText.text = annotationSpanHelper.createAnnotatedSpannable(
                StringsR.string.sign_up_disclaimer, hyperLinksMap)
        // Without a link movement method the URL spans in legalText would not receive clicks.
        legalText.movementMethod = LinkMovementMethod.getInstance()
        signUpButton.setOnClickListener {
            // In phone mode the submitted value comes from getFullNumber rather than the raw text
            // typed into the field.
            val emailOrPhoneValue = if (usePhoneNumber) {
                emailOrPhoneNumberInput.getFullNumber()
            } else {
                emailOrPhoneNumberInput.getText().toString()
            }
            listener?.onSignUpClicked(usernameInput.getText().toString(),
                    passwordInput.getText().toString(),
                    emailOrPhoneValue)
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setDate(year: Int, month: Int, day: Int) {
        // java.util.Date takes years since 1900 and a zero-based month, so setDate(2000, 0, 15)
        // builds Date(100, 0, 15), which is 15 January 2000 shown in long style; setting the text
        // also fires the Unknown watcher.
        dateInput.setText(dateFormat.format(Date(year - 1900, month, day)))
        updateSubmitState()
    }

    fun showLoadingSpinner() {
        loadingSpinner.visibility = View.VISIBLE
    }

    fun hideLoadingSpinner() {
        loadingSpinner.visibility = View.GONE
    }

    /**
     * Fields other than the three listed, such as the date, show no loading state.
     */
    fun showLoadingForTextChange(field: TextField) {
        when (field) {
            TextField.Username -> usernameInput.showLoading()
            TextField.Password -> passwordInput.showLoading()
            TextField.EmailOrPhoneNumber -> emailOrPhoneNumberInput.showLoading()
            else -> { /* no-op */ }
        }
    }

    /**
     * Nothing in this delegate hides the banner again; dismissal behaviour is left to the banner
     * delegate through canBeDismissed.
     */
    fun showErrorBanner(title: String, message: String?, canBeDismissed: Boolean = false) {
        errorBanner.visibility = View.VISIBLE
        errorBannerViewDelegate.bindErrorBanner(title, message, canBeDismissed)
    }

    fun clearEmailOrPhoneNumberError() {
        emailOrPhoneNumberInput.setError(false)
        updateSubmitState()
    }

    /**
     * These overloads all funnel into the String version; a null argument still puts the field
     * into error, just with no message.
     */
    fun setUpdateEmailOrPhoneNumberError(stringResource: StringResource?) {
        setUpdateEmailOrPhoneNumberError(stringResource?.getString(context))
    }

    fun setUpdateEmailOrPhoneNumberError(stringResId: Int?) {
        setUpdateEmailOrPhoneNumberError(stringResId?.let { context.getString(it) })
    }

    fun setUpdateEmailOrPhoneNumberError(message: String?) {
        emailOrPhoneNumberInput.setError(true, message)
        updateSubmitState()
    }

    /**
     * The message is passed even when hasError is false, leaving it to the input to decide whether
     * to show it.
     */
    fun updatePasswordErrorState(hasError: Boolean, errorTextRes: StringResource) {
        passwordInput.setError(hasError, errorTextRes.getString(context))
        updateSubmitState()
    }


    fun updatePasswordStrength(strength: InputValidator.PasswordStrength) {
        passwordInput.setPasswordStrengthBar(strength)
        updateSubmitState()
    }

    /**
     * With no resource id the error state is set with a null message.
     */
    fun updateUsernameErrorState(hasError: Boolean, errorTextRes: Int? = null) {
        usernameInput.setError(hasError, errorTextRes?.let { context.getString(it) })
        updateSubmitState()
    }

    fun setUnderAgeLock(underAgeLockEnabled: Boolean) {
        this.underAgeLockEnabled = underAgeLockEnabled
        updateSubmitState()
    }

    /**
     * Switches only when needed, because switching clears the field; the following setText is not
     * muted, so the number is published as an EmailOrPhoneNumber edit before focus moves to the
     * username.
     */
    fun setPhoneNumber(phoneNumber: String) {
        if (!usePhoneNumber) {
            switchPhoneNumberEmail()
        }
        emailOrPhoneNumberInput.setText(phoneNumber)
        usernameInput.requestFocus()
    }

    fun setEmail(email: String) {
        if (usePhoneNumber) {
            switchPhoneNumberEmail()
        }
        emailOrPhoneNumberInput.setText(email)
        usernameInput.requestFocus()
    }

    /**
     * Reads the full number whatever mode the field is currently in.
     */
    fun getPhoneNumberValue(): String {
        return emailOrPhoneNumberInput.getFullNumber()
    }

    /**
     * The two checkboxes replace the legal text, and ticking or unticking either one re-evaluates
     * the submit button.
     */
    fun enableKftcCheckboxes() {
        kftcRequired = true
        legalText.visibility = View.GONE

        SignUpUtils.configureKftcCheckbox(kftcTosCheckbox, StringsR.string.kftc_tos_checkbox, spanHelper, true, listener = { updateSubmitState() })
        SignUpUtils.configureKftcCheckbox(kftcPrivacyCheckbox, StringsR.string.kftc_privacy_checkbox, spanHelper, true, listener = { updateSubmitState() })

        kftcPleaseAgree.visibility = View.VISIBLE
    }

    /**
     * Sets the mode directly instead of toggling, so the result does not depend on the current
     * mode; the switcher is hidden when switching is not allowed.
     */
    internal fun setInitialStateForEmailOrPhone(inputState: SignUpPresenter.PhoneAndEmailInputState) {
        setPhoneNumberEmailState(inputState.startWithPhoneNumber)
        emailOrPhoneNumberInput.requestFocus()
        emailPhoneSwitcher.visibilityForBoolean(inputState.allowTypeSwitching)
    }

    /**
     * Copies hyperLinksMap so the shared map keeps only its two links, then adds the
     * withdrawal-notice link for the omnibus disclaimer; if KFTC mode already hid legalText, the
     * new text stays hidden.
     */
    internal fun enableOmnibusViews() {
        creatingAccountBenefit.visibilityForBoolean(true)

        val annotationSpanArgs = hyperLinksMap.toMutableMap()
        annotationSpanArgs["eea_uk_right_of_withdrawal_notice_url"] = AnnotationSpanArgType.UnderlinedClickable(clickListener = {
            listener?.onHyperLinkClicked(context.getString(StringsR.string.eea_notice_url))
        })
        legalText.text = annotationSpanHelper.createAnnotatedSpannable(StringsR.string.sign_up_disclaimer_omnibus, annotationSpanArgs)
    }

    /**
     * Clears the old value and error before changing mode, so text typed for one mode is never
     * kept in the other.
     */
    private fun setPhoneNumberEmailState(isPhoneNumber: Boolean) {
        resetPhoneNumberEmailInput()
        if (isPhoneNumber) {
            setToPhoneNumberInput()
        } else {
            setToEmailInput()
        }
    }

    private fun switchPhoneNumberEmail() {
        val isPhoneNumber = !usePhoneNumber
        setPhoneNumberEmailState(isPhoneNumber)
    }

    /**
     * The flag must be set before setText so the watcher returns early, and reset right after so
     * later user edits are published; submit state is not re-run here.
     */
    private fun resetPhoneNumberEmailInput() {
        ignoreTextWatcher = true
        emailOrPhoneNumberInput.setText("")
        ignoreTextWatcher = false
        emailOrPhoneNumberInput.resetError()
    }

    private fun setToEmailInput() {
        emailOrPhoneNumberInput.useEmail()
        emailPhoneSwitcher.text = context.getString(StringsR.string.use_phone_instead)
        emailPhoneSwitcher.icon = ContextCompat.getDrawable(context, tv.twitch.android.core.ui.kit.resources.R.drawable.phone)
        usePhoneNumber = false
    }

    private fun setToPhoneNumberInput() {
        emailOrPhoneNumberInput.usePhoneNumber()
        emailPhoneSwitcher.text = context.getString(StringsR.string.use_email_instead)
        emailPhoneSwitcher.icon = ContextCompat.getDrawable(context, tv.twitch.android.core.ui.kit.resources.R.drawable.email_unread)
        usePhoneNumber = true
    }

    /**
     * Example: every field filled but the password input in error leaves the button disabled, and
     * in KFTC mode ticking only the terms checkbox also leaves it disabled.
     */
    private fun updateSubmitState() {
        val allFieldsHaveValue =
                usernameInput.getText().isNotEmpty()
                        && passwordInput.getText().toString().isNotEmpty()
                        && emailOrPhoneNumberInput.getText().toString().isNotEmpty()
                        && dateInput.getText().toString().isNotEmpty()
        val allFieldsAreValid = !usernameInput.hasError && !passwordInput.hasError && !emailOrPhoneNumberInput.hasError && !underAgeLockEnabled

        // && binds tighter than ||, so this reads as not-required OR (privacy AND terms both
        // checked).
        signUpButton.isEnabled = allFieldsHaveValue && allFieldsAreValid && (!kftcRequired || kftcPrivacyCheckbox.isChecked && kftcTosCheckbox.isChecked)
    }

    enum class TextField {
        Username,
        Password,
        EmailOrPhoneNumber,
        Unknown
    }

    /**
     * Carries the changed text together with the field it came from, so one subject can serve all
     * inputs.
     */
    data class InputObject(val text: CharSequence, val field: TextField)

    /**
     * An inner class, so that it can read ignoreTextWatcher and publish on the owning delegate's
     * subject.
     */
    inner class FieldTextWatcher(private val field: TextField) : TextWatcher {
        override fun afterTextChanged(s: Editable?) { /* no-op */ }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* no-op */ }

        /**
         * The return inside let is a non-local return from onTextChanged; when not muted, the
         * field shows loading before its text is published.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.let {
                if (ignoreTextWatcher) {
                    return
                }
                showLoadingForTextChange(field)
                textChangedSubject.onNext(InputObject(it, field))
            }
        }
    }

    /**
     * Implemented by the caller to receive user actions; the view only reports events and does not
     * validate or submit anything itself.
     */
    interface Listener {
        fun onUsernameFocusChanged(hasFocus: Boolean)
        fun onPasswordFocusChanged(hasFocus: Boolean)
        /**
         * Also receives the current mode, so the handler can tell whether focus changed on an
         * email field or a phone field.
         */
        fun onEmailPhoneNumberFocusChanged(usePhoneNumber: Boolean, hasFocus: Boolean)
        fun onEmailPhoneNumberSwitched(usePhoneNumber: Boolean)
        fun onDatePickerClicked()
        fun onSignUpClicked(username: String, password: String, emailOrPhoneField: String)
        fun onHyperLinkClicked(url: String)
    }
}
