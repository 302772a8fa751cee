/*
 * Drives the password-reset completion screen: it shows the account's avatar and name, two
 * password fields, an error banner and a loading spinner, and turns user input into events.
 * Listeners wired in init push PasswordResetCompletionEvent values through pushEvent, and
 * PasswordResetCompletionState values come back through render. Each render first hides the
 * spinner, then applies the state: Initialized fills the header, FormResolved applies banner and
 * field errors, and Loading shows the spinner again. The error banner delegate is built on the
 * first banner and reused after that.
 */
package tv.twitch.android.shared.login.components.passwordreset

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.login.components.ErrorBannerViewDelegate
import tv.twitch.android.shared.login.components.PasswordInputViewDelegate
import tv.twitch.android.shared.login.components.R
import tv.twitch.android.shared.login.components.pub.InputValidator
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.span.ISpanHelper

/**
 * Takes an already inflated root, so the caller owns the layout.
 */
class PasswordResetCompletionViewDelegate constructor(
    context: Context,
    root: View,
    twitchUrlSpanHelper: ISpanHelper
) : RxViewDelegate<PasswordResetCompletionState, PasswordResetCompletionEvent>(context, root) {

    /**
     * Inflates the screen's layout with attachToRoot false, so group only supplies layout
     * parameters and the caller still has to add contentView to a parent.
     */
    constructor(
        context: Context,
        twitchUrlSpanHelper: ISpanHelper,
        group: ViewGroup? = null
    ) : this(
        context = context,
        root =
        LayoutInflater.from(context).inflate(
            R.layout.password_reset_completion_view,
            group,
            false
        ),
        twitchUrlSpanHelper = twitchUrlSpanHelper
    )

    private val userThumbnail = root.findViewById<NetworkImageWidget>(R.id.user_thumbnail)
    private val username = root.findViewById<TextView>(R.id.username)
    private val notYouButton = root.findViewById<TextView>(R.id.not_you)
    internal val errorBannerContainer: FrameLayout = root.findViewById(R.id.error_banner_container)
    /**
     * Only this field has strength enabled, which the strength bar in setNewPasswordInputError
     * relies on.
     */
    private val newPasswordInput =
        PasswordInputViewDelegate(
            context = context,
            root = root.findViewById(R.id.new_password_input),
            passwordStrengthEnabled = true
        )
    private val confirmNewPasswordInput =
        PasswordInputViewDelegate(
            context = context,
            root = root.findViewById(R.id.confirm_new_password_input)
        )
    private val loadingSpinner: FrameLayout = root.findViewById(R.id.loading_spinner)

    // Created on first use and attached to the error banner container.
    private val errorBannerViewDelegate by lazy {
        // Because the view is added inside the lazy block, it joins the container once, and later
        // banners rebind the same view instead of stacking new ones.
        ErrorBannerViewDelegate(context, twitchUrlSpanHelper).apply {
            errorBannerContainer.addView(contentView)
        }
    }

    init {
        notYouButton.setOnClickListener {
            pushEvent(PasswordResetCompletionEvent.NotYouClicked)
        }

        newPasswordInput.setLabel(context.getString(StringsR.string.new_password))
        // Shows this field's loading indicator before pushing the text; the confirmation field
        // pushes its text without one.
        newPasswordInput.addTextChangedListener { text ->
            newPasswordInput.showLoading()
            // The field tag lets one TextChangedEvent type serve both inputs.
            pushTextChanged(text, InputField.NEW_PASSWORD)
        }
        newPasswordInput.setExplanationText(context.getString(StringsR.string.password_description))
        // Only gaining focus emits an event; losing focus pushes nothing.
        newPasswordInput.setOnFocusChangeListener { _, focused ->
            if (focused) pushEvent(PasswordResetCompletionEvent.NewPasswordInputFocused)
        }

        confirmNewPasswordInput.setLabel(context.getString(StringsR.string.confirm_new_password))
        confirmNewPasswordInput.addTextChangedListener { text ->
            pushTextChanged(text, InputField.CONFIRM_NEW_PASSWORD)
        }
        confirmNewPasswordInput.setOnFocusChangeListener { _, focused ->
            if (focused) pushEvent(PasswordResetCompletionEvent.ConfirmPasswordInputFocused)
        }
    }

    override fun render(state: PasswordResetCompletionState) {
        // Hiding the spinner on every render means only a Loading state keeps it shown, so Loading
        // followed by FormResolved leaves it hidden.
        changeLoadingSpinnerVisibility(false)

        when (state) {
            is PasswordResetCompletionState.Initialized -> setup(state)
            is PasswordResetCompletionState.FormResolved -> resolveFormState(state)
            is PasswordResetCompletionState.Loading -> changeLoadingSpinnerVisibility(true)
        }
    }

    private fun setup(initialized: PasswordResetCompletionState.Initialized) {
        userThumbnail.setImageURL(initialized.userProfileUrl)
        username.text = initialized.username
    }

    private fun resolveFormState(resolved: PasswordResetCompletionState.FormResolved) {
        // Each part is applied only when non-null, so a FormResolved with all three null changes
        // nothing and earlier errors stay on screen.
        resolved.formState.errorBannerState?.let(::displayErrorBanner)
        resolved.formState.passwordValidityResponse?.let(::setNewPasswordInputError)
        resolved.formState.passwordsMatching?.let(::setConfirmNewPasswordInputError)
    }

    /**
     * An Error shows its message on the field, a Valid only updates the strength bar without
     * clearing an earlier error, and any other response leaves the field as it is.
     */
    private fun setNewPasswordInputError(response: InputValidator.PasswordValidityResponse?) {
        if (response is InputValidator.PasswordValidityResponse.Error) {
            newPasswordInput.setError(true, response.result.errorMsg.getString(context))
        } else if (response is InputValidator.PasswordValidityResponse.Valid) {
            newPasswordInput.setPasswordStrengthBar(response.strength)
        }
    }

    /**
     * False shows the not-matching message on the confirmation field; true clears its error.
     */
    private fun setConfirmNewPasswordInputError(matching: Boolean) {
        if (!matching) {
            confirmNewPasswordInput.setError(
                true,
                context.getString(
                    StringsR.string.password_not_matching
                )
            )
        } else {
            confirmNewPasswordInput.setError(false)
        }
    }

    private fun changeLoadingSpinnerVisibility(visible: Boolean) {
        loadingSpinner.visibilityForBoolean(visible)
    }

    private fun displayErrorBanner(errorBannerState: ErrorBannerState) {
        // The container is made visible before binding, even when neither branch below binds
        // anything.
        errorBannerContainer.visibility = View.VISIBLE
        // A title resource takes priority over raw text: with both set, only titleRes and
        // subtitleRes are shown; with both null, the banner is not rebound.
        when {
            errorBannerState.titleRes != null -> {
                errorBannerViewDelegate.bindErrorBanner(
                    titleId = errorBannerState.titleRes,
                    subTitleId = errorBannerState.subtitleRes
                )
            }
            errorBannerState.errorText != null -> {
                errorBannerViewDelegate.bindErrorBanner(errorBannerState.errorText, null)
            }
        }
    }

    private fun pushTextChanged(text: CharSequence, field: InputField) {
        pushEvent(PasswordResetCompletionEvent.TextChangedEvent(text, field))
    }

    /**
     * Tags which input a TextChangedEvent came from.
     */
    enum class InputField {
        NEW_PASSWORD,
        CONFIRM_NEW_PASSWORD
    }
}
