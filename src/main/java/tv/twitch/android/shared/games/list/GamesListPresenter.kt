/*
 * Presents a list of game categories: it fetches pages through the fetcher, hands them to the
 * adapter binder, and pushes a State for each stage of loading. A subscription made in init
 * renders each State on the attached view delegate and uses it to time and report the page view.
 * The presenter also acts as a FilterableContentProvider: applyTags stores a curated tag and sort
 * method, then reloads from the first page, and later pages reuse both. The layout, one of tablet
 * grid, phone grid or compact list, comes from the device and forceGridOnPhones, and a
 * configuration change rebinds cached content when it changes.
 */
package tv.twitch.android.shared.games.list

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R
import tv.twitch.android.models.Browse
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.Tag
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTrackable
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.analytics.availability.AvailableState
import tv.twitch.android.shared.analytics.availability.UnavailableState
import tv.twitch.android.shared.analytics.availability.registerAvailabilityTracker
import tv.twitch.android.shared.filterable.content.BrowseSortMethod
import tv.twitch.android.shared.filterable.content.FilterableContentProvider
import tv.twitch.android.shared.filterable.content.FilterableContentSortMethod
import tv.twitch.android.shared.games.list.dagger.GamesListSortMethodProvider
import tv.twitch.android.shared.ui.cards.game.BrowseGamesRecyclerItem
import tv.twitch.android.shared.ui.cards.game.CompactGameRecyclerItem
import tv.twitch.android.shared.ui.cards.game.GameViewModel
import tv.twitch.android.shared.ui.cards.game.GamesListItemEvent
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate.ListViewEvent
import tv.twitch.android.shared.ui.elements.list.ListOrGridSpacingItemDecoration
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

/**
 * forceGridOnPhones is read only in getGamesListConfig; activity is used for tablet detection,
 * item decoration and routing.
 */
