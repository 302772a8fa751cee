/*
 * Hosts the hosting-list screen. It inflates the layout and the options menu, wraps each in a view
 * delegate and hands both to the injected presenter, which holds all list logic.
 */
package tv.twitch.android.feature.channelprefs.autohost.hostinglist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.channelprefs.R

class AutohostListFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var presenter: AutohostListPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate ties the presenter to the fragment's lifecycle before any view
        // exists.
        registerForLifecycleEvents(presenter)

        // Without this flag onCreateOptionsMenu is never called, so the menu delegate would never
        // reach the presenter.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_autohost_list, container, false)
        val viewDelegate = AutohostListViewDelegate(view)
        presenter.attach(viewDelegate)

        return viewDelegate.contentView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.autohost_list_menu, menu)
        // The activity serves as the context the menu delegate uses to resolve its tint colors.
        val menuViewDelegate = AutohostListMenuViewDelegate(requireActivity(), menu)
        presenter.attachOptionsMenu(menuViewDelegate)

        super.onCreateOptionsMenu(menu, inflater)
    }

    companion object {}

    override fun onResume() {
        super.onResume()
        setPageTitle(StringsR.string.hosting_list_title)
    }
}
