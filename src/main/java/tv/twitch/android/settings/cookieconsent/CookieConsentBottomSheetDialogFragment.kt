/*
 * Shows the cookie consent prompt as a bottom sheet. It inflates the layout, wraps it in a view
 * delegate, attaches that to the injected presenter and closes itself when the presenter's dismiss
 * listener fires.
 */
package tv.twitch.android.settings.cookieconsent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.settings.R

class CookieConsentBottomSheetDialogFragment : DaggerBottomSheetDialogFragment() {
    @Inject
    lateinit var presenter: CookieConsentBottomSheetDialogPresenter

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.cookie_consent_dialog_fragment_view, container, false)
        val vd = CookieConsentBottomSheetDialogViewDelegate(inflater.context, view)
        presenter.attach(vd)
        // Only the presenter decides when the sheet goes away; this listener just forwards that to
        // dismiss().
        presenter.addDismissListener { dismiss() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Dragging is turned off and, with isCancelable false, back presses and outside taps don't
        // close the dialog.
        setDraggableBehavior(false)
        isCancelable = false
    }
}
