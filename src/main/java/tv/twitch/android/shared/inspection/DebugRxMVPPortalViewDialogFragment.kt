/*
 * Hosts the debug portal dialog, connecting an injected presenter to a view delegate built for
 * each new view. The presenter is registered for lifecycle events in onCreate, attached in
 * onCreateView, and then given any restored state in onViewCreated. The calledSetUrlOnce flag
 * survives recreation through the saved-instance bundle.
 */
package tv.twitch.android.shared.inspection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.WebViewUtil
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.util.ToastUtil

class DebugRxMVPPortalViewDialogFragment : TwitchDaggerDialogFragment(), DialogDismissDelegate {

    @Inject
    lateinit var availabilityTracker: AvailabilityTracker

    @Inject
    lateinit var presenter: DebugRxMVPPortalViewDialogPresenter

    @Inject
    lateinit var toastUtil: ToastUtil

    @Inject
    lateinit var webViewUtil: WebViewUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before any view exists, so the presenter gets all later
        // lifecycle callbacks.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = DebugRxMVPPortalViewDialogViewDelegate(this, availabilityTracker, container, webViewUtil)
        // A new delegate is attached each time the view is recreated, and the fragment itself is
        // passed in.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bundle is null on first show, and a saved false leaves the state untouched, so only
        // true is pushed back.
        savedInstanceState?.let {
            if (it.getBoolean("calledSetUrlOnce")) {
                presenter.pushState(presenter.lastState.copy(calledSetUrlOnce = true))
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This key must match the one read in onViewCreated.
        outState.putBoolean("calledSetUrlOnce", presenter.lastState.calledSetUrlOnce)
        super.onSaveInstanceState(outState)
    }

    companion object {

        private const val FRAGMENT_TAG = "DebugPortals"

        fun show(fragmentRouter: IFragmentRouter, activity: FragmentActivity) {
            // Each call creates a new instance and shows it under FRAGMENT_TAG through the router.
            fragmentRouter.removeAndShowFragment(activity, DebugRxMVPPortalViewDialogFragment(), FRAGMENT_TAG)
        }
    }
}
