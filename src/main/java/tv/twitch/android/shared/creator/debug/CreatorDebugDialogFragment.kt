/*
 * Shows the creator debug menu as a dialog. Dagger injects the presenter, and onCreate registers
 * it for lifecycle events. onCreateView then builds the view delegate, attaches it to the
 * presenter and returns the delegate's root view. The companion's show() hands a new instance to
 * the fragment router under a fixed tag.
 */
package tv.twitch.android.shared.creator.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.routing.routers.IFragmentRouter

class CreatorDebugDialogFragment : TwitchDaggerDialogFragment(), DialogDismissDelegate {
    @Inject lateinit var presenter: CreatorDebugPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate, before onCreateView attaches a view, so the presenter
        // is tied to the fragment lifecycle before it gets a view.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Cloning the inflater with the activity as context makes the inflated views use the
        // activity's context and theme.
        val viewDelegate = CreatorDebugViewDelegate(inflater.cloneInContext(activity), container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    companion object {
        fun show(fragmentRouter: IFragmentRouter, activity: FragmentActivity) {
            // The fixed tag names this dialog for the router's remove-and-show call.
            fragmentRouter.removeAndShowFragment(activity, CreatorDebugDialogFragment(), "CreatorDebugDialog")
        }
    }
}
