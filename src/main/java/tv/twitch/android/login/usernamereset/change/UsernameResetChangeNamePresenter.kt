/*
 * Drives the username reset screen. It checks each typed name locally and then against the account
 * API, shows the result, and on submit sends the reset mutation with the injected reset token.
 * Text edits reach checkUsernameValidity only after a 300 ms debounce, and that method records the
 * name in newUsername. Submit sends this recorded value, not the live field text. Finished check
 * results are cached in lastCheckState, and replies for a name the user has since replaced are
 * dropped.
 */
package tv.twitch.android.login.usernamereset.change

import androidx.fragment.app.FragmentActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.strings.R
import tv.twitch.android.login.usernamereset.UsernameResetRouterImpl
import tv.twitch.android.login.usernamereset.api.UsernameResetApi
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.login.components.api.AccountApi
import tv.twitch.android.shared.login.components.pub.InputValidator
import tv.twitch.android.shared.login.components.pub.models.ResetUsernameErrorCode
import tv.twitch.android.shared.login.components.pub.models.UsernameResetChangeResponse
import tv.twitch.android.util.ToastUtil

class UsernameResetChangeNamePresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val webViewRouter: WebViewRouter,
    private val router: UsernameResetRouterImpl,
    private val inputValidator: InputValidator,
    private val accountApi: AccountApi,
    private val usernameResetApi: UsernameResetApi,
    private val toastUtil: ToastUtil,
    @Named("resetToken") private val resetToken: String
): RxPresenter<UsernameResetChangeNameState, UsernameResetChangeNameViewDelegate>() {

    /**
     * Changes only in checkUsernameValidity. It is read by submit and by the stale-reply guards.
     */
    private var newUsername = ""

    /**
     * Holds the finished check result for newUsername. It is null while that check is in flight or
     * after it failed, and it is set only through pushCheckState.
     */
    private var lastCheckState: UsernameResetChangeNameState? = null

    init {
        // Each pushed state that differs from the last is rendered on the attached view.
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: UsernameResetChangeNameViewDelegate) {
        super.attach(viewDelegate)

        observeViewEvents(viewDelegate)
    }

    private fun observeViewEvents(delegate: UsernameResetChangeNameViewDelegate) {
        // Submit and link taps act at once. Text edits are ignored here because the second,
        // debounced subscription below on the same event stream handles them.
        delegate.eventObserver().directSubscribe { event ->
            when (event) {
                is UsernameResetChangeNameEvent.OnInputChanged -> {
                    // Handled by the debounced subscription below
                }
                UsernameResetChangeNameEvent.OnSubmitButtonClicked -> {
                    resetUsername(newUsername, resetToken)
                }
                is UsernameResetChangeNameEvent.OnWebLinkClicked -> {
                    webViewRouter.showWebViewActivity(fragmentActivity, event.urlStringResId, null)
                }
            }
        }

        // Only an edit followed by 300 ms of quiet is checked. For example, typing "ab" then "abc"
        // 100 ms apart checks only "abc", and the check runs on the main thread.
        delegate.eventObserver()
            .ofType(UsernameResetChangeNameEvent.OnInputChanged::class.java)
            .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .directSubscribe { event: UsernameResetChangeNameEvent.OnInputChanged ->
                checkUsernameValidity(event.input.toString(), delegate)
            }
    }

    private fun resetUsername(username: String, resetToken: String) {
        // The success screen gets the username captured when submit was tapped. A Single error
        // pushes the generic error state.
        usernameResetApi.changeUserName(username, resetToken).asyncSubscribe({ response: UsernameResetChangeResponse ->
            when (response) {
                is UsernameResetChangeResponse.Failed -> onUsernameResetFailed(response.errorCode)
                UsernameResetChangeResponse.Succeed -> router.showUsernameResetSuccessScreen(fragmentActivity, username)
            }
        }, {
            pushState(UsernameResetChangeNameState.UsernameUnavailable(R.string.username_reset_generic_error))
        })
    }

    /**
     * An invalid token cannot be fixed on this screen, so it shows a toast and routes to logout.
     * Too-short and too-long share one message, and throttling and both unknown codes share the
     * generic one.
     */
    private fun onUsernameResetFailed(code: ResetUsernameErrorCode) {
        when (code) {
            ResetUsernameErrorCode.TOKEN_INVALID -> {
                toastUtil.showToast(R.string.username_reset_generic_error)
                router.showLogoutScreen(fragmentActivity)
            }
            ResetUsernameErrorCode.LOGIN_UNAVAILABLE -> {
                pushState(UsernameResetChangeNameState.UsernameUnavailable(R.string.username_error_unavailable))
            }
            ResetUsernameErrorCode.LOGIN_TOO_SHORT, ResetUsernameErrorCode.LOGIN_TOO_LONG -> {
                pushState(UsernameResetChangeNameState.UsernameUnavailable(R.string.username_error_length))
            }
            ResetUsernameErrorCode.LOGIN_CONTAINS_INVALID_CHARACTERS -> {
                pushState(UsernameResetChangeNameState.UsernameUnavailable(R.string.username_error_alphanumeric))
            }
            ResetUsernameErrorCode.REQUESTS_THROTTLED, ResetUsernameErrorCode.UNKNOWN_ERROR, ResetUsernameErrorCode.UNKNOWN -> {
                pushState(UsernameResetChangeNameState.UsernameUnavailable(R.string.username_reset_generic_error))
            }
        }
    }

    private fun checkUsernameValidity(newUsername: String, delegate: UsernameResetChangeNameViewDelegate) {
        // Skips a repeated value whose result is known and renders that result again (an equal
        // state pushed again is not rendered). Typing a character and deleting it within the
        // debounce window yields the same string, so no new network call is made.
        val lastState = lastCheckState
        if (this.newUsername == newUsername && lastState != null) {
            delegate.render(lastState)
            return
        }

        this.newUsername = newUsername
        // Clearing the cache first means a repeat of this name while its request is still in
        // flight starts another request.
        lastCheckState = null
        val validity = inputValidator.checkUsernameValidity(newUsername)
        when (validity) {
            InputValidator.UsernameValidity.INVALID_LEN,
            InputValidator.UsernameValidity.STARTS_WITH_UNDERSCORE,
            InputValidator.UsernameValidity.INVALID,
            InputValidator.UsernameValidity.EMPTY -> {
                // Every non-VALID result must carry an error string id; checkNotNull throws
                // IllegalStateException otherwise.
                val error = checkNotNull(validity.errorResId) { "Must have error res id when username invalid!" }
                pushCheckState(UsernameResetChangeNameState.UsernameUnavailable(error))
            }
            InputValidator.UsernameValidity.VALID -> {
                accountApi.checkUsernameTaken(newUsername).asyncSubscribe({ isAvailable ->
                    if (newUsername != this.newUsername) {
                        return@asyncSubscribe
                    }
                    if (isAvailable) {
                        pushCheckState(UsernameResetChangeNameState.UsernameAvailable)
                    } else {
                        pushCheckState(UsernameResetChangeNameState.UsernameUnavailable(R.string.username_error_unavailable))
                    }
                }, {
                    if (newUsername != this.newUsername) {
                        return@asyncSubscribe
                    }
                    // Uses pushState, not pushCheckState, so a network failure is not cached and
                    // the same name is checked again.
                    pushState(UsernameResetChangeNameState.UsernameUnavailable(R.string.username_reset_generic_error))
                })
            }
        }
    }

    /**
     * Caches the state before rendering it. Reset errors and network errors go straight through
     * pushState and are never cached.
     */
    private fun pushCheckState(state: UsernameResetChangeNameState) {
        lastCheckState = state
        pushState(state)
    }

    companion object {}
}
