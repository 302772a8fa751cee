/*
 * Binds the change-password layout, which has three password inputs, a forgot-password link, an
 * error banner and a loading spinner. User input leaves as ChangePasswordEvent values through one
 * PublishSubject, with each text change tagged by the InputField it came from, and a presenter
 * subscribes via getEventSubject. State comes back through render, which maps each
 * ChangePasswordState onto one widget update. The secondary constructor inflates the layout and
 * hands it to the primary, whose init wires the listeners once.
 */
package tv.twitch.android.shared.login.components.changepassword

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.login.components.ErrorBannerViewDelegate
import tv.twitch.android.shared.login.components.PasswordInputViewDelegate
import tv.twitch.android.shared.login.components.R
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.core.strings.R as StringsR

class ChangePasswordViewDelegate(
    context: Context,
    root: View,
    spanHelper: ISpanHelper
) : BaseViewDelegate(context, root) {

    /**
     * Hosts the banner delegate's view, added in init; only displayErrorBanner changes its
     * visibility, and only to VISIBLE.
     */
    private val errorBannerContainer: FrameLayout = root.findViewById(R.id.error_banner_container)
    private val errorBannerViewDelegate = ErrorBannerViewDelegate(context, spanHelper)
    private val currentPasswordInput = PasswordInputViewDelegate(
        context,
        root.findViewById(R.id.current_password_input)
    )
    private val newPasswordInput = PasswordInputViewDelegate(
        context,
        root.findViewById(R.id.new_password_input),
        true
    )
    private val confirmNewPasswordInput = PasswordInputViewDelegate(
        context,
        root.findViewById(R.id.confirm_new_password_input)
    )
    private val forgotPassword = root.findViewById<View>(R.id.forgot_password)
    private val loadingSpinner: FrameLayout = root.findViewById(R.id.loading_spinner)
    /**
     * Single outlet for all UI events; a PublishSubject replays nothing, so events emitted before
     * a subscriber attaches are dropped.
     */
    private val eventSubject: PublishSubject<ChangePasswordEvent> = PublishSubject.create()

    init {
        errorBannerContainer.addView(errorBannerViewDelegate.contentView)
        currentPasswordInput.apply {
            setLabel(context.getString(StringsR.string.current_password))
            addTextChangedListener { pushTextChanged(it, InputField.CURRENT_PASSWORD) }
        }
        newPasswordInput.apply {
            setLabel(context.getString(StringsR.string.new_password))
            // Calls showLoading before emitting, so every new-password edit signals loading,
            // unlike edits to the other two fields.
            addTextChangedListener {
                showLoading()
                pushTextChanged(it, InputField.NEW_PASSWORD)
            }
        }
        confirmNewPasswordInput.apply {
            setLabel(context.getString(StringsR.string.confirm_new_password))
            addTextChangedListener { pushTextChanged(it, InputField.CONFIRM_NEW_PASSWORD) }
        }
        forgotPassword.setOnClickListener {
            eventSubject.onNext(ChangePasswordEvent.ForgotPasswordClicked)
        }
    }

    constructor(context: Context, group: ViewGroup, spanHelper: ISpanHelper) : this(
        context,
        LayoutInflater.from(context).inflate(R.layout.change_password_fragment, group, false),
        spanHelper
    )

    fun render(state: ChangePasswordState) {
        // The spinner is hidden first on every render, so any state except Loading leaves it gone,
        // while Loading hides and then re-shows it in the same call.
        changeLoadingSpinnerVisibility(false)
        when (state) {
            is ChangePasswordState.PasswordValidationError -> displayNewPasswordError(state)
            is ChangePasswordState.PasswordValidationSuccess -> updatePasswordStrength(state)
            is ChangePasswordState.ChangePasswordFailure -> displayErrorBanner(state)
            is ChangePasswordState.NewPasswordEntered -> clearConfirmPasswordInout()
            ChangePasswordState.Loading -> changeLoadingSpinnerVisibility(true)
            ChangePasswordState.PasswordNotMatching -> displayConfirmNewPasswordError()
            ChangePasswordState.PasswordsMatch -> displayConfirmNewPasswordValid()
        }
    }

    private fun displayConfirmNewPasswordValid() {
        confirmNewPasswordInput.setError(false)
    }

    private fun displayConfirmNewPasswordError() {
        confirmNewPasswordInput.setError(true, context.getString(StringsR.string.password_not_matching))
    }

    private fun changeLoadingSpinnerVisibility(visible: Boolean) {
        loadingSpinner.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun clearConfirmPasswordInout() {
        confirmNewPasswordInput.setText("")
    }

    private fun displayErrorBanner(error: ChangePasswordState.ChangePasswordFailure) {
        errorBannerContainer.visibility = View.VISIBLE
        // titleRes takes precedence: with titleRes and errorText both set, only the resource
        // title, subtitle and link flag are bound; errorText is used only when titleRes is null,
        // and with both null the container becomes visible with nothing newly bound.
        if (error.titleRes != null) {
            errorBannerViewDelegate.bindErrorBanner(
                error.titleRes,
                error.subtitleRes,
                error.hasClickableLink
            )
        } else if (error.errorText != null) {
            errorBannerViewDelegate.bindErrorBanner(error.errorText, null)
        }
    }

    private fun updatePasswordStrength(result: ChangePasswordState.PasswordValidationSuccess) {
        newPasswordInput.setPasswordStrengthBar(result.passwordStrength)
    }

    private fun displayNewPasswordError(error: ChangePasswordState.PasswordValidationError) {
        // The StringResource is resolved against this delegate's context here, not when the state
        // is built.
        newPasswordInput.setError(true, error.errorMsg.getString(context))
    }

    /**
     * Internal so tests can emit text events without driving an input view.
     */
    @VisibleForTesting
    internal fun pushTextChanged(text: CharSequence, field: InputField) {
        eventSubject.onNext(ChangePasswordEvent.TextChangedEvent(text, field))
    }

    fun getEventSubject(): Flowable<ChangePasswordEvent> {
        // Each call wraps the same subject; LATEST keeps only the newest undelivered event when a
        // subscriber falls behind, so intermediate keystrokes can be skipped.
        return eventSubject.toFlowable(BackpressureStrategy.LATEST)
    }
}
