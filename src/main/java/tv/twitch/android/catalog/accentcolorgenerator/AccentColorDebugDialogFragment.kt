/*
 * Shows the accent color debug screen as a bottom sheet. The injected presenter is tied to the
 * fragment's lifecycle in onCreate, and each onCreateView builds a new view delegate and attaches
 * it to that presenter. The static show method passes a new instance to the router under a fixed
 * tag.
 */
package tv.twitch.android.catalog.accentcolorgenerator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.routing.routers.IFragmentRouter

class AccentColorDebugDialogFragment : DaggerBottomSheetDialogFragment(), DialogDismissDelegate {
    @Inject lateinit var presenter: AccentColorDebugPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflates with the host activity's context rather than the inflater's own context.
        val contextInflater = inflater.cloneInContext(activity)
        val viewDelegate = AccentColorDebugViewDelegate(contextInflater, container)

        presenter.attach(viewDelegate)

        return viewDelegate.contentView
    }
    companion object {
        fun show(
            fragmentRouter: IFragmentRouter,
            activity: FragmentActivity,
        ) {
            fragmentRouter.removeAndShowFragment(
                activity,
                AccentColorDebugDialogFragment(),
                "CommerceDebugDialog",
            )
        }
    }
}
