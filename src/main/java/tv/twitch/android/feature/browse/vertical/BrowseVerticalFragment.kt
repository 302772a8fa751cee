/*
 * Hosts a single-column list screen for one vertical. Dagger injects the presenter, the display
 * title and the viewer-mode menu helper. The fragment registers the presenter for lifecycle events
 * in onCreate, builds a ContentListViewDelegate in onCreateView and hands it to the presenter,
 * then sets the page title on every resume. Creating, preparing and selecting options menu items
 * are all delegated to the menu helper.
 */
package tv.twitch.android.feature.browse.vertical

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.verticals.VERTICAL_TITLE
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.DestinationProvider
import tv.twitch.android.routing.routers.menu.ViewerModeMenuHelper
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListOrGridSpacingItemDecoration
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig

class BrowseVerticalFragment : TwitchDaggerFragment(), DestinationProvider {
    @Inject lateinit var presenter: BrowseVerticalPresenter

    @Inject
    @field:Named(VERTICAL_TITLE)
    internal lateinit var verticalDisplayTitle: String

    @Inject lateinit var menuHelper: ViewerModeMenuHelper

    override fun getDestination(): Destinations = Destinations.Vertical

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate, before any view exists, so the presenter follows the
        // lifecycle from creation on. The view delegate arrives later through attachViewDelegate.
        registerForLifecycleEvents(presenter)
        // Without this call the framework would not call onCreateOptionsMenu or
        // onPrepareOptionsMenu, and the menu helper would never inflate or prepare its items.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The spacing decoration takes its context from the inflater, and the span strategy keeps
        // the grid to one column.
        val config = ListViewDelegateConfig.custom(
            ListOrGridSpacingItemDecoration(context = inflater.context),
            SpanCountStrategy.singleColumn
        )

        val viewDelegate = ContentListViewDelegate.createCustom(
            inflater = inflater,
            container = container,
            listViewDelegateConfig = config
        ).apply {
            // Gives the recycler a fixed id from the core resources.
            setGridViewId(R.id.browse_vertical_list_recycler)
        }

        // A new delegate is built on every onCreateView, so the presenter is attached again
        // whenever the view is recreated.
        presenter.attachViewDelegate(viewDelegate)

        return viewDelegate.contentView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menuHelper.inflate(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menuHelper.onPrepareMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The helper's result is returned directly, and unhandled items are not passed on to
        // super.
        return menuHelper.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The title is set in onResume rather than at view creation, so it is applied again each
        // time the fragment resumes.
        setPageTitle(verticalDisplayTitle)
    }

    companion object
}
