/*
 * Drives the two-factor code entry screen. render() configures one shared layout for either the
 * regular flow or the Twitch Guard flow and records which one in forTwitchGuard. Listeners wired
 * in init turn typing, focus and clicks into TwoFactorAuthEvent values on the delegate's event
 * stream. Events that carry forTwitchGuard read it when they fire, so they reflect the most
 * recently rendered setup state.
 */
package tv.twitch.android.shared.login.components.twofactorauth

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import javax.inject.Inject
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.login.components.R

/**
 * The layout is inflated against parent for layout params but not attached to it; the caller adds
 * the view.
 */
class TwoFactorAuthenticationViewDelegate constructor(
    context: Context,
    parent: ViewGroup? = null
) : RxViewDelegate<TwoFactorAuthState, TwoFactorAuthEvent>(
    context,
    LayoutInflater.from(context).inflate(R.layout.two_factor_auth_view, parent, false),
) {

    // region public block
    class Factory @Inject constructor() {
        /**
         * Passes no parent, so the inflated root gets no parent-derived layout params.
         */
        fun create(context: Context): TwoFactorAuthenticationViewDelegate {
            return TwoFactorAuthenticationViewDelegate(context)
        }
    }
    // endregion

    // region private block
    private val twoFactorHeader = findView<TextView>(R.id.two_factor_header)
    private val twoFactorSubHeader = findView<TextView>(R.id.two_factor_sub_header)
    private val twoFactorInput = findView<EditText>(R.id.two_factor_input)
    private val twoFactorError = findView<TextView>(R.id.two_factor_error)
    private val needHelpLink = findView<TextView>(R.id.need_help)
    private val requestAuthenticationButton = findView<TextView>(R.id.request_new_authy)
    private val submitAuthenticationButton = findView<TextView>(R.id.submit_authentication)
    private val expirationMessage = findView<TextView>(R.id.expiration_message)
    /**
     * Stays false until an InitializedForTwitchGuard state is rendered; Error leaves it unchanged.
     */
    private var forTwitchGuard = false

    private val textInputListener = object : TextWatcher {
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            // Reads the EditText's whole current text instead of the callback arguments. Typing
            // "1" enables submit; deleting back to "" disables it again.
            val inputString = twoFactorInput.text.toString()
            submitAuthenticationButton.isEnabled = inputString.isNotEmpty()
            // Fires on every edit, including each single character, not only when the code looks
            // complete.
            pushEvent(TwoFactorAuthEvent.InputChanged(forTwitchGuard, inputString))
        }

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(editable: Editable?) {}
    }
    // endregion

    override fun render(state: TwoFactorAuthState) {
        when (state) {
            is TwoFactorAuthState.Initialized -> {
                setup(state.username, state.isSmsAvailableFor2fa)
                forTwitchGuard = false
            }
            is TwoFactorAuthState.Error -> {
                // Only reveals the error text and changes nothing else, so the inputs and the
                // current flow stay as they were.
                twoFactorError.visibility = View.VISIBLE
            }
            is TwoFactorAuthState.InitializedForTwitchGuard -> {
                setupForTwitchGuard(state.username, state.obscuredEmail)
                forTwitchGuard = true
            }
        }
    }

    init {
        twoFactorInput.addTextChangedListener(textInputListener)
        twoFactorInput.setOnFocusChangeListener { _, hasFocus ->
            pushEvent(TwoFactorAuthEvent.FocusChanged(hasFocus))
        }
        requestAuthenticationButton.setOnClickListener {
            pushEvent(TwoFactorAuthEvent.RequestAuthenticationClicked(forTwitchGuard))
        }
        submitAuthenticationButton.setOnClickListener {
            // Sends the raw text without trimming; the enabled check above only excludes an empty
            // string.
            pushEvent(TwoFactorAuthEvent.SubmitClicked(twoFactorInput.text.toString()))
        }
        needHelpLink.setOnClickListener {
            pushEvent(TwoFactorAuthEvent.NeedHelpClicked(forTwitchGuard))
        }
    }

    private fun setup(username: String?, isSmsAvailableFor2fa: Boolean) {
        twoFactorInput.requestFocus()
        // With username "sam" the formatted header is used; with null it falls back to the generic
        // header.
        val header = if (username != null) context.getString(StringsR.string.two_factor_header, username)
                else null
        twoFactorHeader.text = header ?: context.getString(StringsR.string.two_factor_header_generic)

        // Users with SMS get the general description; others get the authenticator-app wording.
        twoFactorSubHeader.text = if (isSmsAvailableFor2fa) {
            context.getString(StringsR.string.two_factor_description)
        } else {
            context.getString(StringsR.string.two_factor_description_authenticator_app)
        }

        expirationMessage.visibility = View.GONE
        // The submit button is shown in the regular flow, whatever the username.
        submitAuthenticationButton.visibility = View.VISIBLE
        // The request-new-code button appears only when SMS is available, unlike the Twitch Guard
        // flow.
        requestAuthenticationButton.visibilityForBoolean(isSmsAvailableFor2fa)
    }

    private fun setupForTwitchGuard(username: String?, obscuredEmail: String?) {
        twoFactorInput.requestFocus()
        // A null username here uses the no-username header, not the generic header of the regular
        // flow.
        twoFactorHeader.text = when (username) {
            null -> context.getString(StringsR.string.two_factor_header_no_username)
            else -> context.getString(StringsR.string.two_factor_header, username)
        }

        // When an obscured email is given, it is formatted into the prompt so the user knows where
        // the code was sent.
        twoFactorSubHeader.text = if (obscuredEmail != null) {
            context.getString(StringsR.string.twitch_guard_prompt_with_email, obscuredEmail)
        } else {
            context.getString(StringsR.string.twitch_guard_prompt)
        }

        // The expiration message is shown only in this flow; setup() hides it. This flow always
        // shows both buttons.
        expirationMessage.visibility = View.VISIBLE
        submitAuthenticationButton.visibility = View.VISIBLE
        requestAuthenticationButton.visibility = View.VISIBLE
    }
}
