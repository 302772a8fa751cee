/*
 * Inflates the contact-phone-number layout and turns clicks on its two buttons into events: the
 * secondary button emits SkipUpdatePressed and the primary emits UpdateNumberPressed, which the
 * presenter reads through eventObserver.
 */
package tv.twitch.android.shared.login.components.twofactorauth.updatephonenumber

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.shared.login.components.R

class UpdateContactPhoneNumberViewDelegate(context: Context, root: View) :
    RxViewDelegate<ViewDelegateState, UpdateContactPhoneNumberViewDelegate.Event>(context, root) {
    private val secondaryButton = findView<Button>(R.id.update_contact_phone_number_secondary_button)
    private val primaryButton = findView<Button>(R.id.update_contact_phone_number_primary_button)

    init {
        secondaryButton.setOnClickListener { pushEvent(Event.SkipUpdatePressed) }
        primaryButton.setOnClickListener { pushEvent(Event.UpdateNumberPressed) }
    }

    companion object {
        fun create(
            layoutInflater: LayoutInflater,
            container: ViewGroup?
        ): UpdateContactPhoneNumberViewDelegate {
            // attachToRoot is false, so container only supplies layout parameters and the caller
            // adds the returned view itself.
            val root = layoutInflater.inflate(
                R.layout.update_contact_phone_number_view, container, false
            )
            val context = layoutInflater.context

            return UpdateContactPhoneNumberViewDelegate(context, root)
        }
    }

    /**
     * Sealed with two singleton objects, so a when over Event is exhaustive without an else
     * branch, as in the presenter.
     */
    sealed class Event : ViewDelegateEvent {
        object SkipUpdatePressed: Event()
        object UpdateNumberPressed : Event()
    }
}
