/*
 * Shows the viewer growth debug settings as a bottom sheet. onCreate registers the injected
 * presenter for lifecycle events, and onCreateView builds a view delegate, attaches it to the
 * presenter and returns its content view. show opens a new instance under a fixed tag.
 */
package tv.twitch.android.shared.viewer.growth.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.routing.routers.IFragmentRouter

class ViewerGrowthDebugDialogFragment : DaggerBottomSheetDialogFragment(), DialogDismissDelegate {

    @Inject lateinit var presenter: ViewerGrowthDebugPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs once per fragment instance, while the attach in onCreateView runs again for
        // each new view.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is cloned into the activity's context so the delegate's views are inflated
        // with that context rather than the inflater's own.
        val clonedInflater = inflater.cloneInContext(activity)
        val viewDelegate = ViewerGrowthDebugViewDelegate(clonedInflater, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    companion object {
        fun show(fragmentRouter: IFragmentRouter, activity: FragmentActivity) {
            fragmentRouter.removeAndShowFragment(
                activity,
                ViewerGrowthDebugDialogFragment(),
                "ViewerGrowthDebugDialog"
            )
        }
    }
}
