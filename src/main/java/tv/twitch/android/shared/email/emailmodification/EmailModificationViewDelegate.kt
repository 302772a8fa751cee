/*
 * Shows the add or change email form and turns user input into view events for the presenter.
 * Typing, clicks on the input, the submit button and the keyboard done action each push an
 * EmailModificationViewEvent. Each render call hides the spinner, then applies one state: title
 * and subtitle binding, input validity, loading or an error banner. render never hides the error
 * banner or re-enables the disabled input, so those effects stay in place until some other code
 * changes them.
 */
package tv.twitch.android.shared.email.emailmodification

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.email.R as EmailR
import tv.twitch.android.shared.login.components.ErrorBannerViewDelegate
import tv.twitch.android.shared.ui.elements.input.InputViewDelegate
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.shared.ui.elements.toolbar.IToolbarHelper
import tv.twitch.android.shared.ui.elements.toolbar.ToolbarHelper

class EmailModificationViewDelegate(
        context: Context,
        root: View,
        twitchUrlSpanHelper: ISpanHelper,
        toolbarHelper: ToolbarHelper = ToolbarHelper(root.findViewById<Toolbar>(EmailR.id.toolbar))
) : RxViewDelegate<EmailModificationState, EmailModificationViewEvent>(context, root),
        IToolbarHelper by toolbarHelper {

    /**
     * Inflates email_settings_view with attachToRoot false, so the caller must add contentView to
     * a container itself.
     */
    constructor(
            context: Context,
            twitchUrlSpanHelper: ISpanHelper,
            container: ViewGroup?
    ) : this(
            context,
            LayoutInflater.from(context)
                    .inflate(EmailR.layout.email_settings_view, container, false),
            twitchUrlSpanHelper
    )

    private val loadingSpinner = root.findViewById<ViewGroup>(EmailR.id.loading_spinner)
    private val titleView = root.findViewById<TextView>(EmailR.id.title)
    private val subtitleView = root.findViewById<TextView>(EmailR.id.subtitle)
    private val inputView = InputViewDelegate(context, root.findViewById(EmailR.id.input_view))
    private val errorBannerContainer = root.findViewById<FrameLayout>(EmailR.id.error_banner_container)
    private val submitButton = root.findViewById<TextView>(EmailR.id.submit_button)
    private val emailChangeDisabled = root.findViewById<TextView>(EmailR.id.email_cannot_be_updated)
    private val errorBannerViewDelegate = ErrorBannerViewDelegate(context, twitchUrlSpanHelper)

    init {
        // The banner's view is added to its container once here, and later RequestError states
        // only rebind its text.
        errorBannerContainer.addView(errorBannerViewDelegate.contentView)

        submitButton.setOnClickListener {
            onSubmit()
        }

        // Each edit pushes the full current text, so the presenter can validate on every
        // keystroke.
        inputView.addTextChangedListener {
            pushEvent(EmailModificationViewEvent.TextChanged(it.toString()))
        }

        // The keyboard done action and the submit button both go through onSubmit, so they send
        // the same event.
        inputView.setKeyboardDoneAction { onSubmit() }
        inputView.setLabel(R.string.email)
        inputView.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        inputView.setExplanationText(context.getString(R.string.verify_email_address))
        inputView.requestFocus()
        inputView.overrideTextInputClickListener {
            // Clicks on the text input are sent to the presenter as InputClicked.
            pushEvent(EmailModificationViewEvent.InputClicked)
        }
    }

    /**
     * The spinner is hidden first, so only the Loading state leaves it visible after render.
     */
    override fun render(state: EmailModificationState) {
        setLoadingVisible(false)

        when (state) {
            is EmailModificationState.AddEmailInitialized ->
                bindForAddingEmail()

            is EmailModificationState.ChangeEmailInitialized ->
                bindForChangingEmail(state)

            is EmailModificationState.Loading ->
                setLoadingVisible(true)

            is EmailModificationState.ValidInput ->
                onInputSuccess()

            is EmailModificationState.InvalidInput ->
                onInputError(state)

            is EmailModificationState.RequestError ->
                displayErrorBanner(state)

            is EmailModificationState.InputLoading ->
                inputView.showLoading()
        }
    }

    /**
     * Both header views are hidden, and any text already in the field is sent for validation.
     */
    private fun bindForAddingEmail() {
        titleView.visibility = View.GONE
        subtitleView.visibility = View.GONE
        checkExistingInput()
    }

    private fun bindForChangingEmail(state: EmailModificationState.ChangeEmailInitialized) {
        titleView.text = state.title
        subtitleView.text = state.subtitle

        // When updating is not allowed, checkExistingInput is skipped, so no TextChanged event is
        // sent that could lead to a ValidInput state enabling submit.
        if (!state.canUpdateEmail) {
            inputView.isEnabled = false
            emailChangeDisabled.visibility = View.VISIBLE
            submitButton.isEnabled = false
        } else {
            checkExistingInput()
        }
    }

    private fun onInputSuccess() {
        inputView.setError(false)
        submitButton.isEnabled = true
    }

    private fun onInputError(state: EmailModificationState.InvalidInput) {
        // A null errorResId still marks the field as an error, but passes null as the message.
        inputView.setError(true, state.errorResId?.let { context.getString(it) })
        submitButton.isEnabled = false
    }

    private fun setLoadingVisible(visible: Boolean) {
        loadingSpinner.visibilityForBoolean(visible)
    }

    /**
     * If titleResId and errorText are both null, the container is made visible but the banner is
     * not rebound.
     */
    private fun displayErrorBanner(state: EmailModificationState.RequestError) {
        errorBannerContainer.visibility = View.VISIBLE

        state.titleResId?.let {
            errorBannerViewDelegate.bindErrorBanner(it, state.subtitleResId)
        } ?: run {
            state.errorText?.let { errorBannerViewDelegate.bindErrorBanner(it, null) }
        }
    }

    private fun checkExistingInput() {
        // Only non-blank text is pushed, so a field holding only spaces, such as "   ", sends no
        // TextChanged event.
        if (!inputView.text.isBlank()) {
            pushEvent(EmailModificationViewEvent.TextChanged(inputView.text.toString()))
        }
    }

    private fun onSubmit() {
        // The raw field text is sent without trimming, and any validation is left to the
        // presenter.
        pushEvent(EmailModificationViewEvent.SubmitButtonClicked(inputView.text.toString()))
    }
}
