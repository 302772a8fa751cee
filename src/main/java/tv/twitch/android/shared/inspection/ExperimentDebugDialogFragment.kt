/*
 * Hosts the experiment inspection screen as a dialog fragment. It creates the view delegate,
 * attaches it to the injected presenter and returns the delegate's content view. The fragment is
 * also the dismissal delegate handed out by its module. Once the dialog is shown, it is stretched
 * to full screen and the presenter is told.
 */
package tv.twitch.android.shared.inspection

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.routing.routers.IFragmentRouter

/**
 * Dialog for inspecting experiments.
 */
class ExperimentDebugDialogFragment : TwitchDaggerDialogFragment(), DialogInterface.OnShowListener, DialogDismissDelegate {

    @Inject
    lateinit var presenter: ExperimentDebugPresenter

    private var viewDelegate: ExperimentDebugViewDelegate? = null

    companion object {
        private const val FRAGMENT_TAG = "ExperimentDebugDialogFragment"

        fun show(fragmentRouter: IFragmentRouter, activity: FragmentActivity) {
            // The fixed tag lets the router find an earlier instance to remove before showing the
            // new one.
            fragmentRouter.removeAndShowFragment(activity, ExperimentDebugDialogFragment(), FRAGMENT_TAG)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needs presenter injected by this point, since reading an unset lateinit throws.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = ExperimentDebugViewDelegate.create(inflater.context, container)
        presenter.attachViewDelegate(viewDelegate)

        this.viewDelegate = viewDelegate
        return viewDelegate?.contentView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The fragment is its own show listener, so onShow runs when the dialog window appears.
        dialog.setOnShowListener(this)
        dialog.window?.attributes?.windowAnimations = R.style.SlideUpDialog
        return dialog
    }

    override fun onShow(dialogInterface: DialogInterface) {
        activity?.let {
            // Resizes only while attached to an activity; the presenter is notified either way.
            resizeDialog(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, 0)
        }
        presenter.onShow()
    }
}
