/*
 * Drives the account sign-up screen: it attaches to a sign-up view and a birthday picker, checks
 * each field once the user pauses typing, and submits a registration request built up in
 * requestInfoModel. A single signUp method is entered from several paths: the submit button, a
 * retry after a captcha is solved, and each result from the phone verification sub-presenter.
 * Because of this, requestInfoModel carries tokens and codes from one attempt to the next. The
 * server's error code picks the next step: an error banner, a captcha challenge, or the phone
 * verification screen. A successful response logs the user in and saves the username and password
 * to a credential store. Lifecycle hooks add and remove the bottom sheet, register the login and
 * credential-hint listeners, and ask Play services once for a phone or email hint.
 */
package tv.twitch.android.login

import android.app.PendingIntent
import android.content.IntentSender

import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.material.bottomsheet.BottomSheetBehavior

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Calendar
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.login.LoginResponse
import tv.twitch.android.network.retrofit.ErrorResponse
import tv.twitch.android.network.retrofit.TwitchResponse
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.SignUpVerificationExperiment
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.shared.legal.kftc.KftcPresenter
import tv.twitch.android.shared.legal.kftc.KftcViewDelegate
import tv.twitch.android.shared.login.components.api.AccountApi
import tv.twitch.android.shared.login.components.captcha.ArkoseCaptchaType
import tv.twitch.android.shared.login.components.captcha.ArkoseCaptchaVerifier
import tv.twitch.android.shared.login.components.models.CaptchaProofModel
import tv.twitch.android.shared.login.components.models.SignUpRequestInfoModel
import tv.twitch.android.shared.login.components.pub.ILoginManager
import tv.twitch.android.shared.login.components.pub.InputValidator
import tv.twitch.android.shared.login.components.pub.LoginLocation
import tv.twitch.android.shared.login.components.pub.models.PassportError
import tv.twitch.android.shared.login.components.verify.VerifyPhoneNumberPresenter
import tv.twitch.android.shared.login.components.verify.VerifyPhoneNumberState
import tv.twitch.android.shared.login.components.verify.VerifyPhoneNumberTracker
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.input.DatePickerViewDelegate
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.UiTestUtil

/**
 * Sign-up presenter that is also a BackPressListener, so a back press is offered to the birthday
 * bottom sheet first. The verify-phone factory is not kept as a field; it is used once, during
 * construction, to build the sub-presenter.
 */
