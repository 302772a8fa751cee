/*
 * Drives the phone-number step of turning on two-factor authentication. The init block wires the
 * input field, the keyboard done action and the next button so that each user action is pushed out
 * as an event. States come back through render, which enables or disables the next button and can
 * fill the field. Failures arrive through showError, which reveals a banner that init has already
 * placed in its container.
 */
package tv.twitch.android.shared.login.components.twofactorauth.enable.main

import android.content.Context
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.login.components.ErrorBannerViewDelegate
import tv.twitch.android.shared.login.components.R
import tv.twitch.android.shared.login.components.twofactorauth.TwoFactorAuthFailureHandler
import tv.twitch.android.shared.ui.elements.input.InputViewDelegate
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR

class EnableTwoFactorAuthViewDelegate(
    context: Context,
    root: View,
    twitchUrlSpanHelper: ISpanHelper
) : RxViewDelegate<EnableTwoFactorAuthViewDelegateState, EnableTwoFactorAuthViewDelegateEvent>(context, root),
    TwoFactorAuthFailureHandler.ErrorDisplay {

    /**
     * Inflates the layout without attaching it, so the caller must add the root view to the
     * container.
     */
    constructor(context: Context, twitchUrlSpanHelper: ISpanHelper, container: ViewGroup?) : this(
        context = context,
        root = LayoutInflater.from(context).inflate(R.layout.enable_two_factor_auth_view, container, false),
        twitchUrlSpanHelper = twitchUrlSpanHelper
    )

    private val inputView = InputViewDelegate(context, root.findViewById(R.id.enable_two_factor_auth_phone_number_input))
    private val nextButton: View = root.findViewById(R.id.enable_two_factor_auth_primary_button)
    private val errorBannerContainer: ViewGroup = root.findViewById(R.id.enable_two_factor_auth_error_banner_container)

    private val errorBannerViewDelegate: ErrorBannerViewDelegate = ErrorBannerViewDelegate(context, twitchUrlSpanHelper)

    init {
        inputView.setLabel(StringsR.string.phone_number)
        inputView.setLabelStyle(ResourcesR.style.TitleLarge)
        inputView.setInputType(InputType.TYPE_CLASS_PHONE)
        // Each edit is forwarded with the current text, but the button only changes when a new
        // state is rendered.
        inputView.addTextChangedListener {
            pushEvent(EnableTwoFactorAuthViewDelegateEvent.OnInputChanged(it))
        }
        inputView.setKeyboardDoneAction { pushEvent(EnableTwoFactorAuthViewDelegateEvent.OnNextButtonClicked) }
        // The phone formatter is added after the event listener and can rewrite the text as digits
        // arrive, so forwarded values may include its separators.
        inputView.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        // A focus change is pushed only when the view passed in is non-null.
        inputView.setOnFocusChangeListener { v, hasFocus ->
            v?.let {
                pushEvent(EnableTwoFactorAuthViewDelegateEvent.OnInputFocusChanged(hasFocus))
            }
        }

        nextButton.setOnClickListener { pushEvent(EnableTwoFactorAuthViewDelegateEvent.OnNextButtonClicked) }

        // The banner view is attached here once, so showError only has to bind the message and
        // show the container.
        errorBannerContainer.addView(errorBannerViewDelegate.contentView)
    }

    override fun render(state: EnableTwoFactorAuthViewDelegateState) {
        when (state) {
            is EnableTwoFactorAuthViewDelegateState.FormIncomplete -> nextButton.isEnabled = false
            is EnableTwoFactorAuthViewDelegateState.FormCompleted -> nextButton.isEnabled = true
        }

        // FormCompleted("555") enables the button and writes "555" into the field. With a null
        // initialInput, the typed text is left as it is.
        if (state is EnableTwoFactorAuthViewDelegateState.FormCompleted) {
            state.initialInput?.let {
                inputView.setText(it)
            }
        }
    }

    override fun showError(message: String) {
        // The container is made visible before binding. The banner gets no subtitle.
        errorBannerContainer.visibility = View.VISIBLE
        errorBannerViewDelegate.bindErrorBanner(message, null, false)
    }
}
