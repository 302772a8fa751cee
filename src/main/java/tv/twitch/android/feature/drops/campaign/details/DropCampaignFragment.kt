/*
 * Hosts the drop campaign details screen inside the primary activity. onCreate turns on the
 * options menu and ties the injected presenter to the fragment lifecycle, so the lateinit fields
 * must already be set by then. onCreateView builds a DropCampaignViewDelegate, attaches the
 * presenter and returns the delegate's content view. The bottom navigation is hidden while the
 * view exists, and the toolbar menu is cut down to the drops entry, whose info action goes to the
 * presenter.
 */
package tv.twitch.android.feature.drops.campaign.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.activities.HasBottomNavigation
import tv.twitch.android.core.activities.HasCustomizableHeader
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider

class DropCampaignFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var campaignViewHelper: DropCampaignViewHelper

    @Inject
    lateinit var menuItemProvider: PrimaryFragmentActivityMenuItemProvider

    @Inject
    lateinit var presenter: DropCampaignPresenter

    @JvmField
    @Inject
    var hasBottomNavigation: HasBottomNavigation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val hasCustomizableHeader: HasCustomizableHeader? = hasCustomizableHeader
        hasCustomizableHeader?.clearCustomHeaderContainer()
        hasBottomNavigation?.hideBottomNavigation()

        // A new delegate is built each time the view is created, and the presenter is attached to
        // that new instance.
        val viewDelegate = DropCampaignViewDelegate(inflater.context, container, campaignViewHelper)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onDestroyView() {
        // Shows the bottom navigation again, undoing the hide in onCreateView, so each view
        // lifecycle has one hide and one show.
        hasBottomNavigation?.showBottomNavigation()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // Any lookup can return null, and then that item is skipped. Of the four items, only Drops
        // is made visible.
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.NotificationMenuItem)?.apply {
            isVisible = false
        }
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Social)?.apply {
            isVisible = false
        }
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Search)?.apply {
            isVisible = false
        }
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Drops)?.apply {
            isVisible = true
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the drops info item is handled here, returning true to mark the selection as
        // consumed. Every other item falls through to the default handling.
        return if (item.itemId == R.id.menu_info_drops) {
            presenter.onInfoMenuItemSelected()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object
}
