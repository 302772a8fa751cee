/*
 * Drives the login form. The form's click listener and the saved-credentials listener both end in
 * login(), and its answer goes to onLoginSucceeded, to onLoginFailed, or to showError when the
 * call itself errors. attachViewDelegate must be called before form taps arrive. Every view call
 * goes through the nullable viewDelegate, so calls made before it is attached are skipped. The
 * credentials listener is registered in onActive and removed in onInactive, so saved credentials
 * start a login only while the screen is active.
 */
package tv.twitch.android.login.login

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.login.CredentialsListener
import tv.twitch.android.login.CredentialsListenersHolder
import tv.twitch.android.login.LoginRouterImpl
import tv.twitch.android.login.LoginTracker
import tv.twitch.android.network.retrofit.TwitchResponse
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.login.components.ForgotPasswordRouter
import tv.twitch.android.shared.login.components.api.AccountApi
import tv.twitch.android.shared.login.components.captcha.ArkoseCaptchaType
import tv.twitch.android.shared.login.components.captcha.ArkoseCaptchaVerifier
import tv.twitch.android.shared.login.components.models.LoginRequestInfoModel
import tv.twitch.android.shared.login.components.pub.ILoginManager
import tv.twitch.android.shared.login.components.pub.LoginLocation
import tv.twitch.android.shared.login.components.pub.models.PassportError

/**
 * The login screen: sends the username and password to the sign-in service and logs the account in
 * with the token it answers; a captcha, Twitch Guard or two-factor answer opens that step, a
 * deleted account the reactivation screen, and any other error shows in the error banner.
 * LoginActivity, a login listener, opens the main screen once the account is logged in.
 */
class LoginPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val accountApi: AccountApi,
    private val loginManager: ILoginManager,
    private val loginRouter: LoginRouterImpl,
    private val loginTracker: LoginTracker,
    private val forgotPasswordRouter: ForgotPasswordRouter,
    private val arkoseCaptchaVerifier: ArkoseCaptchaVerifier,
    private val experimentHelper: ExperimentHelper,
    private val credentialsListenersHolder: CredentialsListenersHolder,
    private val actionBar: ActionBar?
) : BasePresenter() {

    private var viewDelegate: LoginViewDelegate? = null

    /**
     * Every form interaction is logged with SCREEN_NAME. A focus change reports "focus" when
     * gained and "blur" when lost, e.g. leaving the password field logs ("password", "blur",
     * "login").
     */
    private val clickListener = object : LoginViewDelegate.ClickListener {
        override fun onUsernameFocusChanged(isFocused: Boolean) {
            loginTracker.loginFormInteraction("username", if (isFocused) "focus" else "blur", SCREEN_NAME)
        }

        override fun onPasswordFocusChanged(isFocused: Boolean) {
            loginTracker.loginFormInteraction("password", if (isFocused) "focus" else "blur", SCREEN_NAME)
        }

        override fun onForgotPasswordClicked() {
            loginTracker.loginFormInteraction("forgot_password", "tap", SCREEN_NAME)
            // Once the reset is confirmed, the forgot-password flow is told to come back to the
            // login screen.
            forgotPasswordRouter.showInitialStep(activity, ForgotPasswordRouter.PostConfirmationDestination.Login)
        }

        override fun onLoginClicked(usernameOrEmail: String, password: String) {
            loginTracker.loginFormInteraction("login_button", "tap", SCREEN_NAME)
            login(LoginRequestInfoModel(username = usernameOrEmail, password = password))
        }
    }

    /**
     * Only the username is put into the form. The password goes straight into the request, and the
     * login then runs just as a button tap would.
     */
    private val credentialsListener = object : CredentialsListener {
        override fun onCredentialsRetrieved(username: String, password: String) {
            loginTracker.smartlockLoginAttempt()
            viewDelegate?.fillUsername(username)
            login(LoginRequestInfoModel(username = username, password = password))
        }
    }

    fun attachViewDelegate(viewDelegate: LoginViewDelegate) {
        this.viewDelegate = viewDelegate
        viewDelegate.setListener(clickListener)
    }

    override fun onActive() {
        super.onActive()
        actionBar?.show()
        loginTracker.loginFormLoad()
        loginTracker.endPageLoadLatency(false)
        credentialsListenersHolder.registerCredentialListener(credentialsListener)
    }

    override fun onInactive() {
        super.onInactive()
        credentialsListenersHolder.deregisterCredentialListener(credentialsListener)
    }

    private fun login(requestModel: LoginRequestInfoModel) {
        // The spinner goes on and the inputs are disabled before the request, so a second tap
        // can't send a parallel login. Every path back to the form turns them on again, except a
        // success that carries a token.
        viewDelegate?.showLoadingSpinner()
        viewDelegate?.setLoginInputsEnabled(false)
        // The latency timer started here is ended first in both the answer callback and the error
        // callback.
        loginTracker.startLatencyLogin()
        asyncSubscribe(
            accountApi.login(requestModel),
            onSuccess = { response ->
                loginTracker.endLatencyLogin()
                when (response) {
                    is TwitchResponse.Success -> onLoginSucceeded(requestModel, response.responseObject?.accessToken)
                    is TwitchResponse.Failure -> onLoginFailed(requestModel, response.errorResponse.serviceErrorResponse)
                }
            },
            onError = {
                loginTracker.endLatencyLogin()
                showError(activity.getString(R.string.generic_something_went_wrong), activity.getString(R.string.generic_error_subtitle))
            }
        )
    }

    private fun onLoginSucceeded(requestModel: LoginRequestInfoModel, accessToken: String?) {
        // The spinner stays: LoginActivity leaves this screen once the account is logged in.
        accessToken ?: return showError(activity.getString(R.string.account_login_generic_error_message), null)
        // With a token the account is logged in first, and saving the credentials comes after it.
        loginTracker.loginSuccess()
        loginManager.login(accessToken, LoginLocation.Other)
        val username = requestModel.username
        val password = requestModel.password
        // Credentials are saved only when the request carried both a username and a password.
        // Whether Credential Manager or Smartlock receives them depends on the CREDENTIAL_MANAGER
        // experiment's on group.
        if (username != null && password != null) {
            loginTracker.smartlockPasswordStore()
            if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CREDENTIAL_MANAGER)) {
                accountApi.saveCredentialsToCredentialManager(username, password, activity)
            } else {
                accountApi.saveCredentialsToSmartlock(username, password, activity)
            }
        }
    }

    private fun onLoginFailed(
        requestModel: LoginRequestInfoModel,
        serviceErrorResponse: tv.twitch.android.network.retrofit.ErrorResponse.ServiceErrorResponse
    ) {
        // The form is unlocked before branching, so each branch below starts with the spinner
        // hidden and the inputs enabled.
        loginTracker.loginStep(SCREEN_NAME, serviceErrorResponse.errorCode)
        viewDelegate?.hideLoadingSpinner()
        viewDelegate?.setLoginInputsEnabled(true)
        when (PassportError.fromCode(serviceErrorResponse.errorCode)) {
            // The captcha answer is stored on the same request object and login() runs again,
            // which shows the spinner again. The request keeps the captcha for any later screen it
            // is handed to.
            PassportError.IncorrectCaptcha -> asyncSubscribe(
                arkoseCaptchaVerifier.verify(ArkoseCaptchaType.Login),
                onSuccess = { captchaModel ->
                    requestModel.arkose = captchaModel
                    login(requestModel)
                },
                onError = { showError(activity.getString(R.string.generic_something_went_wrong), null) }
            )
            // A Twitch Guard code always opens the two-factor screen without SMS. Only the Authy
            // case asks the error response whether an SMS method exists.
            PassportError.MissingTwitchGuard, PassportError.InvalidTwitchGuard ->
                loginRouter.show2faScreen(activity, requestModel, booleanFromTwitchGuard = true, hasSms2fa = false)
            PassportError.MissingAuthyToken ->
                loginRouter.show2faScreen(activity, requestModel, booleanFromTwitchGuard = false, hasSms2fa = serviceErrorResponse.hasSms2faMethod())
            // A deleted account opens the reactivation screen with the request. Any other code
            // falls to the branch below, which shows the service's own message, or the generic
            // text when that message is blank (e.g. an empty error gives the generic title); there
            // is no subtitle either way.
            PassportError.UserHasBeenDeleted -> loginRouter.showReactivationScreen(activity, requestModel)
            else -> showError(
                serviceErrorResponse.error.takeIf { it.isNotBlank() } ?: activity.getString(R.string.generic_something_went_wrong),
                null
            )
        }
    }

    /**
     * Every failure path uses this. It unlocks the form as well as showing the banner, so an error
     * never leaves the spinner on or the inputs disabled.
     */
    private fun showError(title: String, subtitle: String?) {
        viewDelegate?.hideLoadingSpinner()
        viewDelegate?.setLoginInputsEnabled(true)
        viewDelegate?.showErrorBanner(title, subtitle)
    }

    private companion object {
        /**
         * The screen name passed with every form-interaction and login-step tracking call in this
         * class.
         */
        const val SCREEN_NAME = "login"
    }
}
