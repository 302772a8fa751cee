/*
 * Draws the phone-number entry screen and turns user actions into Event values for the presenter.
 * The secondary constructor inflates the layout, and init wires the text field, submit button and
 * toolbar Skip action to pushEvent. render takes a presenter State. It first resets the spinner,
 * the verification container and the submit button, then applies the branch for that state. The
 * verification sub-view is created and added to its container only when a verification state first
 * renders.
 */
package tv.twitch.android.shared.login.components.phonenumber

import android.content.Context
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.login.components.ErrorBannerViewDelegate
import tv.twitch.android.shared.login.components.R
import tv.twitch.android.shared.login.components.verify.VerifyPhoneNumberState
import tv.twitch.android.shared.login.components.verify.VerifyPhoneNumberViewDelegate
import tv.twitch.android.shared.ui.elements.input.InputViewDelegate
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.shared.ui.elements.toolbar.IToolbarHelper
import tv.twitch.android.shared.ui.elements.toolbar.ToolbarHelper

class PhoneNumberSignUpViewDelegate(
    context: Context,
    root: View,
    twitchUrlSpanHelper: ISpanHelper,
    toolbarHelper: ToolbarHelper = ToolbarHelper(root.findViewById<Toolbar>(R.id.toolbar)),
) : RxViewDelegate<PhoneNumberSignUpPresenter.State, PhoneNumberSignUpViewDelegate.Event>(context, root), IToolbarHelper by toolbarHelper {
    /**
     * The layout is inflated with attachToRoot false, so group only supplies layout params. The
     * fragment then returns contentView itself.
     */
    constructor(context: Context, twitchUrlSpanHelper: ISpanHelper, group: ViewGroup?) :
            this(context, LayoutInflater.from(context).inflate(R.layout.phone_sign_up_view, group, false), twitchUrlSpanHelper)
    /**
     * SubmitPressed is pushed from two places: the keyboard's done action and the submit button.
     */
    sealed class Event : ViewDelegateEvent {
        object SubmitPressed : Event()
        object SkipPressed : Event()
        object InputClicked : Event()
        data class TextChanged(val phoneInput: String) : Event()
    }

    private val submitButton = root.findViewById<TextView>(R.id.submit_phone)
    private val loadingSpinner = root.findViewById<ViewGroup>(R.id.loading_spinner)
    private val inputView = InputViewDelegate(context, root.findViewById(R.id.input_view))
    private val errorBannerContainer = root.findViewById<FrameLayout>(R.id.error_banner_container)
    internal val verifyPhoneNumberContainer = root.findViewById<ViewGroup>(R.id.verify_phone_container)
    private val errorBannerViewDelegate = ErrorBannerViewDelegate(context, twitchUrlSpanHelper)

    /**
     * The by lazy block runs only once, so later renders reuse the same delegate and its view is
     * never added to the container twice.
     */
    val verifyPhoneNumberViewDelegate by lazy {
        val delegate = VerifyPhoneNumberViewDelegate(context, twitchUrlSpanHelper, verifyPhoneNumberContainer).apply {
            verifyPhoneNumberContainer.addView(contentView)
        }
        delegate
    }

    init {
        errorBannerContainer.addView(errorBannerViewDelegate.contentView)
        // TextChanged carries the field's text as displayed, so it can contain separators inserted
        // by the formatting watcher added below.
        inputView.addTextChangedListener {
            pushEvent(Event.TextChanged(it.toString()))
        }
        inputView.setKeyboardDoneAction { pushEvent(Event.SubmitPressed) }
        inputView.setInputType(InputType.TYPE_CLASS_PHONE)
        val explanationText = context.getString(tv.twitch.android.core.strings.R.string.verify_phone_disclaimer)
        inputView.setExplanationText(explanationText)
        // PhoneNumberFormattingTextWatcher with no arguments formats the number as it is typed,
        // using the device locale's country format.
        inputView.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        inputView.requestFocus()
        // Taps on the text field are reported to the presenter as InputClicked.
        inputView.overrideTextInputClickListener { pushEvent(Event.InputClicked) }
        submitButton.setOnClickListener { pushEvent(Event.SubmitPressed) }

        setupToolbar()
    }

    override fun render(state: PhoneNumberSignUpPresenter.State) {
        // This reset makes submit enabled only in the ValidInput state. For example, if ValidInput
        // enabled the button, a later Loading state turns it off again and shows the spinner.
        setLoadingVisible(false)
        verifyPhoneNumberContainer.visibility = View.GONE
        submitButton.isEnabled = false

        when (state) {
            is PhoneNumberSignUpPresenter.State.Loading -> setLoadingVisible(true)
            is PhoneNumberSignUpPresenter.State.ValidInput -> onInputSuccess()
            is PhoneNumberSignUpPresenter.State.InvalidInput -> onInputError(state)
            is PhoneNumberSignUpPresenter.State.RequestError -> displayErrorBanner(state)
            is PhoneNumberSignUpPresenter.State.RequiresPhoneNumberVerification -> {
                // This branch also changes the toolbar title to verify. No other branch sets the
                // title back.
                showVerificationScreen(state.phoneNumber)
            }
            is PhoneNumberSignUpPresenter.State.PhoneVerificationError -> {
                showVerificationError(state)
            }
        }
    }

    private fun onInputSuccess() {
        inputView.setError(false)
        submitButton.isEnabled = true
    }

    private fun onInputError(input: PhoneNumberSignUpPresenter.State.InvalidInput) {
        inputView.setError(true, input.errorText.getString(context))
    }

    private fun setLoadingVisible(visible: Boolean) {
        loadingSpinner.visibilityForBoolean(visible)
    }

    /**
     * titleResId takes priority over errorText. If both are null, the container is still made
     * visible, but the banner is not rebound and keeps whatever it last showed.
     */
    private fun displayErrorBanner(error: PhoneNumberSignUpPresenter.State.RequestError) {
        errorBannerContainer.visibility = View.VISIBLE
        val titleResId = error.titleResId
        if (titleResId != null) {
            errorBannerViewDelegate.bindErrorBanner(
                titleResId,
                error.subtitleResId
            )
        } else {
            val errorText = error.errorText
            if (errorText != null) {
                errorBannerViewDelegate.bindErrorBanner(errorText, null)
            }
        }
    }

    private fun showVerificationScreen(phoneNumber: String) {
        verifyPhoneNumberContainer.visibility = View.VISIBLE
        setToolbarTitle(tv.twitch.android.core.strings.R.string.verify)
        verifyPhoneNumberViewDelegate.render(VerifyPhoneNumberState.Initialized(phoneNumber))
    }

    private fun showVerificationError(e: PhoneNumberSignUpPresenter.State.PhoneVerificationError) {
        verifyPhoneNumberContainer.visibility = View.VISIBLE
        // Unlike showVerificationScreen, this leaves the toolbar title unchanged and passes the
        // error's title and subtitle resources to the verification view.
        verifyPhoneNumberViewDelegate.render(VerifyPhoneNumberState.Error(e.titleResId, e.subtitleResId))
    }

    private fun setupToolbar() {
        setToolbarVisibility(true)
        setToolbarTitle(tv.twitch.android.core.strings.R.string.phone_number)
        // The toolbar's action button acts as Skip and pushes SkipPressed. It is visible from
        // construction onward.
        setActionButtonListener { pushEvent(Event.SkipPressed) }
        setActionButtonText(context.getString(tv.twitch.android.core.strings.R.string.skip))
        setActionButtonVisibility(true)
    }
}
