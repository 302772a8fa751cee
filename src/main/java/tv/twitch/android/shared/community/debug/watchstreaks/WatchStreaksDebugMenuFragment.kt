/*
 * Shows the watch streaks debug menu as a bottom-sheet dialog. The presenter is injected into the
 * fragment and registered for lifecycle events in onCreate. onCreateView then inflates the menu
 * layout, wraps it in a view delegate and attaches that delegate to the presenter. The companion
 * show method passes a new instance to the fragment router.
 */
package tv.twitch.android.shared.community.debug.watchstreaks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.routing.routers.IFragmentRouter

class WatchStreaksDebugMenuFragment : DaggerBottomSheetDialogFragment(), DialogDismissDelegate {
    @Inject
    lateinit var presenter: WatchStreaksDebugMenuPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs once per fragment instance, before onCreateView attaches a view, so the
        // presenter follows this fragment's lifecycle.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(WatchStreaksDebugMenuViewDelegate.LAYOUT_RES_ID, container, false)
        val viewDelegate = WatchStreaksDebugMenuViewDelegate(rootView)
        presenter.attach(viewDelegate)
        return rootView
    }

    companion object {
        fun show(
            fragmentRouter: IFragmentRouter,
            activity: FragmentActivity
        ) {
            // Every call passes a new instance under the same string tag.
            fragmentRouter.removeAndShowFragment(
                activity,
                WatchStreaksDebugMenuFragment(),
                "WatchStreaksDebugMenuFragment"
            )
        }
    }
}
