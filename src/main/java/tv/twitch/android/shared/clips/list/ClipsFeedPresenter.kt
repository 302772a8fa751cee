/*
 * Shows a paged, pull-to-refresh list of clips for a channel (when channelInfo is present) or for
 * a category, connecting a content list view delegate to an adapter binder, a clips fetcher and
 * autoplaying live previews. Adapter events arrive through onAdapterEvent and lead to the theatre
 * player, a profile, or the moderation and report flow. Scroll and refresh gestures call
 * requestMoreContent, whose async result goes to onTopClipsRequestSuccess or
 * onTopClipsRequestError and then to finishRequest, which updates the empty state and the sort
 * header. Fetch requests, the sort panel and the header text all read filterOptions, which holds
 * the sort and the clips type. Changing it clears the fetcher and adapter before fetching again.
 * Requests are made only while the presenter is active and until allClipsReceived is set.
 */
package tv.twitch.android.shared.clips.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.fragments.TwitchFragment
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.Game
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.ItemImpressionTrackingInfoProvider
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.Profile
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipsTypeFilter
import tv.twitch.android.models.clips.TopClipFilterOptionsViewModel
import tv.twitch.android.models.clips.TopClipSortViewModel
import tv.twitch.android.models.clips.TopClipsSort
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.provider.experiments.helpers.FeaturedClipsExperiment
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.analytics.ItemImpressionTracker
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.api.pub.clips.GetClipsResponse
import tv.twitch.android.shared.filterable.content.FilterableContentProvider
import tv.twitch.android.shared.filterable.content.FilterableContentSortMethod
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.shared.ui.cards.autoplay.AutoActivateScrollListener
import tv.twitch.android.shared.ui.cards.autoplay.LivePreviewController
import tv.twitch.android.shared.ui.elements.bottomsheet.moderation.BottomSheetModerationViewDelegate
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.menus.SettingActionListener
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleMenuModel

/**
 * Presents either a channel's clips or a category's clips: a non-null channelInfo selects channel
 * mode, and gameName (named "clipsSectionName") selects the nav tag. Subclasses can read
 * clipsTracker and override trackViewEvents.
 */
