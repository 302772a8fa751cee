/*
 * Binds the forgot-password username layout to its presenter. User actions become View events sent
 * through pushEvent, and render draws the presenter's State values. Typing toggles the submit
 * button, submit sends the typed text, and the forgot-username and account-information taps send
 * events with no data. Error, Loading and Loaded switch the spinner and error banner, Init fills
 * the account labels, and RequestFocus opens the keyboard. The phone-reset delegate and its
 * container are public, so other code can use them.
 */
package tv.twitch.android.shared.login.components.forgotpassword.username

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.shared.login.components.ErrorBannerViewDelegate
import tv.twitch.android.shared.login.components.R
import tv.twitch.android.shared.login.components.forgotpassword.phonenumber.ResetPasswordByPhoneViewDelegate
import tv.twitch.android.shared.login.components.util.addListeners
import tv.twitch.android.shared.ui.elements.span.ISpanHelper

class ForgotPasswordUsernameViewDelegate(
    context: Context,
    root: View,
    twitchUrlSpanHelper: ISpanHelper
) : RxViewDelegate<ForgotPasswordUsernamePresenter.State, ForgotPasswordUsernamePresenter.Event.View>(
    context,
    root
) {

    private val errorBannerContainer: FrameLayout = root.findViewById(R.id.error_banner_container)
    private val usernameInput: EditText = root.findViewById(R.id.input)
    private val submit: TextView = root.findViewById(R.id.submit)
    private val forgotUsername: TextView = root.findViewById(R.id.forgot_username)
    private val loadingSpinnerContainer: FrameLayout = root.findViewById(R.id.loading_spinner)

    // Created on first use and added to the banner container at that point
    private val errorBannerViewDelegate by lazy {
        val vd = ErrorBannerViewDelegate(context, twitchUrlSpanHelper)
        errorBannerContainer.addView(vd.contentView)
        vd
    }

    /**
     * This container and the phone-reset delegate below are public and are not used in this
     * class's own code.
     */
    val verifyPhoneNumberContainer: ViewDelegateContainer =
        root.findViewById<ViewGroup>(R.id.verify_phone_container).toContainer()
    /**
     * Built on the same root as this delegate, so it finds its views inside this screen's layout.
     */
    val resetPasswordByPhoneViewDelegate = ResetPasswordByPhoneViewDelegate(context, root, twitchUrlSpanHelper)
    private val accountType: TextView = root.findViewById(R.id.reset_account_type)
    private val accountInformation: TextView = root.findViewById(R.id.reset_account_information)

    init {
        usernameInput.addListeners {
            if (it != null) {
                // Submit is enabled only while the field holds text: typing "a" enables it, and
                // deleting back to "" disables it. A null value leaves the button as it was.
                submit.isEnabled = it.isNotEmpty()
            }
        }
        submit.setOnClickListener {
            // Sends the raw field text without trimming, so "  bob " reaches the presenter with
            // its spaces.
            pushEvent(
                ForgotPasswordUsernamePresenter.Event.View.SubmitUsername(
                    usernameInput.text.toString()
                )
            )
        }
        forgotUsername.setOnClickListener {
            pushEvent(
                ForgotPasswordUsernamePresenter.Event.View.ClickForgotUsername
            )
        }
        accountInformation.setOnClickListener {
            pushEvent(
                ForgotPasswordUsernamePresenter.Event.View.ClickEditAccount
            )
        }
    }

    /**
     * Each State case maps to one view change, and the when covers every State type.
     */
    override fun render(state: ForgotPasswordUsernamePresenter.State) {
        when (state) {
            is ForgotPasswordUsernamePresenter.State.Error -> showErrorBanner(state)
            // Loading only shows the spinner. Loaded only hides it, and neither touches the error
            // banner.
            ForgotPasswordUsernamePresenter.State.Loading -> showLoadingSpinner()
            ForgotPasswordUsernamePresenter.State.Loaded -> hideLoadingSpinner()
            ForgotPasswordUsernamePresenter.State.RequestFocus -> requestFocus()
            is ForgotPasswordUsernamePresenter.State.Init -> setupViews(
                state.accountTypeStringRes,
                state.accountFormattedValue
            )
        }
    }

    private fun showErrorBanner(e: ForgotPasswordUsernamePresenter.State.Error) {
        // Hides the spinner first, so a failed request does not leave it showing under the banner.
        hideLoadingSpinner()
        errorBannerContainer.visibility = View.VISIBLE
        // The first access here creates the banner through the lazy delegate and adds it to the
        // container.
        errorBannerViewDelegate.bindErrorBanner(e.title, e.subtitle)
    }

    private fun requestFocus() {
        usernameInput.requestFocus()
        // Focus is requested before the keyboard opens, so the keyboard targets the username
        // field.
        InputMethodManagerWrapper.showKeyboard(usernameInput)
    }

    private fun showLoadingSpinner() {
        loadingSpinnerContainer.visibility = View.VISIBLE
    }

    private fun hideLoadingSpinner() {
        loadingSpinnerContainer.visibility = View.GONE
    }

    /**
     * accountTypeStringRes is a string resource ID. getText returns a CharSequence, so any styling
     * in that resource is kept.
     */
    private fun setupViews(accountTypeStringRes: Int, accountDetails: String) {
        accountType.text = context.getText(accountTypeStringRes)
        accountInformation.text = accountDetails
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            container: ViewGroup?,
            twitchUrlSpanHelper: ISpanHelper
        ): ForgotPasswordUsernameViewDelegate {
            // The third argument is false, so the view is not attached to the container here. The
            // fragment returns it and the framework attaches it.
            val root: View = inflater.inflate(R.layout.forgot_password_username, container, false)
            val context = inflater.context
            return ForgotPasswordUsernameViewDelegate(context, root, twitchUrlSpanHelper)
        }
    }
}
