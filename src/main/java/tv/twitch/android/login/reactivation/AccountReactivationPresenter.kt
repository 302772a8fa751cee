/*
 * Drives the reactivation screen by logging the user in again with the stored request marked to
 * undelete the account, then routing on the result. On success it hands the access token to the
 * login manager and saves credentials; on failure it maps the service error code to a captcha
 * retry, a two-factor screen or a toast. The request model is shared state: the undelete flag and
 * captcha token written into it carry into every retry and into the two-factor screen it is passed
 * to.
 */
package tv.twitch.android.login.reactivation

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.login.LoginRouterImpl
import tv.twitch.android.login.LoginTracker
import tv.twitch.android.models.login.LoginResponse
import tv.twitch.android.network.retrofit.TwitchResponse
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.login.components.api.AccountApi
import tv.twitch.android.shared.login.components.captcha.ArkoseCaptchaType
import tv.twitch.android.shared.login.components.captcha.ArkoseCaptchaVerifier
import tv.twitch.android.shared.login.components.models.LoginRequestInfoModel
import tv.twitch.android.shared.login.components.pub.ILoginManager
import tv.twitch.android.shared.login.components.pub.LoginLocation
import tv.twitch.android.shared.login.components.pub.models.PassportError
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.ToastUtil

class AccountReactivationPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val requestModel: LoginRequestInfoModel,
    private val actionBar: ActionBar?,
    private val accountApi: AccountApi,
    private val loginManager: ILoginManager,
    private val loginTracker: LoginTracker,
    private val toastUtil: ToastUtil,
    private val loginRouterImpl: LoginRouterImpl,
    private val arkoseCaptchaVerifier: ArkoseCaptchaVerifier,
    private val experimentHelper: ExperimentHelper,
    backPressManager: BackPressManager,
    fragmentRouter: IFragmentRouter
): RxPresenter<PresenterState, AccountReactivationViewDelegate>() {

    /**
     * The screen view is logged when the presenter is constructed, and only when the request
     * carries a username.
     */
    init {
        requestModel.username?.let {
            loginTracker.reactivationView(it)
        }

        // A back press logs the dismissal and pops the back stack up to and including the entry
        // tagged for the reactivation fragment.
        backPressManager.enableBackPressFor(this) {
            requestModel.username?.let {
                loginTracker.reactivationDismiss(it)
            }
            fragmentRouter.popBackStackToTagInclusive(activity, "AccountReactivationFragmentTag")

        }
    }

    override fun onActive() {
        super.onActive()

        actionBar?.show()
        actionBar?.setTitle(R.string.reactivate_header)
    }

    override fun attach(viewDelegate: AccountReactivationViewDelegate) {
        super.attach(viewDelegate)

        // With no username nothing is rendered, so the greeting is never filled in.
        requestModel.username?.let { username ->
            viewDelegate.render(AccountReactivationViewState.Loaded(username))
        }

        viewDelegate.eventObserver().directSubscribe { event ->
            when (event) {
                is AccountReactivationEvent.ButtonClicked -> {
                    requestModel.username?.let {
                        loginTracker.reactivationAttempt(it)
                    }

                    loginWithReactivate()
                }
            }
        }
    }

    /**
     * Each call starts a latency timer, and every response path (success, service failure or
     * thrown error) ends it before acting.
     */
    private fun loginWithReactivate() {
        loginTracker.startLatencyLogin()

        // The flag is set on the shared request, so it stays on for captcha retries and for the
        // two-factor screen that receives the same model.
        requestModel.undeleteUser = true

        accountApi.login(requestModel).asyncSubscribe({ response ->
            when (response) {
                is TwitchResponse.Success -> {
                    loginTracker.endLatencyLogin()

                    // A success with no response body skips the login-manager call but still
                    // reaches the credential-saving step below.
                    response.responseObject?.let {
                        loginManager.login(it.accessToken, LoginLocation.ReactivateAccount)
                    }

                    // Credentials are stored only when both username and password are present; the
                    // experiment chooses Credential Manager or Smart Lock storage.
                    NullableUtils.ifNotNull(requestModel.username, requestModel.password) { username, password ->
                        loginTracker.smartlockPasswordStore()

                        if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CREDENTIAL_MANAGER)) {
                            accountApi.saveCredentialsToCredentialManager(username, password, activity)
                        } else {
                            accountApi.saveCredentialsToSmartlock(username, password, activity)
                        }
                    }
                }
                is TwitchResponse.Failure -> {
                    loginTracker.endLatencyLogin()

                    val serviceErrorResponse = response.errorResponse.serviceErrorResponse
                    when (PassportError.fromCode(serviceErrorResponse.errorCode)) {
                        // A captcha error shows a generic toast. A solved captcha is written into
                        // the request and the whole login is retried, which restarts the latency
                        // timer.
                        PassportError.IncorrectCaptcha -> {

                            arkoseCaptchaVerifier
                                .verify(ArkoseCaptchaType.Login)
                                .asyncSubscribe({ captchaModel ->
                                    requestModel.arkose = captchaModel
                                    loginWithReactivate()
                                }, {
                                    toastUtil.showToast(R.string.something_went_wrong)
                                })
                        }

                        // Either Twitch Guard error opens the two-factor screen in Twitch Guard
                        // mode with SMS off, passing the request that still has the undelete flag
                        // set.
                        PassportError.MissingTwitchGuard, PassportError.InvalidTwitchGuard -> {
                            loginRouterImpl.show2faScreen(activity, requestModel, booleanFromTwitchGuard = true, hasSms2fa = false)
                        }

                        PassportError.MissingAuthyToken -> {
                            // Outside the experiment, a missing Authy token is handled like an
                            // unknown error: the server's message is shown, or the generic string
                            // when it is blank.
                            if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.REACTIVATE_WITH_2FA)) {
                                loginRouterImpl.show2faScreen(
                                    activity, requestModel,
                                    booleanFromTwitchGuard = false,
                                    hasSms2fa = serviceErrorResponse.hasSms2faMethod()
                                )
                            } else {
                                serviceErrorResponse.error.takeIf { it.isNotBlank() }?.let {
                                    toastUtil.showToast(it)
                                } ?: run {
                                    toastUtil.showToast(R.string.something_went_wrong)
                                }
                            }
                        }
                        else -> serviceErrorResponse.error.takeIf { it.isNotBlank() }?.let {
                                // Unlisted codes show the server's message. A blank message such
                                // as "  " fails takeIf and falls through to the generic string.
                                toastUtil.showToast(it)
                            } ?: run {
                                toastUtil.showToast(R.string.something_went_wrong)
                            }
                    }
                }
            }
        }, { throwable ->
            loginTracker.endLatencyLogin()
            // A thrown error carries no service error, so only the generic toast is shown.
            toastUtil.showToast(R.string.something_went_wrong)
        })
    }
}
