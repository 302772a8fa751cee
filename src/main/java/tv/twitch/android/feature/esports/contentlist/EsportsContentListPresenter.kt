/*
 * Presents an esports content list. The shelf content is bound to the adapter once, at
 * construction. Card clicks from the adapter binder are tracked and then routed to the theatre or
 * profile launcher. Scrolled-into-view items are reported as impressions, once per tracking ID.
 * Recommendation feedback events from the feedback presenter either remove an item and offer an
 * undo, or send the undo to the discover API. Live previews follow the presenter's active state.
 * The view is wired only through attachViewDelegate, which also re-subscribes the feedback stream
 * each time, because that subscription ends when the view detaches.
 */
package tv.twitch.android.feature.esports.contentlist

import android.view.View
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.feature.esports.dagger.REQUEST_ID
import tv.twitch.android.feature.esports.dagger.CONTENT_LIST
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.esports.adapter.EsportsContentListAdapterBinder
import tv.twitch.android.feature.esports.common.EsportsProfileLauncher
import tv.twitch.android.feature.esports.tracker.EsportsTracker
import tv.twitch.android.shared.recommendations.RecommendationFeedbackEvents
import tv.twitch.android.shared.ui.cards.autoplay.LivePreviewController
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.shared.verticals.VerticalRecommendationsFeedbackPresenter
import tv.twitch.android.shared.verticals.VerticalTheatreLauncher
import tv.twitch.android.shared.verticals.pub.VerticalShelfContent
import tv.twitch.android.shared.verticals.tracker.VerticalTrackingInfoProvider
import tv.twitch.android.shared.viewer.pub.IDiscoverApi
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.mainThread

