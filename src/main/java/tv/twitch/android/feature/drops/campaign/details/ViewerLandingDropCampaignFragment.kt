/*
 * Shows a drop campaign details screen with its own toolbar. onCreate passes the injected
 * presenter to registerForLifecycleEvents. onCreateView builds a view delegate inside the page
 * container and attaches it to that same presenter. onViewCreated wires up navigation and the info
 * menu. The companion object maps a DropCampaign destination to this fragment's destination id, to
 * an argument bundle holding the campaign id, and to nav options that replace an existing
 * instance.
 */
package tv.twitch.android.feature.drops.campaign.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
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
import tv.twitch.android.feature.drops.router.DropCampaign
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.navigator.Navigator

class ViewerLandingDropCampaignFragment : TwitchDaggerFragment(), MenuProvider {

    @Inject
    lateinit var presenter: DropCampaignPresenter

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var campaignViewHelper: DropCampaignViewHelper

    private lateinit var binding: ViewerLandingDropsPageViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is registered here, before onCreateView runs, so it is already
        // lifecycle-aware when a view delegate is attached to it.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ViewerLandingDropsPageViewBinding.inflate(inflater, container, false)

        // The delegate's view is moved into dropsPageContainer, and the delegate is then handed to
        // the presenter, which drives what the page shows.
        DropCampaignViewDelegate(inflater.context, binding.dropsPageContainer, campaignViewHelper).apply {
            removeFromParentAndAddTo(binding.dropsPageContainer)
            presenter.attach(this)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.dropsPageToolbar.apply {
            // Up navigation is delegated to the injected navigator with the hosting activity.
            setNavigationOnClickListener { navigator.navigateUp(requireActivity()) }
            // The provider is tied to viewLifecycleOwner at STARTED, so the menu is added while
            // the view is at least started and removed when the view lifecycle drops below that.
            addMenuProvider(this@ViewerLandingDropCampaignFragment, viewLifecycleOwner, Lifecycle.State.STARTED)
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(DropsR.menu.drops_toolbar_menu, menu)
        // Tints the inflated items with the core text_base color.
        ThemeManager.tintMenuItems(requireContext(), null, menu, R.color.text_base)
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true marks the info item as handled. Any other id returns false so other
            // handlers can process it.
            R.id.menu_info_drops -> {
                presenter.onInfoMenuItemSelected()
                true
            }
            else -> false
        }
    }

    companion object : NavigationResolver.NavGraphFragment<DropCampaign> {
        override fun getDestinationId(): Int = DropsR.id.drops_campaign_fragment
        override fun createBundle(destination: DropCampaign): Bundle = bundleOf(
            "stringDropCampaignId" to destination.campaignId
        )

        override fun navOptions(destination: DropCampaign): NavOptions = navOptions {
            // Popping back to this destination inclusively removes any existing campaign screen
            // before pushing the new one. Opening campaign B from campaign A therefore replaces A
            // instead of stacking on it.
            popUpTo(DropsR.id.drops_campaign_fragment) {
                inclusive = true
            }
        }
    }
}
