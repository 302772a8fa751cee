/*
 * Holds the trimmed code input and switches between FormIncomplete and FormComplete as it changes.
 * It starts in FormIncomplete. Next sends the code for confirmation, and resend registers the
 * stored phone number again; both are asynchronous. Failure responses and stream errors both go to
 * the failure handler together with the stored view delegate. attachViewDelegate must run first,
 * because it sets the view and phone number that the requests use.
 */
package tv.twitch.android.shared.login.components.twofactorauth.verify

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.shared.login.components.api.TwoFactorAuthApi
import tv.twitch.android.shared.login.components.pub.ILoginManager
import tv.twitch.android.shared.login.components.pub.LoginLocation
import tv.twitch.android.shared.login.components.pub.models.TwoFactorAuthRegisterConfirmationResponse
import tv.twitch.android.shared.login.components.pub.models.TwoFactorAuthRegisterResponse
import tv.twitch.android.shared.login.components.twofactorauth.TwoFactorAuthFailureHandler
import tv.twitch.android.shared.login.components.twofactorauth.router.TwoFactorAuthRouterImpl

/**
 * Confirms the code sent to the phone number that two-factor authentication is being enabled
 * for. A confirmed code signs in again with the upgraded token and shows the success screen; a
 * refused one shows the server's message.
 */
class VerifyTwoFactorAuthPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val twoFactorAuthApi: TwoFactorAuthApi,
    private val twoFactorAuthRouter: TwoFactorAuthRouterImpl,
    private val failureHandler: TwoFactorAuthFailureHandler,
    private val loginManager: ILoginManager,
    @Named("shouldSyncPhoneNumber") private val shouldSyncPhoneNumber: String?
) : RxPresenter<VerifyTwoFactorAuthState, VerifyTwoFactorAuthViewDelegate>() {

    /**
     * Passed to the failure handler on every failed request; null until attachViewDelegate runs.
     */
    private var viewDelegate: VerifyTwoFactorAuthViewDelegate? = null
    /**
     * Empty until attachViewDelegate sets it; resendCode sends whatever it holds.
     */
    private var phoneNumber = ""
    /**
     * The latest input after trimming; for example, " 42 " is kept as "42".
     */
    private var codeInput = ""

    init {
        renderViewOnStateChange()
        // Pushed in init, so the next button starts disabled before any view is attached or any
        // input arrives.
        pushState(VerifyTwoFactorAuthState.FormIncomplete)
    }

    fun attachViewDelegate(viewDelegate: VerifyTwoFactorAuthViewDelegate, phoneNumber: String) {
        super.attach(viewDelegate)
        this.viewDelegate = viewDelegate
        this.phoneNumber = phoneNumber
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                is VerifyTwoFactorAuthEvent.OnInputChanged -> {
                    // Trimming makes an input of only spaces count as empty, so it keeps
                    // FormIncomplete.
                    codeInput = event.input.toString().trim()
                    pushState(
                        if (codeInput.isEmpty()) VerifyTwoFactorAuthState.FormIncomplete else VerifyTwoFactorAuthState.FormComplete
                    )
                }
                is VerifyTwoFactorAuthEvent.OnInputFocusChanged -> {}
                // Checked again here, so a click with no code sends no request even if the view
                // fires it.
                VerifyTwoFactorAuthEvent.OnNextButtonClicked -> if (codeInput.isNotEmpty()) confirmCode(codeInput)
                // Resend needs no code; it reuses the phone number given on attach.
                VerifyTwoFactorAuthEvent.OnResendCodeButtonClicked -> resendCode()
            }
        }
    }

    private fun confirmCode(code: String) {
        // shouldSyncPhoneNumber is a nullable String. toBoolean gives true only for "true" in any
        // letter case, and false for null or any other text.
        asyncSubscribe(
            twoFactorAuthApi.registerTwoFactorAuthConfirmation(code, shouldSyncPhoneNumber.toBoolean()),
            onSuccess = { response ->
                when (response) {
                    is TwoFactorAuthRegisterConfirmationResponse.Success -> {
                        // Login with the returned token is called before the success screen is
                        // shown.
                        loginManager.login(response.accessToken, LoginLocation.Other)
                        twoFactorAuthRouter.showEnableTwoFactorAuthenticationSuccess(fragmentActivity)
                    }
                    is TwoFactorAuthRegisterConfirmationResponse.Failure ->
                        failureHandler.onRequestFailed(viewDelegate, response.shouldReAuth, response.message)
                }
            },
            onError = { failureHandler.onRequestFailed(viewDelegate) }
        )
    }

    private fun resendCode() {
        // A successful resend changes nothing on screen; only a Failure response or a stream error
        // reaches the failure handler.
        asyncSubscribe(
            twoFactorAuthApi.registerTwoFactorAuth(phoneNumber),
            onSuccess = { response ->
                if (response is TwoFactorAuthRegisterResponse.Failure) {
                    // shouldReAuth and the server message pass through unchanged. The error path
                    // gives the handler only the view.
                    failureHandler.onRequestFailed(viewDelegate, response.shouldReAuth, response.message)
                }
            },
            onError = { failureHandler.onRequestFailed(viewDelegate) }
        )
    }
}
