/*
 * Specializes the shared delete-or-disable layout for deletion. Init fills in the titles, labels
 * and button text, makes the footnote's privacy link clickable, and turns button and link taps
 * into events for the presenter. render fills in the description and the account hint from the
 * state's username.
 */
package tv.twitch.android.settings.deletedisableaccount

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R
import tv.twitch.android.settings.R.layout
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType

class DeleteAccountViewDelegate(
    context: Context,
    root: View
) : DeleteOrDisableAccountViewDelegate(context, root) {

    init {
        pageTitle.text = context.getString(R.string.permanently_delete_account)
        accountLabel.text = context.getString(R.string.account_to_delete_label)

        // The map key names the annotation in the footnote string whose text becomes the clickable
        // privacy notice span.
        footnote.text = annotationSpanHelper.createAnnotatedSpannable(
            R.string.delete_account_footnote,
            mapOf(
                "private_notice_url" to AnnotationSpanArgType.URLSpan(
                    clickListener = {
                        pushEvent(Event.PrivacyNoticeClicked)
                    }
                )
            )
        )
        // Without LinkMovementMethod, the TextView would not pass taps to the URL span, so the
        // privacy notice click would never fire.
        footnote.movementMethod = LinkMovementMethod.getInstance()
        reasonLabel.text = context.getString(R.string.delete_account_reason)

        button.setOnClickListener {
            // The reason is read at tap time, so the event carries whatever the input holds at
            // that moment, possibly empty text.
            pushEvent(Event.DeleteAccountPressed(reasonInput.inputText.toString()))
        }
        button.text = context.getString(R.string.delete_account)
    }

    companion object {
        /**
         * Inflates with attachToRoot false, so the fragment returns the content view and the
         * framework adds it to the container.
         */
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup?) = DeleteAccountViewDelegate(
            layoutInflater.context,
            layoutInflater.inflate(layout.delete_or_disable_account_screen, parent, false),
        )
    }

    override fun render(state: DeleteOrDisableAccountPresenter.State) {
        // The username is both formatted into the description and shown as the account field's
        // hint.
        description.text = context.getString(R.string.permanently_delete_account_description, state.username)
        account.hint = state.username
    }

    sealed class Event : ViewDelegateEvent {
        data class DeleteAccountPressed(val reason: String) : Event()
        object PrivacyNoticeClicked : Event()
    }
}
