/*
 * Shows the viewer's activity screen as two swipeable pages, notifications and whispers, in a
 * ViewPager2 linked to a TabLayout. The companion object tells the navigator how to open this
 * screen. Once the view exists, the pager adapter, tab mediator and selection listener are wired
 * together. Each tab selection is sent to the view model as a tracking event. While the view is at
 * least started, tab titles are redrawn from the counts the view model emits.
 */
package tv.twitch.android.feature.viewer.landing.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import tv.twitch.android.feature.notification.center.NotificationCenterContainerFragment
import tv.twitch.android.feature.social.list.WhispersListFragment
import tv.twitch.android.feature.viewer.landing.R
import tv.twitch.android.feature.viewer.landing.databinding.ViewerActivityTabBinding
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.core.strings.R as TwilightStringsR

@AndroidEntryPoint
class ViewerActivityFragment : Hilt_ViewerActivityFragment() {
    private val viewModel: ViewerActivityViewModel by viewModels()
    private lateinit var binding: ViewerActivityTabBinding

    /**
     * Supplies the navigator with the activity nav graph and destination. Navigating here pops
     * back to the home tab, reuses a single top instance and restores its saved state.
     */
    companion object : NavigationResolver.NavGraphFragment<NavigationDestination.ViewerActivity> {
        override fun getNavGraphId(): Int? = R.navigation.viewer_activity_navigation
        override fun getDestinationId(): Int = R.id.viewer_bottom_nav_activity

        override fun navOptions(destination: NavigationDestination.ViewerActivity): NavOptions? {
            return navOptions {
                launchSingleTop = true
                restoreState = true
                popUpTo(R.id.viewer_bottom_nav_home)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ViewerActivityTabBinding.inflate(inflater)
        return binding.root
    }

    /**
     * List order sets tab order: index i gives the title, tracking value and page for tab i, and
     * every lookup by position below depends on that. Pages are built by lambdas, so each is
     * created only when the pager asks for it.
     */
    internal val tabsList = listOf(
        MyActivityTabItem(
            TwilightStringsR.string.my_activity_notifications_tab,
            R.string.activity_tab_notifications_page_tracking_value
        ) {
            NotificationCenterContainerFragment()
        },
        MyActivityTabItem(
            TwilightStringsR.string.my_activity_whispers_tab,
            R.string.activity_tab_whispers_page_tracking_value
        ) {
            WhispersListFragment()
        }
    )
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing the child fragment manager parents the pages to this fragment.
        binding.myActivityPager.adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
            override fun getItemCount() = tabsList.size
            // Runs the producer on every call, so each request gets a new page instance rather
            // than a shared one.
            override fun createFragment(position: Int) = tabsList[position].fragmentProducer()
        }

        val tabLayout = binding.myActivityTabLayout
        val viewPager = binding.myActivityPager
        // The first tab is shown initially without a selection callback, so report it here
        TabLayoutMediator(tabLayout, viewPager) { _, position ->
            if (position == 0) {
                onTabSelected(tabsList[0].trackingValue)
            }
        }.attach()

        // Tab changes after the first, whether by tap or swipe, are reported through this
        // listener. Reselecting the current tab sends nothing.
        tabLayout.addOnTabSelectedListener(onTabSelectedListener)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns.
            // Titles are therefore redrawn from the latest counts and a stopped view is never
            // updated.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.tabTitleCounts.collect { tabTitleCounts ->
                    for (i in 0 until tabLayout.tabCount) {
                        // Tab i matches tabsList[i] because the mediator creates one tab per
                        // adapter item. Each title is a format string filled with that tab's
                        // count, so the counts must hold an entry for every tab.
                        tabLayout.getTabAt(i)?.text = resources.getString(tabsList[i].text, tabTitleCounts[i])
                    }
                }
            }
        }
    }

    /**
     * Turns the tracking resource into its string before passing it to the view model. This needs
     * the fragment to be attached to a context.
     */
    private fun onTabSelected(@StringRes trackingValue: Int) {
        viewModel.pushEvent(
            ViewEvent.OnTabSelected(
                trackingValue = requireContext().getString(trackingValue)
            )
        )
    }

    private val onTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                onTabSelected(tabsList[tab.position].trackingValue)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        }

    /**
     * Events sent from this view to the view model; tab selection is the only one.
     */
    sealed class ViewEvent {
        data class OnTabSelected(val trackingValue: String) : ViewEvent()
    }

    /**
     * text is a format string resource that takes the tab's count. trackingValue is a string
     * resource sent on selection.
     */
    data class MyActivityTabItem(
        val text: Int,
        val trackingValue: Int,
        val fragmentProducer: () -> Fragment,
    )
}
