/*
 * Hosts the browse screen. Its content comes from the injected FilterableContentPresenter, which
 * is registered for lifecycle events, attached to a new view delegate and given back presses. The
 * injected ViewerModeMenuHelper inflates the options menu, prepares it and handles item
 * selections. The page title is chosen on each resume from the home-tab title experiment. Of the
 * two injected HasCollapsibleActionBar fields, one supplies the tab layout check and the other is
 * used to disable the collapsible title.
 */
package tv.twitch.android.feature.browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.provider.experiments.helpers.HomeTabPageTitleExperiment
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.DestinationProvider
import tv.twitch.android.routing.routers.menu.ViewerModeMenuHelper
import tv.twitch.android.shared.chromecast.view.TwitchMiniControllerPresenter
import tv.twitch.android.shared.filterable.content.FilterableContentPresenter
import tv.twitch.android.shared.filterable.content.FilterableContentViewDelegate
import tv.twitch.android.util.Optional
import tv.twitch.android.core.strings.R as StringsR

class BrowseFragment : TwitchDaggerFragment(), DestinationProvider, BackPressListener {
    @Inject
    lateinit var hasCollapsibleActionBar: HasCollapsibleActionBar
    @Inject
    lateinit var mHasCollapsibleActionBar: HasCollapsibleActionBar
    @Inject
    lateinit var menuHelper: ViewerModeMenuHelper
    @Inject
    lateinit var mHomeTabPageTitleExperiment: HomeTabPageTitleExperiment

    /**
     * When present, this mini controller presenter is registered for this fragment's lifecycle
     * events in onCreate.
     */
    @Inject
    lateinit var twitchMinicontrollerPresenterOptional: Optional<TwitchMiniControllerPresenter>

    @Inject
    lateinit var presenter: FilterableContentPresenter

    /**
     * Registers the presenters here, before any view exists. setHasOptionsMenu(true) is what makes
     * the framework call the menu callbacks further down.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)

        // add options menu
        setHasOptionsMenu(true)

        twitchMinicontrollerPresenterOptional.ifPresent { twitchMiniControllerPresenter ->
            registerForLifecycleEvents(
                twitchMiniControllerPresenter
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws IllegalStateException before any view is built if the host's action bar has no
        // tab layout.
        checkNotNull(hasCollapsibleActionBar.tabLayout) { "Browse must have a tab layout" }
        val viewDelegate = FilterableContentViewDelegate(inflater.context, container)
        // Each call to onCreateView builds a fresh delegate and attaches the same presenter to it.
        presenter.attach(viewDelegate)
        // A null content view throws IllegalStateException instead of returning no view.
        return viewDelegate.contentView ?: throw IllegalStateException("Browse must have a tab layout")
    }

    override fun getDestination(): Destinations {
        return Destinations.Browse
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title follows the experiment each time the fragment comes
        // back. When titles are removed, the collapsible title is disabled as well.
        if (mHomeTabPageTitleExperiment.shouldRemoveHomeFragmentTitles()) {
            mHasCollapsibleActionBar.disableCollapsibleActionBarTitle()
            removePageTitle()
        } else {
            setPageTitle(StringsR.string.nav_title_browse)
        }
    }

    /**
     * The presenter's result decides whether the back press counts as handled.
     */
    override fun onBackPressed(): Boolean {
        return presenter.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menuHelper.inflate(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menuHelper.onPrepareMenu(menu)
    }

    /**
     * Item handling is left entirely to the menu helper, and super is not consulted.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return menuHelper.onOptionsItemSelected(item)
    }
}
