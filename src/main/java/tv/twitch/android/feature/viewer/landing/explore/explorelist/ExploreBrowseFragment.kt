/*
 * Hosts the explore browse screen, which has a recent-searches list, a two-tab pager of categories
 * and live channels, a collapsing app bar and sort-and-filter menus. User input flows one way,
 * from listeners and callbacks into view-model events through pushEvent. View-model output flows
 * back through collectors that run only while the view is at least STARTED. Three view models are
 * scoped to the parent fragment and so shared beyond this screen, and three are scoped to this
 * fragment. Listeners are attached in onViewCreated and detached in onDestroyView, because the
 * fragment's listener fields outlive each view they are attached to.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.patterns.Menu
import tv.twitch.android.feature.viewer.landing.databinding.CategorySortAndFilterMenuBinding
import tv.twitch.android.feature.viewer.landing.databinding.ExploreBrowseViewBinding
import tv.twitch.android.feature.viewer.landing.explore.explorelist.category.TagSearchResultHandler
import tv.twitch.android.feature.viewer.landing.explore.explorelist.categorylist.CategorySortAndFilterViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.categorylist.ExploreCategoryListFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterViewAction
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterViewEvent
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.StreamListSortAndFilterMenu
import tv.twitch.android.feature.viewer.landing.explore.explorelist.streamlist.ExploreStreamsListFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.streamlist.StreamSortAndFilterViewModel
import tv.twitch.android.feature.viewer.landing.explore.exploresearch.SearchRecommendationsListAdapter
import tv.twitch.android.models.TagScope
import tv.twitch.android.models.search.RecentSearch
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.Navigator
import tv.twitch.android.shared.filterable.content.BrowseSortMethod

/**
 * Hilt injects the navigator and provides the view models, which are created lazily on first
 * access.
 */
@AndroidEntryPoint
class ExploreBrowseFragment : Hilt_ExploreBrowseFragment() {

    @Inject
    lateinit var navigator: Navigator

    /**
     * The owner is the parent fragment, so this state is shared with it and its other children and
     * survives this fragment being recreated. requireParentFragment throws if the fragment is not
     * hosted inside another fragment.
     */
    internal val contentTypeViewModel by viewModels<ExploreContentTypeViewModel>(
        ownerProducer = { requireParentFragment() }
    )
    internal val exploreBrowseViewModel by viewModels<ExploreBrowseViewModel>(
        ownerProducer = { requireParentFragment() }
    )
    internal val recentSearchesViewModel by viewModels<ExploreRecentSearchesViewModel>(
        ownerProducer = { requireParentFragment() }
    )
    /**
     * These view models are scoped to this fragment and are cleared when it is destroyed for good.
     */
    internal val categoriesViewModel by viewModels<CategorySortAndFilterViewModel>()
    internal val streamsViewModel by viewModels<StreamSortAndFilterViewModel>()
    internal val pageSessionViewModel by viewModels<ExplorePageSessionViewModel>()

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ExploreBrowseViewBinding

    /**
     * Built when the fragment is constructed, before any view exists. Each click reads the current
     * content type's tracking string at click time, so the event always carries whichever tab is
     * active then.
     */
    val adapter = SearchRecommendationsListAdapter(object : SearchRecommendationsListAdapter.Listener {
        override fun onSearchHistoryClicked(query: String, position: Int) {
            recentSearchesViewModel.pushEvent(
                ExploreRecentSearchesViewModel.ViewEvent.RecentSearchClicked(
                    contentTypeViewModel.exploreContentType.value.trackingString,
                    query,
                    position
                )
            )
        }

        override fun onSearchHistoryRemoved(query: String, position: Int) {
            recentSearchesViewModel.pushEvent(
                ExploreRecentSearchesViewModel.ViewEvent.SearchHistoryRemoved(
                    contentTypeViewModel.exploreContentType.value.trackingString,
                    query,
                    position
                )
            )
        }
    })

    /**
     * Keys are pager positions, and the map's size is the page count, so positions 0 and 1 are the
     * only valid ones. Each producer reads navTag at the moment the pager creates that page, not
     * when the map is built.
     */
    private val tabMap = mapOf(
        0 to BrowseTabItem(R.string.categories, BrowseContentType.Categories, {
            ExploreCategoryListFragment.create(exploreBrowseViewModel.navTag)
        }),
        1 to BrowseTabItem(R.string.live_channels, BrowseContentType.Streams, {
            ExploreStreamsListFragment.create(tag = exploreBrowseViewModel.navTag)
        })
    )

