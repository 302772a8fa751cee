/*
 * Renders a password-confirmation screen from view states and turns user input into events. Each
 * render call first hides the loading spinner, then, depending on the state, shows the spinner,
 * shows or hides the error banner, or swaps the main container for a two-factor view. Edits to the
 * password field and taps on the forgot-password link are pushed as events. The two-factor
 * delegate is built on first use and attached to its container at that point.
 */
package tv.twitch.android.shared.login.components.passwordconfirmation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.login.components.ErrorBannerViewDelegate
import tv.twitch.android.shared.login.components.PasswordInputViewDelegate
import tv.twitch.android.shared.login.components.R
import tv.twitch.android.shared.login.components.twofactorauth.TwoFactorAuthState
import tv.twitch.android.shared.login.components.twofactorauth.TwoFactorAuthenticationViewDelegate
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.core.strings.R as StringsR

class PasswordConfirmationViewDelegate(
    context: Context,
    root: View,
    spanHelper: ISpanHelper
) : RxViewDelegate<PasswordConfirmationViewState, PasswordConfirmationEvent>(context, root) {

    /**
     * Inflates the layout without attaching it to the container, so the caller decides where the
     * root view is added.
     */
    constructor(context: Context, container: ViewGroup?, spanHelper: ISpanHelper) : this(
        context,
        LayoutInflater.from(context).inflate(
            R.layout.password_confirmation_fragment,
            container,
            false
        ),
        spanHelper
    )

    private val mainContainer: View = findView(R.id.main_container)
    private val loadingSpinner = findView<FrameLayout>(R.id.loading_spinner)
    private val confirmPasswordInput = PasswordInputViewDelegate(
        context,
        findView(R.id.confirm_password_input)
    )
    private val errorBannerViewDelegate = ErrorBannerViewDelegate(context, spanHelper)
    private val errorBannerContainer = findView<ViewGroup>(R.id.error_banner_container)
    private val forgotPassword = findView<View>(R.id.forgot_password)
    private val twoFactorContainer: ViewGroup = root.findViewById(R.id.two_factor_container)
    /**
     * Lazy, so the two-factor view is inflated only on first access, from render or from outside
     * callers. Because the initializer runs once, the view is added to twoFactorContainer only
     * once.
     */
    val twoFactorAuthenticationViewDelegate by lazy {
        TwoFactorAuthenticationViewDelegate(
            context,
            twoFactorContainer
        ).also {
            twoFactorContainer.addView(it.contentView)
        }
    }


    init {
        confirmPasswordInput.setLabel(StringsR.string.password)
        // Each change emits the whole current text, not just the edited characters.
        confirmPasswordInput.addTextChangedListener {
            pushEvent(PasswordConfirmationEvent.PasswordInputChanged(it.toString()))
        }
        forgotPassword.setOnClickListener {
            pushEvent(PasswordConfirmationEvent.ForgotPasswordClicked)
        }
        // The banner view is attached once here; later states only toggle the visibility of its
        // container.
        errorBannerContainer.addView(errorBannerViewDelegate.contentView)
    }

    override fun render(state: PasswordConfirmationViewState) {
        // Resetting first means every state other than Loading hides the spinner. For example,
        // Loading followed by PasswordError leaves the spinner hidden and the banner shown.
        setLoadingSpinnerVisibility(false)
        when (state) {
            is PasswordConfirmationViewState.Loading -> {
                setLoadingSpinnerVisibility(true)
            }
            is PasswordConfirmationViewState.PasswordError -> {
                displayErrorBanner(state)
            }
            is PasswordConfirmationViewState.Default -> hideErrorBanner()
            is PasswordConfirmationViewState.TwoFactorAuthRequired -> {
                show2FA(state.twoFactorAuthMode)
            }
            PasswordConfirmationViewState.TwoFactorAuthError -> {
                // Creates the two-factor delegate if nothing has used it yet. Unlike show2FA, it
                // does not hide the main container.
                twoFactorAuthenticationViewDelegate.render(TwoFactorAuthState.Error)
            }
        }
    }

    private fun show2FA(twoFactorAuthMode: TwoFactorAuthMode) {
        // Nothing in this class makes the main container visible again, including rendering
        // Default.
        mainContainer.visibility = View.GONE
        val twoFactorAuthState = when (twoFactorAuthMode) {
            is TwoFactorAuthMode.Authy -> TwoFactorAuthState.Initialized(
                twoFactorAuthMode.username,
                twoFactorAuthMode.isSmsAvailableFor2fa
            )
            is TwoFactorAuthMode.TwitchGuard -> TwoFactorAuthState.InitializedForTwitchGuard(
                twoFactorAuthMode.username,
                twoFactorAuthMode.obscuredEmail
            )
        }
        twoFactorAuthenticationViewDelegate.render(twoFactorAuthState)
    }

    private fun setLoadingSpinnerVisibility(isVisible: Boolean) {
        loadingSpinner.visibilityForBoolean(isVisible)
    }

    private fun displayErrorBanner(state: PasswordConfirmationViewState.PasswordError) {
        errorBannerContainer.visibility = View.VISIBLE
        // A resource id takes precedence, and errorText is used only when errorResId is null. If
        // both are null, the container is shown but the banner keeps whatever it was last bound
        // to.
        state.errorResId?.let { errorResId ->
            errorBannerViewDelegate.bindErrorBanner(
                errorResId,
                state.subtitleResId,
                state.hasClickableLink
            )
        } ?: state.errorText?.let {
            errorBannerViewDelegate.bindErrorBanner(it, null)
        }
    }

    private fun hideErrorBanner() {
        errorBannerContainer.visibility = View.GONE
    }
}
