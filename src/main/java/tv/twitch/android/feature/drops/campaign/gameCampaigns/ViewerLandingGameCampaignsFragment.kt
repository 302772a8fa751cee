/*
 * Hosts the drops game-campaigns list screen and gives the drops navigation graph a resolver for
 * it. When the fragment is created, it registers the injected presenter for lifecycle events. When
 * the view is built, it makes a row list delegate, places it in the page container and hands it to
 * the presenter. The toolbar's info menu item is forwarded to that same presenter. The companion
 * object maps a GameCampaigns destination to this fragment's graph entry and its arguments.
 */
package tv.twitch.android.feature.drops.campaign.gameCampaigns

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import javax.inject.Inject
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.feature.drops.R as DropsR
import tv.twitch.android.feature.drops.databinding.ViewerLandingDropsPageViewBinding
import tv.twitch.android.feature.drops.router.GameCampaigns
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

class ViewerLandingGameCampaignsFragment :
    TwitchDaggerFragment(),
    MenuProvider {

    @Inject
    lateinit var presenter: GameCampaignsPresenter

    private lateinit var binding: ViewerLandingDropsPageViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the lateinit presenter here throws if injection has not filled it yet, so it
        // must already be set when this line runs.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = ViewerLandingDropsPageViewBinding.inflate(inflater, container, false)
        // The binding has to be stored before the container and toolbar are read below, because
        // reading a lateinit property before it is assigned throws.
        binding = viewBinding
        val adapterBinder = ContentListViewDelegate.createCustom(
            LayoutInflater.from(activity),
            null,
            ListViewDelegateConfig.rowsWithDefaultDivider(inflater.context),
            NoContentConfig.createDefaultConfig(inflater.context)
        )
        adapterBinder.setGridViewId(R.id.game_campaigns_recycler)
        // The list delegate is inflated with no parent, so it appears only after being moved into
        // the page container here.
        adapterBinder.removeFromParentAndAddTo(binding.dropsPageContainer)
        presenter.attach(adapterBinder)
        // Tying the menu provider to the view lifecycle at STARTED means the menu is added only
        // while the view is at least started, and it is removed when the view is destroyed.
        binding.dropsPageToolbar.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.STARTED)
        return viewBinding.root
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(DropsR.menu.drops_toolbar_menu, menu)
        ThemeManager.tintMenuItems(requireContext(), null, menu, R.color.text_base)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning false for other items lets other handlers process them.
        return when (menuItem.itemId) {
            R.id.menu_info_drops -> {
                presenter.onInfoMenuItemSelected()
                true
            }

            else -> false
        }
    }

    /**
     * Navigation resolver for this fragment.
     */
    companion object : NavigationResolver.NavGraphFragment<GameCampaigns> {
        override fun getDestinationId() = DropsR.id.game_campaigns_fragment

        override fun createBundle(destination: GameCampaigns): Bundle = destination.arguments

        override fun navOptions(destination: GameCampaigns): NavOptions? =
            navOptions {
                // Popping up to this destination inclusively removes any existing copy from the
                // back stack, so navigating here again replaces it instead of stacking a
                // duplicate.
                popUpTo(DropsR.id.game_campaigns_fragment) { inclusive = true }
            }
    }
}