class GamesListPresenter(
    private val activity: FragmentActivity,
    private val gamesListFetcher: IGamesListFetcher,
    private val gamesListAdapterBinder: IGamesListAdapterBinder,
    private val tracker: GamesListTracker,
    private val categoryRouter: CategoryRouter,
    private val impressionTracker: ImpressionTracker,
    private val videoPlayArgBundle: VideoPlayArgBundle?,
    private val experience: Experience,
    private val gamesListSortMethodProvider: GamesListSortMethodProvider,
    private val forceGridOnPhones: Boolean,
    availabilityTracker: AvailabilityTracker
) : RxPresenter<GamesListPresenter.State, ContentListViewDelegate>(), FilterableContentProvider {

    /**
     * Each State maps to one ListViewState in onStateChanged. Loaded and Empty count as available,
     * and Error as unavailable, all under the CategoriesList component.
     */
    sealed class State : PresenterState, AvailabilityTrackable {
        object GamesLoading : State()
        object GamesLoaded : State(), AvailableState
        object GamesEmpty : State(), AvailableState
        /**
         * reason is the failing throwable's message, so it is null when that message is null.
         */
        data class GamesError(override val reason: String?) : State(), UnavailableState

        override val component: AvailabilityComponent
            get() = AvailabilityComponent.CategoriesList
    }

    /**
     * onConfigurationChanged compares a freshly built config with the binder's config by equality.
     * The objects are singletons, and PhoneGrid is a data class, so two PhoneGrid(3, 2) values are
     * equal.
     */
    sealed class GameListConfig {
        object TabletGrid : GameListConfig()
        /**
         * itemsPerRow becomes the grid's constant span count; titleMaxLines is not read here and
         * reaches the binder inside the config.
         */
        data class PhoneGrid(val itemsPerRow: Int, val titleMaxLines: Int) : GameListConfig()
        object Compact : GameListConfig()
    }

    @Suppress("ComplexMethod")
    override fun attachViewDelegate(viewDelegate: ContentListViewDelegate) {
        // Kept so that onConfigurationChanged can push a new list config; it stays null until the
        // first attach.
        this.viewDelegate = viewDelegate
        super.attach(viewDelegate)

        bindViewDelegate(viewDelegate)
    }

    private fun bindViewDelegate(viewDelegate: ContentListViewDelegate) {
        viewDelegate.setIsHeaderDelegate(gamesListAdapterBinder)
        viewDelegate.setAdapter(gamesListAdapterBinder.adapter)
        viewDelegate.enablePullToRefresh()

        // Tied to VIEW_DETACHED, so attaching a new view delegate subscribes again without keeping
        // the old view's events.
        viewDelegate.eventObserver().directSubscribe(DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                // Reloads the first page with the current filteredTag and sortOption, through the
                // default argument.
                ListViewEvent.PullToRefresh -> fetchInitialData()
                // Loads the next page and appends it without changing the State.
                ListViewEvent.ScrolledToBottom -> requestMoreTopGames()
                ListViewEvent.ScrolledToTop -> {}
                ListViewEvent.SwipedRight -> {}
                ListViewEvent.SwipedLeft -> {}
            }

        }

        impressionTracker.setListener(object : ImpressionTracker.Listener {
            override fun onScrollFinished(viewedItems: Set<ImpressionTracker.Item>) {
                // Impressions reported while the presenter is inactive are dropped.
                if (!isActive) return

                // Only the two game card types are reported; any other adapter item is skipped.
                // Each report carries whether a tag filter is set and the current sort.
                viewedItems.forEach { item ->
                    (item.recyclerAdapterItem as? BrowseGamesRecyclerItem)?.let { browseItem ->
                        tracker.trackGameViewed(
                            browseItem.model,
                            hasFilters = filteredTag != null,
                            position = item.position,
                            sortOption = sortOption
                        )
                    }
                    (item.recyclerAdapterItem as? CompactGameRecyclerItem)?.let { compactItem ->
                        tracker.trackGameViewed(
                            compactItem.model as GameViewModel,
                            hasFilters = filteredTag != null,
                            position = item.position,
                            sortOption = sortOption
                        )
                    }
                }
            }
        })
        // The listener is set before the tracker is added, so the first scroll already reports.
        viewDelegate.addImpressionTracker(impressionTracker)
    }

    @Suppress("ExhaustiveWhenCheck")
    private fun onStateChanged(viewDelegate: ContentListViewDelegate, state: State) {
        // Loaded and Empty both end the latency timers as a success through trackPageViewed. Error
        // ends them as a failure, and Loading leaves them running.
        when (state) {
            State.GamesLoaded, State.GamesEmpty -> trackPageViewed()
            is State.GamesError -> tracker.stopLatencyTimers(false)
            State.GamesLoading -> { }
        }

        val listState = when (state) {
            State.GamesLoading -> ListViewState.Loading
            State.GamesEmpty -> ListViewState.Empty
            State.GamesLoaded -> ListViewState.Loaded
            is State.GamesError -> ListViewState.Error
        }
        viewDelegate.render(listState)
    }

    private fun observeItemClicks() {
        // Subscribed once from init rather than per view, so clicks are handled regardless of
        // which view delegate is attached.
        gamesListAdapterBinder.itemEventObserver().directSubscribe { event ->
            when (event) {
                is GamesListItemEvent.GameClicked -> {
                    // The tap is tracked before routing, with the adapter position and the sort in
                    // effect.
                    tracker.trackTapGame(event.model, hasActiveFilters(), event.adapterPosition, sortOption)
                    navigateToGame(event.model.gameModel, navTag)
                }

                is GamesListItemEvent.TagClicked -> {
                    // Tag clicks are only tracked here; the same events reach other code through
                    // getOnTagClickSubject.
                    tracker.trackTapTag(event.model, event.tag, hasActiveFilters(), event.adapterPosition)
                }
            }
        }
    }

    override fun onActive() {
        super.onActive()

        // The timers started here are stopped by onStateChanged once the fetch ends in Loaded,
        // Empty or Error.
        if (gamesListFetcher.shouldRefresh()) {
            tracker.startLatencyTimers()
            fetchInitialData()
        } else {
            // No fetch is made, so the page view is recorded at once.
            trackPageViewed()
        }
    }

    override fun onInactive() {
        super.onInactive()

        // Resetting the guard lets the next onActive, or the next Loaded or Empty state, record a
        // new page view.
        trackedPageView = false
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()

        // For example, rotating a phone with forceGridOnPhones false gives Compact both times, so
        // nothing is rebound.
        val newConfig = getGamesListConfig()
        if (gamesListAdapterBinder.getGamesListConfig() == newConfig) return

        gamesListAdapterBinder.clearAll()
        // Rebinds from the fetcher's cached content with the new layout instead of fetching again.
        gamesListAdapterBinder.bindGames(gamesListFetcher.cachedContent, newConfig)

        // Updates the span count and decoration to match the new layout.
        viewDelegate?.updateListViewConfig(getListViewConfig())
    }

    /**
     * Requests the first page of games and populates the games list
     * based on the response.
     */
    internal fun fetchInitialData(tags: List<CuratedTag> = listOfNotNull(filteredTag)) {
        // Old items are cleared first, so the loading state never shows stale games.
        gamesListAdapterBinder.clearAll()
        pushState(State.GamesLoading)

        // Bundles the requested tags with the current sort option.
        val fetchRequest = GameListArgBundle(tags, sortOption)

        // The request is held in fetchDisposable, declared with DisposeOn.INACTIVE. The previous one is
        // disposed before fetchInitial resets the fetcher: still subscribing, it would mark the new
        // request in flight, which then starts nothing while the previous one is disposed.
        fetchDisposable = null
        fetchDisposable = gamesListFetcher.fetchInitial(fetchRequest)
            .async()
            .safeSubscribe(
                onNext = { collections ->
                    gamesListAdapterBinder.bindGames(collections, getGamesListConfig())
                    if (gamesListAdapterBinder.isEmpty())
                        pushState(State.GamesEmpty)
                    else
                        pushState(State.GamesLoaded)
                },
                onError = { throwable ->
                    pushState(State.GamesError(throwable.message))
                }
            )
    }

    /**
     * Requests the next page of games and adds them to the current games
     * list when a response is received.
     */
    private fun requestMoreTopGames(tags: List<CuratedTag> = listOfNotNull(filteredTag)) {
        // Unlike the initial fetch, this request is not kept in fetchDisposable. An empty page
        // leaves the list and State as they are, but an error turns the whole list into the Error
        // state even when earlier pages are shown.
        gamesListFetcher.fetchMore(GameListArgBundle(tags, sortOption))
            .asyncSubscribe(
                onNext = { collections ->
                    if (collections.isNotEmpty()) {
                        gamesListAdapterBinder.bindGames(collections, getGamesListConfig())
                    }
                },
                onError = { throwable ->
                    pushState(State.GamesError(reason = throwable.message))
                }
            )
    }

    /**
     * Tracks pageviews
     */
    private var trackedPageView = false
    /**
     * Guarded by trackedPageView so that one page view is sent per active period, however many
     * Loaded or Empty states arrive.
     */
    private fun trackPageViewed() {
        if (trackedPageView) return
        trackedPageView = true
        tracker.trackPageViewed()
        tracker.stopLatencyTimers(true)

        // Listeners of pageViewEventObserver get one Unit per page view recorded.
        pageViewEventDispatcher.pushEvent(Unit)
    }

    private val pageViewEventDispatcher = EventDispatcher<Unit>()
    val pageViewEventObserver: Flowable<Unit> = pageViewEventDispatcher.eventObserver()

    /**
     * Routes to the category page for the provided [model].
     */
    private fun navigateToGame(model: GameModel, navTag: NavTag) {
        // When a tag filter is set, Tag is appended to the nav tag given to the router; otherwise
        // the nav tag passes unchanged.
        val navTagAmended = if (filteredTag != null) {
            navTag.append(Tag)
        } else {
            navTag
        }

        categoryRouter.showCategory(
            activity = activity,
            game = model,
            tag = navTagAmended,
            bundle = Bundle().apply {
                // Each key is added only when its value is non-null, so the bundle may be empty.
                videoPlayArgBundle?.let { putParcelable("parcelablevideoPlayArgsBundle", it) }
                model.trackingInfo?.itemTrackingId?.let { putString("trackingId", it) }
            },
        )
    }

    override fun getListViewConfig(): ListViewDelegateConfig {
        // A tablet grid fits as many columns as the maximum item width allows, PhoneGrid(3, 2)
        // gives exactly 3 columns, and Compact gives one.
        val spanCountStrategy: SpanCountStrategy = when (val config = getGamesListConfig()) {
            GameListConfig.TabletGrid -> SpanCountStrategy.MaxItemWidth(R.dimen.max_grid_view_element_width_game_box)
            is GameListConfig.PhoneGrid -> SpanCountStrategy.ConstantItemCount(config.itemsPerRow)
            GameListConfig.Compact -> SpanCountStrategy.singleColumn
        }
        return ListViewDelegateConfig.custom(
            decoration = ListOrGridSpacingItemDecoration(activity),
            spanCountStrategy = spanCountStrategy
        )
    }

    private fun getGamesListConfig(): GameListConfig =
        when {
            // Tablet detection comes first, so a tablet with forceGridOnPhones true still gets
            // TabletGrid.
            experience.shouldShowTabletUI(activity) -> GameListConfig.TabletGrid
            // Three games per row, with titles limited to two lines.
            forceGridOnPhones -> GameListConfig.PhoneGrid(3, 2)
            else -> GameListConfig.Compact
        }

    override fun supportsFilterByTag() = true

    interface Factory {
        fun create(forceGridOnPhones: Boolean): GamesListPresenter
    }

    override fun getSortMethods(): List<FilterableContentSortMethod> {
        return gamesListSortMethodProvider.sortMethods
    }

    override fun getUserSavedDefaultSortMethod(): FilterableContentSortMethod? {
        return gamesListSortMethodProvider.userSavedDefaultSortMethod
    }

    override fun getGlobalDefaultSortMethod(): FilterableContentSortMethod {
        return gamesListSortMethodProvider.globalDefaultSortMethod
    }

    override fun applyTags(tag: tv.twitch.android.models.tags.Tag?, newSortType: FilterableContentSortMethod?) {
        val newCuratedTag = tag as? CuratedTag
        // Applying the same tag and sort again does nothing. The check uses the raw newSortType,
        // so passing null while sortOption is ViewerHighToLow still causes a reload.
        if (filteredTag == newCuratedTag && sortOption == newSortType) return

        filteredTag = newCuratedTag
        // A null or non-browse sort method falls back to ViewerHighToLow.
        sortOption = newSortType as? BrowseSortMethod ?: BrowseSortMethod.ViewerHighToLow
        // The raw newSortType, possibly null, is passed to the provider, not the fallback value.
        gamesListSortMethodProvider.manageSavedUserSortPreference(newSortType)
        // Reloads with the new tag, dropping the items and pages loaded so far.
        fetchInitialData(tags = listOfNotNull(newCuratedTag))
    }

    /**
     * Used at first and whenever setNavTag receives null.
     */
    private val defaultNavTag: NavTag = Browse.Games.Top
    private var viewDelegate: ContentListViewDelegate? = null

    // The tag that filters the games list.
    private var filteredTag: CuratedTag? = null

    private var sortOption: BrowseSortMethod = BrowseSortMethod.ViewerHighToLow

    /**
     * Uses the binder's item events, keeping only TagClicked and emitting the clicked tag as an
     * Observable.
     */
    override fun getOnTagClickSubject(): Observable<CuratedTag> =
        gamesListAdapterBinder.itemEventObserver().ofType(GamesListItemEvent.TagClicked::class.java).map { it.tag }.toObservable()

    /**
     * Disposed when the presenter goes inactive, so an initial fetch still running is dropped.
     * onActive fetches again when the fetcher asks for a refresh.
     */
    private var fetchDisposable by AutoDisposeProperty(DisposeOn.INACTIVE)

    private var navTag: NavTag = defaultNavTag
    /**
     * Uses the same test as the impression listener, so taps and impressions agree on whether a
     * filter is set.
     */
    private fun hasActiveFilters(): Boolean = filteredTag != null

    override fun setNavTag(tag: NavTag?) {
        navTag = if (tag == null) defaultNavTag else tag
    }

    /**
     * The init block comes last, so every property above is initialised before these subscriptions
     * can run callbacks that read them.
     */
    init {
        // Fires on each pushed State while a view is attached, and drives both rendering and the
        // page-view and latency tracking.
        viewAndStateObserver().directSubscribe { (viewDelegate, state) ->
            onStateChanged(viewDelegate, state)
        }
        observeItemClicks()
        // Reports the availability of each pushed State to the availability tracker.
        registerAvailabilityTracker(availabilityTracker)
    }
}
