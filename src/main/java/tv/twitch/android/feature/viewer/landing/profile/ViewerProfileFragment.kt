/*
 * Shows the viewer's account menu and turns taps into navigation through a view model round trip.
 * Each row's click pushes a ViewEvent to ViewerProfileViewModel. While the view is at least
 * STARTED, the fragment collects the model's viewActions, turning each into one
 * ViewerAccountRouter call, and its viewState, which shows or hides the optional rows. The binding
 * exists only between onCreateView and onDestroyView. The companion tells the navigation resolver
 * how to reach this screen as a bottom-nav destination.
 */
package tv.twitch.android.feature.viewer.landing.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.feature.viewer.landing.R
import tv.twitch.android.feature.viewer.landing.databinding.ViewerAccountMenuBinding
import tv.twitch.android.models.ViewerProfile
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.routing.routers.NavTagManager
import tv.twitch.android.shared.ui.elements.viewerlanding.ViewerLandingAppBarLayout
import tv.twitch.android.util.Logger

class ViewerProfileFragment : Hilt_ViewerProfileFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment holds no views after its
     * view is destroyed; the state collector skips rendering while it is null.
     */
    private var viewBinding: ViewerAccountMenuBinding? = null

    @Inject lateinit var router: ViewerAccountRouter
    /**
     * Scoped to this fragment by viewModels(), so the same model outlives view recreation while
     * the fragment itself lives.
     */
    private val viewModel: ViewerProfileViewModel by viewModels()

    override fun onStart() {
        super.onStart()

        // Sent on every onStart, so coming back from another screen or from the background reports
        // a page view again.
        viewModel.pushEvent(ViewerProfileViewModel.ViewEvent.PageView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ViewerAccountMenuBinding.inflate(inflater).let {
        // Stored before the bind calls so the viewState collector started in onViewCreated can
        // reach these views.
        viewBinding = it

        bindSelfProfile(it.viewerAccountSelfProfile)
        bindRecaps(it.viewerAccountRecaps)
        bindManageSchedule(it.viewerAccountManageSchedule)
        bindCreatorDashboard(it.viewerAccountCreatorDashboard)
        bindStreamManager(it.viewerAccountStreamManager)
        bindChannelPreferences(it.viewerAccountChannelPrefs)
        bindSubscriptions(it.viewerAccountSubscriptions)
        bindDrops(it.viewerAccountDrops)
        bindTurbo(it.viewerAccountTurbo)
        bindSettings(it.viewerAccountSettings)
        bindToolbar(it.viewerAccountToolbar)
        // Debug row visibility is decided once here, from the build config, and never changed by
        // renderViewState.
        bindDebugItems(it.viewerAccountDebugGroup, it.viewerAccountDebugExitFirefly)

        it.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it
        // on the next start, so navigation never fires from a stopped screen.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewActions.collectLatest(::handleViewAction)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect {
                    // If the binding is already gone, this state is dropped rather than rendered.
                    renderViewState(viewBinding ?: return@collect, it)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so no view reference survives the view's teardown.
        viewBinding = null
        super.onDestroyView()
    }

    private fun handleViewAction(action: ViewerProfileViewModel.ViewAction) {
        // Each action maps to exactly one router call; requireActivity() throws if the fragment is
        // detached, which the STARTED-bound collection guards against.
        when (action) {
            is ViewerProfileViewModel.ViewAction.NavigateToSelfProfile -> {
                router.navigateToSelfProfile(requireActivity())
            }

            is ViewerProfileViewModel.ViewAction.NavigateToRecaps -> {
                router.navigateToRecaps(requireActivity())
            }

            is ViewerProfileViewModel.ViewAction.NavigateToScheduleManagement -> {
                router.navigateToScheduleManagement(requireActivity())
            }

            is ViewerProfileViewModel.ViewAction.NavigateToCreatorDashboard -> {
                router.navigateToCreatorMode(requireActivity())
            }

            is ViewerProfileViewModel.ViewAction.NavigateToStreamManager -> {
                router.navigateToStreamManager(requireActivity())
            }

            is ViewerProfileViewModel.ViewAction.NavigateToChannelPrefs -> {
                router.navigateToChannelPrefs(requireActivity())
            }

            is ViewerProfileViewModel.ViewAction.NavigateToSubscriptions -> {
                router.navigateToSubscriptions(requireActivity())
            }

            is ViewerProfileViewModel.ViewAction.NavigateToInventory -> {
                router.navigateToInventory(requireActivity())
            }

            is ViewerProfileViewModel.ViewAction.NavigateToTurbo -> {
                router.navigateToTurbo(requireActivity())
            }

            is ViewerProfileViewModel.ViewAction.NavigateToAccountSettings -> {
                router.navigateToAccountSettings(requireActivity())
            }

            // Matched by equality rather than with is, as the other branches are.
            ViewerProfileViewModel.ViewAction.NavigateToEditProfile -> {
                router.navigateToEditProfile(requireActivity())
            }
        }
    }

    /**
     * Only these four rows react to state; every other row keeps the visibility set when it was
     * bound. For example, recapsEnabled false hides the whole recaps group, not just the clickable
     * row.
     */
    private fun renderViewState(binding: ViewerAccountMenuBinding, state: ViewerProfileViewModel.ViewState) {
        binding.viewerAccountRecapsGroup.visibility = if (state.recapsEnabled) View.VISIBLE else View.GONE
        binding.viewerAccountManageSchedule.visibility = if (state.scheduleManagementEnabled) View.VISIBLE else View.GONE
        binding.viewerAccountChannelPrefs.visibility = if (state.channelSettingsEnabled) View.VISIBLE else View.GONE
        binding.viewerAccountTurboUpsell.visibility = if (state.showTurboUpsell) View.VISIBLE else View.GONE
    }

    private fun bindSelfProfile(view: View) {
        view.setOnClickListener {
            viewModel.pushEvent(ViewerProfileViewModel.ViewEvent.SelfProfileClicked)
        }
    }

    private fun bindRecaps(view: View) {
        view.setOnClickListener {
            viewModel.pushEvent(ViewerProfileViewModel.ViewEvent.RecapsClicked)
        }
    }

    private fun bindManageSchedule(view: View) {
        view.setOnClickListener {
            viewModel.pushEvent(ViewerProfileViewModel.ViewEvent.ManageScheduleClicked)
        }
    }

    private fun bindCreatorDashboard(view: View) {
        view.setOnClickListener {
            viewModel.pushEvent(ViewerProfileViewModel.ViewEvent.CreatorDashboardClicked)
        }
    }

    private fun bindStreamManager(view: View) {
        // Hidden at bind time, and nothing in this class shows it again, so this listener only
        // matters if the view is made visible elsewhere.
        view.visibility = View.GONE
        view.setOnClickListener {
            viewModel.pushEvent(ViewerProfileViewModel.ViewEvent.StreamManagerClicked)
        }
    }

    private fun bindChannelPreferences(view: View) {
        view.setOnClickListener {
            viewModel.pushEvent(ViewerProfileViewModel.ViewEvent.ChannelPrefsClicked)
        }
    }

    private fun bindSubscriptions(view: View) {
        view.setOnClickListener {
            viewModel.pushEvent(ViewerProfileViewModel.ViewEvent.SubscriptionsClicked)
        }
    }

    private fun bindDrops(view: View) {
        view.setOnClickListener {
            // The drops row reports InventoryClicked, and the matching action is
            // NavigateToInventory.
            viewModel.pushEvent(ViewerProfileViewModel.ViewEvent.InventoryClicked)
        }
    }

    private fun bindTurbo(view: View) {
        view.setOnClickListener {
            viewModel.pushEvent(ViewerProfileViewModel.ViewEvent.TurboClicked)
        }
    }

    private fun bindSettings(view: View) {
        view.setOnClickListener {
            viewModel.pushEvent(ViewerProfileViewModel.ViewEvent.AccountSettingsClicked)
        }
    }

    private fun bindToolbar(view: ViewerLandingAppBarLayout) {
        // The menu must be inflated before findItem below, or the edit-profile lookup finds no
        // item.
        view.toolbar.inflateMenu(R.menu.viewer_profile_menu)
        view.toolbar.setOnMenuItemClickListener(::onMenuItemSelected)
        view.toolbar.menu.findItem(R.id.viewer_profile_edit_profile).let {
            // A custom action view takes the click instead of the toolbar's menu listener, so the
            // listener below sends the same MenuItem to onMenuItemSelected to keep one code path.
            it.setActionView(tv.twitch.android.feature.viewer.main.R.layout.edit_profile_button_ui)
            it.actionView?.setOnClickListener { _ ->
                onMenuItemSelected(it)
            }
        }
    }

    private fun bindDebugItems(group: ViewGroup, exitFirefly: View) {
        // Visible only when debug config is enabled; the exit listener is wired in every build.
        group.visibility = if (BuildConfigUtil.isDebugConfigEnabled()) View.VISIBLE else View.GONE
        exitFirefly.setOnClickListener {
            viewModel.pushEvent(ViewerProfileViewModel.ViewEvent.ExitFirefly)
        }
    }

    /**
     * Returns true when the item is handled; unknown ids are logged and return false so the
     * toolbar may handle them itself.
     */
    private fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.viewer_profile_edit_profile -> {
                viewModel.pushEvent(ViewerProfileViewModel.ViewEvent.EditProfileClicked)
                true
            }

            else -> {
                Logger.w("Menu item click is not handled: ${item.title}")
                false
            }
        }
    }

    /**
     * Gives the navigation resolver this screen's graph, destination id and navigation options.
     */
    companion object : NavigationResolver.NavGraphFragment<NavigationDestination.ViewerProfile> {
        override fun getNavGraphId(): Int? = R.navigation.viewer_profile_navigation

        override fun getDestinationId(): Int = R.id.viewer_bottom_nav_profile

        /**
         * launchSingleTop avoids stacking a second copy; restoreState brings back the saved state
         * of this tab; popUpTo home clears entries above home but keeps home itself.
         */
        override fun navOptions(destination: NavigationDestination.ViewerProfile): NavOptions = navOptions {
            launchSingleTop = true
            restoreState = true
            popUpTo(R.id.viewer_bottom_nav_home)
        }

        override fun onNavigate(destination: NavigationDestination.ViewerProfile) {
            // Runs on each navigation to this destination, recording ViewerProfile with the nav
            // tag manager.
            NavTagManager.setOrAppend(ViewerProfile)
        }
    }
}
