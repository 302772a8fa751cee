/*
 * The page's state goes from NotLoaded to Loading while a fetch runs, then to Loaded, Empty or
 * Error, and the view renders it as a ListViewState. Becoming active or inactive drives page
 * tracking, the first fetch and the live previews. Adapter events and recommendation feedback
 * events each go to a single handler that tracks and then routes. attachViewDelegate must be used,
 * so that the list gets its adapter, refresh and preview wiring. Removing an item needs an
 * attached view to anchor its snackbar.
 */
package tv.twitch.android.feature.browse.vertical

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fetchers.RequestIdHolder
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.routing.routers.BrowseRouter
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.shared.recommendations.RecommendationFeedbackEvents
import tv.twitch.android.shared.recommendations.RecommendationFeedbackInfoProvider
import tv.twitch.android.shared.ui.cards.autoplay.LivePreviewController
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.shared.verticals.IVerticalDirectoryProvider
import tv.twitch.android.shared.verticals.VerticalRecommendationsFeedbackPresenter
import tv.twitch.android.shared.verticals.VerticalTheatreLauncher
import tv.twitch.android.shared.verticals.tracker.VerticalTracker
import tv.twitch.android.shared.viewer.pub.IDiscoverApi
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.ToastUtil

/**
 * A browse vertical's page: fetches the vertical's directory once it is first shown (and again on
 * pull to refresh), binds its shelves through the adapter binder, and routes the cards' clicks to
 * the theatre, a profile, a category or the browse screen, tracking each. The more-options sheet
 * removes a recommended stream, and its undo puts it back once the server accepts the undo.
 */
class BrowseVerticalPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val verticalDirectoryProvider: IVerticalDirectoryProvider,
    private val adapterBinder: BrowseVerticalAdapterBinder,
    private val verticalTheatreLauncher: VerticalTheatreLauncher,
    private val verticalTracker: VerticalTracker,
    private val recommendationsFeedbackPresenter: VerticalRecommendationsFeedbackPresenter,
    private val discoverApi: IDiscoverApi,
    private val requestIdHolder: RequestIdHolder,
    private val toastUtil: ToastUtil,
    private val profileRouter: ProfileRouter,
    private val categoryRouter: CategoryRouter,
    private val browseRouter: BrowseRouter,
    private val livePreviewController: LivePreviewController
) : RxPresenter<BrowseVerticalPresenter.State, ContentListViewDelegate>(State.NotLoaded) {

    /**
     * NotLoaded marks a page that has never been fetched; becoming active triggers a fetch only in
     * this state.
     */
    sealed class State : PresenterState {
        object NotLoaded : State()
        object Loading : State()
        object Loaded : State()
        object Empty : State()
        object Error : State()
    }

    init {
        registerInternalObjectForLifecycleEvents(recommendationsFeedbackPresenter)

        // Every time the page becomes active, a page view is tracked. The live previews follow the
        // active flag both ways, so they stop while the page is hidden.
        directSubscribe(onActiveObserver()) { active ->
            if (active) {
                verticalTracker.trackPageView()
                // The directory is fetched the first time the page is shown, not on every return.
                if (stateObserver().blockingFirst() == State.NotLoaded) {
                    // An Error or Empty result is not retried when the user comes back; only pull
                    // to refresh fetches again.
                    fetchDirectory()
                }
            }
            livePreviewController.setActive(active)
        }
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            viewDelegate.render(
                when (state) {
                    // NotLoaded renders as loading too, so a page not yet fetched shows the
                    // loading view rather than an empty list.
                    State.NotLoaded,
                    State.Loading -> ListViewState.Loading
                    State.Loaded -> ListViewState.Loaded
                    State.Empty -> ListViewState.Empty
                    State.Error -> ListViewState.Error
                }
            )
        }
        directSubscribe(adapterBinder.getEventObserver()) { onAdapterEvent(it) }
        directSubscribe(recommendationsFeedbackPresenter.recommendationEventSubject) { onRecommendationEvent(it) }
    }

    /**
     * Use this instead of a plain attach. Besides attaching, it hands the view the shared adapter,
     * makes pull to refresh run a new fetch, and sets up live previews on the grid.
     */
    fun attachViewDelegate(viewDelegate: ContentListViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.setAdapter(adapterBinder.adapter)
        viewDelegate.setOnRefreshListener { fetchDirectory() }
        livePreviewController.configureForRecyclerView(viewDelegate.gridView, 1)
    }

    /**
     * Pushes Loading. On success it resets the adapter before binding the new directory, so a
     * refresh does not stack shelves; the result is Loaded if any section has content, otherwise
     * Empty. On error it logs and pushes Error, and the adapter keeps whatever it showed before.
     */
    private fun fetchDirectory() {
        pushState(State.Loading)
        asyncSubscribe(verticalDirectoryProvider.provideVerticalDirectorySingle(), onSuccess = { directory ->
            adapterBinder.reset()
            adapterBinder.bindVertical(directory)
            pushState(if (adapterBinder.adapter.doAnySectionsHaveContent()) State.Loaded else State.Empty)
        }, onError = {
            Logger.e(LogTag.DISCOVERY_API, "Error fetching the vertical directory", it)
            pushState(State.Error)
        })
    }

    /**
     * Every click is tracked before it navigates; an unsupported event is only logged.
     */
    private fun onAdapterEvent(event: BrowseVerticalAdapterBinder.Event) {
        when (event) {
            is BrowseVerticalAdapterBinder.Event.UnsupportedErrorEvent ->
                Logger.e(LogTag.DISCOVERY_API, "Unsupported vertical item event", event.t)
            is BrowseVerticalAdapterBinder.Event.OnItemImpression ->
                verticalTracker.trackItemImpression(event.trackingInfoProvider)
            is BrowseVerticalAdapterBinder.Event.OnStreamClicked -> {
                verticalTracker.trackItemClick(event.trackingInfoProvider)
                verticalTheatreLauncher.showTheatreForPlayable(
                    event.theatrePlayableProvider,
                    event.transitionView,
                    event.displayedTags
                )
            }
            is BrowseVerticalAdapterBinder.Event.OnStreamMoreOptionsClicked -> {
                verticalTracker.trackItemRecFeedbackClick(event.trackingInfoProvider)
                val trackingInfo = event.trackingInfoProvider.trackingInfo
                // The sheet receives the clicked model, the card's tracking info and the card's
                // adapter position.
                recommendationsFeedbackPresenter.showMoreOptions(
                    object : RecommendationFeedbackInfoProvider {
                        override val model: Any = event.model
                        override val trackingInfo: ItemImpressionTrackingInfo = trackingInfo
                    },
                    event.adapterPosition
                )
            }
            is BrowseVerticalAdapterBinder.Event.OnStreamChannelAvatarClicked -> {
                verticalTracker.trackProfileItemClick(event.trackingInfoProvider)
                val navTag = event.trackingInfoProvider.trackingInfo.navTag
                // If the event carries a channel model, the profile opens from that model;
                // otherwise it opens from the stream model's channel id and name, with the same
                // nav tag either way.
                event.channelModel?.let { profileRouter.showProfile(activity, it, navTag) }
                    ?: profileRouter.showProfile(activity, event.model.channelId, event.model.channelName, navTag)
            }
            is BrowseVerticalAdapterBinder.Event.OnStreamTagClicked -> {
                verticalTracker.trackTagItemClick(event.trackingInfoProvider, event.tag)
                // Stream tags open browse filtered for streams, and category tags open it for
                // categories; both pass the tag and the card's nav tag.
                browseRouter.showBrowse(
                    activity,
                    FilterableContentType.Streams,
                    event.tag,
                    event.trackingInfoProvider.trackingInfo.navTag
                )
            }
            is BrowseVerticalAdapterBinder.Event.OnCategoryTagClicked -> {
                verticalTracker.trackTagItemClick(event.trackingInfoProvider, event.tag)
                browseRouter.showBrowse(
                    activity,
                    FilterableContentType.Categories,
                    event.tag,
                    event.trackingInfoProvider.trackingInfo.navTag
                )
            }
            is BrowseVerticalAdapterBinder.Event.OnCategoryClicked -> {
                verticalTracker.trackItemClick(event.trackingInfoProvider)
                // The last argument is null here, while a suggested tag click passes a bundle in
                // the same place.
                categoryRouter.showCategory(activity, event.game, event.trackingInfoProvider.trackingInfo.navTag, null)
            }
            is BrowseVerticalAdapterBinder.Event.OnViewAllCategoryClicked -> {
                // A view-all click has no tracking provider, so the event's shelf tracking id,
                // category id and fallback title are tracked instead.
                verticalTracker.trackViewAllShelfItemClick(
                    event.trackingId,
                    event.categoryId,
                    event.fallbackLocalizedShelfTitle
                )
                categoryRouter.showCategory(activity, event.gameModel, event.navTag, null)
            }
            is BrowseVerticalAdapterBinder.Event.OnSuggestedTagClicked -> {
                verticalTracker.trackTagItemClick(event.trackingInfoProvider, event.tagModel)
                // The category page opens filtered by the tag it reads from "tagModel".
                categoryRouter.showCategory(
                    activity,
                    event.gameModel,
                    event.trackingInfoProvider.trackingInfo.navTag,
                    Bundle().apply { putParcelable("tagModel", event.tagModel) }
                )
            }
        }
    }

    /**
     * The undo click is tracked at once. The item returns to its section, and the adapter
     * refreshes, only after the server accepts the undo. A failure shows a generic toast and
     * leaves the item removed.
     */
    private fun onRecommendationEvent(event: RecommendationFeedbackEvents) {
        when (event) {
            is RecommendationFeedbackEvents.UndoRecommendationEvent -> {
                verticalTracker.trackRecFeedbackUndoClick(
                    event.recommendationInfo,
                    event.info.feedbackType,
                    event.info.sourceItemId,
                    event.info.feedbackReason
                )
                // ignoreElement drops the response body, so only success or failure is handled.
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
                // The snackbar needs the attached view's content view. With no view attached, the
                // event is dropped and nothing is removed.
                val contentView = viewObserver().blockingFirst().get()?.contentView ?: return
                // When no item matches the identifier, removeItemByIdentifier gives null, and no
                // snackbar is shown.
                adapterBinder.removeItemByIdentifier(event.recommendationInfo.itemIdentifier)?.let { itemRemoved ->
                    recommendationsFeedbackPresenter.showUndoSnackBarAndHidePersistentBanner(
                        event.recommendationInfo,
                        itemRemoved,
                        event.info,
                        contentView
                    )
                }
            }
            is RecommendationFeedbackEvents.RemoveItemFromCache -> Unit
        }
    }
}
