/*
 * Builds the reactivation view from its layout and turns the help string's HTML into styled text
 * with links. Taps on the reactivate button are pushed as ButtonClicked events to whoever observes
 * the delegate, and render fills the greeting with the username from the Loaded state.
 */
package tv.twitch.android.login.reactivation

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.login.R as LoginR
import tv.twitch.android.shared.ui.elements.span.ISpanHelper

class AccountReactivationViewDelegate private constructor(
    context: Context,
    rootView: View,
    private val spanHelper: ISpanHelper
) : RxViewDelegate<AccountReactivationViewState, AccountReactivationEvent>(context, rootView) {

    private val greetingText: TextView = rootView.findViewById(LoginR.id.greeting_text)
    private val helpText: TextView = rootView.findViewById(LoginR.id.help_text)
    private val reactivateButton: Button = rootView.findViewById(LoginR.id.reactivate_button)

    /**
     * The public constructor inflates the layout without attaching it to the container, leaving
     * attachment to whoever adds the returned root view.
     */
    constructor(context: Context, container: ViewGroup?, spanHelper: ISpanHelper): this(
        context,
        LayoutInflater.from(context).inflate(LoginR.layout.account_reactivation_view, container, false),
        spanHelper
    )

    init {
        helpText.text = HtmlCompat.fromHtml(
            context.getString(StringsR.string.reactivation_help_text),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        (context as? FragmentActivity)?.let {
            // Links become clickable only when the context is a FragmentActivity. Otherwise the
            // help text keeps its HTML styling, but without the movement method its spans do not
            // respond to taps.
            spanHelper.replaceClickableSpansWithTwitchURLSpans(it, helpText)
            helpText.movementMethod = LinkMovementMethod.getInstance()
        }

        reactivateButton.setOnClickListener {
            pushEvent(AccountReactivationEvent.ButtonClicked)
        }
    }

    override fun render(state: AccountReactivationViewState) {
        when (state) {
            is AccountReactivationViewState.Loaded -> {
                // The username fills the greeting string's format placeholder.
                greetingText.text = context.getString(StringsR.string.reactivation_greeting, state.username)
            }
        }
    }
}