    /**
     * Only an offset of exactly 0 counts as expanded; any other value, such as -1 during a partial
     * scroll, is reported as Collapsed. An event is pushed on every offset callback, so the same
     * state can repeat many times.
     */
    private val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
        exploreBrowseViewModel.pushEvent(
            ExploreBrowseViewModel.ViewEvent.AppBarStateChanged(
                if (verticalOffset == 0) ExploreBrowseViewModel.AppBarState.Expanded else ExploreBrowseViewModel.AppBarState.Collapsed
            )
        )
    }

    /**
     * Gathers the positions of fully visible rows during a scroll and reports them as one set when
     * the list comes to rest, then starts over.
     */
    private val impressionTracker = object : RecyclerView.OnScrollListener() {
        private val itemsViewed = mutableSetOf<Int>()

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // onScrolled also fires after a layout pass while the list is idle, so rows shown
            // without any scrolling are recorded and reported at once.
            addViewedItems(recyclerView, recyclerView.scrollState)
            onScrollFinished(recyclerView.scrollState)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            addViewedItems(recyclerView, newState)
            onScrollFinished(newState)
        }

        private fun addViewedItems(view: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                // Positions are not recorded while the list is settling
                return
            }
            (view.layoutManager as? LinearLayoutManager)?.let {
                // Both lookups return -1 when no row is fully visible, and the guard skips that
                // case. For example, first 2 and last 5 add the positions 2, 3, 4 and 5.
                var firstVisible = it.findFirstCompletelyVisibleItemPosition()
                val lastVisible = it.findLastCompletelyVisibleItemPosition()
                if (firstVisible != -1 && lastVisible != -1 && firstVisible <= lastVisible) {
                    while (firstVisible <= lastVisible) {
                        itemsViewed.add(firstVisible++)
                    }
                }
            }
        }

        private fun onScrollFinished(newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recentSearchesViewModel.pushEvent(
                    ExploreRecentSearchesViewModel.ViewEvent.RecentSearchesDisplayed(itemsViewed.toSet())
                )
                // toSet copies the positions before the event is sent, so clearing here does not
                // empty the set already delivered.
                itemsViewed.clear()
            }
        }
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Set by a drag and cleared after the next selection or once the pager is idle, so a change
        // made by tapping a tab reports false.
        private var isSwiping = false

        // Positions missing from tabMap push nothing but still reset the swipe flag.
        override fun onPageSelected(position: Int) {
            tabMap[position]?.type?.let { type ->
                contentTypeViewModel.pushEvent(
                    ExploreContentTypeViewModel.ViewEvent.SelectedTabChanged(
                        type,
                        isSwiping
                    )
                )
            }
            isSwiping = false
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                isSwiping = true
            } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                isSwiping = false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        binding = ExploreBrowseViewBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupTabLayout must run before the view models' tab changes can reach the pager, and
        // each setup step launches its own lifecycle-bound collectors.
        setupAppBar()
        setupRecentSearches()
        setupTabLayout()
        setupSortAndFilter()
    }

    private fun setupAppBar() {
        binding.exploreBrowseAppBar.addOnOffsetChangedListener(offsetChangedListener)
    }

    /**
     * Removing the listeners and nulling the adapter stops the long-lived fields from keeping this
     * destroyed view reachable.
     */
    override fun onDestroyView() {
        binding.exploreBrowseAppBar.removeOnOffsetChangedListener(offsetChangedListener)
        binding.exploreBrowsePager.unregisterOnPageChangeCallback(onPageChangeCallback)
        binding.recentSearches.adapter = null
        super.onDestroyView()
    }

    private fun setupRecentSearches() {
        // A LinearLayoutManager is required, because impressionTracker casts to it and records
        // nothing for any other manager type.
        binding.recentSearches.layoutManager = LinearLayoutManager(requireActivity())
        binding.recentSearches.adapter = adapter
        binding.recentSearches.addOnScrollListener(impressionTracker)

        // Collection stops below STARTED and restarts on return: the recent searches, their
        // impressions and the view model's actions.
        viewLifecycleOwner.lifecycleScope.launch {
            // The collector object receives the fragment and runs as the repeatOnLifecycle block,
            // restarting each time the view returns to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, RecentSearchesCollector(this@ExploreBrowseFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectRecentSearchImpressions()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectRecentSearchesActions()
            }
        }
    }

    /**
     * If the fragment is not attached to an activity, the navigation is silently skipped.
     */
    internal fun navigateToSearch(viewAction: ExploreRecentSearchesViewModel.ViewAction.NavigateToSearch) {
        activity?.let {
            navigator.navigateTo(
                it,
                NavigationDestination.Search(
                    RecentSearch(
                        viewAction.position,
                        viewAction.query,
                        viewAction.searchSessionId,
                        viewAction.trackingInfo
                    ),
                    viewAction.navTag
                )
            )
        }
    }

    private fun setupTabLayout() {
        // The pages live in childFragmentManager and follow the view's lifecycle, so they are torn
        // down with this view rather than with the fragment.
        val pagerAdapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
            override fun getItemCount(): Int = tabMap.size

            override fun createFragment(position: Int): Fragment {
                // Any position outside tabMap throws, which cannot happen while getItemCount
                // equals the map's size.
                return tabMap[position]?.fragmentProducer?.invoke() ?: throw IllegalArgumentException("Undefined Fragment")
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Values that are not BrowseContentType are dropped. collectLatest cancels the
                // handling of one value when a newer value arrives.
                contentTypeViewModel.exploreContentType.filterIsInstance<BrowseContentType>()
                    .collectLatest(TabLayoutPageSelector(this@ExploreBrowseFragment))
            }
        }

        // The adapter must be set before TabLayoutMediator.attach, which throws if the pager has
        // no adapter.
        binding.exploreBrowsePager.adapter = pagerAdapter
        TabLayoutMediator(binding.browseTabLayout, binding.exploreBrowsePager) { tab, position ->
            tabMap[position]?.let { tabItem ->
                tab.text = context?.getString(tabItem.text)
            } ?: throw IllegalArgumentException("Undefined Tab")
        }.attach()
        binding.exploreBrowsePager.registerOnPageChangeCallback(onPageChangeCallback)
    }

    private fun setupSortAndFilter() {
        // The streams menu is built once and bound to the button and streamsViewModel; the
        // categories menu is instead built fresh on every showCategorySortAndFilterMenu call.
        val sortAndFilterMenu = StreamListSortAndFilterMenu(
            layoutInflater,
            binding.sortAndFilterButtonContainer.sortAndFilterButton,
            streamsViewModel
        )
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                SortAndFilterCollector(this@ExploreBrowseFragment, sortAndFilterMenu)
            )
        }

        // Both sort view models share the same event and action types, so one collector path
        // handles the actions of each.
        handleActions(streamsViewModel)
        handleActions(categoriesViewModel)
    }

    internal fun showCategorySortAndFilterMenu(
        sortMethods: Set<BrowseSortMethod>,
        currentSort: BrowseSortMethod
    ) {
        // A new menu view is inflated on every call, so no checkbox listeners carry over from an
        // earlier menu.
        val menuBinding = CategorySortAndFilterMenuBinding.inflate(layoutInflater)
        val menu = Menu(menuBinding.root)

        // Each row pairs a menu item, its checkmark and a sort method. A row is hidden when its
        // method is not offered, and only the current method is checked; with sortMethods
        // {Relevance} and currentSort Relevance, the view-count row is hidden and the recommended
        // row is checked.
        listOf(
            Triple(
                menuBinding.browseSortViewCountDescending,
                menuBinding.viewCountDescendingCheckmark,
                BrowseSortMethod.ViewerHighToLow
            ),
            Triple(
                menuBinding.browseSortRecommended,
                menuBinding.recommendedCheckmark,
                BrowseSortMethod.Relevance
            )
        ).forEach { (item, checkbox, sortMethod) ->
            item.isVisible = sortMethod in sortMethods
            // The initial check state is set before the listener is attached, so opening the menu
            // does not push a selection.
            checkbox.isChecked = sortMethod == currentSort
            checkbox.setOnCheckChangedListener { _, newCheckedValue ->
                if (newCheckedValue) {
                    categoriesViewModel.pushEvent(SortAndFilterViewEvent.SortSelected(sortMethod))
                    menu.dismiss()
                }
            }
        }
        // This row is not included in the sort rows above, so it is always visible.
        menuBinding.browseSortFilterByTag.setOnClickListener {
            categoriesViewModel.pushEvent(SortAndFilterViewEvent.FilterByTagClicked)
            menu.dismiss()
        }
        // The menu is anchored below the same button that the streams menu uses.
        menu.showAsDropDown(binding.sortAndFilterButtonContainer.sortAndFilterButton)
    }

    /**
     * The parameter is typed to the shared event and action pair, so both the category and stream
     * view models can be passed here.
     */
    private fun handleActions(model: BaseViewModel<SortAndFilterViewEvent, SortAndFilterViewAction>) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectViewActions(model)
            }
        }
    }

    /**
     * requireActivity throws if the fragment is detached. TagSearchResultHandler is handed the
     * view model that should receive the chosen tag.
     */
    internal fun navigateToTagSearch(
        tagScope: TagScope,
        viewModel: BaseViewModel<SortAndFilterViewEvent, *>
    ) {
        navigator.navigateTo(
            requireActivity(),
            NavigationDestination.TagSearch(
                tagScope,
                TagSearchResultHandler(viewModel)
            )
        )
    }

    /**
     * text is a string resource id, and fragmentProducer is called once each time the pager needs
     * a new page at that position.
     */
    data class BrowseTabItem(
        @StringRes val text: Int,
        val type: BrowseContentType,
        val fragmentProducer: () -> Fragment
    )

    companion object {
        /**
         * Stores the arguments under plain string keys, so any code reading them must use the same
         * spellings. tagModel and tagId may be null and are stored as given.
         */
        fun create(
            contentType: BrowseContentType,
            tagModel: Tag?,
            tagId: String?
        ): ExploreBrowseFragment {
            return ExploreBrowseFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("contentType", contentType)
                    putParcelable("tagModel", tagModel)
                    putString("tagId", tagId)
                }
            }
        }
    }
}
