/*
 * Drives a discovery feed screen: it loads sections of recommended content through the fetcher,
 * binds them into the adapter shown by a ContentListViewDelegate, and turns adapter click events
 * into tracking calls and navigation through the routers. A first-page load is zipped with
 * vertical selectors so that a browse-verticals section sits after the first section, while pages
 * loaded on scroll are bound as returned. attachViewDelegate must run before content can show,
 * since every view call goes through the nullable delegate. Activation decides whether to refetch,
 * and the pageViewTracked flag makes the page view, latency stop and app-load report fire once per
 * activation. Recommendation feedback events remove items from the adapter or restore them.
 */
package tv.twitch.android.feature.discovery

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.reactivex.Maybe
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.fetchers.RequestIdHolder
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.resources.R
import tv.twitch.android.models.ContentType
import tv.twitch.android.models.Discover
import tv.twitch.android.models.DynamicContentItem
import tv.twitch.android.models.DynamicContentSection
import tv.twitch.android.models.DynamicContentSectionStyle
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.discovery.TapTargetType
import tv.twitch.android.routing.routers.BrowseRouter
import tv.twitch.android.routing.routers.BrowseVerticalsRouter
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.analytics.AppLaunchLatencyTracker
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.onboarding.usereducation.UserEducationPresenter
import tv.twitch.android.shared.recommendations.DiscoveryContentTracker
import tv.twitch.android.shared.recommendations.RecommendationFeedbackEvents
import tv.twitch.android.shared.recommendations.RecommendationFeedbackPresenter
import tv.twitch.android.shared.ui.cards.autoplay.LivePreviewController
import tv.twitch.android.shared.ui.cards.live.StreamAutoPlayCoordinator
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.verticals.api.VerticalSelectorsFetcher
import tv.twitch.android.shared.verticals.tracker.VerticalSelectorTracker
import tv.twitch.android.shared.viewer.pub.IDiscoverApi
import tv.twitch.android.util.ToastUtil
import java.util.UUID
import javax.inject.Inject

/**
 * userEducationPresenter is nullable; when it is null, the education step after a successful load
 * is skipped.
 */
class DynamicContentPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val adapterBinder: DynamicContentAdapterBinder,
    private val fetcher: DiscoveryContentFetcher,
    private val theatreRouter: TheatreRouter,
    private val profileRouter: ProfileRouter,
    private val categoryRouter: CategoryRouter,
    private val browseRouter: BrowseRouter,
    private val tracker: DiscoveryContentTracker,
    private val impressionTracker: ImpressionTracker,
    private val userEducationPresenter: UserEducationPresenter?,
    private val discoveryApi: IDiscoverApi,
    private val toastUtil: ToastUtil,
    private val recommendationFeedbackPresenter: RecommendationFeedbackPresenter,
    private val requestIdHolder: RequestIdHolder,
    private val appLaunchLatencyTracker: AppLaunchLatencyTracker,
    private val livePreviewController: LivePreviewController,
    private val verticalSelectorsFetcher: VerticalSelectorsFetcher,
    private val verticalSelectorTracker: VerticalSelectorTracker,
    private val availabilityTracker: AvailabilityTracker,
    private val streamAutoPlayCoordinator: StreamAutoPlayCoordinator,
    private val browseVerticalsRouter: BrowseVerticalsRouter
) : BasePresenter(){

    companion object {
        /**
         * Screen name given to the app launch latency tracker when the page view is first
         * recorded; vertical selector click tracking passes the same text as a separate literal.
         */
        private const val SCREEN_NAME_FOR_APP_LAUNCH_LATENCY_TRACKER = "discover"
    }

    /**
     * Set by attachViewDelegate; until then every view update in this class does nothing through
     * the safe calls.
     */
    private var contentListViewDelegate: ContentListViewDelegate? = null
    /**
     * True once the page view has been recorded for the current activation; onInactive clears it
     * so the next activation records it again.
     */
    private var pageViewTracked = false

    /**
     * Receives the items seen when a scroll ends and records a carousel view for each dynamic
     * content item; other item types fail the safe cast and are skipped.
     */
    private val impressionTrackerListener = object : ImpressionTracker.Listener {
        override fun onScrollFinished(viewedItems: Set<ImpressionTracker.Item>) {
            // Scrolls that end while the presenter is inactive record nothing.
            if (!isActive) {
                return
            }
            viewedItems.forEach {
                (it.recyclerAdapterItem as? DynamicContentRecyclerItem)?.let { recyclerItem ->
                    tracker.maybeRecordCarouselItemView(recyclerItem.item.trackingInfo)
                }
            }
        }

    }

    init {
        // Lets the feedback presenter and the autoplay coordinator follow this presenter's
        // lifecycle.
        registerInternalObjectForLifecycleEvents(recommendationFeedbackPresenter, streamAutoPlayCoordinator)
        // Adapter events are subscribed from construction, before any view is attached, and routed
        // to onAdapterEvent.
        directSubscribe(adapterBinder.adapterEventObserver, onNext = this::onAdapterEvent)
    }

    /**
     * Wires the list view to the adapter and trackers and keeps it, so later fetch results have a
     * view to bind into.
     */
    fun attachViewDelegate(contentListViewDelegate: ContentListViewDelegate) {
        contentListViewDelegate.apply {
            setGridViewId(R.id.dynamic_content_gridview)
            setAdapter(adapterBinder.adapter)
            addImpressionTracker(impressionTracker)
            // Pull-to-refresh clears the record of viewed cards so impressions count again for the
            // reloaded content, then reloads from the first page.
            setOnRefreshListener {
                tracker.resetViewedCards()
                fetchInitial()
            }
            enableStickyHeaders()
            // Each scroll callback asks the fetcher for the next page.
            setOnScrollListener {
                fetchMore()
            }
        }
        this.contentListViewDelegate = contentListViewDelegate

        livePreviewController.configureForRecyclerView(contentListViewDelegate.gridView, 1)
        // Autoplay follows whichever item the live preview controller reports as active.
        streamAutoPlayCoordinator.attachActivatableObjectFlowable(livePreviewController.activeActivatableObjectObservable)
        impressionTracker.setListener(impressionTrackerListener)
        setupRecommendationsFeedback(contentListViewDelegate)
    }

    /**
     * Handles the feedback presenter's events; the delegate supplies the content view that the
     * undo snackbar is shown in.
     */
    private fun setupRecommendationsFeedback(
        delegate: ContentListViewDelegate
    ) {
        directSubscribe(recommendationFeedbackPresenter.recommendationFeedbackSubject) {
            when (it) {
                is RecommendationFeedbackEvents.UndoRecommendationEvent -> {
                    // The undo click is recorded before the network call, so it is tracked whether
                    // or not the call succeeds.
                    tracker.recFeedbackClick(
                        DiscoveryContentTracker.ClickStep.POST_SUBMIT,
                        it.recommendationInfo,
                        DiscoveryContentTracker.FeedbackAction.UNDO,
                        it.info.feedbackType,
                        it.info.sourceItemId,
                        it.info.feedbackReason
                    )
                    // Only completion matters, so the response is dropped through ignoreElement.
                    // The item goes back into its section and the whole adapter redraws only after
                    // the server accepts the undo; on failure the item stays removed and a toast
                    // is shown.
                    asyncSubscribe(
                        discoveryApi.undoRecommendationFeedback(
                            it.info.feedbackId,
                            it.recommendationInfo.sourceTrackingId,
                            requestIdHolder.requestId,
                            it.recommendationInfo.trackingInfo?.section
                        ).ignoreElement(),
                        onComplete = {
                            it.itemRemoved.addItemBackToSection()
                            adapterBinder.adapter.notifyDataSetChanged()
                        },
                        onError = {
                            toastUtil.showToast(tv.twitch.android.core.strings.R.string.something_went_wrong)
                        }
                    )
                }
                is RecommendationFeedbackEvents.ImplementRemoveItemEvent -> {
                    // Only affects the ui, does not reach out to api.
                    adapterBinder.removeItemByIdentifier(it.recommendationInfo.itemIdentifier)?.let { removedItem ->
                        recommendationFeedbackPresenter.showUndoSnackBarAndHidePersistentBanner(
                            it.recommendationInfo,
                            removedItem,
                            it.info,
                            delegate.contentView
                        )
                    }
                }
                is RecommendationFeedbackEvents.RemoveItemFromCache -> {
                    // Nothing to do here.
                }
            }
        }
    }

    /**
     * Refetches from the first page when the fetcher asks for a refresh or holds no cached
     * content, showing progress and restarting the latency timer. Otherwise the cached content
     * stays and the page view is recorded at once. Example: returning with a non-empty cache and
     * no refresh needed goes straight to maybeTrackPageViewed.
     */
    override fun onActive() {
        super.onActive()

        if (fetcher.shouldRefresh() || fetcher.getCachedContent().isEmpty()) {
            tracker.startLatencyTimer()
            contentListViewDelegate?.showProgress()
            tracker.resetViewedCards()
            fetchInitial()
        } else {
            maybeTrackPageViewed()
        }
        adapterBinder.onActive()

        livePreviewController.setActive(true)
    }

    override fun onInactive() {
        super.onInactive()

        adapterBinder.onInactive()
        // Reset here so the next onActive records a fresh page view.
        pageViewTracked = false

        // Live previews stop while the screen is inactive; onActive turns them back on.
        livePreviewController.setActive(false)
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()

        contentListViewDelegate?.onConfigurationChanged()
        // Rebinds every item so each one redraws for the new configuration.
        adapterBinder.adapter.notifyDataSetChanged()
    }

    fun scrollToTop() {
        contentListViewDelegate?.scrollToTop()
    }

    private fun fetchInitial() {
        // On the main thread: the subscription runs on io, where clearing touches the attached list.
        adapterBinder.clear()
        asyncSubscribe(
            injectBrowseVerticalSelectors(fetcher.fetchInitial(requestIdHolder.generateRequestId())
                .doOnSubscribe {
                    // The fetch latency timer starts when the request is subscribed, not when
                    // fetchInitial is called.
                    tracker.startFetchContentLatencyTimer()
                }),
            onSuccess = this::onFeaturedContentSucceeded,
            onError = this::onFeaturedContentFailed
        )
    }

    /**
     * Loads the next page under a newly generated request id. Unlike fetchInitial it neither
     * clears the adapter nor adds vertical selectors, and its results go through the same success
     * and failure handlers.
     */
    private fun fetchMore() {
        asyncSubscribe(
            fetcher.fetchMore(requestIdHolder.generateRequestId())
                .doOnSubscribe { tracker.startFetchContentLatencyTimer() },
            onSuccess = this::onFeaturedContentSucceeded,
            onError = this::onFeaturedContentFailed
        )
    }

    /**
     * Refresh and progress indicators end first, so they are hidden even when nothing gets bound.
     */
    private fun bindContent(sections: List<DynamicContentSection>) {
        contentListViewDelegate?.setRefreshing(false)
        contentListViewDelegate?.hideProgress()

        // An all-empty result shows the no-results view and skips bindSections, so the adapter
        // keeps whatever it already held.
        if (allSectionsEmpty(sections)) {
            contentListViewDelegate?.setNoResultsVisible(true)
            return
        }

        adapterBinder.bindSections(sections, impressionTrackerListener)
        contentListViewDelegate?.setNoResultsVisible(false)
    }

    /**
     * Each click branch records the click with its tap target before it navigates; the
     * bottom-sheet request only opens the sheet.
     */
    private fun onAdapterEvent(event: DynamicContentAdapterEvent) {
        when (event) {
            is DynamicContentAdapterEvent.PlayableContentClicked -> {
                tracker.onItemClicked(event.trackingInfo, TapTargetType.VIDEO_THUMBNAIL)
                theatreRouter.show(
                    activity,
                    event.theatreItem,
                    tracker.createTheatreTrackingBundle(event.trackingInfo, event.displayedTags),
                    event.transitionView,
                    event.trackingInfo.navTag
                )
            }
            is DynamicContentAdapterEvent.GameClicked -> {
                // The tracking info is copied with isNewGame taken from the game's new pill flag,
                // so the click records whether the game was shown as new.
                tracker.onItemClicked(
                    event.trackingInfo.copy(
                        isNewGame = event.game.showNewPill
                    ),
                    TapTargetType.GAME_BOXART
                )
                // The bundle carries the row name and the item tracking id to the category screen
                // under these keys.
                val bundle = Bundle()
                bundle.putParcelable(
                    "parcelablevideoPlayArgsBundle",
                    VideoPlayArgBundle(rowName = event.trackingInfo.rowName)
                )
                bundle.putString("trackingId", event.trackingInfo.itemTrackingId)
                categoryRouter.showCategory(
                    activity,
                    event.game.gameModel,
                    event.trackingInfo.navTag,
                    bundle
                )
            }
            is DynamicContentAdapterEvent.ChannelAvatarClicked -> {
                tracker.onItemClicked(event.trackingInfo, TapTargetType.USER_THUMBNAIL)
                profileRouter.showProfile(
                    activity,
                    event.channelName,
                    null,
                    event.trackingInfo.navTag
                )
            }
            is DynamicContentAdapterEvent.TagClicked -> {
                tracker.onItemClicked(event.trackingInfo, TapTargetType.TAG, event.tag)
                browseRouter.showBrowse(activity, event.contentType, event.tag, event.trackingInfo.navTag)
            }
            is DynamicContentAdapterEvent.MoreOptionsBottomSheetRequested -> {
                recommendationFeedbackPresenter.showBottomSheet(
                    event.recommendation
                )
            }
            is DynamicContentAdapterEvent.BrowseVerticalClicked -> {
                verticalSelectorTracker.trackVerticalSelectorClicked(
                    event.verticalSelectorModel.trackingRowName,
                    "discover"
                )
                // The display title is converted with toString before routing, and the destination
                // is tagged with a new Discover nav tag.
                browseVerticalsRouter.showBrowseVertical(
                    activity,
                    event.verticalSelectorModel.verticalId,
                    event.verticalSelectorModel.categoryId,
                    title = event.verticalSelectorModel.displayTitle.toString(),
                    event.verticalSelectorModel.itemPage,
                    Discover(),
                    null,
                    null
                )
            }
        }
    }

    /**
     * Runs for both first and later pages: binds the content, may show user education, records the
     * page view once per activation, stops the fetch timer and reports the tab as available.
     */
    private fun onFeaturedContentSucceeded(result: List<DynamicContentSection>) {
        bindContent(result)
        userEducationPresenter?.maybeShowUserEducation()
        maybeTrackPageViewed()

        tracker.stopFetchContentLatencyTimer()
        availabilityTracker.trackAvailability(AvailabilityComponent.DiscoverTab, Availability.Available)
    }

    /**
     * Shows the error and no-results views, ends the overall latency timer as a failure and
     * reports the tab as unavailable with the error's message, which may be null.
     */
    private fun onFeaturedContentFailed(throwable: Throwable) {
        contentListViewDelegate?.setNoResultsVisible(true)
        contentListViewDelegate?.showError()
        tracker.stopLatencyTimer(false)
        availabilityTracker.trackAvailability(AvailabilityComponent.DiscoverTab, Availability.Unavailable(throwable.message))
    }

    /**
     * Guarded by pageViewTracked, so repeated successes within one activation record the page
     * view, the latency stop and the app-load report only once.
     */
    private fun maybeTrackPageViewed() {
        if (!pageViewTracked) {
            pageViewTracked = true
            tracker.stopLatencyTimer(true)
            tracker.trackPageViewed()
            appLaunchLatencyTracker.reportAppFullyLoaded(SCREEN_NAME_FOR_APP_LAUNCH_LATENCY_TRACKER)
        }
    }

    /**
     * True for an empty list or when every section has no items. Example: one section with zero
     * items and one with three returns false.
     */
    private fun allSectionsEmpty(sections: List<DynamicContentSection>): Boolean {
        if (sections.isEmpty()) {
            return true
        }
        for (it in sections) {
            if (it.items.isNotEmpty()) {
                return false
            }
        }
        return true
    }

    /**
     * Zips the content with the vertical selectors. A selector fetch error becomes an empty list,
     * so it cannot fail the content load, but the zip still waits for both sources and emits
     * nothing if the content completes empty.
     */
    private fun injectBrowseVerticalSelectors(maybe: Maybe<List<DynamicContentSection>>): Maybe<List<DynamicContentSection>> {
        val selectorsFlowable = verticalSelectorsFetcher.fetch()
            .onErrorReturn { emptyList() }
            .toMaybe()
        return maybe.zipWith(selectorsFlowable) { dynamicContent, verticalSelectors ->
            // Insert the browse verticals section after the first section.
            val updatedDynamicContent = dynamicContent.toMutableList()
            // The index is 1 normally and 0 when the content is empty, so add never goes out of
            // range. Example: three sections give first, browse verticals, second, third; zero
            // sections give only the verticals section.
            val position = 1.coerceAtMost(dynamicContent.size)
            // The section is added even when the selector list is empty, giving a section with no
            // items. Each selector item gets a random tracking id and its list index as its
            // position.
            updatedDynamicContent.add(position, DynamicContentSection(
                "browse_verticals",
                null,
                sectionStyle = DynamicContentSectionStyle.BROWSE_VERTICALS,
                items = verticalSelectors.mapIndexed { index, model ->
                    DynamicContentItem(item = model, trackingInfo = ItemImpressionTrackingInfo(
                        itemTrackingId = UUID.randomUUID().toString(),
                        "",
                        contentType = ContentType.BROWSE_VERTICAL_SELECTOR,
                        navTag = Discover.VerticalSelector,
                        rowName = model.trackingRowName,
                        itemPosition = index
                    ))

                }
            ))
            updatedDynamicContent
        }

    }
}
