/*
 * Hosts the all-stream-summaries screen. It registers the injected presenter for lifecycle events
 * in onCreate, then builds a view delegate from an inflated binding in onCreateView and attaches
 * it to the presenter. On each resume it sets the page title and a back-button-only toolbar, and
 * it hides every item the menu provider manages.
 */
package tv.twitch.android.feature.creator.analytics.allstreamsummarieslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.activities.HasBottomNavigation
import tv.twitch.android.core.fragments.FragmentToolbarMode
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.creator.analytics.databinding.CreatorAnalyticsAllStreamSummariesListLayoutBinding
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider

class CreatorAnalyticsAllStreamSummariesListFragment : TwitchDaggerFragment() {

    companion object

    @Inject lateinit var presenter: CreatorAnalyticsAllStreamSummariesListPresenter
    /**
     * Nullable, so the bottom-navigation hiding step in onCreateView is skipped when nothing is
     * injected.
     */
    @JvmField @Inject var hasBottomNavigation: HasBottomNavigation? = null
    @Inject lateinit var hasCollapsibleActionBar: HasCollapsibleActionBar
    @Inject lateinit var menuItemProvider: PrimaryFragmentActivityMenuItemProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
        // Needed for onCreateOptionsMenu to be called, where the provided menu items are then
        // hidden.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        hasBottomNavigation?.hideBottomNavigation()

        val binding = CreatorAnalyticsAllStreamSummariesListLayoutBinding.inflate(inflater)
        val viewDelegate = CreatorAnalyticsAllStreamSummariesListViewDelegate(binding, inflater)
        // A new view delegate is created and attached each time the view is created, and attach
        // also sets the adapter and binds the list data.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        // Title and toolbar are reapplied on every resume rather than once, so they are set again
        // when the user returns to this screen.
        hasCollapsibleActionBar.disableCollapsibleActionBarTitle()
        setPageTitle(R.string.creator_analytics_all_stream_summaries_list_fragment_title)
        setToolbarMode(FragmentToolbarMode.BACK_BUTTON_ONLY)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)

        menuItemProvider.hideAll(menu)
    }
}
