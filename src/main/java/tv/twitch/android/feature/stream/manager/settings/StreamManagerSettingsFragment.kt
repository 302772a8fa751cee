/*
 * Shows the stream manager settings screen. It builds a StreamManagerSettingsViewDelegate, hands
 * it to the injected presenter, hides the bottom navigation and three toolbar items, and sets the
 * page title. The presenter is registered for lifecycle events in onCreate, so injection must be
 * done by then. Bottom navigation is hidden in onCreateView and shown again in onDestroyView, so
 * the two calls come in pairs for each view.
 */
package tv.twitch.android.feature.stream.manager.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import tv.twitch.android.core.activities.HasBottomNavigation
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider

class StreamManagerSettingsFragment : TwitchDaggerFragment() {
    @Inject
    lateinit var presenter: StreamManagerSettingsPresenter
    /**
     * Nullable, and each use goes through a safe call, so if nothing is injected the matching hide
     * or show step is skipped without error.
     */
    @JvmField
    @Inject
    var hasBottomNavigation : HasBottomNavigation? = null
    @JvmField
    @Inject
    var menuItemProvider : PrimaryFragmentActivityMenuItemProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without this the fragment gets no onCreateOptionsMenu call, so the items below would
        // stay visible and the title would not be set.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menuItemProvider?.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.NotificationMenuItem)?.isVisible = false
        menuItemProvider?.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Social)?.isVisible = false
        menuItemProvider?.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Search)?.isVisible = false
        setPageTitle(R.string.stream_manager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        hasBottomNavigation?.hideBottomNavigation()
        // With no activity, no view delegate is built, the presenter stays unattached and null is
        // returned. The bottom navigation has still been hidden.
        activity?.let {
            val viewDelegate = StreamManagerSettingsViewDelegate(inflater, container)
            presenter.attach(viewDelegate)
            return viewDelegate.contentView
        } ?: run { return null }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hasBottomNavigation?.showBottomNavigation()
    }
}
