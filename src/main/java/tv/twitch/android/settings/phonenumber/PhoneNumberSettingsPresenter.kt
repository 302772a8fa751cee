/*
 * Drives the phone number settings screen. Typed input is checked against the account API and
 * gates the Next action. Confirming sends an add or update request that moves the view into a
 * verification-code step, and a correct code finishes the change and leaves the screen. Removal
 * first requires a verified email. Any "re-auth needed" error pushes WaitingForSudoToken and opens
 * password confirmation, and a login listener then retries the pending add/update or delete. Every
 * pushed state reaches the init observer, which runs side effects and renders, while one mutable
 * requestInfoModel carries the input to the validation, update, verify and resend calls.
 */
package tv.twitch.android.settings.phonenumber

import android.view.Menu
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.PhoneNumberChangedUpdater
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.SettingsExtras
import tv.twitch.android.models.security.TwoFactorAuthenticationStatus
import tv.twitch.android.network.retrofit.TwitchResponse
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.routing.routers.EmailRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.login.components.ActionButtonPresenter
import tv.twitch.android.shared.login.components.EmailPhonePasswordSettingsTracker
import tv.twitch.android.shared.login.components.api.AccountApi
import tv.twitch.android.shared.login.components.phonenumber.PhoneNumberUtil
import tv.twitch.android.shared.login.components.phonenumber.PhoneNumberVerificationDialogFactory
import tv.twitch.android.shared.login.components.pub.ILoginManager
import tv.twitch.android.shared.login.components.pub.LoginLocation
import tv.twitch.android.shared.login.components.pub.models.PassportError
import tv.twitch.android.shared.login.components.pub.models.RemovePhoneNumberError
import tv.twitch.android.shared.login.components.pub.models.RemovePhoneNumberResponse
import tv.twitch.android.shared.login.components.pub.models.ResendPhoneNumberVerificationCodeError
import tv.twitch.android.shared.login.components.pub.models.ResendPhoneNumberVerificationCodeResponse
import tv.twitch.android.shared.login.components.pub.models.UpdateOrAddPhoneNumberError
import tv.twitch.android.shared.login.components.pub.models.UpdateOrAddPhoneNumberResponse
import tv.twitch.android.shared.login.components.pub.models.UpdatePhoneNumberRequestInfoModel
import tv.twitch.android.shared.login.components.pub.models.VerifyPhoneNumberError
import tv.twitch.android.shared.login.components.pub.models.VerifyPhoneNumberResponse
import tv.twitch.android.shared.login.components.verify.VerifyPhoneNumberEvent
import tv.twitch.android.shared.login.components.verify.VerifyPhoneNumberTracker
import tv.twitch.android.shared.login.components.verify.VerifyPhoneNumberTracker.VerifyScreen
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.toHtmlSpanned
import tv.twitch.android.shared.ui.elements.R as ElementsR

/**
 * The medium, context and extras values are never changed here; they are only forwarded to the
 * tracker calls and the confirm dialog.
 */
class PhoneNumberSettingsPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val actionBar: ActionBar?,
    private val actionButtonPresenter: ActionButtonPresenter,
    private val twitchAccountManager: TwitchAccountManager,
    private val phoneNumberAlertDialogFactory: PhoneNumberVerificationDialogFactory,
    private val accountApi: AccountApi,
    private val settingsRouter: SettingsRouter,
    private val emailRouter: EmailRouter,
    private val settingsTracker: EmailPhonePasswordSettingsTracker,
    private val verifyPhoneTracker: VerifyPhoneNumberTracker,
    private val toastUtil: ToastUtil,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val loginManager: ILoginManager,
    private val phoneNumberChangedUpdater: PhoneNumberChangedUpdater,
    private val experimentHelper: ExperimentHelper,
    @Named("medium") private val mediumString: String?,
    @Named("context") private val contextString: String?,
    private val otherTrackingProperties: SettingsExtras?,
) : RxPresenter<PhoneSettingsState, PhoneNumberViewDelegate>() {

    /**
     * Single mutable request holder. TextChanged writes phoneNumber, the verification step writes
     * or clears verificationCode, and the sync experiment sets shouldSyncPhoneNumber. The same
     * instance is passed to the validate, update, verify and resend calls.
     */
    private var requestInfoModel: UpdatePhoneNumberRequestInfoModel = UpdatePhoneNumberRequestInfoModel()

    /**
     * Remembers the last listener registered while waiting for a sudo token, so a newer wait can
     * replace it and onDestroy can deregister it.
     */
    private var loginListener: ILoginManager.LoginListener? = null

    /**
     * Generation counter for verification-step subscriptions. Each time the step is shown, a new
     * subscription captures the incremented value and ignores events once a later subscription has
     * bumped it.
     */
    private var verificationEventsSubscriptionId = 0

    init {
        // Side effects for a state run before the delegate renders it. Verification states wire up
        // the code view, and sudo-token states register the retry listener.
        viewAndStateObserver().directSubscribe { (delegate, state) ->
            if (state is PhoneSettingsState.RequiresPhoneNumberVerification) {
                showPhoneNumberVerification(delegate)
            } else if (state is PhoneSettingsState.WaitingForSudoToken) {
                actionIfHasSudoToken(state)
            }
            delegate.render(state)
        }
    }

    override fun onActive() {
        super.onActive()
        actionBar?.show()
        // A null or blank stored number means the user has none yet, so the title and the
        // page-view event use the "add" variants instead of "change".
        if (twitchAccountManager.getPhoneNumber().isNullOrBlank()) {
            actionBar?.setTitle(R.string.add_phone_number)
            settingsTracker.trackAddPhonePageView()
        } else {
            actionBar?.setTitle(R.string.change_phone_number)
            settingsTracker.trackChangePhonePageView()
        }
        verifyPhoneTracker.trackInputFormLoad(
            VerifyScreen.PHONE_SETTINGS,
            mediumString,
            contextString,
            otherTrackingProperties,
        )
        // Re-validates whatever number the model already holds. Without this, a previously typed
        // number would leave Next disabled when the presenter becomes active again.
        resolveNextVisibility()
    }

    override fun attach(viewDelegate: PhoneNumberViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.eventObserver().directSubscribe { event ->
            when (event) {
                is PhoneSettingsViewEvent.TextChanged -> {
                    verifyPhoneTracker.trackInputFormInteraction(
                        target = "phone_number_field",
                        source = mediumString,
                        context = contextString,
                        extras = otherTrackingProperties,
                    )
                    // Store the raw text before validating, because resolveNextVisibility reads
                    // the model and uses it to discard stale responses.
                    requestInfoModel.phoneNumber = event.value
                    resolveNextVisibility()
                }
                is PhoneSettingsViewEvent.RemovePhoneNumberClicked -> performRemovePhoneNumberAction()
                is PhoneSettingsViewEvent.KeyboardDonePressed -> {
                    verifyPhoneTracker.trackInputFormInteraction(
                        target = "next_button",
                        source = mediumString,
                        context = contextString,
                        extras = otherTrackingProperties,
                    )
                    // A null number does nothing. Otherwise the dialog opens only when the last
                    // validation enabled the action button, so Done cannot bypass validation.
                    requestInfoModel.phoneNumber?.run {
                        if (isNotEmpty() && actionButtonPresenter.isActionEnabled) {
                            showUpdatePhoneNumberDialog()
                        }
                    }
                }
            }
        }
        val phoneNumber = twitchAccountManager.getPhoneNumber()
        // The stored 2FA status is a string, so it is compared with the enum's toString rather
        // than with the enum itself.
        val has2faEnabled = twitchAccountManager.getHasTwoFactorAuthenticationEnabled() ==
            TwoFactorAuthenticationStatus.Enabled.toString()
        val hasExistingPhoneNumber = !phoneNumber.isNullOrBlank()
        // Both the HTML-spanned current-number title and the email subtitle are null when no
        // number is stored.
        val formattedPhoneNumber = if (hasExistingPhoneNumber) {
            activity.getString(R.string.current_phone_number_title, phoneNumberUtil.formatPhoneNumber(phoneNumber))
                .toHtmlSpanned()
        } else {
            null
        }
        val emailSubtitle = if (hasExistingPhoneNumber) {
            activity.getString(R.string.current_email_subtitle)
        } else {
            null
        }
        // The last flag tells the view whether the sync-phone-number experiment is on.
        pushState(
            PhoneSettingsState.Initialized(
                formattedPhoneNumber,
                emailSubtitle,
                hasExistingPhoneNumber,
                has2faEnabled,
                experimentHelper.isInOnGroupForBinaryExperiment(Experiment.SYNC_PHONE_NUMBER),
            ),
        )
    }

    /**
     * Puts a Next item in the toolbar that stays visible and is styled by alpha when disabled.
     * Tapping it logs the interaction and opens the confirm dialog for the current number.
     */
    fun setupMenu(menu: Menu) {
        actionButtonPresenter.setupActionButton(
            menu = menu,
            actionId = ElementsR.id.toolbar_action_item,
            visibilityMode = ActionButtonPresenter.VisibilityMode.VISIBLE_W_ALPHA,
            textResId = R.string.next,
            action = {
                verifyPhoneTracker.trackInputFormInteraction(
                    target = "next_button",
                    source = mediumString,
                    context = contextString,
                    extras = otherTrackingProperties,
                )
                showUpdatePhoneNumberDialog()
            },
        )
    }

    /**
     * Blank input just disables Next. Otherwise the method shows InputLoading and keeps Next
     * disabled until the API answers. Only a Success re-enables Next; a Failure or stream error
     * leaves it disabled and shows a message.
     */
    private fun resolveNextVisibility() {
        requestInfoModel.phoneNumber.let {
            if (it.isNullOrBlank()) {
                actionButtonPresenter.setActionButtonEnabled(false)
            } else {
                pushState(PhoneSettingsState.InputLoading)
                actionButtonPresenter.setActionButtonEnabled(false)
                requestInfoModel.phoneNumber?.let { number ->
                    accountApi.isPhoneNumberValid(number).asyncSubscribe(
                        response@{
                            // Drops responses for a number the user has since edited. For example,
                            // if "555" is sent, then "5551" is typed, and the "555" answer arrives
                            // last, that answer is ignored and "5551" decides the state.
                            if (number != requestInfoModel.phoneNumber) return@response
                            if (it is TwitchResponse.Success) {
                                pushState(PhoneSettingsState.ValidInput)
                                actionButtonPresenter.setActionButtonEnabled(true)
                            } else if (it is TwitchResponse.Failure) {
                                // Only UnableToVerifyPhoneNumber shows the server's own error
                                // text. Every other Passport code falls back to the generic
                                // invalid-number string resource.
                                when (PassportError.fromCode(it.errorResponse.serviceErrorResponse.errorCode)) {
                                    PassportError.UnableToVerifyPhoneNumber -> {
                                        pushState(
                                            PhoneSettingsState.InvalidInput.ErrorMessage(
                                                message = it.errorResponse.serviceErrorResponse.error,
                                            ),
                                        )
                                    }
                                    else -> {
                                        pushState(
                                            PhoneSettingsState.InvalidInput.ErrorMessageByRes(
                                                messageResId = R.string.invalid_phone_number_error,
                                            ),
                                        )
                                    }
                                }
                                actionButtonPresenter.setActionButtonEnabled(false)
                            }
                        },
                        failure@{
                            // A stream error for the current number shows the generic message
                            // rather than an invalid-number error.
                            if (number != requestInfoModel.phoneNumber) return@failure
                            pushState(
                                PhoneSettingsState.InvalidInput.ErrorMessageByRes(
                                    messageResId = R.string.generic_something_went_wrong,
                                ),
                            )
                            actionButtonPresenter.setActionButtonEnabled(false)
                        },
                    )
                }
            }
        }
    }

    private fun showUpdatePhoneNumberDialog() {
        requestInfoModel.phoneNumber?.let {
            // Passes updateOrAddPhoneNumber as the confirm callback, so the add/update request
            // starts only when the user confirms the number shown.
            phoneNumberAlertDialogFactory.createConfirmNumberDialog(
                it,
                this::updateOrAddPhoneNumber,
                mediumString,
                contextString,
                otherTrackingProperties,
            ).show()
        }
    }

    private fun performRemovePhoneNumberAction() {
        // Deletion needs a verified email. An unverified but present email leads to the
        // verify-email flow, and an empty email leads to the add-email flow; both flows route
        // through EmailRouter.
        if (twitchAccountManager.isEmailVerified()) {
            showRemovePhoneNumberDialog()
        } else {
            if (twitchAccountManager.getEmail().isEmpty()) {
                showAddEmailDialog()
            } else {
                showVerifyEmailDialog()
            }
        }
    }

    private fun showRemovePhoneNumberDialog() {
        phoneNumberAlertDialogFactory.createDeleteNumberDialog(this::removePhoneNumber).show()
    }

    private fun showAddEmailDialog() {
        phoneNumberAlertDialogFactory.createAddEmailBeforeDeletePhoneNumberDialog {
            emailRouter.showEmailModificationScreen(activity)
        }.show()
    }

    private fun showVerifyEmailDialog() {
        phoneNumberAlertDialogFactory.createVerifyEmailBeforeDeletePhoneNumberDialog {
            emailRouter.showEmailUnverifiedScreen(activity)
        }.show()
    }

    private fun showPhoneNumberVerification(delegate: PhoneNumberViewDelegate) {
        actionBar?.setTitle(R.string.verify_phone_number)
        // The Next button is hidden because the verification view has its own submit action.
        actionButtonPresenter.hideActionButton()
        verifyPhoneTracker.trackPageView(VerifyScreen.PHONE_SETTINGS, mediumString, contextString, otherTrackingProperties)

        // Captured by value, so the closure can later compare it against the field and tell
        // whether it is still the newest subscription.
        val subscriptionId = ++verificationEventsSubscriptionId
        delegate.verifyPhoneNumberViewDelegate.eventObserver().directSubscribe { event: VerifyPhoneNumberEvent ->
            if (subscriptionId != verificationEventsSubscriptionId) return@directSubscribe
            when (event) {
                is VerifyPhoneNumberEvent.FieldFocused -> {
                    verifyPhoneTracker.trackFieldFocused(VerifyScreen.PHONE_SETTINGS)
                }
                is VerifyPhoneNumberEvent.SubmitClicked -> {
                    verifyPhoneTracker.trackSubmitClicked(VerifyScreen.PHONE_SETTINGS, mediumString, contextString, otherTrackingProperties)
                    // The code must be in the model before the verify request, because that
                    // request sends the whole model.
                    requestInfoModel.verificationCode = event.verificationCode
                    verifyPhoneNumberWithCode()
                }
                is VerifyPhoneNumberEvent.ResendCodeClicked -> {
                    verifyPhoneTracker.trackResendCodeClicked(VerifyScreen.PHONE_SETTINGS, mediumString, contextString, otherTrackingProperties)
                    // Clears any earlier code so the resend request carries only the phone data.
                    requestInfoModel.verificationCode = null
                    resendVerificationCode()
                }
                is VerifyPhoneNumberEvent.InputClicked -> {
                    verifyPhoneTracker.trackInputClicked(VerifyScreen.PHONE_SETTINGS, mediumString, contextString, otherTrackingProperties)
                }
            }
        }
    }

    // Retries the pending add/update or delete once the user has logged in again.
    private fun actionIfHasSudoToken(state: PhoneSettingsState.WaitingForSudoToken) {
        // The listener deregisters itself after either outcome, so it retries at most once.
        // isDeleting, taken from the state, picks which request is repeated after a successful
        // login.
        val loginListener = object : ILoginManager.LoginListener {
            override fun onAccountLogin() {
                loginManager.deregisterLoginListener(this)
                if (state.isDeleting) {
                    removePhoneNumber()
                } else {
                    updateOrAddPhoneNumber()
                }
            }

            override fun onAccountLoginError() {
                loginManager.deregisterLoginListener(this)
            }
        }
        // Only one pending retry is kept. Re-entering the wait state replaces the old listener
        // instead of stacking a second retry.
        this.loginListener?.let { loginManager.deregisterLoginListener(it) }
        loginManager.registerLoginListener(loginListener)
        this.loginListener = loginListener
    }

    /**
     * Also invoked from the confirm dialog and from the re-auth retry. It always re-sends the
     * current requestInfoModel.
     */
    internal fun updateOrAddPhoneNumber() {
        pushState(PhoneSettingsState.Loading)
        settingsTracker.trackUpdatePhoneAttempt()
        accountApi.updateOrAddPhoneNumber(requestInfoModel).asyncSubscribe({ response: UpdateOrAddPhoneNumberResponse ->
            if (response is UpdateOrAddPhoneNumberResponse.Success) {
                requestInfoModel.phoneNumber?.let {
                    if (it.isNotEmpty()) {
                        // On success with a non-empty number, the pushed state makes the init
                        // observer switch the screen into the code-entry step.
                        pushState(PhoneSettingsState.RequiresPhoneNumberVerification(it))
                    }
                }
            } else if (response is UpdateOrAddPhoneNumberResponse.Error) {
                val error = response.error
                when {
                    // false marks the retry after re-login as add/update, not delete.
                    error == UpdateOrAddPhoneNumberError.ReAuthNeeded -> reAuthenticateUser(false)
                    error == UpdateOrAddPhoneNumberError.PhoneNumberInUse -> pushState(
                        PhoneSettingsState.RequestError(
                            R.string.phone_number_in_use_error,
                            R.string.generic_error_subtitle,
                        ),
                    )
                    error == UpdateOrAddPhoneNumberError.RequestThrottled -> pushState(
                        PhoneSettingsState.PhoneVerificationError(
                            R.string.sms_throttled_error,
                            R.string.try_again_later,
                        ),
                    )
                    error is UpdateOrAddPhoneNumberError.Unknown -> displayErrorOrDefault(error.errorText)
                }
                // Runs for every Error response, so the form-load event records the error's
                // tracking message whichever branch above was taken.
                verifyPhoneTracker.trackInputFormLoad(
                    VerifyScreen.PHONE_SETTINGS,
                    mediumString,
                    contextString,
                    otherTrackingProperties,
                    response.error.trackingErrorMessage,
                )
            }
        }, { displayErrorOrDefault(null) })
    }

    internal fun removePhoneNumber() {
        pushState(PhoneSettingsState.Loading)
        // Sends no phone data; only the current account's number is removed. The second lambda
        // maps stream errors to the generic message.
        accountApi.removePhoneNumber().asyncSubscribe({
            if (it is RemovePhoneNumberResponse.Success) {
                settingsTracker.trackDeletePhone()
                // Clears the locally cached number first, then tells phoneNumberChangedUpdater
                // subscribers that the number changed.
                twitchAccountManager.phoneNumber = null
                toastUtil.showToast(R.string.phone_number_removed)
                settingsRouter.showSecurityPrivacy(activity)
                phoneNumberChangedUpdater.pushUpdate(Unit)
            } else if (it is RemovePhoneNumberResponse.Error) {
                settingsTracker.trackDeletePhoneFailure()
                val error = it.error
                when {
                    // true makes the post-login retry call removePhoneNumber again.
                    error == RemovePhoneNumberError.ReAuthNeeded -> reAuthenticateUser(true)
                    error is RemovePhoneNumberError.Unknown -> displayErrorOrDefault(error.errorText)
                }
            }
        }, { displayErrorOrDefault(null) })
    }

    private fun verifyPhoneNumberWithCode() {
        pushState(PhoneSettingsState.Loading)

        // The flag is only ever set to true here, so once the experiment is on it stays set in the
        // shared model for later requests.
        if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.SYNC_PHONE_NUMBER)) {
            requestInfoModel.shouldSyncPhoneNumber = true
        }

        accountApi.verifyPhoneNumberWithVerificationCode(requestInfoModel).asyncSubscribe({
            if (it is VerifyPhoneNumberResponse.Success) {
                if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.SYNC_PHONE_NUMBER)) {
                    // Under the sync experiment, a returned access token is used to log in again.
                    // The listener from a pending sudo wait, if still registered, could also hear
                    // this login.
                    it.accessToken?.let {
                        loginManager.login(it.toString(), LoginLocation.Other)
                    }
                }
                settingsTracker.trackUpdatePhoneSuccess()
                verifyPhoneTracker.trackInputFormComplete(mediumString, contextString, otherTrackingProperties)
                // The verified number from the model becomes the cached account number before the
                // screen exits and subscribers are notified.
                twitchAccountManager.phoneNumber = requestInfoModel.phoneNumber
                settingsRouter.exitPhoneNumberSettingsAfterVerification(activity)
                phoneNumberChangedUpdater.pushUpdate(Unit)
            } else if (it is VerifyPhoneNumberResponse.Error) {
                val error = it.error
                when {
                    error == VerifyPhoneNumberError.ReAuthNeeded -> reAuthenticateUser(false)
                    error == VerifyPhoneNumberError.RequestThrottled -> pushState(
                        PhoneSettingsState.PhoneVerificationError(
                            R.string.sms_throttled_error,
                            R.string.try_again_later,
                        ),
                    )
                    // A wrong code keeps the user in the verification step with an error, so they
                    // can retype it or ask for a resend.
                    error == VerifyPhoneNumberError.InvalidVerificationCode -> pushState(
                        PhoneSettingsState.PhoneVerificationError(
                            R.string.invalid_verification_code_error,
                            R.string.generic_error_subtitle,
                        ),
                    )
                    error is VerifyPhoneNumberError.Unknown -> displayErrorOrDefault(error.errorText)
                }
            }
        }, { displayErrorOrDefault(null) })
    }

    private fun resendVerificationCode() {
        // Does not push Loading. A successful resend changes no state and only errors produce
        // feedback.
        accountApi.resendPhoneNumberVerificationCode(requestInfoModel).asyncSubscribe({ response: ResendPhoneNumberVerificationCodeResponse ->
            if (response is ResendPhoneNumberVerificationCodeResponse.Success) {
            } else if (response is ResendPhoneNumberVerificationCodeResponse.Error) {
                val error = response.error
                when {
                    error == ResendPhoneNumberVerificationCodeError.ReAuthNeeded -> reAuthenticateUser(false)
                    error == ResendPhoneNumberVerificationCodeError.RequestThrottled -> pushState(
                        PhoneSettingsState.PhoneVerificationError(
                            R.string.sms_throttled_error,
                            R.string.try_again_later,
                        ),
                    )
                    error is ResendPhoneNumberVerificationCodeError.Unknown -> displayErrorOrDefault(error.errorText)
                }
            }
        }, { displayErrorOrDefault(null) })
    }

    private fun reAuthenticateUser(shouldDeletePhone: Boolean) {
        // The state is pushed before routing so that the init observer registers the retry
        // listener before the password screen can complete a login.
        pushState(PhoneSettingsState.WaitingForSudoToken(shouldDeletePhone))
        settingsRouter.showPasswordConfirmation(activity, mediumString)
    }

    /**
     * Null or blank text falls back to the generic resource pair. For example, null gives
     * "something went wrong" while "Phone banned" is shown as is.
     */
    private fun displayErrorOrDefault(errorMessage: String?) {
        if (errorMessage.isNullOrBlank()) {
            pushState(
                PhoneSettingsState.RequestError(
                    R.string.generic_something_went_wrong,
                    R.string.generic_error_subtitle,
                ),
            )
        } else {
            pushState(PhoneSettingsState.RequestError(errorText = errorMessage))
        }
    }

    override fun onDestroy() {
        // Deregisters the most recent retry listener so a login after the screen closes cannot
        // trigger a request from a destroyed presenter.
        loginListener?.run { loginManager.deregisterLoginListener(this) }
        super.onDestroy()
    }
}
