/*
 * Drives a paged list of live-stream cards: it fetches through StreamsListFetcher, binds results
 * with StreamsListAdapterBinder, and reports views, taps and availability to trackers. Control
 * starts in attachViewDelegate, which binds any cached content and wires scroll and refresh. It
 * continues in onActive, which either fetches again or only tracks a page view, and every fetch
 * ends in onStreamsLoaded or onError. selectedTag and customSortOption are shared state: applyTags
 * sets them, each fetch packs them into a StreamListArgBundle, and tracking and navigation read
 * them. Card clicks open the theatre or a profile, or are passed on as tag clicks to whoever hosts
 * the filters.
 */
package tv.twitch.android.shared.streams.list

import android.view.View

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.Browse
import tv.twitch.android.models.Game
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamModelWithGuestStarInfoModel
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.filterable.content.BrowseSortMethod
import tv.twitch.android.shared.filterable.content.FilterableContentProvider
import tv.twitch.android.shared.filterable.content.FilterableContentSortMethod
import tv.twitch.android.shared.tags.search.TagSearchSessionIdProvider
import tv.twitch.android.shared.tags.util.TagBundleHelper
import tv.twitch.android.shared.ui.cards.autoplay.LivePreviewController
import tv.twitch.android.shared.ui.cards.live.StreamAndTrackingInfoProvider
import tv.twitch.android.shared.ui.cards.live.StreamAutoPlayCoordinator
import tv.twitch.android.shared.ui.cards.live.StreamClickedListener
import tv.twitch.android.shared.ui.cards.live.StreamRecyclerItem
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.util.Optional

/**
 * Whether gameName is present picks category or browse behaviour in two places: the default nav
 * tag and where the chosen sort preference is saved.
 */
class StreamsListPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val streamsListFetcher: StreamsListFetcher,
    private val streamsListAdapterBinder: StreamsListAdapterBinder,
    private val streamsListTracker: StreamsListTracker,
    private val impressionTracker: ImpressionTracker,
    private val livePreviewController: LivePreviewController,
    @param:Named private val gameName: Optional<String>,
    private val profileRouter: ProfileRouter,
    private val theatreRouter: TheatreRouter,
    private val tagBundleHelper: TagBundleHelper,
    private val videoPlayArgBundle: VideoPlayArgBundle?,
    @param:Named private val previousTrackingId: String?,
    private val streamsListSortMethodProvider: StreamsListSortMethodProvider,
    private val tagSearchSessionIdProvider: TagSearchSessionIdProvider,
    private val availabilityTracker: AvailabilityTracker,
    private val streamAutoPlayCoordinator: StreamAutoPlayCoordinator
) : BasePresenter(), FilterableContentProvider {

    /**
     * Only the latest initial fetch is kept. fetchInitialData disposes it before starting another,
     * so a stale response cannot bind into a list that was just reset.
     */
    private var fetchDisposable: Disposable? = null
    /**
     * Paging requests are kept apart so a new initial fetch can cancel all pending fetchMore calls
     * without touching the presenter's other disposables.
     */
    private val fetchMoreDisposables = CompositeDisposable()
    private var selectedTag: Tag? = null
    /**
     * Makes trackPageView report once per active period. onInactive resets it.
     */
    private var trackedPageView = false
    private var viewDelegate: ContentListViewDelegate? = null
    private var navTag: NavTag = getDefaultNavTag()
    /**
     * This value is sent with every fetch and tracking event. applyTags sets it back to
     * ViewerHighToLow whenever it receives something that is not a BrowseSortMethod.
     */
    private var customSortOption: BrowseSortMethod = BrowseSortMethod.ViewerHighToLow

    /**
     * Being a PublishSubject, it replays nothing: subscribers only see tag clicks made after they
     * subscribe.
     */
    private val tagClickSubject = PublishSubject.create<Tag>()
    private val pageViewEventDispatcher = EventDispatcher<Unit>()
    /**
     * Emits once each time trackPageView actually records a page view.
     */
    val pageViewEventObserver: Flowable<Unit> = pageViewEventDispatcher.eventObserver()

    init {
        // Registers the coordinator so it receives this presenter's lifecycle events.
        registerSubPresenterForLifecycleEvents(streamAutoPlayCoordinator)
    }

    private fun getDefaultNavTag(): NavTag =
        if (gameName.isPresent) Game.Live else Browse.Popular

    private fun getNumRows(): Int {
        // Before a view delegate is attached, this falls back to one item per row.
        return viewDelegate?.getItemsPerRow() ?: 1
    }

    // Adds the tag segment to the nav tag while a tag filter is active, unless it is already there
    private fun maybeAppendNavTag(tag: NavTag): NavTag {
        // The check reads the presenter's current navTag field, not the argument. If navTag's
        // content already ends in "tag", nothing is added. With no selected tag, the argument is
        // returned unchanged.
        return if (selectedTag != null && !navTag.content().endsWith("tag")) {
            tag.append(tv.twitch.android.models.Tag)
        } else tag
    }

    override fun getListViewConfig(): ListViewDelegateConfig {
        return ListViewDelegateConfig.cardsInListOrGrid(activity)
    }

    override fun attachViewDelegate(viewDelegate: ContentListViewDelegate) {
        viewDelegate.setIsHeaderDelegate(streamsListAdapterBinder)
        viewDelegate.setAdapter(streamsListAdapterBinder.adapter)
        // Scrolling pages in more results with the current tag and sort. Pull-to-refresh restarts
        // from the first page.
        viewDelegate.setOnScrollListener { requestMoreStreams() }
        viewDelegate.setOnRefreshListener { fetchInitialData() }
        viewDelegate.addImpressionTracker(impressionTracker)
        this.viewDelegate = viewDelegate
        // The preview controller is given the row count for the current layout.
        // onConfigurationChanged repeats this after rotation.
        livePreviewController.configureForRecyclerView(viewDelegate.gridView, getNumRows())
        streamAutoPlayCoordinator.attachActivatableObjectFlowable(livePreviewController.activeActivatableObjectObservable)
        impressionTracker.setListener(object : ImpressionTracker.Listener {
            override fun onScrollFinished(viewedItems: Set<ImpressionTracker.Item>) {
                // Scroll impressions that arrive while the presenter is inactive are not tracked.
                if (!isActive) return
                viewedItems.forEach { viewedItem ->
                    val recyclerItem = viewedItem.recyclerAdapterItem
                    // Items other than stream cards are skipped, so only streams are reported as
                    // viewed.
                    if (recyclerItem !is StreamRecyclerItem) return@forEach
                    streamsListTracker.trackStreamViewed(
                        recyclerItem.model.streamModel,
                        selectedTag != null,
                        viewedItem.position,
                        previousTrackingId,
                        customSortOption,
                        getSelectedFreeformTagFilter(),
                        recyclerItem.model.guestStarDetailsModel?.trackingInfo
                    )
                }
            }
        })
        // The adapter is cleared and refilled from the fetcher's cache, so reattaching shows
        // earlier results without a request. Progress is hidden only when that cache holds
        // something.
        streamsListAdapterBinder.clear()
        val cachedContent = streamsListFetcher.getCachedContent()
        if (cachedContent.isNotEmpty()) {
            viewDelegate.hideProgress()
            streamsListAdapterBinder.bindFilteredStreams(cachedContent, streamClickedListener)
        }
        // With an empty cache, the no-results view appears only if the fetcher also reports no
        // more content.
        updateNoContentVisibility()
    }

    override fun applyTags(selectedTag: Tag?, method: FilterableContentSortMethod?) {
        // Both fields must be set before fetching, because the fetch reads selectedTag and
        // customSortOption to build its argument bundle.
        this.selectedTag = selectedTag
        customSortOption =
            if (method is BrowseSortMethod) {
                method
            } else {
                BrowseSortMethod.ViewerHighToLow
            }
        manageSavedUserSortPreference(method)
        fetchInitialData(listOfNotNull(selectedTag))
    }

    private fun manageSavedUserSortPreference(selectedSortMethod: FilterableContentSortMethod?) {
        // Choosing the global default clears the saved preference by storing null. Any other
        // choice is stored as its toString text.
        val savedSortString = if (selectedSortMethod == getGlobalDefaultSortMethod()) {
            null
        } else {
            selectedSortMethod.toString()
        }
        // Category pages and browse pages keep separate saved sort options.
        if (gameName.isPresent) {
            streamsListSortMethodProvider.saveCategoryLiveSortOption(savedSortString)
        } else {
            streamsListSortMethodProvider.saveBrowseLiveSortOption(savedSortString)
        }
    }

    override fun getSortMethods(): List<FilterableContentSortMethod> {
        return streamsListSortMethodProvider.getSortMethods()
    }

    override fun getUserSavedDefaultSortMethod(): FilterableContentSortMethod? {
        return streamsListSortMethodProvider.getUserSavedDefaultSortMethod()
    }

    override fun getGlobalDefaultSortMethod(): FilterableContentSortMethod {
        return streamsListSortMethodProvider.getGlobalDefaultSortMethod()
    }

    override fun onActive() {
        super.onActive()
        // If the fetcher reports that its data need not be refreshed, the current items stay and
        // only a page view is tracked. Otherwise latency timers start first, so the trackPageView
        // or onError that follows the fetch can stop them.
        if (streamsListFetcher.shouldRefresh()) {
            streamsListTracker.startLatencyTimers()
            fetchInitialData()
        } else {
            trackPageView()
        }
        livePreviewController.setActive(true)
    }

    override fun onInactive() {
        super.onInactive()
        livePreviewController.setActive(false)
        // Clearing the flag lets the next activation track a page view again.
        trackedPageView = false
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        viewDelegate?.onConfigurationChanged()
        // viewDelegate may be null here, in which case a null grid view is passed on.
        livePreviewController.configureForRecyclerView(viewDelegate?.gridView, getNumRows())
    }

    internal fun fetchInitialData(tags: List<Tag> = listOfNotNull(selectedTag)) {
        // Fetches are skipped while inactive. onActive triggers one once the presenter becomes
        // active.
        if (!isActive) return
        // The fetcher and adapter are reset and progress is shown first. Then the earlier initial
        // and paging requests are cancelled, so no older response can land in the new list.
        streamsListFetcher.reset()
        streamsListAdapterBinder.clear()
        viewDelegate?.showProgress()
        fetchDisposable?.dispose()
        fetchMoreDisposables.clear()
        fetchDisposable = streamsListFetcher.fetchInitial(StreamListArgBundle(tags, customSortOption))
            .subscribe(
                this::onStreamsLoaded,
                this::onError
            )
        // It is also registered with the base presenter so it is disposed along with the
        // presenter.
        fetchDisposable?.let { addDisposable(it) }
    }

    private fun requestMoreStreams(tags: List<Tag> = listOfNotNull(selectedTag)) {
        // Each scroll callback starts a new fetchMore. Its subscription goes into both sets, so
        // fetchInitialData can cancel it and the presenter disposes it.
        val moreDisposable = streamsListFetcher.fetchMore(StreamListArgBundle(tags, customSortOption))
            .subscribe(
                this::onStreamsLoaded,
                this::onError
            )
        fetchMoreDisposables.add(moreDisposable)
        addDisposable(moreDisposable)
    }

    private fun trackPageView() {
        if (!trackedPageView) {
            trackedPageView = true
            streamsListTracker.trackPageViewed()
            streamsListTracker.stopLatencyTimers(true)
            pageViewEventDispatcher.pushEvent(Unit)
        }
    }

    private fun updateNoContentVisibility() {
        // For example, an empty adapter with no more content shows "no results"; an empty adapter
        // while more content is pending keeps it hidden.
        viewDelegate?.setNoResultsVisible(
            !streamsListAdapterBinder.hasContent() && !streamsListFetcher.hasMoreContent()
        )
    }

    internal fun onStreamsLoaded(streams: List<StreamModelWithGuestStarInfoModel>?) {
        viewDelegate?.hideProgress()
        viewDelegate?.setRefreshing(false)
        // A null list leaves the adapter unchanged, but loading still finishes and the success
        // tracking still runs.
        streams?.also { streamsListAdapterBinder.bindFilteredStreams(it, streamClickedListener) }
        updateNoContentVisibility()
        // The first successful load in an active period tracks the page view and stops the latency
        // timers as a success.
        trackPageView()
        availabilityTracker.trackAvailability(
            AvailabilityComponent.StreamsList,
            Availability.Available
        )
    }

    internal fun onError(throwable: Throwable) {
        viewDelegate?.showError()
        updateNoContentVisibility()
        // Latency timers stop with false here. Availability is reported as Unavailable, carrying
        // the throwable's message.
        streamsListTracker.stopLatencyTimers(false)
        availabilityTracker.trackAvailability(
            AvailabilityComponent.StreamsList,
            Availability.Unavailable(reason = throwable.message)
        )
    }

    private fun hasActiveFilters() = selectedTag != null

    /**
     * Only freeform tags supply a tracking string; every other tag, or no tag, gives null.
     */
    private fun getSelectedFreeformTagFilter() = (selectedTag as? FreeformTag)?.trackingString

    private val streamClickedListener = object : StreamClickedListener {
        override fun onStreamClicked(
            streamAndTrackingInfoProvider: StreamAndTrackingInfoProvider,
            position: Int,
            view: View?,
            displayedTags: List<Tag>
        ) {
            val streamModel = streamAndTrackingInfoProvider.streamModel
            streamsListTracker.trackTapStream(
                streamModel,
                hasActiveFilters(),
                position,
                previousTrackingId,
                customSortOption,
                getSelectedFreeformTagFilter(),
                streamAndTrackingInfoProvider.guestStarTrackingDetails
            )

            // The navigation bundle starts from the content tag id worked out from the card's
            // displayed tags and the active filter.
            val bundle = tagBundleHelper.getContentTagId(displayedTags, selectedTag)
            val updatedVideoArgsBundle =
                if (selectedTag != null && selectedTag == tagSearchSessionIdProvider.lastAutoCompletedTag) {
                    videoPlayArgBundle?.copy(
                        searchSessionId = tagSearchSessionIdProvider.currentSessionId
                    )
                } else {
                    videoPlayArgBundle
                }
            updatedVideoArgsBundle?.let {
                bundle.putParcelable(
                    "parcelablevideoPlayArgsBundle",
                    it
                )
            }
            bundle.putString(
                "trackingId",
                (streamModel as? StreamModel)?.trackingInfo?.itemTrackingId
            )
            theatreRouter.show(
                activity,
                streamModel,
                bundle,
                view,
                maybeAppendNavTag(navTag)
            )
        }

        override fun onChannelAvatarClicked(
            streamAndTrackingInfoProvider: StreamAndTrackingInfoProvider,
            channel: ChannelModel?,
            position: Int
        ) {
            val streamModel = streamAndTrackingInfoProvider.streamModel
            streamsListTracker.trackTapProfile(
                streamModel,
                hasActiveFilters(),
                position,
                previousTrackingId,
                customSortOption,
                streamAndTrackingInfoProvider.guestStarTrackingDetails
            )
            val profileNavTag = maybeAppendNavTag(navTag)
            // A channel model is preferred; without one the profile is opened by channel name. If
            // both are missing, nothing opens, but the tap has already been tracked.
            channel?.also {
                profileRouter.showProfile(
                    activity,
                    it,
                    profileNavTag
                )
            } ?: streamModel.channelName?.let { channelName ->
                profileRouter.showProfile(
                    activity,
                    channelName,
                    null,
                    profileNavTag
                )
            }
        }

        override fun onTagClicked(
            streamAndTrackingInfoProvider: StreamAndTrackingInfoProvider,
            tag: Tag,
            position: Int
        ) {
            val streamModel = streamAndTrackingInfoProvider.streamModel
            streamsListTracker.trackTapTag(
                streamModel,
                tag,
                hasActiveFilters(),
                position,
                streamAndTrackingInfoProvider.guestStarTrackingDetails)
            // The filter is not changed here. The tag is forwarded to subscribers of
            // getOnTagClickSubject, which decide what to do with it.
            tagClickSubject.onNext(tag)
        }
    }

    override fun getOnTagClickSubject(): Observable<Tag> {
        return tagClickSubject
    }

    override fun setNavTag(tag: NavTag?) {
        // Passing null restores the default, which depends on whether gameName is present.
        navTag = tag ?: getDefaultNavTag()
    }

    override fun supportsFilterByTag(): Boolean = true
}
