/*
 * Inflates the two-factor code form and turns its widgets into events. Text changes, focus
 * changes, Next taps, keyboard Done and resend taps become events for the presenter. The text
 * explains where the code was sent and shows the phone number in bold. State rendering only
 * toggles whether Next is enabled. As the failure handler's error display, it shows messages in an
 * error banner that it adds to its container once during setup.
 */
package tv.twitch.android.shared.login.components.twofactorauth.verify

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.login.components.ErrorBannerViewDelegate
import tv.twitch.android.shared.login.components.R as LoginR
import tv.twitch.android.shared.login.components.twofactorauth.TwoFactorAuthFailureHandler
import tv.twitch.android.shared.ui.elements.input.InputViewDelegate
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

/**
 * Displays the two-factor input field
 **/
class VerifyTwoFactorAuthViewDelegate(
    context: Context,
    root: View,
    twitchUrlSpanHelper: ISpanHelper,
    phoneNumber: String
) : RxViewDelegate<VerifyTwoFactorAuthState, VerifyTwoFactorAuthEvent>(context, root),
    TwoFactorAuthFailureHandler.ErrorDisplay {

    private val annotationSpanHelper = AnnotationSpanHelper(context)
    private val nextButton: View = root.findViewById(LoginR.id.verify_two_factor_auth_primary_button)
    private val inputViewDelegate: InputViewDelegate = InputViewDelegate(context, root.findViewById(LoginR.id.verify_two_factor_auth_input_view))
    private val errorBannerContainer: ViewGroup = root.findViewById(LoginR.id.verify_two_factor_auth_error_banner_container)
    private val primaryBodyTextView: TextView = root.findViewById(LoginR.id.verify_two_factor_auth_primary_body)
    private val resendCodeButton: View = root.findViewById(LoginR.id.resend_code_button)
    private val errorBannerViewDelegate = ErrorBannerViewDelegate(context, twitchUrlSpanHelper)

    /**
     * Inflates with attachToRoot false, so the caller stays responsible for adding the view to the
     * container. The fragment does this by returning contentView.
     */
    constructor(
        context: Context,
        twitchUrlSpanHelper: ISpanHelper,
        container: ViewGroup?,
        phoneNumber: String
    ) : this(
        context,
        LayoutInflater.from(context).inflate(LoginR.layout.verify_two_factor_auth_view, container, false),
        twitchUrlSpanHelper,
        phoneNumber
    )

    init {
        nextButton.setOnClickListener { pushEvent(VerifyTwoFactorAuthEvent.OnNextButtonClicked) }
        resendCodeButton.setOnClickListener { pushEvent(VerifyTwoFactorAuthEvent.OnResendCodeButtonClicked) }
        inputViewDelegate.setLabel(R.string.verify_two_factor_authentication_code_label_text)
        inputViewDelegate.setLabelStyle(ResourcesR.style.TitleLarge)
        inputViewDelegate.addTextChangedListener {
            pushEvent(VerifyTwoFactorAuthEvent.OnInputChanged(it))
        }
        // Keyboard Done reuses the Next event, so both ways of submitting reach the presenter
        // through one path.
        inputViewDelegate.setKeyboardDoneAction { pushEvent(VerifyTwoFactorAuthEvent.OnNextButtonClicked) }
        // The focus event is pushed only when the callback supplies a non-null view. A null view
        // drops the change silently.
        inputViewDelegate.setOnFocusChangeListener { view, hasFocus ->
            view?.let {
                pushEvent(VerifyTwoFactorAuthEvent.OnInputFocusChanged(hasFocus))
            }
        }

        // The "phone-number" annotation in the string resource marks where the bold style is
        // applied to the supplied number.
        primaryBodyTextView.text = annotationSpanHelper.createAnnotatedSpannable(
            R.string.verify_two_factor_authentication_primary_info_text,
            mapOf("phone-number" to AnnotationSpanArgType.Bold),
            phoneNumber
        )

        // The banner view is attached once here. Later errors rebind its content rather than
        // adding new views.
        errorBannerContainer.addView(errorBannerViewDelegate.contentView)
    }

    override fun render(state: VerifyTwoFactorAuthState) {
        // The exhaustive when over the sealed state means a new state type must be handled here
        // before this compiles. Only FormComplete enables Next.
        nextButton.isEnabled = when (state) {
            is VerifyTwoFactorAuthState.FormComplete -> true
            is VerifyTwoFactorAuthState.FormIncomplete -> false
        }
    }

    override fun showError(message: String) {
        errorBannerContainer.visibility = View.VISIBLE
        // The message is bound with a null second argument and false as the third.
        errorBannerViewDelegate.bindErrorBanner(message, null, false)
    }
}
