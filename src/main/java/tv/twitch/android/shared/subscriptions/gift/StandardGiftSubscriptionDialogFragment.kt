/*
 * Hosts the standard gift-subscription flow in a bottom sheet driven by an injected presenter. On
 * attach, the presenter joins the fragment lifecycle and gets the fragment's dismiss as its
 * dismiss listener. Each created view gets a new view delegate that is attached to the presenter.
 * Cancelling the sheet stops the presenter's session tracking.
 */
package tv.twitch.android.shared.subscriptions.gift

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment

class StandardGiftSubscriptionDialogFragment : DaggerBottomSheetDialogFragment() {

    @Inject
    lateinit var presenter: StandardGiftSubscriptionPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering in onAttach means the presenter gets lifecycle events before any view is
        // created.
        registerForLifecycleEvents(presenter)
        presenter.dismissListener = ::dismiss
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewDelegate = StandardGiftSubscriptionViewDelegate(inflater.context, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Only cancellation by back press or an outside tap reaches this. Closing through
        // dismissListener does not call onCancel.
        presenter.stopSessionTracking()
    }

    companion object
}
