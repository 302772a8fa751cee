/*
 * Runs the Following tab's list: content is fetched through the fetcher, results are bound by the
 * adapter binder, and taps come back from the binder as events that are tracked and routed. A load
 * starts in onActive or on pull to refresh, each with a new requestId. Sections then come one per
 * fetch, and more are asked for when the list scrolls to the bottom or a fetched section is empty.
 * isFetching keeps those follow-up fetches from overlapping. The view delegate may be attached
 * after init, so each use of it is null-safe.
 */
package tv.twitch.android.feature.followed

import androidx.fragment.app.FragmentActivity
import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.stories.shelf.StoriesShelfPresenter
import tv.twitch.android.feature.followed.model.FollowingContentResponse
import tv.twitch.android.models.Following
import tv.twitch.android.models.recommendationfeedback.RecommendationInfo
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate.ListViewEvent
import tv.twitch.android.shared.ui.elements.list.ListViewState

/**
 * The Following tab's list: loads the followed content section by section through
 * [FollowedContentFetcher], binds it with [FollowedListAdapterBinder] and opens what is tapped.
 */
class FollowedListPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val adapterBinder: FollowedListAdapterBinder,
    private val contentFetcher: FollowedContentFetcher,
    private val tracker: FollowedListTracker,
    private val accountManager: TwitchAccountManager,
    private val theatreRouter: TheatreRouter,
    private val profileRouter: ProfileRouter,
    private val categoryRouter: CategoryRouter,
    private val storiesShelfPresenter: StoriesShelfPresenter
) : BasePresenter() {
    /**
     * Null before attachViewDelegate; results that arrive before then are still bound to the
     * adapter, just not rendered.
     */
    private var viewDelegate: ContentListViewDelegate? = null
    /**
     * Replaced by each fetchInitialData; fetchMore sends whichever id the latest load set.
     */
    private var requestId = UUID.randomUUID().toString()
    /**
     * Set when any fetch starts and cleared on its success or error; fetchMore returns while it is
     * set, but fetchInitialData doesn't check it.
     */
    private var isFetching = false

    private val recommendationFeedbackListener: (RecommendationInfo) -> Unit = {}

    init {
        // The stories shelf's presenter opens the tapped story and pages the shelf's cards.
        registerSubPresenterForLifecycleEvents(storiesShelfPresenter)
        storiesShelfPresenter.setShelf(adapterBinder.getCreatorBriefsRecyclerItem())
        // Every card tap from the binder lands in onAdapterEvent.
        directSubscribe(adapterBinder.observeAdapterEvents()) { onAdapterEvent(it) }
        adapterBinder.setScrollGamesToEndOneTimeListener { fetchMoreGames() }
    }

    fun attachViewDelegate(viewDelegate: ContentListViewDelegate) {
        this.viewDelegate = viewDelegate
        viewDelegate.setIsHeaderDelegate(adapterBinder)
        viewDelegate.setAdapter(adapterBinder.adapter)
        viewDelegate.enablePullToRefresh()
        // A view attached again over bound content shows that content at once instead of a loading
        // state.
        viewDelegate.render(if (adapterBinder.hasContent()) ListViewState.Loaded else ListViewState.Loading)

        // Disposed when the view detaches, so each attach listens only to its own view's events.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                ListViewEvent.PullToRefresh -> fetchInitialData(forceRefresh = true)
                ListViewEvent.ScrolledToBottom -> fetchMore()
                else -> {}
            }
        }

        val impressionListener = object : ImpressionTracker.Listener {
            override fun onScrollFinished(viewedItems: Set<ImpressionTracker.Item>) {
                // Impressions that come in while the presenter is inactive are dropped.
                if (!isActive) return
                viewedItems.forEach { tracker.trackItemImpression(it.position, it.recyclerAdapterItem) }
            }
        }
        // The binder gets the same listener as the list's tracker, so both report through
        // trackItemImpression.
        adapterBinder.setImpressionTrackerListener(impressionListener)
        viewDelegate.addImpressionTracker(ImpressionTracker().apply { setListener(impressionListener) })
    }

    override fun onActive() {
        super.onActive()
        tracker.trackPageViewed()
        // Content is fetched again only when the fetcher asks for it (a follow changed, or the
        // refresh policy ran out); otherwise what is bound stays.
        if (contentFetcher.shouldFetchInitial() || !adapterBinder.hasContent()) {
            // Started only when a load starts; the success path of fetchInitialData stops them.
            tracker.startLatencyTimers()
            fetchInitialData(forceRefresh = false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        contentFetcher.onDestroy()
    }

    fun scrollToTop() {
        viewDelegate?.scrollToTop()
    }

    private fun fetchInitialData(forceRefresh: Boolean) {
        isFetching = true
        requestId = UUID.randomUUID().toString()
        // The old content goes before the request, so a refresh shows loading, and an error leaves
        // the list empty under the error state.
        adapterBinder.clear()
        viewDelegate?.render(ListViewState.Loading)
        tracker.startFetchContentLatencyTimer()
        // defaultIfEmpty makes a fetch that ends with no value emit NOTHING_FETCHED, so
        // onContentLoaded still clears isFetching and renders; disposal on destroy, not view
        // detach, lets a result bind while no view is attached.
        asyncSubscribe(
            contentFetcher.fetchInitialData(forceRefresh, requestId).defaultIfEmpty(NOTHING_FETCHED),
            DisposeOn.DESTROY,
            onSuccess = { response ->
                tracker.stopFetchContentLatencyTimer()
                tracker.stopLatencyTimers(accountManager.isLoggedIn)
                onContentLoaded(response)
            },
            onError = {
                isFetching = false
                tracker.stopFetchContentLatencyTimer()
                viewDelegate?.render(ListViewState.Error)
            }
        )
    }

    /**
     * The sections come one per call, so a section that came back empty asks at once for the
     * next one, until the fetcher has nothing more. A call that fetched nothing (a request still
     * in flight) waits for the next scroll.
     */
    private fun fetchMore() {
        // Also keeps the empty-section chain from onContentLoaded and a scroll from fetching at
        // the same time.
        if (isFetching || !contentFetcher.hasMoreToFetch()) return
        isFetching = true
        // A failed page renders nothing; clearing isFetching lets the next scroll try again.
        asyncSubscribe(
            contentFetcher.fetchMore(requestId).defaultIfEmpty(NOTHING_FETCHED),
            DisposeOn.DESTROY,
            onSuccess = { onContentLoaded(it) },
            onError = { isFetching = false }
        )
    }

    private fun fetchMoreGames() {
        // Games pages bind directly, without touching isFetching or rendering a state.
        asyncSubscribe(contentFetcher.fetchMoreGames(), DisposeOn.DESTROY) { bind(it) }
    }

    private fun onContentLoaded(response: FollowingContentResponse) {
        isFetching = false
        bind(response)
        // Example: a first section with no items binds nothing and renders Empty; the fetchMore
        // below then asks for the next section, and its items turn the state to Loaded.
        viewDelegate?.render(if (adapterBinder.hasContent()) ListViewState.Loaded else ListViewState.Empty)
        // !== compares references, so NOTHING_FETCHED never chains into fetchMore, while an empty
        // section from the fetcher does, even if it equals NOTHING_FETCHED by value.
        if (response !== NOTHING_FETCHED && response.isEmpty()) {
            fetchMore()
        }
    }

    private fun bind(response: FollowingContentResponse) {
        adapterBinder.bindCollections(response.collections, recommendationFeedbackListener, storiesShelfPresenter.cardEventDispatcher)
    }

    private fun onAdapterEvent(event: FollowedListAdapterBinder.Event) {
        when (event) {
            is FollowedListAdapterBinder.Event.StreamClicked -> {
                // Streams, avatars, offline channels and VODs are tracked at the normalized
                // position; category and upcoming stream taps pass the raw adapter position.
                val position = adapterBinder.getNormalizedPosition(event.adapterPosition)
                val stream = event.stream
                tracker.trackTapStream(stream.streamModel, position, stream.guestStarTrackingDetails)
                theatreRouter.show(
                    activity,
                    stream.streamModel,
                    tracker.createTheatreTrackingBundleForStream(
                        stream.streamModel,
                        position,
                        event.displayedTags,
                        stream.guestStarTrackingDetails
                    ),
                    event.transitionView,
                    Following.Channels.Online
                )
            }
            is FollowedListAdapterBinder.Event.StreamChannelAvatarClicked -> {
                val stream = event.stream
                tracker.trackTapProfile(
                    stream.streamModel,
                    adapterBinder.getNormalizedPosition(event.adapterPosition),
                    stream.guestStarTrackingDetails
                )
                // The channel model wins; without it the profile opens by the stream's channel
                // name, and with neither nothing opens, though the tap was already tracked.
                event.channelModel?.let {
                    profileRouter.showProfile(activity, it, Following.Channels.Online)
                } ?: stream.streamModel.getChannelName()?.let {
                    profileRouter.showProfile(activity, it, null, Following.Channels.Online)
                }
            }
            is FollowedListAdapterBinder.Event.OfflineChannelClicked -> {
                tracker.trackTapChannel(event.channel, adapterBinder.getNormalizedPosition(event.adapterPosition))
                profileRouter.showProfile(
                    activity,
                    event.channel.id,
                    event.channel.name,
                    Following.Channels
                )
            }
            is FollowedListAdapterBinder.Event.VodClicked -> {
                val position = adapterBinder.getNormalizedPosition(event.adapterPosition)
                // A model that isn't a VodModel still opens in theatre, but with no tap tracked
                // and a null tracking bundle.
                val vod = event.model as? VodModel
                vod?.let { tracker.trackTapResumeWatchingVod(it, position) }
                theatreRouter.show(
                    activity,
                    event.model,
                    vod?.let { tracker.createTheatreTrackingBundleForVod(it, position, event.displayedTags) },
                    event.transitionView,
                    Following.Channels.ContinueWatching
                )
            }
            is FollowedListAdapterBinder.Event.CategoryClicked -> {
                tracker.trackTapFollowedCategory(event.game, event.adapterPosition)
                categoryRouter.showCategory(activity, event.game.gameModel, Following.Channels.Games, null)
            }
            is FollowedListAdapterBinder.Event.UpcomingStreamClicked -> {
                tracker.trackTapUpcomingStream(event.adapterPosition, event.upcomingStreamModel, UPCOMING_STREAM_CARD)
                profileRouter.showProfile(activity, event.upcomingStreamModel.login, event.upcomingStreamModel.displayName, Following.Channels.UpcomingStreams)
            }
            else -> {}
        }
    }

    private companion object {
        const val UPCOMING_STREAM_CARD = "upcoming_stream_card"
        /**
         * One shared instance, so onContentLoaded can tell it apart by reference from a fetched
         * empty section.
         */
        val NOTHING_FETCHED = FollowingContentResponse(emptyList())
    }
}
