/*
 * Turns the shared delete-or-disable layout into the disable-account form by setting its texts,
 * hiding the footnote and wiring two events. The button sends the reason text to the presenter,
 * and the link in the description asks for the contact-support page. render only shows the
 * username.
 */
package tv.twitch.android.settings.deletedisableaccount

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R
import tv.twitch.android.settings.R as SettingsR
import tv.twitch.android.settings.deletedisableaccount.DeleteOrDisableAccountPresenter.State
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType

internal class DisableAccountViewDelegate(context: Context, root: View) :
    DeleteOrDisableAccountViewDelegate(context, root) {

    companion object {
        fun create(layoutInflater: LayoutInflater, group: ViewGroup?): DisableAccountViewDelegate {
            // Inflated with attachToRoot false, so the caller decides where the view is added.
            val view = layoutInflater.inflate(SettingsR.layout.delete_or_disable_account_screen, group, false)
            return DisableAccountViewDelegate(layoutInflater.context, view)
        }
    }

    init {
        pageTitle.text = context.getString(R.string.disable_account)
        accountLabel.text = context.getString(R.string.account_to_disable_label)
        // The help_url annotation in the description string becomes a link whose tap pushes
        // ShowContactSupport to the presenter instead of opening a URL itself.
        description.text = annotationSpanHelper.createAnnotatedSpannable(
            R.string.disable_account_description,
            mapOf("help_url" to AnnotationSpanArgType.URLSpan { pushEvent(Event.ShowContactSupport) }))
        // Without LinkMovementMethod the link span in the description would not receive taps.
        description.movementMethod = LinkMovementMethod.getInstance()
        footnote.visibility = View.GONE
        reasonLabel.text = context.getString(R.string.disable_account_reason)
        button.text = context.getString(R.string.disable_account)
        button.setOnClickListener {
            // The reason is read when the button is tapped, so an untouched field sends an empty
            // string.
            pushEvent(Event.DisableAccountPressed(reasonInput.inputText.toString()))
        }
    }

    override fun render(state: State) {
        // The username goes into the hint, so it shows only while the account field is empty.
        account.hint = state.username
    }

    sealed class Event : ViewDelegateEvent {
        object ShowContactSupport: Event()
        data class DisableAccountPressed(val reason: String): Event()
    }

}
