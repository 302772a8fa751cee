/*
 * Shows the postal code prompt as a bottom sheet whose behaviour is driven by the injected
 * presenter. On attach it registers the presenter for lifecycle events and hands it the dismiss
 * callback. It then builds the view delegate for the presenter when the view is created, and
 * reports every dismissal back to it.
 */
package tv.twitch.android.shared.billing.postalcodecapture

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment

class PostalCodeCaptureDialogFragment : DaggerBottomSheetDialogFragment() {
    @Inject lateinit var presenter: PostalCodeCaptureDialogPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerForLifecycleEvents(presenter)
        // Set here, before onCreateView calls presenter.attach, so the dismissal paths in attach
        // and in the state observer can close this sheet.
        presenter.dismissListener = ::dismiss
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val viewDelegate = PostalCodeCaptureDialogViewDelegate.create(context, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        presenter.onDismiss()
    }

    companion object
}
