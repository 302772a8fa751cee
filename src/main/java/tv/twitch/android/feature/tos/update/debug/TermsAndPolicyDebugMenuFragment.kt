/*
 * Hosts the terms-and-policy debug menu as a dialog fragment. The injected presenter is registered
 * for lifecycle events in onCreate, and in onCreateView it is attached to a view delegate that
 * wraps the inflated layout. show hands a new instance to the fragment router under a fixed tag.
 */
package tv.twitch.android.feature.tos.update.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.routing.routers.IFragmentRouter

class TermsAndPolicyDebugMenuFragment : TwitchDaggerDialogFragment() {
    @Inject
    lateinit var presenter: TermsAndPolicyDebugMenuPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the view and lets the framework add
        // it.
        val view = inflater.inflate(R.layout.terms_and_policy_debug, container, false)
        val viewDelegate = TermsAndPolicyDebugMenuViewDelegate(view)
        presenter.attach(viewDelegate)
        return view
    }

    companion object {
        /**
         * Every show call uses this same tag, so removeAndShowFragment is always given one name
         * for the menu.
         */
        private const val TAG = "TermsAndPolicyDebugMenuFragment"

        fun show(fragmentRouter: IFragmentRouter, activity: FragmentActivity) {
            fragmentRouter.removeAndShowFragment(
                activity,
                TermsAndPolicyDebugMenuFragment(),
                TAG
            )
        }
    }
}