open class ClipsFeedPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val adapterBinder: ClipsFeedAdapterBinder,
    private val clipsFeedConfiguration: ClipsFeedConfiguration,
    private val clipsFetcher: ClipsFeedFetcher,
    protected val clipsTracker: ClipsFeedListTracker,
    private val extraViewContainer: ExtraViewContainer,
    private val profileRouter: ProfileRouter,
    private val videoRequestPlayerType: VideoRequestPlayerType,
    @param:Named("clipsSectionName") private val gameName: String?,
    private val channelInfo: ChannelInfo?,
    private val livePreviewController: LivePreviewController,
    private val clipsFeedBottomSheetHelper: ClipsFeedBottomSheetHelper,
    private val videoPlayArgBundle: VideoPlayArgBundle?,
    private val theatreRouter: TheatreRouter,
    private val reportDialogRouter: ReportDialogRouter,
    private val availabilityTracker: AvailabilityTracker,
    private val featuredClipsExperiment: FeaturedClipsExperiment,
    @param:Named("screenName") private val screenName: String,
    private val clipAutoPlayCoordinator: ClipAutoPlayCoordinator,
    private val featuredClipsTracker: FeaturedClipsTracker,
    private val impressionTrackerProvider: Provider<ImpressionTracker>,
    private val itemImpressionTracker: ItemImpressionTracker
) : BasePresenter(), FilterableContentProvider {

    /**
     * Profile.Clips when gameName is null, otherwise Game.Clips; it is passed to both the profile
     * and theatre routers.
     */
    private val navTag: NavTag
    /**
     * Null until attachViewDelegate runs; every view call uses a safe call, so results that arrive
     * before then only reach the adapter.
     */
    private var listViewDelegate: ContentListViewDelegate? = null
    /**
     * Installed only when the featured clips experiment is on for the current page type.
     * trackedItems keys on itemTrackingId and is never cleared, so an item seen again after
     * scrolling or a refresh is not reported a second time.
     */
    private val impressionTrackerListener = object : ImpressionTracker.Listener {
        private val trackedItems: MutableSet<String> = mutableSetOf()
        override fun onScrollFinished(viewedItems: Set<ImpressionTracker.Item>) {
            // While inactive, nothing is recorded, so those items can still be counted after the
            // presenter becomes active again.
            if (!isActive) return
            for (item in viewedItems) {
                (item.recyclerAdapterItem as? ItemImpressionTrackingInfoProvider)?.let {
                    val itemTrackingId = it.trackingInfo.itemTrackingId
                    if (itemTrackingId !in trackedItems) {
                        itemImpressionTracker.trackItemImpression(it.trackingInfo)
                        trackedItems.add(itemTrackingId)
                    }
                }
            }
        }
    }

    /**
     * Set once in init from getFilterOptions; after that it is changed only through its setters,
     * by the sort panel and by the featured toggle.
     */
    internal val filterOptions: TopClipFilterOptionsViewModel
    /**
     * Becomes true when a page binds zero clips or has no cursor, which blocks paging. Only
     * clearBasicClipContent resets it.
     */
    private var allClipsReceived: Boolean = false
    /**
     * Lets the first completed fetch call trackViewEvents once; after that, each onActive calls
     * it.
     */
    private var initialRequestCompleted: Boolean = false
    private var firstPlay = true

    /**
     * As a FilterableContentProvider, the presenter has no sort methods, no default sorts and no
     * tag filtering.
     */
    override fun getUserSavedDefaultSortMethod(): FilterableContentSortMethod? {
        return null
    }

    override fun getGlobalDefaultSortMethod(): FilterableContentSortMethod? {
        return null
    }

    override fun setNavTag(navTag: NavTag?) {
    }

    override fun getSortMethods(): List<FilterableContentSortMethod> {
        return emptyList()
    }

    /**
     * Ignores both the tag and the sort method, and refreshes using the current filterOptions.
     */
    override fun applyTags(tag: Tag?, sortMethod: FilterableContentSortMethod?) {
        refreshContent()
    }

    override fun getOnTagClickSubject(): Observable<CuratedTag>? {
        return null
    }

    override fun getListViewConfig(): ListViewDelegateConfig {
        return ListViewDelegateConfig.cardsInListOnly(activity)
    }

    override fun supportsFilterByTag(): Boolean {
        return false
    }

    /**
     * Kotlin runs initializers in declaration order, so the listener properties declared below
     * this block are still null here. Code in init must not call refreshClipFiltersText or the
     * sort panel.
     */
    init {
        filterOptions = getFilterOptions()
        navTag = if (gameName == null) Profile.Clips else Game.Clips

        registerSubPresenterForLifecycleEvents(clipAutoPlayCoordinator)

        // Every adapter event goes to onAdapterEvent; event types it does not match fall into the
        // empty else branch.
        adapterBinder.observeEvents().directSubscribe { onAdapterEvent(it) }
    }

    private fun onAdapterEvent(event: ClipsFeedAdapterBinder.Event) {
        when (event) {
            is ClipsFeedAdapterBinder.Event.ClipItemClicked -> {
                onClipTheatreModeClicked(
                    event.clipModel,
                    event.posInMs,
                    event.thumbnail,
                    event.adapterPosition,
                    event.trackingInfo
                )
            }

            is ClipsFeedAdapterBinder.Event.ClipPlaybackStarted -> {
                onPlaybackStarted()
            }

            is ClipsFeedAdapterBinder.Event.ClipTitleClicked -> {
                onTitleClicked(event.clipModel, event.adapterPosition)
            }

            is ClipsFeedAdapterBinder.Event.ModerationButtonClicked -> {
                onModerationButtonClicked(event.clip)
            }

            else -> {
            }
        }
    }

    /**
     * Scroll reaching the end pages in more clips, and pull-to-refresh starts over. Both do
     * nothing while the presenter is inactive.
     */
    override fun attachViewDelegate(delegate: ContentListViewDelegate) {
        delegate.setAdapter(adapterBinder.adapter)
        delegate.setOnScrollListener { requestMoreContent() }
        delegate.setOnRefreshListener { refreshContent() }
        delegate.allowOverlayingNoContentOntoContent(true)
        delegate.limitWidthInLandscapeOrLargeScreen()
        listViewDelegate = delegate
        addImpressionTracker(delegate)

        livePreviewController.configureForRecyclerView(
            delegate.gridView,
            1
        )
        livePreviewController.setHorizontalSnapBehavior(
            AutoActivateScrollListener.SnapBehavior.Fullscreen
        )
        livePreviewController.setCheckBatteryLevel(false)
        // The coordinator is given the preview controller's stream of the currently active item,
        // so it can follow what is playing.
        clipAutoPlayCoordinator.attachActivatableObjectFlowable(livePreviewController.activeActivatableObjectObservable)
    }

    /**
     * The tracker is always attached to the list, but impressions reach itemImpressionTracker only
     * when the experiment for this page type (channel or category) is enabled.
     */
    private fun addImpressionTracker(delegate: ContentListViewDelegate) {
        val impressionTracker = impressionTrackerProvider.get()
        val isChannelPage = isViewingClipsForChannel()
        if (isChannelPage && featuredClipsExperiment.isChannelPageEnabled()) {
            impressionTracker.setListener(impressionTrackerListener)
        } else if (!isChannelPage && featuredClipsExperiment.isCategoryPageEnabled()) {
            impressionTracker.setListener(impressionTrackerListener)
        }
        delegate.addImpressionTracker(impressionTracker)
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        listViewDelegate?.onConfigurationChanged()
    }

    /**
     * The base implementation passes null. finishRequest and onActive decide when it runs.
     */
    protected open fun trackViewEvents() {
        clipsTracker.trackViewEvents(null)
    }

    /**
     * Every moderation option leads to the same clip report; the chosen option is not examined.
     * Missing broadcaster names are sent as empty strings.
     */
    private fun onModerationButtonClicked(clipModel: ClipModel) {
        clipsFeedBottomSheetHelper.showModerationPanel(
            clipModel,
            object : BottomSheetModerationViewDelegate.ModerationOptionClickListener {
                override fun onModerationOptionClicked(option: BottomSheetModerationViewDelegate.ModerationOption) {
                    reportDialogRouter.showReportFragment(
                        activity,
                        UserReportModel(
                            ReportContentType.CLIP_REPORT,
                            clipModel.clipSlugId,
                            clipModel.broadcasterId.toString(),
                            clipModel.broadcasterName ?: "",
                            clipModel.broadcasterDisplayName ?: "",
                            screenName
                        )
                    )
                }
            }
        )
    }

    /**
     * Autoplay is paused before leaving the page. A clip without broadcasterName is still tracked
     * as a profile tap, but no profile opens.
     */
    private fun onTitleClicked(model: ClipModel?, adapterPosition: Int) {
        // Profiles are only opened when not already viewing a channel's clips
        if (!isViewingClipsForChannel()) {
            pauseAutoPlay()
            model?.let {
                val normalizedPositionForTracking =
                    adapterBinder.getNormalizedPositionForTracking(adapterPosition)
                clipsTracker.trackProfileTapped(
                    it.broadcasterId,
                    normalizedPositionForTracking,
                    it.clipSlugId
                )
                it.broadcasterName?.let { fromChannelName ->
                    val bundle = Bundle()
                    bundle.putString(
                        "contentType",
                        "clips_content"
                    )

                    profileRouter.showProfile(
                        activity,
                        fromChannelName,
                        it.broadcasterDisplayName,
                        navTag,
                        bundle
                    )
                }
            }
        }
    }

    private fun onPlaybackStarted() {
        if (firstPlay) {
            firstPlay = false
        }
    }

    /**
     * The click is recorded with the item's impression info after the theatre is opened.
     */
    private fun onClipTheatreModeClicked(
        model: ClipModel,
        posInMs: Int,
        view: View,
        adapterPosition: Int,
        info: ItemImpressionTrackingInfo
    ) {
        openClipInTheatre(
            model,
            posInMs,
            view
        )
        itemImpressionTracker.trackItemClick(info)
    }

    /**
     * The bundle carries the player type as text, the start offset in milliseconds, the ids that
     * the adapter returns for clips after this one, and the play args when they exist.
     */
    private fun openClipInTheatre(
        model: ClipModel,
        posInMs: Int,
        view: View
    ) {
        val bundle = Bundle().apply {
            putString(
                "videoRequestPlayerType",
                videoRequestPlayerType.toString()
            )
            putInt("clipPosition", posInMs)

            putStringArray(
                "arrayClipIds",
                adapterBinder.getFollowingClipIds(model.clipSlugId)
            )

            videoPlayArgBundle?.let {
                putParcelable("parcelablevideoPlayArgsBundle", it)
            }
        }
        theatreRouter.show(
            activity,
            model,
            bundle,
            view,
            navTag
        )
    }

    /**
     * Public, so callers can apply a sort without analytics by passing isUserRequest false. The
     * option must be set first, because the header text and the fetch both read filterOptions.
     */
    fun onClipsCriteriaSelected(model: TopClipSortViewModel, isUserRequest: Boolean = true) {
        filterOptions.setSelectedOption(model.sort)
        refreshClipFiltersText()
        refreshClipsContent()

        if (isUserRequest) {
            clipsTracker.trackSortByFilter(model.sort)
            featuredClipsTracker.trackTimeFilterChange(
                channelId = channelInfo?.id?.toString(),
                itemValue = model.sort.trackingString,
                itemPage = if (isViewingClipsForChannel()) "channel_clips" else "category_clips"
            )
        }
    }

    /**
     * The empty state depends on adapter contents, and its config comes from gameName and the
     * current sort. The empty-state impression is tracked on every call that finds no clips,
     * including each onActive that skips refreshing.
     */
    private fun updateView() {
        val shouldShowNoResults = !adapterBinder.hasClips()
        listViewDelegate?.setNoResultsVisible(shouldShowNoResults)
        listViewDelegate?.updateEmptyStateNoContentConfig(
            clipsFeedBottomSheetHelper.createNoContentConfig(
                gameName,
                filterOptions.getSelectedSortOption()
            )
        )
        if (shouldShowNoResults) {
            trackEmptyStateImpression()
        }
    }

    /**
     * Used when filters change. Unlike refreshContent, it has no isActive check of its own and
     * does not reset firstPlay, but requestMoreContent still refuses to fetch while inactive.
     */
    private fun refreshClipsContent() {
        adapterBinder.removePostLoading()
        listViewDelegate?.showProgress()
        clearBasicClipContent()
        requestMoreContent()
    }

    /**
     * Resetting allClipsReceived is what lets paging start again after a filter change or a
     * refresh.
     */
    private fun clearBasicClipContent() {
        allClipsReceived = false
        clipsFetcher.clear()
        adapterBinder.clear()
    }

    /**
     * Does a full reset for refreshContent: basic clearing, firstPlay reset, and removal of the
     * loading footer.
     */
    private fun clearContent() {
        clearBasicClipContent()
        firstPlay = true
        adapterBinder.clear()
        adapterBinder.removePostLoading()
    }

    /**
     * The header is given the click listener that opens the sort panel, and a flag that chooses
     * featured wording.
     */
    private fun refreshClipFiltersText() {
        // Only set sort filter text when top clips header is enabled.
        if (clipsFeedConfiguration.isClipsFeedHeaderEnabled) {
            adapterBinder.addSortCriteria(
                filterOptions.getSelectedSortOption(),
                onCriteriaClickListener,
                shouldUseFeaturedLanguage()
            )
        }
    }

    /**
     * A channel page with the channel experiment on gets FeaturedClipsOnly with PopularAll. A
     * channel page with it off gets AllClips with PopularAll. A category page gets AllClips with
     * PopularDay.
     */
    private fun getFilterOptions(): TopClipFilterOptionsViewModel {
        val clipsType = if (isViewingClipsForChannel() && featuredClipsExperiment.isChannelPageEnabled()) {
            ClipsTypeFilter.FeaturedClipsOnly
        } else {
            ClipsTypeFilter.AllClips
        }
        val sort = if (isViewingClipsForChannel()) {
            TopClipsSort.PopularAll
        } else {
            TopClipsSort.PopularDay
        }

        return TopClipFilterOptionsViewModel(sort, clipsType)
    }

    /**
     * The featured toggle appears only in channel mode with the channel experiment on.
     */
    private fun shouldShowFeaturedClipsToggle(): Boolean {
        return isViewingClipsForChannel() && featuredClipsExperiment.isChannelPageEnabled()
    }

    /**
     * Category page with the category experiment on gives true. Channel page gives true only when
     * FeaturedClipsOnly is selected and the channel experiment is on, so turning the toggle off
     * switches the header back to normal wording.
     */
    private fun shouldUseFeaturedLanguage(): Boolean {
        return (!isViewingClipsForChannel() && featuredClipsExperiment.isCategoryPageEnabled()) ||
            (isViewingClipsForChannel() && filterOptions.clipsType == ClipsTypeFilter.FeaturedClipsOnly && featuredClipsExperiment.isChannelPageEnabled())
    }

    /**
     * Re-adds the bottom sheet view each time the presenter becomes active. View events are
     * tracked here only after the first fetch, because finishRequest handles the first. The list
     * refetches when the fetcher asks for it, and otherwise just redraws its current state.
     */
    override fun onActive() {
        super.onActive()

        listViewDelegate?.allowOverlayingNoContentOntoContent(true)
        extraViewContainer.addExtraView(clipsFeedBottomSheetHelper.bottomSheetViewDelegate.contentView)

        if (initialRequestCompleted) {
            trackViewEvents()
        }

        if (clipsFetcher.shouldRefresh()) {
            refreshContent()
        } else {
            updateView()
        }

        resumeAutoPlay()
    }

    /**
     * Reverses onActive: previews stop, and the bottom sheet view is removed from the shared
     * container.
     */
    override fun onInactive() {
        super.onInactive()

        pauseAutoPlay()
        listViewDelegate?.allowOverlayingNoContentOntoContent(false)
        extraViewContainer.removeExtraView(clipsFeedBottomSheetHelper.bottomSheetViewDelegate.contentView)
    }

    private fun resumeAutoPlay() {
        livePreviewController.setActive(true)
    }

    private fun pauseAutoPlay() {
        livePreviewController.setActive(false)
    }

    /**
     * Refresh gestures while inactive do nothing, so the spinner is never shown without a fetch.
     */
    private fun refreshContent() {
        if (!isActive) {
            return
        }
        listViewDelegate?.showProgress()
        clearContent()
        requestMoreContent()
    }

    fun handleBackKeyPressed(): Boolean {
        return clipsFeedBottomSheetHelper.handleBackPress()
    }

    /**
     * Opening the sort panel passes the toggle listener only when shouldShowFeaturedClipsToggle
     * holds; otherwise the panel gets null.
     */
    private val onCriteriaClickListener = object : ClipsCriteriaSectionItem.OnCriteriaClickListener {
        override fun onCriteriaClick() {
            clipsFeedBottomSheetHelper.showSortPanel(
                filterOptions,
                clipsCriteriaSelectedListener,
                if (shouldShowFeaturedClipsToggle()) {
                    isFeaturedToggleClickedListener
                } else {
                    null
                }
            )
        }
    }

    /**
     * Hides the panel first, then applies the choice as a user request, so analytics fire.
     */
    private val clipsCriteriaSelectedListener = object : ClipsCriteriaModelRecyclerItem.ClipsCriteriaSelectedListener {
        override fun onClipsCriteriaSelected(model: TopClipSortViewModel) {
            clipsFeedBottomSheetHelper.hideSortPanel()
            this@ClipsFeedPresenter.onClipsCriteriaSelected(model)
        }
    }

    /**
     * The toggle switches between FeaturedClipsOnly and AllClips, reports "on" or "off" for
     * channel_clips, updates the header wording and fetches again.
     */
    private val isFeaturedToggleClickedListener = object : SettingActionListener() {
        override fun onToggleClick(toggleMenuModel: ToggleMenuModel, isActive: Boolean) {
            filterOptions.clipsType = if (isActive) ClipsTypeFilter.FeaturedClipsOnly else ClipsTypeFilter.AllClips
            featuredClipsTracker.trackToggleChange(isActive.itemValue, "channel_clips")
            refreshClipFiltersText()
            refreshClipsContent()
        }

        private val Boolean.itemValue: String
            get() = if (this) FEATURE_TOGGLE_ON else FEATURE_TOGGLE_OFF
    }

    /**
     * Channel mode depends only on channelInfo, while navTag depends on gameName; the two checks
     * are independent.
     */
    private fun isViewingClipsForChannel(): Boolean {
        return channelInfo != null
    }

    /**
     * Each page is requested with the current sort and clips type. The result is handled
     * asynchronously by the two handlers below.
     */
    private fun requestMoreContent() {
        if (!isActive || allClipsReceived) {
            return
        }

        clipsFetcher.requestTopClips(filterOptions.getSelectedSortOption(), filterOptions.clipsType)
            .asyncSubscribe(::onTopClipsRequestSuccess, ::onTopClipsRequestError)
    }

    /**
     * bindClips is always called first, so clips on the last page are still shown. For example, 20
     * clips with a non-empty cursor keep the loading footer, and 20 clips with a null or empty
     * cursor end paging.
     */
    internal fun onTopClipsRequestSuccess(result: GetClipsResponse) {
        // if we get a fetch of 0 cards, there are no more
        if (adapterBinder.bindClips(
                result.models,
                isViewingClipsForChannel()
            ) == 0 || result.cursor.isNullOrEmpty()
        ) {
            allClipsReceived = true
        }

        if (allClipsReceived) {
            adapterBinder.removePostLoading()
        } else {
            adapterBinder.addPostLoading()
        }

        // Every successful response marks the clips list available, even when it is empty.
        availabilityTracker.trackAvailability(AvailabilityComponent.ClipsList, Availability.Available)
        finishRequest()
    }

    /**
     * allClipsReceived stays false after an error, so a later scroll or refresh tries again.
     */
    internal fun onTopClipsRequestError(error: Throwable) {
        adapterBinder.removePostLoading()
        availabilityTracker.trackAvailability(
            AvailabilityComponent.ClipsList,
            Availability.Unavailable(error.message)
        )
        finishRequest()
    }

    /**
     * Shared end of both outcomes. It stops the spinners, redraws the empty state, tracks view
     * events only on the first completion, and sends the sort criteria to the adapter again after
     * each request.
     */
    private fun finishRequest() {
        listViewDelegate?.hideProgress()
        listViewDelegate?.setRefreshing(false)
        updateView()
        if (!initialRequestCompleted) {
            trackViewEvents()
        }
        initialRequestCompleted = true
        refreshClipFiltersText()
    }

    /**
     * Passes player visibility changes to the preview controller so autoplay can react to them.
     */
    fun onPlayerVisibilityTransition(visibilityTransition: TwitchFragment.VisibilityTransition) {
        livePreviewController.onPlayerVisibilityTransition(visibilityTransition)
    }

    /**
     * The page label matches the one used for filter tracking: channel_clips or category_clips.
     */
    private fun trackEmptyStateImpression() {
        val isChannelPage = isViewingClipsForChannel()
        featuredClipsTracker.trackEmptyStateImpression(if (isChannelPage) "channel_clips" else "category_clips")
    }

    /**
     * Tracking values sent for the featured toggle state.
     */
    companion object {
        private const val FEATURE_TOGGLE_ON = "on"
        private const val FEATURE_TOGGLE_OFF = "off"
    }
}
