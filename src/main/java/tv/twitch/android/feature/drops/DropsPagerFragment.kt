/*
 * Hosts the drops pager inside an activity that supplies a tab layout and may have a bottom
 * navigation bar. The bar is hidden while this view exists and shown again when the view is
 * destroyed. The pager view delegate is built from the inflated layout plus the activity's tab
 * layout and handed to the injected presenter. The options menu hides the notification, social and
 * search items and shows the drops item, and selecting the drops info item is passed to the
 * presenter.
 */
package tv.twitch.android.feature.drops

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.activities.HasBottomNavigation
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider

class DropsPagerFragment : TwitchDaggerFragment() {
    @Inject lateinit var presenter: DropsPagerPresenter
    /**
     * Nullable, so each use is a safe call and the fragment still runs in a host that provides no
     * bottom navigation.
     */
    @JvmField @Inject var hasBottomNavigation: HasBottomNavigation? = null
    @Inject lateinit var menuItemProvider: PrimaryFragmentActivityMenuItemProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        // Registering here lets the presenter follow this fragment's lifecycle, so its
        // onViewDetached cleanup can run when the view goes away.
        registerForLifecycleEvents(presenter)
    }

    override fun onDestroyView() {
        // Restores the bar hidden in onCreateView before the base class tears the view down.
        hasBottomNavigation?.showBottomNavigation()
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        getHasCustomizableHeader()?.resetCustomHeaderContainer()
        setPageTitle(tv.twitch.android.core.strings.R.string.drops_page_title)

        hasBottomNavigation?.hideBottomNavigation()
        val view = LayoutInflater.from(context).inflate(
            R.layout.inventory_pager_view, container, false
        )
        // The tab layout comes from the host activity, not from the inflated layout. A host
        // without one makes view creation fail with IllegalStateException.
        val tabLayout = getTabLayout() ?: throw IllegalStateException("Activity must have a tab layout")
        val viewDelegate = DropsPagerViewDelegate(view, tabLayout)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menuItemProvider.findItem(
            menu,
            PrimaryFragmentActivityMenuItemProvider.Item.NotificationMenuItem
        )?.let { notificationItem -> notificationItem.isVisible = false }
        menuItemProvider.findItem(
            menu,
            PrimaryFragmentActivityMenuItemProvider.Item.Social
        )?.let { socialItem -> socialItem.isVisible = false }
        menuItemProvider.findItem(
            menu,
            PrimaryFragmentActivityMenuItemProvider.Item.Search
        )?.let { searchItem -> searchItem.isVisible = false }
        // findItem may return null for any item, and in that case the item's visibility is left
        // unchanged.
        menuItemProvider.findItem(
            menu,
            PrimaryFragmentActivityMenuItemProvider.Item.Drops
        )?.let { dropsItem -> dropsItem.isVisible = true }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Only the drops info item is handled here, by opening the help page through the
            // presenter; every other item goes to the base class.
            tv.twitch.android.core.resources.R.id.menu_info_drops -> {
                presenter.onInfoMenuItemSelected()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object
}
