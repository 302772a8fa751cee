/*
 * Hosts the guest star acknowledgement onboarding screen: it inflates the container layout, wraps
 * it in a GuestStarAckOnboardingViewDelegate and attaches that to the injected presenter. The
 * presenter is registered for lifecycle events once in onCreate, while a fresh view delegate is
 * built and attached on every onCreateView. The toolbar title is set on each resume.
 */
package tv.twitch.android.feature.gueststar.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.ToolbarProvider
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.feature.gueststar.R

class GuestStarAckOnboardingFragment : TwitchDaggerFragment() {
    @Inject internal lateinit var presenter: GuestStarAckOnboardingPresenter
    @Inject internal lateinit var toolbarProvider: ToolbarProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before any view exists, so the presenter is registered once per
        // fragment instance even when the view is later recreated.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.guest_star_ack_onboarding_fragment_container, container, false)
        val viewDelegate = GuestStarAckOnboardingViewDelegate(view)
        // Called on every onCreateView, so a recreated view gets a new delegate attached to the
        // same presenter.
        presenter.attach(viewDelegate)

        return view
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume rather than once, so the title is applied again each time the fragment
        // returns to the foreground.
        toolbarProvider.setToolbarTitle(getString(R.string.guest_star_title))
    }

    companion object {
        fun create(): GuestStarAckOnboardingFragment {
            return GuestStarAckOnboardingFragment()
        }
    }
}
