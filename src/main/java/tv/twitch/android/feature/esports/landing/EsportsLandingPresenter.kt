/*
 * Loads the directory at construction and on each pull to refresh, moving the state through
 * Loading to Loaded, Empty or Error. The view renders these states on the main thread. The adapter
 * binder owns the cards and reports their clicks as card events, which are tracked and turned into
 * routes or feedback menus. Feedback removals and undos come back from the feedback presenter and
 * edit the binder's sections. Impressions reach the tracker through a listener the binder also
 * receives on binding. Live previews follow the active state and the grid's column count.
 */
package tv.twitch.android.feature.esports.landing

import android.view.View
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.fetchers.RequestIdHolder
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.esports.EsportsRouterImpl
import tv.twitch.android.feature.esports.adapter.EsportsAdapterBinder
import tv.twitch.android.feature.esports.adapter.EsportsAdapterBinder.CardEvent
import tv.twitch.android.feature.esports.adapter.item.EsportsSeeAllButtonRecyclerItem.SeeAllButtonViewModel
import tv.twitch.android.feature.esports.adapter.item.HeaderModelViewModel
import tv.twitch.android.feature.esports.common.EsportsProfileLauncher
import tv.twitch.android.feature.esports.dagger.GAME_NAME
import tv.twitch.android.feature.esports.tracker.EsportsLatencyTracker
import tv.twitch.android.feature.esports.tracker.EsportsTracker
import tv.twitch.android.feature.esports.tracker.NonContentNodeClick
import tv.twitch.android.models.esports.EsportsCategoryLauncherModel
import tv.twitch.android.models.esports.EsportsTrackingSection
import tv.twitch.android.shared.recommendations.RecommendationFeedbackEvents
import tv.twitch.android.shared.ui.cards.autoplay.LivePreviewController
import tv.twitch.android.shared.verticals.IVerticalDirectoryProvider
import tv.twitch.android.shared.verticals.VerticalRecommendationsFeedbackPresenter
import tv.twitch.android.shared.verticals.VerticalTheatreLauncher
import tv.twitch.android.shared.verticals.pub.VerticalDirectoryResponseModel
import tv.twitch.android.shared.verticals.tracker.VerticalTrackingInfoProvider
import tv.twitch.android.shared.viewer.pub.IDiscoverApi
import tv.twitch.android.util.Optional
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.mainThread

/**
 * The esports directory grid, on the landing screen (top-level directory) and inside a category
 * screen (its sub-directory): fetches the directory from the injected provider, binds it through
 * the adapter binder and handles the cards' clicks (theatre, profile, category and see-all
 * routes), the pull to refresh and the recommendation feedback.
 */
class EsportsLandingPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val verticalDirectoryProvider: IVerticalDirectoryProvider,
    private val adapterBinder: EsportsAdapterBinder,
    private val esportsRouter: EsportsRouterImpl,
    private val verticalTheatreLauncher: VerticalTheatreLauncher,
    private val esportsProfileLauncher: EsportsProfileLauncher,
    private val esportsRecommendationsFeedbackPresenter: VerticalRecommendationsFeedbackPresenter,
    private val discoverApi: IDiscoverApi,
    private val requestIdHolder: RequestIdHolder,
    private val toastUtil: ToastUtil,
    private val tracker: EsportsTracker,
    private val latencyTracker: EsportsLatencyTracker,
    private val impressionTracker: ImpressionTracker,
    private val livePreviewController: LivePreviewController,
    @Named(GAME_NAME) private val optionalGameName: Optional<String>
) : RxPresenter<EsportsLandingPresenter.State, EsportsLandingViewDelegate>(State.Init) {

    /**
     * Init is the constructor's starting state. Loading is pushed by every fetch, and Empty means
     * the provider returned a directory with nothing in it.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Init : State()
        object Loading : State()
        data class Loaded(val directory: VerticalDirectoryResponseModel) : State()
        object Error : State()
        object Empty : State()
    }

    /**
     * A pull to refresh starts a new fetch, and Unsupported is ignored.
     */
    sealed class Event : ViewDelegateEvent {
        object OnPulledToRefresh : Event()
        object Unsupported : Event()
    }

    /**
     * Impressions are deduplicated by itemTrackingId for the presenter's whole life. The set's add
     * returns false for an id already seen, so an item scrolled past twice is tracked once.
     * Nothing here clears the set, so a refetch does not track items that were already seen.
     */
    private val impressionTrackerListener: ImpressionTracker.Listener = object : ImpressionTracker.Listener {
        private val alreadyTrackedImpressions = linkedSetOf<String>()

        override fun onScrollFinished(viewedItems: Set<ImpressionTracker.Item>) {
            // Scrolls that finish while inactive are dropped without being recorded, so those
            // items can still be tracked once the presenter is active again.
            if (!isActive) return
            viewedItems.forEach { item ->
                (item.recyclerAdapterItem as? VerticalTrackingInfoProvider)?.let { provider ->
                    if (alreadyTrackedImpressions.add(provider.getTrackingInfo().itemTrackingId)) {
                        // Only adapter items that provide tracking info count; other items are
                        // skipped.
                        tracker.trackItemImpression(provider)
                    }
                }
            }
        }
    }

    init {
        // The feedback presenter is registered for lifecycle events so that it follows this
        // presenter's lifecycle.
        registerInternalObjectForLifecycleEvents(esportsRecommendationsFeedbackPresenter)

        directSubscribe(viewAndStateObserver().mainThread()) { (viewDelegate, state) ->
            viewDelegate.render(state)
        }
        // Each activation tracks a screen view and refreshes thumbnails, while live previews are
        // switched on or off with every change either way.
        directSubscribe(onActiveObserver()) { active ->
            if (active) {
                tracker.trackScreenView()
                adapterBinder.refreshThumbnails()
            }
            livePreviewController.setActive(active)
        }
        // After a configuration change the column count may differ, so live previews are set up
        // again for the current grid.
        directSubscribe(configurationChangedObserver) { viewDelegate ->
            livePreviewController.configureForRecyclerView(viewDelegate.recyclerView, viewDelegate.getItemsPerRow())
        }
        directSubscribe(adapterBinder.getEventDispatcher()) { event -> onCardEvent(event) }

        impressionTracker.setListener(impressionTrackerListener)
        // Fetching starts at construction, before any view exists, and the impression listener is
        // set first because binding hands it to the binder.
        fetchDirectory()
    }

    /**
     * This wraps super.attach. It wires the adapter, the impression tracker, the header check and
     * live previews to the new view. Its event and feedback subscriptions end when the view
     * detaches, so attaching again does not duplicate them.
     */
    fun attachViewDelegate(viewDelegate: EsportsLandingViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.setAdapter(adapterBinder.adapter)
        viewDelegate.setImpressionTracker(impressionTracker)
        viewDelegate.setIsHeaderDelegate(adapterBinder.isHeaderDelegate)
        livePreviewController.configureForRecyclerView(viewDelegate.recyclerView, viewDelegate.getItemsPerRow())
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                Event.OnPulledToRefresh -> fetchDirectory()
                Event.Unsupported -> Unit
            }
        }
        setupRecommendationFeedback(viewDelegate.contentView)
    }

    fun scrollToTop() {
        // Only the first emitted view value is used; if it holds no view, nothing scrolls.
        viewObserver().firstElement().subscribe { it.get()?.scrollToTop() }.autoDispose()
    }

    private fun fetchDirectory() {
        // Sections are cleared only on success, whether the result is empty or not. On error the
        // earlier cards stay in the adapter under the Error state. The latency timer stops with
        // true on any success, including an empty one, and with false on error.
        pushState(State.Loading)
        latencyTracker.startTimer()
        asyncSubscribe(verticalDirectoryProvider.provideVerticalDirectorySingle(), onSuccess = { directory ->
            adapterBinder.clearSections()
            if (directory.isEmpty()) {
                pushState(State.Empty)
            } else {
                adapterBinder.bindVerticalDirectory(directory, impressionTrackerListener)
                pushState(State.Loaded(directory))
            }
            latencyTracker.stopLatencyTimer(true)
        }, onError = {
            pushState(State.Error)
            latencyTracker.stopLatencyTimer(false)
        })
    }

    private fun onCardEvent(event: CardEvent) {
        // Live and replay cards open the theatre with their transition view. A profile card opens
        // it with no transition. A live stream's profile goes to the profile launcher with its own
        // tracking call. Both more-options events open the feedback menu at the card's adapter
        // position.
        when (event) {
            is CardEvent.OnLiveStreamClicked -> {
                tracker.trackItemClick(event.trackingInfoProvider)
                verticalTheatreLauncher.showTheatreForPlayable(event.theatrePlayableProvider, event.transitionView)
            }
            is CardEvent.OnReplayClicked -> {
                tracker.trackItemClick(event.trackingInfoProvider)
                verticalTheatreLauncher.showTheatreForPlayable(event.theatrePlayableProvider, event.transitionView)
            }
            is CardEvent.OnProfileClicked -> {
                tracker.trackItemClick(event.trackingInfoProvider)
                verticalTheatreLauncher.showTheatreForPlayable(event.theatrePlayableProvider, null)
            }
            is CardEvent.OnLiveStreamProfileClicked -> {
                tracker.trackProfileItemClick(event.trackingInfoProvider)
                esportsProfileLauncher.launchProfile(event.viewModel, event.trackingInfoProvider)
            }
            is CardEvent.OnLiveStreamMoreOptionsClicked -> {
                tracker.trackItemRecFeedbackClick(event.trackingInfoProvider)
                esportsRecommendationsFeedbackPresenter.showMoreOptions(event.recommendationFeedbackInfoProvider, event.adapterPosition)
            }
            is CardEvent.OnGameMoreOptionsClicked -> {
                tracker.trackItemRecFeedbackClick(event.trackingInfoProvider)
                esportsRecommendationsFeedbackPresenter.showMoreOptions(event.recommendationFeedbackInfoProvider, event.adapterPosition)
            }
            is CardEvent.OnGameClicked -> {
                tracker.trackItemClick(event.trackingInfoProvider)
                val category = event.categoryViewModel
                val game = category.categoryModel.gameModel
                // The category id is the game's id turned into a string, and the title and
                // subtitle come from the card, not the game.
                esportsRouter.showEsportsCategory(
                    activity,
                    EsportsCategoryLauncherModel.FromInternal(
                        categoryId = game.id.toString(),
                        gameName = game.name,
                        title = category.title,
                        subtitle = category.subtitle,
                        boxArtUrl = game.boxArtUrl
                    ),
                    null
                )
            }
            is CardEvent.OnHeaderClicked -> {
                // Header events for any other header type end here, untracked. The title falls
                // back to the display name when it is null or blank, so a title of "  " shows the
                // game's display name.
                val header = event.categoryViewModel as? HeaderModelViewModel.CategoryHeaderViewModel ?: return
                tracker.trackNonContentNodeClick(NonContentNodeClick.SectionTitleClick(gameName = header.gameName))
                esportsRouter.showEsportsCategory(
                    activity,
                    EsportsCategoryLauncherModel.FromInternal(
                        categoryId = header.categoryId.toString(),
                        gameName = header.gameName,
                        title = header.title.takeIf { !it.isNullOrBlank() } ?: header.gameDisplayName,
                        subtitle = header.subtitle,
                        boxArtUrl = header.coverArtUrl
                    ),
                    null
                )
            }
            is CardEvent.OnSeeAllButtonClicked -> onSeeAllClicked(event.viewModel)
        }
    }

    private fun onSeeAllClicked(viewModel: SeeAllButtonViewModel) {
        when (viewModel) {
            is SeeAllButtonViewModel.ContentListViewModel -> {
                // The landing page's own shelves are its top live section; a category page's are
                // game specific.
                val gameName = optionalGameName.get()
                // A landing screen with no game name tracks TopLive with a null game name. A
                // category screen tracks GameSpecific with its own name and passes that name on to
                // the content list.
                tracker.trackNonContentNodeClick(
                    NonContentNodeClick.ShowAllClick(
                        section = if (gameName == null) EsportsTrackingSection.TopLive else EsportsTrackingSection.GameSpecific,
                        shelfType = viewModel.content.shelfType,
                        gameName = gameName
                    )
                )
                esportsRouter.showEsportsContentList(activity, viewModel.content, requestIdHolder.requestId, gameName, null)
            }
            is SeeAllButtonViewModel.SubDirectoryViewModel -> {
                // A sub-directory's see-all is always tracked as GameSpecific, using the game name
                // from its launcher model.
                tracker.trackNonContentNodeClick(
                    NonContentNodeClick.ShowAllClick(
                        section = EsportsTrackingSection.GameSpecific,
                        gameName = viewModel.categoryLauncherModel.gameName
                    )
                )
                esportsRouter.showEsportsCategory(activity, viewModel.categoryLauncherModel, null)
            }
        }
    }

    private fun setupRecommendationFeedback(view: View) {
        // The attached view is passed on as the snackbar's anchor, and the subscription ends when
        // that view detaches.
        directSubscribe(esportsRecommendationsFeedbackPresenter.recommendationEventSubject, DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is RecommendationFeedbackEvents.UndoRecommendationEvent -> {
                    // The undo click is tracked before the request, so it is recorded even when
                    // the undo fails.
                    tracker.recFeedbackClick(
                        event.recommendationInfo,
                        event.info.feedbackType,
                        event.info.sourceItemId,
                        event.info.feedbackReason
                    )
                    // Only completion matters here. On success the removed item goes back into its
                    // section and the whole adapter is redrawn. On failure a toast is shown and
                    // the item stays removed.
                    asyncSubscribe(
                        discoverApi.undoRecommendationFeedback(
                            event.info.feedbackId,
                            event.recommendationInfo.sourceTrackingId,
                            requestIdHolder.requestId,
                            event.recommendationInfo.trackingInfo?.section
                        ).ignoreElement(),
                        onComplete = {
                            event.itemRemoved.addItemBackToSection()
                            adapterBinder.adapter.notifyDataSetChanged()
                        },
                        onError = { toastUtil.showToast(R.string.something_went_wrong) }
                    )
                }
                is RecommendationFeedbackEvents.ImplementRemoveItemEvent -> {
                    // If no card matches the identifier, the call returns null and no undo
                    // snackbar is shown.
                    adapterBinder.removeItemByIdentifier(event.recommendationInfo.itemIdentifier)?.let { itemRemoved ->
                        esportsRecommendationsFeedbackPresenter.showUndoSnackBarAndHidePersistentBanner(
                            event.recommendationInfo,
                            itemRemoved,
                            event.info,
                            view
                        )
                    }
                }
                is RecommendationFeedbackEvents.RemoveItemFromCache -> Unit
            }
        }
    }
}
