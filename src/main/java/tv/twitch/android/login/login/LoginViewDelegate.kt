/*
 * Wraps the inflated login layout and turns its input events into ClickListener calls. It also
 * exposes display methods for a presenter to drive. Both fields update the login button's enabled
 * state on each text change. Focus changes, the keyboard done action, and both buttons forward to
 * whichever listener setListener last stored. One banner view shows either an error (plain or HTML
 * subtitle) or a password-reset success message. The spinner, input-enabled state and login-view
 * visibility are toggled separately.
 */
package tv.twitch.android.login.login

import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.login.R
import tv.twitch.android.shared.accessibility.setAccessibilityFocus
import tv.twitch.android.shared.login.components.PasswordInputViewDelegate
import tv.twitch.android.shared.ui.elements.input.InputViewDelegate
import tv.twitch.android.shared.ui.elements.span.ISpanHelper

/**
 * The constructor is private, so instances come from create, which inflates the layout without
 * attaching it to the container.
 */
class LoginViewDelegate private constructor(
    context: Context,
    contentView: View,
    private val spanHelper: ISpanHelper
) : BaseViewDelegate(context, contentView) {
    /**
     * Callbacks receive raw field text; no trimming or validation happens before they are called.
     */
    interface ClickListener {
        fun onUsernameFocusChanged(isFocused: Boolean)
        fun onPasswordFocusChanged(isFocused: Boolean)
        fun onForgotPasswordClicked()
        fun onLoginClicked(usernameOrEmail: String, password: String)
    }

    companion object {
        fun create(inflater: LayoutInflater, container: ViewGroup?, spanHelper: ISpanHelper): LoginViewDelegate {
            val contentView = inflater.inflate(R.layout.login_view, container, false)
            return LoginViewDelegate(inflater.context, contentView, spanHelper)
        }
    }

    /**
     * Stays null until setListener is called, so any events fired before then, including focus
     * changes from requestFocus in init, reach no listener.
     */
    private var clickListener: ClickListener? = null
    private val loginView: FrameLayout = contentView.findViewById(R.id.login_view)
    private val errorBanner: FrameLayout = contentView.findViewById(R.id.error_banner)
    private val errorBannerTitle: TextView = contentView.findViewById(R.id.error_title)
    private val errorBannerIcon: ImageView = contentView.findViewById(R.id.error_banner_icon)
    private val errorBannerSubtitle: TextView = contentView.findViewById(R.id.error_subtitle)
    private val usernameInput: InputViewDelegate = InputViewDelegate(context, contentView.findViewById(R.id.username_input))
    private val passwordInput: PasswordInputViewDelegate = PasswordInputViewDelegate(context, contentView.findViewById(R.id.password_input))
    private val forgotPassword: Button = contentView.findViewById(R.id.forgot_password)
    private val loginButton: Button = contentView.findViewById(R.id.login_button)
    private val loadingSpinner: FrameLayout = contentView.findViewById(R.id.loading_spinner)
    /**
     * Left public so outside code can place extra content in these containers.
     */
    val disclaimerContainer: ViewGroup = contentView.findViewById(R.id.disclaimer_container)
    val twoFactorContainer: ViewGroup = contentView.findViewById(R.id.two_factor_container)

    init {
        usernameInput.setId(CoreR.id.login_username_field)
        usernameInput.setLabel(context.getString(StringsR.string.username))
        // Enabled only when both fields are non-empty, e.g. username "a" with an empty password
        // keeps the button disabled. Both listeners repeat the same check, so the order of typing
        // does not matter.
        usernameInput.addTextChangedListener {
            loginButton.isEnabled = (usernameInput.getText().toString().isNotEmpty()
                    && passwordInput.getText().toString().isNotEmpty())
        }
        usernameInput.setOnFocusChangeListener(View.OnFocusChangeListener { _, hasFocus ->
            clickListener?.onUsernameFocusChanged(hasFocus)
        })
        passwordInput.setId(CoreR.id.login_password_field)
        passwordInput.setLabel(context.getString(StringsR.string.password))
        passwordInput.addTextChangedListener {
            loginButton.isEnabled = (usernameInput.getText().toString().isNotEmpty()
                    && passwordInput.getText().toString().isNotEmpty())
        }
        passwordInput.setOnFocusChangeListener(View.OnFocusChangeListener { _, hasFocus ->
            clickListener?.onPasswordFocusChanged(hasFocus)
        })
        // Passes the current text of both fields straight to onLoginClicked, as the login button
        // does, without reading the button's enabled state.
        passwordInput.setKeyboardDoneAction {
            clickListener?.onLoginClicked(usernameInput.getText().toString(), passwordInput.getText().toString())
        }
        forgotPassword.setOnClickListener { clickListener?.onForgotPasswordClicked() }
        loginButton.setOnClickListener { clickListener?.onLoginClicked(usernameInput.getText().toString(), passwordInput.getText().toString()) }
        // Runs after the listeners are set, so its focus change goes through them while
        // clickListener is still null.
        usernameInput.requestFocus()
    }

    /**
     * Each call overwrites the title, subtitle, icon and background, replacing any success message
     * that was showing. With isHtml the subtitle is parsed as HTML, and its links only become
     * tappable because a LinkMovementMethod is set afterwards.
     */
    fun showErrorBanner(title: String, subtitle: String?, isHtml: Boolean = false) {
        errorBanner.visibility = View.VISIBLE
        errorBanner.background = ContextCompat.getDrawable(context, CoreR.drawable.error_banner_background)
        errorBannerIcon.setImageResource(CoreR.drawable.ic_signup_error)
        errorBannerTitle.text = title

        if (isHtml) {
            errorBannerSubtitle.text = Html.fromHtml(subtitle)
            (context as? FragmentActivity)?.let {
                spanHelper.replaceClickableSpansWithTwitchURLSpans(it, errorBannerSubtitle)
            }
            errorBannerSubtitle.movementMethod = LinkMovementMethod.getInstance()
        } else {
            errorBannerSubtitle.text = subtitle
        }

        // Accessibility focus moves to the title so the new error is announced first.
        setAccessibilityFocus(errorBannerTitle)
    }

    /**
     * Reuses the error banner views with a success icon and background, and sets both texts from
     * string resources. Unlike showErrorBanner, it does not move accessibility focus.
     */
    fun showSuccessfulPasswordReset() {
        errorBanner.visibility = View.VISIBLE
        errorBannerIcon.setImageResource(CoreR.drawable.ic_signup_check)
        errorBanner.background = ContextCompat.getDrawable(context, CoreR.drawable.error_banner_background_success)
        errorBannerTitle.text = context.getString(StringsR.string.successfully_changed_password)
        errorBannerSubtitle.text = context.getString(StringsR.string.successfully_changed_password_subtext)
    }

    fun setListener(listener: ClickListener) { clickListener = listener }

    fun showLoadingSpinner() { loadingSpinner.visibility = View.VISIBLE }

    fun hideLoadingSpinner() { loadingSpinner.visibility = View.GONE }

    fun hideLoginView() { loginView.visibility = View.GONE }

    /**
     * Focusability is switched together with enabled, so disabled fields also cannot take focus by
     * touch or navigation.
     */
    fun setLoginInputsEnabled(isEnabled: Boolean) {
        usernameInput.setEnabled(isEnabled)
        usernameInput.setFocusable(isEnabled)
        usernameInput.setFocusableInTouchMode(isEnabled)
        passwordInput.setEnabled(isEnabled)
        passwordInput.setFocusable(isEnabled)
        passwordInput.setFocusableInTouchMode(isEnabled)
    }

    fun fillUsername(username: String) {
        usernameInput.setText(username)
    }
}
