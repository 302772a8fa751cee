/*
 * Shows the screen for a Guest Star user who was removed from a session. The fragment registers
 * the injected presenter for lifecycle events in onCreate, then in each onCreateView builds a
 * fresh view delegate, attaches it to that presenter and returns its root view.
 */
package tv.twitch.android.feature.gueststar.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.ToolbarProvider
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R

class GuestStarUserRemovedFragment : TwitchDaggerFragment() {
    @Inject
    internal lateinit var presenter: GuestStarUserRemovedPresenter

    @Inject
    internal lateinit var toolbarProvider: ToolbarProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before any view exists, so the presenter follows the fragment's
        // whole lifecycle.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = GuestStarUserRemovedViewDelegate(inflater, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume rather than once, so the title is applied again each time the fragment
        // returns to the foreground.
        toolbarProvider.setToolbarTitle(getString(R.string.guest_star_title))
    }

    companion object
}
