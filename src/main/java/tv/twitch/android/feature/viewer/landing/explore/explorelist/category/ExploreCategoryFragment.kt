/*
 * Shows a game category screen with a header, a three-tab pager of live channels, videos and
 * clips, and a sort-and-filter button. Four fragment-scoped view models hold the category state,
 * the selected content type, the stream sort and filter, and the clip sort. Every observer is
 * launched from onViewCreated inside repeatOnLifecycle(STARTED), so collection stops when the view
 * stops and restarts on the next start. Page selections go from the pager listener into
 * contentTypeViewModel, whose content type is combined with the stream and clip states to drive
 * the sort-and-filter button. The companion object supplies the navigation bundle, animations and
 * destination id for this screen.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import androidx.viewpager.widget.ViewPager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.patterns.Menu
import tv.twitch.android.feature.category.header.CategoryHeaderViewDelegate
import tv.twitch.android.feature.category.header.GamesFollowButtonPresenter
import tv.twitch.android.feature.viewer.landing.R as LandingR
import tv.twitch.android.feature.viewer.landing.databinding.ClipsSortAndFilterMenuBinding
import tv.twitch.android.feature.viewer.landing.databinding.ExploreCategoryViewBinding
import tv.twitch.android.feature.viewer.landing.explore.explorelist.ExploreContentTypeViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.cliplist.ClipsSortAndFilterViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.cliplist.ExploreClipsListFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterViewAction
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterViewEvent
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.StreamListSortAndFilterMenu
import tv.twitch.android.feature.viewer.landing.explore.explorelist.streamlist.ExploreStreamsListFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.streamlist.StreamSortAndFilterViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.videolist.ExploreSectionedVideoListFragment
import tv.twitch.android.models.TagScope
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.models.clips.TopClipsSort
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.navigator.Navigator
import tv.twitch.android.provider.experiments.helpers.FeaturedClipsExperiment
import tv.twitch.android.shared.follow.button.FollowButtonViewDelegate

@AndroidEntryPoint
class ExploreCategoryFragment : Hilt_ExploreCategoryFragment() {
    /**
     * Each viewModels() delegate is owned by the fragment rather than its view, so this state
     * outlives view recreation while the fragment stays alive.
     */
    internal val viewModel by viewModels<ExploreCategoryViewModel>()
    internal val contentTypeViewModel by viewModels<ExploreContentTypeViewModel>()
    internal val streamsViewModel by viewModels<StreamSortAndFilterViewModel>()
    internal val clipsViewModel by viewModels<ClipsSortAndFilterViewModel>()

    /**
     * Hilt injects these fields when the fragment attaches, so they are ready by the time onCreate
     * uses the presenter.
     */
    @Inject lateinit var gamesFollowButtonPresenter: GamesFollowButtonPresenter
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var featuredClipsExperiment: FeaturedClipsExperiment

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ExploreCategoryViewBinding
    /**
     * Set in onCreateView; it stays null until a view exists, so readers must handle null.
     */
    internal var viewDelegate: CategoryHeaderViewDelegate? = null

    /**
     * The key is the pager position. Keys must run from 0 without gaps, because getCount uses the
     * map size while getItem and getPageTitle look positions up by key. Each producer reads
     * viewModel only when the pager asks for that page, so the game name and nav tag are taken at
     * that moment.
     */
    private val tabMap = mapOf<Int, CategoryTabItem>(
        0 to CategoryTabItem(R.string.live_channels, CategoryContentType.Streams, {
            ExploreStreamsListFragment.create(viewModel.gameName, viewModel.navTag)
        }),
        1 to CategoryTabItem(R.string.videos, CategoryContentType.Videos, {
            ExploreSectionedVideoListFragment.create(viewModel.gameName)
        }),
        2 to CategoryTabItem(R.string.clips, CategoryContentType.Clips, {
            ExploreClipsListFragment.create(viewModel.gameName, viewModel.navTag)
        })
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before any view exists; the presenter's view delegate is attached later in
        // onCreateView.
        registerForLifecycleEvents(gamesFollowButtonPresenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ExploreCategoryViewBinding.inflate(inflater, container, false)
        viewDelegate = CategoryHeaderViewDelegate(binding.exploreCategoryHeader.root)

        // A new delegate wraps the header's follow button on every onCreateView, so the long-lived
        // presenter always points at the current view.
        gamesFollowButtonPresenter.setViewDelegate(
            FollowButtonViewDelegate(requireContext(), binding.exploreCategoryHeader.categoryFollowButton)
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupCategoryHeader()
        setupTabLayout()
        setupSortAndFilter()
    }

    private fun setupCategoryHeader() {
        // Separate launches let the category-state collection and the content-type watcher run
        // side by side; inside one block the second would not start until the first returned.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeCategoryState()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                CategoryHeaderContentTypeWatcher(this@ExploreCategoryFragment).watch()
            }
        }

        binding.exploreCategoryHeader.backButton.setOnClickListener {
            // The tracking string is read at tap time, before navigating up, so the event names
            // the tab that was open.
            viewModel.pushEvent(ExploreCategoryViewModel.ViewEvent.BackButtonTapped(contentTypeViewModel.exploreContentType.value.trackingString))
            navigator.navigateUp(requireActivity())
        }
    }

    private fun setupTabLayout() {
        // Pages are nested in childFragmentManager and are removed along with this fragment.
        // FragmentPagerAdapter reuses a page it already holds for a position, so getItem runs only
        // when no fragment exists yet for that position.
        val pagerAdapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int = tabMap.count()
            override fun getPageTitle(position: Int): CharSequence? = tabMap[position]?.let { getString(it.text) }
            // Throws only for a position missing from tabMap, which cannot occur while the keys
            // are 0 to getCount() - 1.
            override fun getItem(position: Int): Fragment = tabMap[position]?.fragmentProducer?.invoke() ?: throw IllegalArgumentException("Undefined Fragment")
        }

        // Although launched before the adapter is set, collection waits for STARTED, which comes
        // after the adapter and listener below are in place.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectTabContentType()
            }
        }

        binding.exploreCategoryPager.adapter = pagerAdapter
        // Tabs are built from getPageTitle, so tab order follows the tabMap keys.
        binding.exploreCategoryTabLayout.setupWithViewPager(binding.exploreCategoryPager)
        binding.exploreCategoryPager.setOnPageChangeListener(onPageChangeCallback)
    }

    private fun setupSortAndFilter() {
        // One stream menu is built for each view and reused by every bind pass below.
        val streamListOptionsMenu = StreamListSortAndFilterMenu(layoutInflater, binding.sortAndFilterButtonContainer.sortAndFilterButton, streamsViewModel)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A fresh combiner is made on every STARTED cycle, so it starts anew after each
                // restart.
                val combiner = SortAndFilterTripleCombiner()
                // combine waits until all three flows have emitted, then re-emits whenever any of
                // them changes; collectLatest cancels a bind still running when a newer state
                // arrives.
                combine(
                    SortAndFilterContentTypeFlow(contentTypeViewModel.exploreContentType),
                    streamsViewModel.sortAndFilterFlow,
                    clipsViewModel.sortFlow
                ) { contentType, streamsState, clipsState -> combiner(contentType, streamsState, clipsState) }
                    .collectLatest(SortAndFilterStateBinder(this@ExploreCategoryFragment, streamListOptionsMenu)::bind)
            }
        }
        // Only the streams view model's actions are collected here.
        handleActions(streamsViewModel)
    }

    /**
     * Builds a new menu on each call. Each of the four rows gets a label chosen by the experiment
     * flag, a checkmark set only when its sort equals selectedSort (so none when it is null), and
     * a listener. For example, with selectedSort PopularWeek only the 7-days row is checked, and
     * checking the 30-days row pushes SortSelected(PopularMonth) and closes the menu.
     */
    internal fun showClipsSortAndFilterMenu(selectedSort: TopClipsSort?) {
        val viewBinding = ClipsSortAndFilterMenuBinding.inflate(layoutInflater)
        val sortAndFilterMenu = Menu(viewBinding.root)

        listOf(Triple(viewBinding.clipSort24Hours, viewBinding.clipSort24HoursCheckmark, TopClipsSort.PopularDay),
            Triple(viewBinding.clipSort7Days, viewBinding.clipSort7DaysCheckmark, TopClipsSort.PopularWeek),
            Triple(viewBinding.clipSort30Days, viewBinding.clipSort30DaysCheckmark, TopClipsSort.PopularMonth),
            Triple(viewBinding.clipSortAllTime, viewBinding.clipSortAllTimeCheckmark, TopClipsSort.PopularAll)
        ).forEach {
            val (view, checkMark, sort) = it
            view.text = getString(if (featuredClipsExperiment.isCategoryPageEnabled()) sort.isFeaturedResId else sort.textResId)
            // The initial state is set before the listener is attached, so it pushes no event.
            checkMark.isChecked = sort == selectedSort
            checkMark.setOnCheckChangedListener { _, isChecked ->
                if (isChecked) {
                    clipsViewModel.pushEvent(ClipsSortAndFilterViewModel.ViewEvent.SortSelected(sort))
                    sortAndFilterMenu.dismiss()
                }
            }
        }

        sortAndFilterMenu.showAsDropDown(binding.sortAndFilterButtonContainer.sortAndFilterButton)
    }

    /**
     * Typed on the base view model, so any view model with these event and action types can be
     * passed.
     */
    private fun handleActions(model: BaseViewModel<SortAndFilterViewEvent, SortAndFilterViewAction>) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectViewActions(model)
            }
        }
    }

    /**
     * model becomes the tags-selected listener of the TagSearch destination, so the caller chooses
     * which sort-and-filter view model gets the result; its action type is left open.
     */
    internal fun navigateToTagSearch(
        scope: TagScope,
        model: BaseViewModel<SortAndFilterViewEvent, *>
    ) {
        navigator.navigateTo(
            requireActivity(),
            NavigationDestination.TagSearch(
                scope = scope,
                tagsSelectedListener = TagSearchResultHandler(model)
            )
        )
    }

    /**
     * Reports each selected page together with whether it came from a swipe. Dragging from Videos
     * to Clips gives DRAGGING and then onPageSelected(2), which sends SelectedTabChanged(Clips,
     * true). Tapping the Clips tab scrolls without DRAGGING, so the same call sends false.
     */
    private val onPageChangeCallback = object : ViewPager.OnPageChangeListener {
        // Tracks whether the current page change began with a user drag. It is cleared after every
        // selection and once the pager is idle, so a page change that follows no drag is reported
        // with isSwiping false.
        private var isSwiping = false
        override fun onPageScrollStateChanged(state: Int) {
            // SETTLING leaves the flag as it is, so a drag that settles onto a page still counts
            // as a swipe.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                isSwiping = true
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                isSwiping = false
            }
        }

        // Scroll offsets are not used.
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
        override fun onPageSelected(position: Int) {
            // A position with no tabMap entry sends no event.
            tabMap[position]?.let { tabItem ->
                contentTypeViewModel.pushEvent(ExploreContentTypeViewModel.ViewEvent.SelectedTabChanged(tabItem.type, isSwiping))
            }
            // Also reset here so that the flag belongs to exactly one onPageSelected call.
            isSwiping = false
        }
    }

    /**
     * text is a string resource resolved by getPageTitle; fragmentProducer returns a new fragment
     * each time it is invoked.
     */
    private data class CategoryTabItem(
        @StringRes val text: Int,
        val type: CategoryContentType,
        val fragmentProducer: () -> Fragment
    )

    /**
     * The navigator uses the companion to build this screen's arguments and options without
     * needing an instance.
     */
    companion object : NavigationResolver.NavGraphFragment<NavigationDestination.ViewerCategory> {
        override fun createBundle(destination: NavigationDestination.ViewerCategory): Bundle {
            // The key strings make up this screen's argument contract. contentType keeps Videos
            // and Clips and turns any other FilterableContentType into Streams, so such a
            // destination opens on live channels.
            return bundleOf(
                "game" to destination.categoryName,
                "categoryId" to destination.categoryId,
                "contentType" to when (destination.contentType) {
                    FilterableContentType.Videos -> CategoryContentType.Videos
                    FilterableContentType.Clips -> CategoryContentType.Clips
                    else -> CategoryContentType.Streams
                },
                "trackingId" to destination.itemTrackingId,
                "parcelableNavTag" to destination.navTag,
                "parcelablevideoPlayArgsBundle" to destination.videoPlayArgsBundle,
            )
        }

        override fun navOptions(destination: NavigationDestination.ViewerCategory): NavOptions {
            // Forward navigation uses enter and exit, and back navigation uses popEnter and
            // popExit, each with its own animator.
            return navOptions {
                anim {
                    enter = LandingR.animator.fifty_percent_to_onscreen_from_right
                    exit = LandingR.animator.onscreen_to_fifty_percent_via_left
                    popEnter = LandingR.animator.percent_100_to_onscreen_half_elevation
                    popExit = LandingR.animator.onscreen_to_offscren_bottom_linear
                }
            }
        }

        /**
         * Must match this fragment's destination id in the navigation graph for navigation to
         * resolve.
         */
        override fun getDestinationId(): Int {
            return LandingR.id.viewer_explore_category
        }
    }
}
