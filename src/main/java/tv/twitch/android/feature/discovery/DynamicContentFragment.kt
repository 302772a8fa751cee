/*
 * Hosts a presenter-driven content list: onCreate registers the presenter for lifecycle events,
 * and onCreateView builds a list view delegate with an empty-state placeholder, hands it to the
 * presenter and returns its root view. The presenter is abstract, so each subclass supplies it,
 * and it must be available by onCreate because registration reads it there. Discovery injects its
 * dependencies, adds a viewer-mode options menu through a helper, and sets or removes the page
 * title each time it resumes, depending on an experiment.
 */
package tv.twitch.android.feature.discovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.fragments.ScrollableTab
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.provider.experiments.helpers.HomeTabPageTitleExperiment
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.DestinationProvider
import tv.twitch.android.routing.routers.menu.ViewerModeMenuHelper
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListOrGridSpacingItemDecoration
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

abstract class DynamicContentFragment : TwitchDaggerFragment(), ScrollableTab {
    abstract val presenter: DynamicContentPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Strings are resolved from the inflater's context; this config supplies the image, header
        // and body shown when the list is empty.
        val placeholderText = inflater.context.run {
            NoContentConfig(
                drawableRes = R.drawable.notlikethis,
                title = getString(tv.twitch.android.core.strings.R.string.content_list_empty_header),
                body = getString(tv.twitch.android.core.strings.R.string.content_list_empty)
            )
        }
        val contentListViewDelegate = ContentListViewDelegate.createCustom(
            layoutInflater,
            container,
            ListViewDelegateConfig.custom(
                ListOrGridSpacingItemDecoration(
                    context = inflater.context,
                ),
                SpanCountStrategy.PerSection,
                1,
            ),
            placeholderText
        )
        contentListViewDelegate.setGridViewId(R.id.dynamic_content_recycler)
        // A new delegate is built on every onCreateView call, so the presenter is attached to the
        // fresh view each time the view is recreated.
        presenter.attachViewDelegate(contentListViewDelegate)
        return contentListViewDelegate.contentView
    }

    /**
     * Forwarded to the presenter, which holds the attached view delegate.
     */
    override fun scrollToTop() {
        presenter.scrollToTop()
    }

    class Discovery : DynamicContentFragment(), DestinationProvider {
        /**
         * Because the presenter is lateinit, reading it before injection throws, and the base
         * onCreate reads it.
         */
        @Inject override lateinit var presenter: DynamicContentPresenter
        @Inject lateinit var menuHelper: ViewerModeMenuHelper
        @Inject lateinit var hasCollapsibleActionBar: HasCollapsibleActionBar
        @Inject lateinit var homeTabPageTitleExperiment: HomeTabPageTitleExperiment

        override fun getDestination() = Destinations.Discover

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Without this call, the menu callbacks below are not invoked, so the helper's menu
            // never appears.
            setHasOptionsMenu(true)
        }

        override fun onResume() {
            super.onResume()

            // Checked on every resume, so the title follows the experiment's current answer
            // whenever the tab comes back.
            if (homeTabPageTitleExperiment.shouldRemoveHomeFragmentTitles()) {
                hasCollapsibleActionBar.disableCollapsibleActionBarTitle()
                removePageTitle()
            } else {
                setPageTitle(tv.twitch.android.core.strings.R.string.discover_tab_title)
            }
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
         * The helper's result is returned as is, with no fallback to the superclass handler.
         */
        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            return menuHelper.onOptionsItemSelected(item)
        }

        companion object
    }
}
