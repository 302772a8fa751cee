/*
 * Drives the password confirmation screen from three pieces of state: the typed password, the
 * two-factor mode, and a presenter state. Every update of that state goes through updateState,
 * which stores it and renders it. Input events enable Done. Done and the two-factor events all go
 * through confirm, which builds a login request. onFailure maps server errors to the code screen
 * or to error banners.
 */
package tv.twitch.android.shared.login.components.passwordconfirmation

import android.view.Menu
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.retrofit.TwitchResponse
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.login.components.ActionButtonPresenter
import tv.twitch.android.shared.login.components.EmailPhonePasswordSettingsTracker
import tv.twitch.android.shared.login.components.ForgotPasswordRouter
import tv.twitch.android.shared.login.components.api.AccountApi
import tv.twitch.android.shared.login.components.models.LoginRequestInfoModel
import tv.twitch.android.shared.login.components.pub.ILoginManager
import tv.twitch.android.shared.login.components.pub.LoginLocation
import tv.twitch.android.shared.login.components.pub.models.PassportError
import tv.twitch.android.shared.login.components.twofactorauth.TwoFactorAuthEvent
import tv.twitch.android.shared.ui.elements.R as ElementsR

/**
 * Asks the signed-in user for the password again before a sensitive change. Done signs in with
 * the account's username and that password; when the account asks for a two-factor code, the code
 * screen is shown and its code goes with the next attempt. A successful sign-in renews the
 * session's token and closes the screen.
 */
class PasswordConfirmationPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val accountApi: AccountApi,
    private val accountManager: TwitchAccountManager,
    private val loginManager: ILoginManager,
    private val actionButtonPresenter: ActionButtonPresenter,
    private val settingsRouter: SettingsRouter,
    private val forgotPasswordRouter: ForgotPasswordRouter,
    private val tracker: EmailPhonePasswordSettingsTracker
) : BasePresenter() {

    /**
     * Set by attach. Until then render computes a state but has nothing to show it on.
     */
    private var viewDelegate: PasswordConfirmationViewDelegate? = null
    /**
     * Changed only through updateState, which re-renders right after each change.
     */
    private var state: PasswordConfirmationPresenterState = PasswordConfirmationPresenterState.Default
    /**
     * Starts empty, so Done stays disabled until some non-blank text arrives.
     */
    private var password: String = ""
    /**
     * Null until the server asks for a code. onFailure sets it, and it is never cleared, so every
     * later attempt routes its code into the matching request field.
     */
    private var twoFactorAuthMode: TwoFactorAuthMode? = null

    override fun onActive() {
        super.onActive()
        tracker.trackPasswordConfirmationPageView(null)
    }

    fun attach(viewDelegate: PasswordConfirmationViewDelegate) {
        this.viewDelegate = viewDelegate
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                is PasswordConfirmationEvent.PasswordInputChanged -> {
                    password = event.password
                    // Blank input, such as spaces only, keeps Done disabled.
                    actionButtonPresenter.setActionButtonEnabled(password.isNotBlank())
                }
                PasswordConfirmationEvent.ForgotPasswordClicked -> forgotPasswordRouter.showInitialStep(
                    activity,
                    ForgotPasswordRouter.PostConfirmationDestination.MainSettings
                )
            }
        }
        // A submitted code is sent with the next attempt. Requesting authentication retries with
        // no code. Other two-factor events are ignored.
        directSubscribe(viewDelegate.twoFactorAuthenticationViewDelegate.eventObserver()) { event ->
            when (event) {
                is TwoFactorAuthEvent.SubmitClicked -> confirm(event.authyToken)
                is TwoFactorAuthEvent.RequestAuthenticationClicked -> confirm(null)
                else -> Unit
            }
        }
        // Renders the current state at once, so the view reflects it even before any event
        // arrives.
        render()
    }

    fun setupMenu(menu: Menu) {
        actionButtonPresenter.setupActionButton(
            menu,
            ElementsR.id.toolbar_action_item,
            ActionButtonPresenter.VisibilityMode.VISIBLE_W_ALPHA,
            R.string.done
        ) {
            tracker.trackPasswordConfirmationUiInteraction("done_button", null)
            confirm(null)
        }
        // The menu can be built after text was already typed, so the button's enabled state is
        // synced here.
        actionButtonPresenter.setActionButtonEnabled(password.isNotBlank())
    }

    /**
     * [code] is the two-factor code, null for the first attempt or to have a new one sent.
     */
    private fun confirm(code: String?) {
        // The mode is read once. Without a mode, both code fields are null, so a code is dropped
        // until the server has asked for one.
        val mode = twoFactorAuthMode
        val request = LoginRequestInfoModel(
            username = accountManager.username,
            password = password,
            authyToken = if (mode is TwoFactorAuthMode.Authy) code else null,
            twitchguardCode = if (mode is TwoFactorAuthMode.TwitchGuard) code else null
        )
        // Loading is shown before the request goes out, and each outcome below replaces it.
        updateState(PasswordConfirmationPresenterState.Loading)
        asyncSubscribe(accountApi.login(request), onSuccess = { response ->
            when (response) {
                is TwitchResponse.Success -> {
                    val loginResponse = response.responseObject
                    // A success response with no body gets the generic error rather than a
                    // sign-in.
                    if (loginResponse == null) {
                        updateState(PasswordConfirmationPresenterState.PasswordError(R.string.generic_something_went_wrong, R.string.generic_error_subtitle))
                    } else {
                        updateState(PasswordConfirmationPresenterState.PasswordSuccess(loginResponse))
                        // The session takes the new access token before the screen is hidden.
                        loginManager.login(oAuthToken = loginResponse.accessToken, origin = LoginLocation.Other)
                        settingsRouter.hidePasswordConfirmation(activity)
                    }
                }
                is TwitchResponse.Failure -> onFailure(response.errorResponse.serviceErrorResponse, code)
            }
        }, onError = {
            updateState(PasswordConfirmationPresenterState.PasswordError(R.string.network_error, R.string.generic_error_subtitle))
        })
    }

    /**
     * Failures from confirm land here along with the code that was sent, so a refused code can be
     * told apart from a refused password. Example: Done with no mode, and the server answers
     * MissingAuthyToken with mfaMethods containing "sms". The mode becomes Authy with SMS allowed
     * and the code screen is shown. The next submitted code then goes out as authyToken.
     */
    private fun onFailure(error: tv.twitch.android.network.retrofit.ErrorResponse.ServiceErrorResponse, code: String?) {
        when (PassportError.fromCode(error.errorCode)) {
            PassportError.MissingAuthyToken -> {
                // A null mfaMethods list counts as no SMS.
                val mode = TwoFactorAuthMode.Authy(accountManager.username, error.mfaMethods?.contains("sms") == true)
                twoFactorAuthMode = mode
                updateState(PasswordConfirmationPresenterState.TwoFactorAuthRequired(mode))
            }
            PassportError.MissingTwitchGuard -> {
                // The obscured email is passed through for the code screen to show.
                val mode = TwoFactorAuthMode.TwitchGuard(accountManager.username, error.obscuredEmail)
                twoFactorAuthMode = mode
                updateState(PasswordConfirmationPresenterState.TwoFactorAuthRequired(mode))
            }
            PassportError.InvalidAuthyToken, PassportError.InvalidTwitchGuard ->
                updateState(PasswordConfirmationPresenterState.TwoFactorAuthError)
            else -> if (code != null) {
                updateState(PasswordConfirmationPresenterState.TwoFactorAuthError)
            } else if (error.error.isNotBlank()) {
                // The server's own message is preferred over the generic strings.
                updateState(PasswordConfirmationPresenterState.PasswordError(errorText = error.error))
            } else {
                updateState(PasswordConfirmationPresenterState.PasswordError(R.string.generic_something_went_wrong, R.string.generic_error_subtitle))
            }
        }
    }

    private fun updateState(newState: PasswordConfirmationPresenterState) {
        state = newState
        render()
    }

    private fun render() {
        // Maps presenter states to view states one to one, except PasswordSuccess, which renders
        // as Default because the screen is being hidden.
        val viewState = when (val current = state) {
            PasswordConfirmationPresenterState.Default -> PasswordConfirmationViewState.Default
            PasswordConfirmationPresenterState.Loading -> PasswordConfirmationViewState.Loading
            is PasswordConfirmationPresenterState.PasswordError -> PasswordConfirmationViewState.PasswordError(
                current.errorResId,
                current.subtitleResId,
                current.hasClickableLink,
                current.errorText
            )
            is PasswordConfirmationPresenterState.PasswordSuccess -> PasswordConfirmationViewState.Default
            is PasswordConfirmationPresenterState.TwoFactorAuthRequired ->
                PasswordConfirmationViewState.TwoFactorAuthRequired(current.twoFactorAuthMode)
            PasswordConfirmationPresenterState.TwoFactorAuthError -> PasswordConfirmationViewState.TwoFactorAuthError
        }
        // Without an attached view, the computed state is simply dropped.
        viewDelegate?.render(viewState)
    }
}
