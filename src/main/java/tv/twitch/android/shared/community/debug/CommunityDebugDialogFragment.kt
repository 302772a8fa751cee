/*
 * Shows the community debug menu as a bottom sheet dialog. The companion show call passes the
 * router a new instance under a fixed tag. onCreate hooks the injected presenter into the fragment
 * lifecycle. onCreateView then builds the view delegate, attaches the presenter to it and returns
 * the delegate's root view.
 */
package tv.twitch.android.shared.community.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.routing.routers.IFragmentRouter

class CommunityDebugDialogFragment : DaggerBottomSheetDialogFragment(), DialogDismissDelegate {

    companion object {
        fun show(fragmentRouter: IFragmentRouter, activity: FragmentActivity) {
            fragmentRouter.removeAndShowFragment(
                activity,
                CommunityDebugDialogFragment(),
                "CommunityDebugDialog"
            )
        }
    }

    @Inject
    lateinit var presenter: CommunityDebugPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must already be injected here, because reading an uninitialized lateinit
        // property throws.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater is cloned against the host activity so the menu inflates with that
        // activity's context rather than the inflater's original one.
        val viewDelegate =
            CommunityDebugViewDelegate(
                inflater.cloneInContext(activity),
                container
            )

        // Attaching here, before the view is returned, lets the presenter subscribe to the
        // delegate's events as soon as the view exists.
        presenter.attach(viewDelegate)

        return viewDelegate.contentView
    }
}