class EsportsContentListPresenter @Inject constructor(
    private val adapterBinder: EsportsContentListAdapterBinder,
    @Named(CONTENT_LIST) private val verticalShelfContent: VerticalShelfContent,
    private val verticalTheatreLauncher: VerticalTheatreLauncher,
    private val esportsProfileLauncher: EsportsProfileLauncher,
    private val esportsRecommendationsFeedbackPresenter: VerticalRecommendationsFeedbackPresenter,
    private val discoverApi: IDiscoverApi,
    private val toastUtil: ToastUtil,
    @Named(REQUEST_ID) private val requestId: String,
    private val tracker: EsportsTracker,
    private val impressionTracker: ImpressionTracker,
    private val livePreviewController: LivePreviewController
) : RxPresenter<EsportsContentListPresenter.State, ContentListViewDelegate>() {

    sealed class State : PresenterState, ViewDelegateState {
        object Loaded : State()
    }

    /**
     * The seen set lives as long as the presenter and is never cleared. An item scrolled away and
     * back, or seen across several scroll events, is tracked only on its first sighting: IDs
     * "a","b" then "b","c" yield three impressions, not four.
     */
    private val impressionTrackerListener: ImpressionTracker.Listener = object : ImpressionTracker.Listener {
        private val alreadyTrackedImpressions = linkedSetOf<String>()

        override fun onScrollFinished(viewedItems: Set<ImpressionTracker.Item>) {
            // Scrolls while inactive are dropped without touching the set, so those items can
            // still be counted once the presenter is active again.
            if (!isActive) return

            viewedItems.forEach { item ->
                (item.recyclerAdapterItem as? VerticalTrackingInfoProvider)?.let { provider ->
                    val trackingId = provider.getTrackingInfo().itemTrackingId
                    // Items whose adapter item is not a VerticalTrackingInfoProvider are skipped
                    // by the safe cast above and never tracked.
                    if (!alreadyTrackedImpressions.contains(trackingId)) {
                        alreadyTrackedImpressions.add(trackingId)
                        tracker.trackItemImpression(provider)
                    }
                }
            }
        }
    }

    init {
        // Registered so the feedback presenter receives the same lifecycle events as this
        // presenter.
        registerInternalObjectForLifecycleEvents(esportsRecommendationsFeedbackPresenter)

        // Rendering is moved to the main thread because the view is touched here; Loaded is the
        // only state, so the view always shows the loaded list.
        directSubscribe(viewAndStateObserver().mainThread()) { (viewDelegate, state) ->
            when (state) {
                State.Loaded -> viewDelegate.render(ListViewState.Loaded)
            }
        }
        // Screen views and thumbnail refreshes happen only when becoming active, while the live
        // preview controller is told of both transitions so previews stop when inactive.
        directSubscribe(onActiveObserver()) { active ->
            if (active) {
                tracker.trackScreenView()
                adapterBinder.refreshThumbnails()
            }
            livePreviewController.setActive(active)
        }
        // Uses the view delegate's items per row at each configuration change, so previews match
        // the grid's current layout.
        directSubscribe(configurationChangedObserver) { viewDelegate ->
            livePreviewController.configureForRecyclerView(viewDelegate.gridView, viewDelegate.getItemsPerRow())
        }

        adapterBinder.bindVerticalShelfContent(verticalShelfContent)
        // Card events not listed below fall to the else branch and are ignored.
        directSubscribe(adapterBinder.eventDispatcher) { event ->
            when (event) {
                is EsportsContentListAdapterBinder.CardEvent.OnLiveStreamClicked -> onLiveStreamClicked(event)
                is EsportsContentListAdapterBinder.CardEvent.OnLiveStreamMoreOptionsClicked -> onLiveMoreOptionsClicked(
                    event
                )
                is EsportsContentListAdapterBinder.CardEvent.OnLiveStreamProfileClicked -> onLiveStreamProfileClicked(
                    event
                )
                is EsportsContentListAdapterBinder.CardEvent.OnReplayClicked -> onReplayClicked(event)
                is EsportsContentListAdapterBinder.CardEvent.OnProfileClicked -> onProfileClicked(event)
                else -> Unit
            }
        }

        impressionTracker.setListener(impressionTrackerListener)
        // Pushed immediately, so the Loaded render runs as soon as a view is attached.
        pushState(State.Loaded)
    }

    /**
     * Attaches first, then gives the view the adapter, impression tracker and header rule, and
     * sets up feedback with this view as the snackbar anchor.
     */
    fun attachViewDelegate(viewDelegate: ContentListViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.setAdapter(adapterBinder.adapter)
        viewDelegate.addImpressionTracker(impressionTracker)
        viewDelegate.setIsHeaderDelegate(adapterBinder.isHeaderDelegate)
        viewDelegate.limitWidthInLandscapeOrLargeScreen()
        setupRecommendationFeedback(viewDelegate.contentView)
        livePreviewController.configureForRecyclerView(viewDelegate.gridView, viewDelegate.getItemsPerRow())
    }

    private fun setupRecommendationFeedback(view: View) {
        // Disposed on view detach; calling attachViewDelegate again makes a fresh subscription
        // tied to the new view.
        directSubscribe(esportsRecommendationsFeedbackPresenter.recommendationEventSubject, DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is RecommendationFeedbackEvents.UndoRecommendationEvent -> {
                    // The click is tracked before the network call, so it is recorded even if the
                    // undo fails.
                    tracker.recFeedbackClick(
                        event.recommendationInfo,
                        event.info.feedbackType,
                        event.info.sourceItemId,
                        event.info.feedbackReason
                    )
                    // Only completion matters, so the response is dropped. On success the removed
                    // item is put back in its section. On error a toast is shown and the item
                    // stays removed.
                    asyncSubscribe(
                        discoverApi.undoRecommendationFeedback(
                            event.info.feedbackId,
                            event.recommendationInfo.sourceTrackingId,
                            requestId,
                            event.recommendationInfo.trackingInfo?.section
                        ).ignoreElement(), {
                            event.itemRemoved.addItemBackToSection()
                        }, {
                            toastUtil.showToast(R.string.something_went_wrong)
                        })
                }
                is RecommendationFeedbackEvents.ImplementRemoveItemEvent -> {
                    // When the recommendation has no adapter position, nothing is removed and no
                    // message appears.
                    event.recommendationInfo.adapterPosition?.let { position ->
                        adapterBinder.removeRecommendedItemAtAbsolutePosition(position)?.let { itemRemoved ->
                            esportsRecommendationsFeedbackPresenter.showUndoSnackBarAndHidePersistentBanner(
                                event.recommendationInfo,
                                itemRemoved,
                                event.info,
                                view
                            )
                        } ?: kotlin.run {
                            // Reached when the binder finds no removable recommended item at that
                            // absolute position.
                            toastUtil.showToast(R.string.something_went_wrong)
                        }
                    }
                }
                is RecommendationFeedbackEvents.RemoveItemFromCache -> {
                    // No op
                }
            }
        }
    }

    /**
     * Live stream and replay clicks behave the same: track the click, then open the theatre with
     * the card's transition view.
     */
    private fun onLiveStreamClicked(clicked: EsportsContentListAdapterBinder.CardEvent.OnLiveStreamClicked) {
        tracker.trackItemClick(clicked.trackingInfoProvider)
        verticalTheatreLauncher.showTheatreForPlayable(clicked.theatrePlayableProvider, clicked.transitionView)
    }

    /**
     * Profile clicks on a live card use profile-specific tracking and open the esports profile,
     * not the theatre.
     */
    private fun onLiveStreamProfileClicked(clicked: EsportsContentListAdapterBinder.CardEvent.OnLiveStreamProfileClicked) {
        tracker.trackProfileItemClick(clicked.trackingInfoProvider)
        esportsProfileLauncher.launchProfile(clicked.viewModel, clicked.trackingInfoProvider)
    }

    private fun onReplayClicked(clicked: EsportsContentListAdapterBinder.CardEvent.OnReplayClicked) {
        tracker.trackItemClick(clicked.trackingInfoProvider)
        verticalTheatreLauncher.showTheatreForPlayable(clicked.theatrePlayableProvider, clicked.transitionView)
    }

    /**
     * Despite its name, this opens the theatre for the playable with no transition view, and
     * tracks it as a plain item click.
     */
    private fun onProfileClicked(clicked: EsportsContentListAdapterBinder.CardEvent.OnProfileClicked) {
        tracker.trackItemClick(clicked.trackingInfoProvider)
        verticalTheatreLauncher.showTheatreForPlayable(clicked.theatrePlayableProvider, null)
    }

    /**
     * Tracked as a feedback click; the adapter position is passed on to the feedback presenter
     * with the card's feedback info.
     */
    private fun onLiveMoreOptionsClicked(clicked: EsportsContentListAdapterBinder.CardEvent.OnLiveStreamMoreOptionsClicked) {
        tracker.trackItemRecFeedbackClick(clicked.trackingInfoProvider)
        esportsRecommendationsFeedbackPresenter.showMoreOptions(
            clicked.recommendationFeedbackInfoProvider,
            clicked.adapterPosition
        )
    }
}
