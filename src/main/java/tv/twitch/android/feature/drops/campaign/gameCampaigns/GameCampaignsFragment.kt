/*
 * Shows a list of game drop campaigns driven by GameCampaignsPresenter inside an activity that
 * owns the options menu and bottom navigation. onCreate enables the options menu and registers the
 * presenter. onCreateView clears the custom header, hides bottom navigation and attaches a list
 * view delegate to the presenter. onDestroyView shows bottom navigation again, so the two calls
 * form a pair around the view's lifetime. The menu hides notification, social and search items,
 * shows drops, and routes the info item to the presenter.
 */
package tv.twitch.android.feature.drops.campaign.gameCampaigns

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Nullable
import javax.inject.Inject
import tv.twitch.android.core.activities.HasBottomNavigation
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

class GameCampaignsFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var presenter: GameCampaignsPresenter
    @Inject
    lateinit var menuItemProvider: PrimaryFragmentActivityMenuItemProvider
    /**
     * This injection is optional and may be null. Each use goes through a safe call, so without it
     * the hide and show steps are skipped.
     */
    @JvmField
    @Nullable
    @Inject
    var hasBottomNavigation: HasBottomNavigation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        registerForLifecycleEvents(presenter)
    }

    override fun onDestroyView() {
        // Undoes the hide done in onCreateView, so leaving this screen restores the bottom bar.
        hasBottomNavigation?.showBottomNavigation()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Clears any custom header left by another screen before this view is built. Nothing
        // happens when the header is null.
        hasCustomizableHeader?.clearCustomHeaderContainer()
        hasBottomNavigation?.hideBottomNavigation()
        val layoutInflater = LayoutInflater.from(activity)
        // The view is created with a null parent. It is returned as contentView, and the framework
        // attaches it to the container.
        val viewDelegate = ContentListViewDelegate.createCustom(
            layoutInflater,
            null,
            ListViewDelegateConfig.rowsWithDefaultDivider(inflater.context),
            NoContentConfig.createDefaultConfig(inflater.context)
        ).apply {
            // Gives the list view this id.
            setGridViewId(R.id.game_campaigns_recycler)
        }
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // A missing item yields null and is skipped by the safe call, so the menu is adjusted only
        // for items that exist.
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.NotificationMenuItem)?.isVisible = false
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Social)?.isVisible = false
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Search)?.isVisible = false
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Drops)?.isVisible = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The info item is consumed here. Every other id falls through to the default
            // handling.
            R.id.menu_info_drops -> {
                presenter.onInfoMenuItemSelected()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object
}