class SignUpPresenter @Inject constructor(private val activity: FragmentActivity,
                                          private val accountApi: AccountApi,
                                          private val loginManager: ILoginManager,
                                          private val extraViewContainer: ExtraViewContainer,
                                          private val bottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate,
                                          private val calendar: Calendar,
                                          private val loginTracker: LoginTracker,
                                          private val inputValidator: InputValidator,
                                          private val actionBar: ActionBar?,
                                          private val dialogRouter: DialogRouter,
                                          private val localeUtil: LocaleUtil,
                                          private val kftcPresenter: KftcPresenter,
                                          private val kftcViewDelegateFactory: KftcViewDelegate.Factory,
                                          private val verifyPhoneTracker: VerifyPhoneNumberTracker,
                                          private val credentialsListenersHolder: CredentialsListenersHolder,
                                          private val arkoseCaptchaVerifier: ArkoseCaptchaVerifier,
                                          private val signUpVerificationExperiment: SignUpVerificationExperiment,
                                          private val accountManager: TwitchAccountManager,
                                          private val browserRouter: BrowserRouter,
                                          private val experimentHelper: ExperimentHelper,
                                          verifyPhoneNumberPresenterFactory: VerifyPhoneNumberPresenter.Factory)
    : BasePresenter(),
        BackPressListener {

    // Null until attachViewDelegates runs. Every view update goes through a safe call, so
    // validation results, banners and hints that arrive before attachment are dropped without
    // error.
    @VisibleForTesting
    internal var signUpViewDelegate: SignUpViewDelegate? = null
    // Set in attachViewDelegates. onDatePickerClicked opens the bottom sheet only when this is
    // non-null.
    private var datePickerViewDelegate: DatePickerViewDelegate? = null
    // Set to true before the hint intent is started, so later onActive calls never show the picker
    // again, even when the first request failed.
    private var hintRequested: Boolean = false
    // Built for the sign-up screen and registered for lifecycle events in init. Its results feed
    // back into signUp through observePhoneVerificationResult.
    private val verifyPhoneNumberPresenter = verifyPhoneNumberPresenterFactory.create(VerifyPhoneNumberTracker.VerifyScreen.SIGNUP)
    // 4 × 365 × 86,400,000 = 126,144,000,000 ms. Leap days are not counted, so the span is exactly
    // 1,460 days.
    private val FOUR_YEARS_IN_MILLIS: Long = 4 * TimeUnit.DAYS.toMillis(365)

    // Accumulates everything sent to register: username, password, either the email or the phone
    // number, the birthday, captcha and arkose tokens, and the verification code. Every signUp
    // call sends the whole model as it stands at that moment.
    @VisibleForTesting
    internal var requestInfoModel = SignUpRequestInfoModel()

    // Strings for tracking events
    private var fieldWithFocus = "username"
    // Last username that was validated. It lets checkUsernameValidity skip repeated text, and it
    // is passed to the password strength check.
    private var username = ""
    // Last email that was validated. It is updated only in email mode, so in phone mode the
    // password check still sees whatever email was last checked.
    private var email = ""
    // Starts from the experiment's setting. It changes when the user switches input type or picks
    // a hint, and it decides which contact is submitted, which validator runs and which screen
    // name tracking uses.
    private var usePhoneNumber = false

    // Handed to the view once in attachViewDelegates to set the initial input type and whether the
    // user may toggle between phone and email.
    data class PhoneAndEmailInputState(val startWithPhoneNumber: Boolean, val allowTypeSwitching: Boolean)

    companion object {
        /**
         * Request code passed to startIntentSenderForResult for both hint picker variants. The
         * activity receives the picker's result under this code.
         */
        private const val REQUEST_PHONE = 110
    }

    // Reads the starting input mode here, at construction, so the value is already set when
    // attachViewDelegates passes it to the view.
    init {
        registerSubPresentersForLifecycleEvents(verifyPhoneNumberPresenter)
        usePhoneNumber = signUpVerificationExperiment.startWithPhoneNumber()
        actionBar?.setTitle(R.string.signup_label)
        // A collapsed bottom sheet is tracked as leaving the birthday field, which pairs with the
        // "dob" focus event sent in onDatePickerClicked.
        directSubscribe(bottomSheetBehaviorViewDelegate.eventObserver()) { event ->
            if (event is BottomSheetBehaviorViewDelegate.BottomSheetEvent.StateChanged) {
                if (event.newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    loginTracker.signupFormInteraction("dob", "blur", getSignUpScreenName())
                }
            }
        }
        // Subscribed at construction, so verification results reach signUp whether or not the view
        // is currently attached.
        observePhoneVerificationResult()
    }

    private val signUpListener = object : SignUpViewDelegate.Listener {
        // The username and password are stored at once. The contact field is then written
        // according to the current mode, and the other contact is set to null so that only one of
        // email and phone is ever submitted.
        override fun onSignUpClicked(username: String, password: String, emailOrPhoneNumber: String) {
            requestInfoModel.username = username
            requestInfoModel.password = password
            if (usePhoneNumber) {
                // In phone mode nothing is sent until the user confirms the number. Cancel only
                // records tracking, and the stored username and password stay in the model for the
                // next tap.
                SignUpUtils.showPhoneVerificationDialog(dialogRouter, activity, emailOrPhoneNumber, {
                    requestInfoModel.phoneNumber = emailOrPhoneNumber
                    requestInfoModel.email = null
                    signUpViewDelegate?.showLoadingSpinner()
                    loginTracker.signupFormInteraction("confirm_phone_number", "confirm", getSignUpScreenName())
                    verifyPhoneTracker.phoneConfirmationInteraction("confirm")
                    // signUp also shows the spinner, so the spinner is shown twice on this path.
                    signUp()
                    it.dismiss()
                }, {
                    loginTracker.signupFormInteraction("confirm_phone_number", "cancel", getSignUpScreenName())
                    verifyPhoneTracker.phoneConfirmationInteraction("cancel")
                })
            } else {
                // In email mode registration starts immediately, with no confirmation step.
                requestInfoModel.email = emailOrPhoneNumber
                requestInfoModel.phoneNumber = null
                signUp()
            }
            // Recorded on every tap, whatever the mode and whatever the user later chooses in the
            // dialog.
            loginTracker.signupFormInteraction("signup_button", "tap", getSignUpScreenName())
        }

        override fun onDatePickerClicked() {
            fieldWithFocus = "dob"
            loginTracker.signupFormInteraction("dob", "focus", getSignUpScreenName())
            // Does nothing if attachViewDelegates has not supplied a picker yet.
            datePickerViewDelegate?.let { bottomSheetBehaviorViewDelegate.show(it) }
        }

        override fun onPasswordFocusChanged(focused: Boolean) {
            if (focused) {
                fieldWithFocus = "password"
                loginTracker.signupFormInteraction("password", "focus", getSignUpScreenName())
            } else {
                loginTracker.signupFormInteraction("password", "blur", getSignUpScreenName())
            }
        }

        override fun onUsernameFocusChanged(focused: Boolean) {
            if (focused) {
                fieldWithFocus = "username"
                loginTracker.signupFormInteraction("username", "focus", getSignUpScreenName())
            } else {
                loginTracker.signupFormInteraction("username", "blur", getSignUpScreenName())
            }
        }

        override fun onEmailPhoneNumberFocusChanged(isPhoneNumber: Boolean, focused: Boolean) {
            // The same focus and blur callback serves both input types; the tracking name follows
            // the type the view reports, not usePhoneNumber.
            val trackingName = if (isPhoneNumber) "phone_number" else "email"
            if (focused) {
                fieldWithFocus = trackingName
                loginTracker.signupFormInteraction(trackingName, "focus", getSignUpScreenName())
            } else {
                loginTracker.signupFormInteraction(trackingName, "blur", getSignUpScreenName())
            }
        }

        override fun onEmailPhoneNumberSwitched(usePhone: Boolean) {
            if (usePhone) {
                loginTracker.signupFormInteraction("use_phone_instead", "tap", getSignUpScreenName())
            } else {
                loginTracker.signupFormInteraction("use_email_instead", "tap", getSignUpScreenName())
            }
            // Only the mode flag changes here. The field text is not cleared, and later debounced
            // events use the new mode to pick the phone or email validator.
            usePhoneNumber = usePhone
        }

        override fun onHyperLinkClicked(url: String) {
            browserRouter.launchBrowserWithUrl(activity, url)
        }
    }

    // Registered in onActive and removed in onDestroy. It ends or cancels the latency timer that
    // signUp starts.
    private val loginListener = object : ILoginManager.LoginListener {
        override fun onAccountLogin() {
            loginTracker.signupSuccess(usePhoneNumber)
            loginTracker.endLatencySignup()
        }

        // Login after a successful registration failed, so the spinner shown by signUp is hidden
        // here and a generic banner is shown.
        override fun onAccountLoginError() {
            signUpViewDelegate?.hideLoadingSpinner()
            signUpViewDelegate?.showErrorBanner(
                activity.getString(R.string.account_login_generic_error_message),
                activity.getString(R.string.generic_error_subtitle))
            loginTracker.cancelLatencySignup()
        }
    }

    // Each hint first sets the mode to match its type and then fills the field, so the next
    // validation of that field uses the matching checker.
    private val credentialsListener = object : CredentialsListener {
        override fun onPhoneNumberHintRetrieved(phoneNumber: String) {
            loginTracker.trackHintPickerClick()
            usePhoneNumber = true
            signUpViewDelegate?.setPhoneNumber(phoneNumber)
        }

        override fun onEmailHintRetrieved(email: String) {
            loginTracker.trackHintPickerClick()
            usePhoneNumber = false
            signUpViewDelegate?.setEmail(email)
        }
    }

    // Registers the listeners, refreshes the under-age lock and may request a hint. The hint is
    // skipped when UI tests are running.
    override fun onActive() {
        super.onActive()
        extraViewContainer.addExtraView(bottomSheetBehaviorViewDelegate.contentView)
        loginManager.registerLoginListener(loginListener)
        loginTracker.endPageLoadLatency(true)
        loginTracker.signUpFormLoad()
        actionBar?.show()
        credentialsListenersHolder.registerCredentialListener(credentialsListener)
        // The lock is re-read on every activation, so a lock stored by a UserUnder13 response is
        // applied again when the screen returns.
        signUpViewDelegate?.setUnderAgeLock(accountManager.isSignupLockedByUnderAgeTimeout())

        if (!UiTestUtil.isRunningUiTests(activity)) {
            requestHint()
        }
    }

    // Hides the sheet before removing its view from the container, then records "dismiss" for
    // whichever field last had focus.
    override fun onInactive() {
        super.onInactive()
        bottomSheetBehaviorViewDelegate.hide()
        extraViewContainer.removeExtraView(bottomSheetBehaviorViewDelegate.contentView)
        loginTracker.signupFormInteraction(fieldWithFocus, "dismiss", getSignUpScreenName())
    }

    // Listener removal happens here rather than in onInactive, so login and hint callbacks still
    // arrive while the screen is inactive.
    override fun onDestroy() {
        super.onDestroy()
        loginManager.deregisterLoginListener(loginListener)
        credentialsListenersHolder.deregisterCredentialListener(credentialsListener)
    }

    // The result comes straight from the bottom sheet; this presenter adds no back handling of its
    // own.
    override fun onBackPressed(): Boolean {
        return bottomSheetBehaviorViewDelegate.handleBackPress()
    }

    // Wires the view: the verification container, the omnibus check, the listener, debounced
    // validation, the initial phone or email state, the birthday picker and the optional KFTC
    // disclaimer. Both delegates are stored only after the listener and subscriptions are set up.
    fun attachViewDelegates(viewDelegate: SignUpViewDelegate, datePickerViewDelegate: DatePickerViewDelegate) {
        verifyPhoneNumberPresenter.setViewDelegateContainer(viewDelegate.verifyPhoneNumberContainer)
        // Disposed when the view detaches. A true result enables the omnibus views; false leaves
        // the view unchanged.
        asyncSubscribe(accountApi.getIsOmnibusEligible(), DisposeOn.VIEW_DETACHED) { isEligible ->
            if (isEligible) {
                viewDelegate.enableOmnibusViews()
            }
        }

        viewDelegate.setListener(signUpListener)
        // 200 ms debounce per field, so validation (including the network username lookup) runs
        // once per typing pause in each field. Events arrive on the main thread, so the view can
        // be updated directly.
        val debounceObservable = viewDelegate.textChangedSubject
                .groupBy { it.field }
                .flatMap { it.debounce(200L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) }

        // Routes each debounced event to its validator. In phone mode the number is read from the
        // view's own getter rather than from the event text, and Unknown fields are ignored.
        directSubscribe(debounceObservable) {
            when (it.field) {
                SignUpViewDelegate.TextField.Username -> checkUsernameValidity(it.text.toString())
                SignUpViewDelegate.TextField.Password -> checkPasswordValidity(it.text.toString())
                SignUpViewDelegate.TextField.EmailOrPhoneNumber -> if (usePhoneNumber) {
                    checkPhoneNumberValidity(viewDelegate.getPhoneNumberValue())
                } else {
                    checkEmailValidity(it.text.toString())
                }
                SignUpViewDelegate.TextField.Unknown -> Unit
            }
        }

        viewDelegate.setInitialStateForEmailOrPhone(
                PhoneAndEmailInputState(
                        startWithPhoneNumber = usePhoneNumber,
                        allowTypeSwitching = signUpVerificationExperiment.allowTypeSwitching()
                )
        )
        // Stored after the subscriptions are made. Debounced events arrive at least 200 ms later,
        // so the delegate is set by the time any validator result needs it.
        this.signUpViewDelegate = viewDelegate
        this.datePickerViewDelegate = datePickerViewDelegate
        datePickerViewDelegate.setListener(object : DatePickerViewDelegate.Listener {
            // The model receives the picker month plus one. For example, (2000, 0, 15) from the
            // picker is stored as year 2000, month 1, day 15, while the view receives the raw
            // values.
            override fun onDateChanged(year: Int, month: Int, dayOfMonth: Int) {
                signUpViewDelegate?.setDate(year, month, dayOfMonth)
                requestInfoModel.birthday.year = year
                requestInfoModel.birthday.month = month + 1
                requestInfoModel.birthday.day = dayOfMonth
            }

            override fun onDoneClicked() {
                bottomSheetBehaviorViewDelegate.hide()
            }
        })

        // Latest selectable birthday is 4 * 365 days before today
        datePickerViewDelegate.setMaxDate(calendar.timeInMillis - FOUR_YEARS_IN_MILLIS)

        // The KFTC disclaimer and its checkboxes are added only when the locale check enables
        // them; otherwise the disclaimer container is left untouched.
        if (KftcPresenter.isKftcEnabled(localeUtil)) {
            val kftcViewDelegate = kftcViewDelegateFactory.create(activity)
            kftcPresenter.attachViewDelegate(kftcViewDelegate)
            viewDelegate.disclaimerContainer.addView(kftcViewDelegate.contentView)
            viewDelegate.enableKftcCheckboxes()
        }
    }

    @VisibleForTesting
    internal fun getSignUpScreenName(): String {
        return if (usePhoneNumber) "phone_signup" else "signup_form"
    }

    @VisibleForTesting
    internal fun signUp() {
        signUpViewDelegate?.showLoadingSpinner()
        loginTracker.startLatencySignup()
        asyncSubscribe(accountApi.register(requestInfoModel),
                onSuccess = { response ->
                    if (response is TwitchResponse.Success) {
                        onRegisterSucceeded(response.responseObject)
                    } else if (response is TwitchResponse.Failure) {
                        onRegisterFailed(response.errorResponse)
                    }
                },
                onError = {
                    onRegisterFailed(null)
                })
    }

    // Reached only from an IncorrectCaptcha response. A solved challenge stores its token in
    // arkose and submits again. A failure shows a banner; the spinner was already hidden by
    // onRegisterFailed.
    private fun requestCaptcha() {
        asyncSubscribe(arkoseCaptchaVerifier.verify(ArkoseCaptchaType.Signup),
                onSuccess = {
                    requestInfoModel.arkose = it
                    signUp()
                },
                onError = {
                    signUpViewDelegate?.showErrorBanner(
                            activity.getString(R.string.recaptcha_error),
                            activity.getString(R.string.generic_error_subtitle))
                }
        )
    }

    // Runs only when a phone number was submitted. In email mode, a MissingPhoneNumberVerification
    // response changes nothing on screen.
    private fun showPhoneNumberVerification() {
        requestInfoModel.phoneNumber?.let { phoneNumber ->
            actionBar?.setTitle(R.string.verify_phone_number)
            verifyPhoneTracker.trackPageView(VerifyPhoneNumberTracker.VerifyScreen.SIGNUP)
            verifyPhoneNumberPresenter.show(phoneNumber)
        }
    }

    // Both results call signUp again. A resend first clears any stored code, so the retry is
    // submitted with no verification code; a verified result submits with the entered code.
    private fun observePhoneVerificationResult() {
        directSubscribe(verifyPhoneNumberPresenter.resultObserver()) { result ->
            when (result) {
                VerifyPhoneNumberPresenter.Result.ReSendVerificationCode -> {
                    requestInfoModel.verificationCode = null
                    signUp()
                }
                is VerifyPhoneNumberPresenter.Result.Verified -> {
                    requestInfoModel.verificationCode = result.verificationCode
                    signUp()
                }
            }
        }
    }

    // A null response skips login and tracking, but the stored username and password are still
    // saved to a credential store.
    private fun onRegisterSucceeded(response: LoginResponse?) {
        response?.let {
            loginManager.login(it.accessToken, LoginLocation.SignUp)
            loginTracker.signUpStep("signup_form")
        }
        // Both values must be non-null. The experiment flag chooses which of the two credential
        // store calls is made.
        NullableUtils.ifNotNull(requestInfoModel.username, requestInfoModel.password) { username, password ->
            if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CREDENTIAL_MANAGER)) {
                accountApi.saveCredentialsToCredentialManager(username, password, activity)
            } else {
                accountApi.saveCredentialsToSmartlock(username, password, activity)
            }
        }
    }

    // Called for every failed attempt. It cancels the latency timer, hides the spinner and clears
    // the arkose token, so each solved captcha is used for only one submission.
    private fun onRegisterFailed(response: ErrorResponse?) {
        loginTracker.cancelLatencySignup()
        signUpViewDelegate?.hideLoadingSpinner()
        requestInfoModel.arkose = null
        if (response == null) {
            signUpViewDelegate?.showErrorBanner(
                    activity.getString(R.string.generic_something_went_wrong),
                    activity.getString(R.string.generic_error_subtitle)
            )
        } else {
            // A captcha proof returned by the server is kept in the model and goes out with the
            // next submission.
            response.serviceErrorResponse.captchaProof?.let {
                requestInfoModel.captcha = CaptchaProofModel(it)
            }
            // Maps the service error code to a reaction. Most codes show a banner, while
            // IncorrectCaptcha, MissingPhoneNumberVerification, InvalidVerification, SmsThrottled
            // and UserUnder13 change the flow instead.
            when (PassportError.fromCode(response.serviceErrorResponse.errorCode)) {
                PassportError.InvalidBirthday -> {
                    signUpViewDelegate?.showErrorBanner(
                            activity.getString(R.string.birthday_error), null)
                }
                PassportError.InvalidUsername -> {
                    signUpViewDelegate?.showErrorBanner(
                            activity.getString(R.string.username_error_invalid_signup),
                            activity.getString(R.string.generic_error_subtitle))
                }
                PassportError.UsernameExists -> {
                    signUpViewDelegate?.showErrorBanner(
                            activity.getString(R.string.username_error_unavailable),
                            activity.getString(R.string.generic_error_subtitle))
                }
                PassportError.InvalidPassword -> {
                    signUpViewDelegate?.showErrorBanner(
                            activity.getString(R.string.password_error_length),
                            activity.getString(R.string.generic_error_subtitle))
                }
                PassportError.BlacklistedEmailDomain -> {
                    signUpViewDelegate?.showErrorBanner(
                            activity.getString(R.string.error_blacklisted_email),
                            activity.getString(R.string.error_blacklist_email_subtitle))
                }
                PassportError.MissingFields -> {
                    signUpViewDelegate?.showErrorBanner(
                            activity.getString(R.string.missing_fields_error),
                            activity.getString(R.string.missing_fields_error_subtitle)
                    )
                }
                PassportError.BlacklistedIP -> {
                    signUpViewDelegate?.showErrorBanner(
                            activity.getString(R.string.error_blacklisted_ip),
                            activity.getString(R.string.try_again_later))
                }
                PassportError.EmailBlocked -> {
                    signUpViewDelegate?.showErrorBanner(
                            activity.getString(R.string.email_blocked_error),
                            activity.getString(R.string.email_blocked_error_subtext)
                    )
                }
                PassportError.UsernameMissing -> {
                    signUpViewDelegate?.showErrorBanner(
                            activity.getString(R.string.username_error_required),
                            activity.getString(R.string.generic_error_subtitle))
                }
                PassportError.PasswordMissing -> {
                    signUpViewDelegate?.showErrorBanner(
                            activity.getString(R.string.password_error_required),
                            activity.getString(R.string.generic_error_subtitle))
                }
                PassportError.EmailThrottled -> {
                    signUpViewDelegate?.showErrorBanner(
                            activity.getString(R.string.email_throttled_error),
                            activity.getString(R.string.email_throttled_error_subtitle)
                    )
                }
                PassportError.IPThrottled -> {
                    signUpViewDelegate?.showErrorBanner(
                            activity.getString(R.string.ip_throttled_error),
                            activity.getString(R.string.try_again_later)
                    )
                }
                PassportError.PhoneNumberInUse -> {
                    signUpViewDelegate?.showErrorBanner(
                            activity.getString(R.string.phone_number_in_use_error),
                            activity.getString(R.string.generic_error_subtitle)
                    )
                }
                PassportError.PhoneNumberNotValid -> {
                    signUpViewDelegate?.showErrorBanner(
                            activity.getString(R.string.invalid_phone_number_error),
                            activity.getString(R.string.generic_error_subtitle))
                }
                PassportError.InvalidPhoneFormat -> {
                    signUpViewDelegate?.showErrorBanner(
                            activity.getString(R.string.invalid_phone_number_error),
                            activity.getString(R.string.generic_error_subtitle))
                }
                PassportError.TooManyUsersWithEmail -> {
                    signUpViewDelegate?.showErrorBanner(
                            activity.getString(R.string.email_too_many_users),
                            activity.getString(R.string.email_too_many_users_subtitle)
                    )
                }
                PassportError.OffensiveUsername -> {
                    // An offensive username shows the same message as a username that is already
                    // taken.
                    signUpViewDelegate?.showErrorBanner(
                            activity.getString(R.string.username_error_unavailable),
                            activity.getString(R.string.generic_error_subtitle))
                }
                PassportError.IncorrectCaptcha -> {
                    // Starts the captcha and then, on success, submits again. Each further
                    // IncorrectCaptcha response repeats this cycle.
                    requestCaptcha()
                }
                PassportError.MissingPhoneNumberVerification -> {
                    showPhoneNumberVerification()
                }
                PassportError.InvalidVerification -> {
                    // Verification errors go to the verification sub-presenter instead of a
                    // banner, because that screen is the one showing at this point.
                    verifyPhoneNumberPresenter.onError(
                            VerifyPhoneNumberState.Error(
                                    R.string.invalid_verification_code_error,
                                    R.string.generic_error_subtitle
                            )
                    )
                }
                PassportError.SmsThrottled -> {
                    verifyPhoneNumberPresenter.onError(
                            VerifyPhoneNumberState.Error(
                                    R.string.sms_throttled_error,
                                    R.string.try_again_later
                            )
                    )
                }
                PassportError.UserUnder13 -> {
                    // Stores an unlock time through the account manager and locks the form
                    // straight away. onActive reapplies the stored lock on later visits.
                    accountManager.updateUnderAgeSignupUnlockTime()
                    signUpViewDelegate?.setUnderAgeLock(true)
                    signUpViewDelegate?.showErrorBanner(activity.getString(R.string.birthday_error), null)
                }
                else -> {
                    // For unmapped codes, the server's own error text is shown if it is not blank;
                    // otherwise a generic message is shown.
                    if (!response.serviceErrorResponse.error.isBlank()) {
                        signUpViewDelegate?.showErrorBanner(response.serviceErrorResponse.error, null)
                    } else {
                        signUpViewDelegate?.showErrorBanner(
                                activity.getString(R.string.generic_something_went_wrong),
                                activity.getString(R.string.generic_error_subtitle)
                        )
                    }
                }
            }

            // Recorded for every error response, including those that lead to a captcha or to
            // verification, but not for the null case.
            loginTracker.signUpStep("signup_form", response.serviceErrorResponse.errorCode)
        }
    }

    private fun checkPasswordValidity(password: String) {
        // Has no duplicate check, unlike the username and email checks, so it runs on every
        // debounced password event. It uses the last validated email and username. An Error
        // response flags the field with a message, and a Valid response shows the strength level.
        asyncSubscribe(inputValidator.checkPasswordValidity(password, email, username),
                onSuccess = { response ->
                    when (response) {
                        is InputValidator.PasswordValidityResponse.Error -> signUpViewDelegate?.updatePasswordErrorState(true, response.result.errorMsg)
                        is InputValidator.PasswordValidityResponse.Valid -> signUpViewDelegate?.updatePasswordStrength(response.strength)
                    }
                },
                onError = {
                    signUpViewDelegate?.showErrorBanner(
                            activity.getString(R.string.generic_something_went_wrong),
                            activity.getString(R.string.generic_error_subtitle)
                    )
                }
        )
    }

    private fun checkUsernameValidity(username: String) {
        // Skips text that was already checked, for example when a typed character is deleted
        // before the debounce fires.
        if (this.username == username) {
            return
        }
        // Stored before validation, so if the network lookup fails, the same text is not checked
        // again until it changes.
        this.username = username
        val result = inputValidator.checkUsernameValidity(username)
        when (result) {
            // The format checks run locally. Only a VALID result goes on to the network lookup.
            InputValidator.UsernameValidity.EMPTY,
            InputValidator.UsernameValidity.INVALID_LEN,
            InputValidator.UsernameValidity.STARTS_WITH_UNDERSCORE,
            InputValidator.UsernameValidity.INVALID -> signUpViewDelegate?.updateUsernameErrorState(true, result.errorResId)
            InputValidator.UsernameValidity.VALID -> {
                // The boolean from the lookup decides the error flag. A failed lookup clears the
                // error rather than blocking the user.
                asyncSubscribe(accountApi.checkUsernameTaken(username),
                        onSuccess = { isAvailable ->
                            signUpViewDelegate?.updateUsernameErrorState(!isAvailable, R.string.username_error_unavailable)
                        },
                        onError = {
                            signUpViewDelegate?.updateUsernameErrorState(false)
                        })
            }
        }
    }

    private fun checkPhoneNumberValidity(phoneNumber: String) {
        // Validated asynchronously on every debounced phone event, with no duplicate check. Any
        // result other than Valid shows its own error message.
        asyncSubscribe(inputValidator.checkPhoneNumberValidity(phoneNumber)) { phoneNumberValidity ->
            if (phoneNumberValidity is InputValidator.PhoneNumberValidity.Valid) {
                signUpViewDelegate?.clearEmailOrPhoneNumberError()
            } else {
                signUpViewDelegate?.setUpdateEmailOrPhoneNumberError(phoneNumberValidity.errorMessage)
            }
        }
    }

    private fun checkEmailValidity(email: String) {
        if (this.email == email) {
            return
        }
        this.email = email
        val result = inputValidator.checkEmailValidity(email)
        when (result) {
            // An empty field shows the shared "phone or email required" message instead of the
            // validator's resource.
            InputValidator.EmailValidity.EMPTY -> signUpViewDelegate?.setUpdateEmailOrPhoneNumberError(R.string.phone_or_email_error_required)
            InputValidator.EmailValidity.INVALID -> signUpViewDelegate?.setUpdateEmailOrPhoneNumberError(result.errorResId)
            InputValidator.EmailValidity.VALID -> signUpViewDelegate?.clearEmailOrPhoneNumberError()
        }
    }

    private fun requestHint() {
        // Runs at most once per presenter, and only when Play services are available and UI tests
        // are not running.
        if (!hintRequested && accountApi.arePlayServicesAvailable() && !UiTestUtil.isRunningUiTests(activity)) {
            hintRequested = true
            // The experiment chooses the picker. The on group uses the Identity phone-number hint,
            // while the other group uses the Credentials hint picker, which can also offer email
            // addresses.
            if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CREDENTIAL_MANAGER)) {
                val request = GetPhoneNumberHintIntentRequest.builder().build()
                Identity.getSignInClient(activity).getPhoneNumberHintIntent(request)
                    .addOnSuccessListener { result: PendingIntent ->
                        try {
                            // Failures to start the picker, or to obtain its intent, are passed to
                            // the crash reporter instead of being shown to the user.
                            activity.startIntentSenderForResult(result.intentSender, REQUEST_PHONE, null, 0, 0, 0)
                        } catch (e: Exception) {
                            CrashReporterUtil.throwDebugAndLogProd(e, tv.twitch.android.login.R.string.failed_to_get_phone_num_hint_intent)
                        }
                    }
                    .addOnFailureListener { e: Exception ->
                        CrashReporterUtil.throwDebugAndLogProd(e, tv.twitch.android.login.R.string.failed_to_get_phone_num_hint_intent)
                    }
            } else {
                // Asks for both phone and email identifiers, so the user may return either type;
                // credentialsListener then sets the mode to match.
                val hintRequest = HintRequest.Builder()
                    .setPhoneNumberIdentifierSupported(true)
                    .setEmailAddressIdentifierSupported(true)
                    .setHintPickerConfig(
                        CredentialPickerConfig.Builder()
                            .setPrompt(3)
                            .build()
                    )
                    .build()

                val pendingIntent = Credentials.getClient(activity).getHintPickerIntent(hintRequest)
                try {
                    // Only SendIntentException is caught on this path, while the other path
                    // catches any Exception.
                    activity.startIntentSenderForResult(pendingIntent.intentSender, REQUEST_PHONE, null, 0, 0, 0)
                } catch (e: IntentSender.SendIntentException) {
                    CrashReporterUtil.throwDebugAndLogProd(e, tv.twitch.android.login.R.string.could_not_start_hint_picker_intent)
                }
            }
        }
    }
}
