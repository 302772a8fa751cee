/*
 * Shows the logged-in creator's briefs as a grid of cards. It loads them when a view attaches,
 * reloads on pull-to-refresh or a publish notification, and appends further pages when the list is
 * scrolled to the bottom. Each load path ends in bind, which builds card models for the adapter
 * binder and pushes a State carrying the stories. Card clicks and delete results are paired with
 * the latest State to get the current list. Menu and card events are observed from construction,
 * while publish and delete-result listeners run only between onActive and onInactive.
 */
package tv.twitch.android.feature.creator.stories

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.creator.stories.menu.CreatorStoriesMenuPresenter
import tv.twitch.android.feature.creator.stories.router.CreatorStoriesRouter
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsLoggedInUserBriefsFetcher
import tv.twitch.android.shared.creator.briefs.publishing.manager.pubsub.CreatorBriefsStoryPublishPubSubClient
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsPageViewTracker
import tv.twitch.android.shared.stories.cards.StoriesCardEvent
import tv.twitch.android.shared.stories.cards.StoriesCardModelFactory
import tv.twitch.android.shared.stories.cards.creatorcard.StoriesCreatorCardsAdapterBinder
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.async

class CreatorStoriesPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val adapterBinder: StoriesCreatorCardsAdapterBinder,
    private val storiesFetcher: CreatorBriefsLoggedInUserBriefsFetcher,
    private val cardModelFactory: StoriesCardModelFactory,
    private val menuPresenter: CreatorStoriesMenuPresenter,
    private val router: CreatorStoriesRouter,
    private val toastUtil: ToastUtil,
    private val pageViewTracker: CreatorBriefsPageViewTracker,
    private val publishPubSubClient: CreatorBriefsStoryPublishPubSubClient,
    @Named("TrackingLocation") private val screenName: String
) :
    RxPresenter<CreatorStoriesPresenter.State, CreatorStoriesViewDelegate>() {

    /**
     * listState drives the list UI (Loading, Empty or Loaded), and stories is the list the theatre
     * route receives and pagination appends to.
     */
    data class State(val listState: ListViewState, val stories: List<CreatorBrief>) :
        PresenterState, ViewDelegateState

    /**
     * These subscriptions are set up once at construction, independent of any view attach.
     */
    init {
        renderViewOnStateChange()
        observeMenuEvents()
        observeCardEvents()
    }

    override fun attach(viewDelegate: CreatorStoriesViewDelegate) {
        super.attach(viewDelegate)

        // The adapter is set on the view before the first fetch binds cards into it, and the
        // refresh and scroll streams are tied to this view's lifetime.
        setupGrid(viewDelegate)
        pageViewTracker.trackPageView(screenName)
        // The fetch is disposed on view detach, so each new attach loads the list again.
        fetchCreatorBriefs()
    }

    override fun onViewDetached() {
        super.onViewDetached()
        pageViewTracker.trackPageViewEnd(screenName)
    }

    override fun onActive() {
        super.onActive()
        observePublishNotification()
        observeBriefDeleteSuccessFragmentResult()
    }

    override fun onInactive() {
        super.onInactive()
        // Removes the listener added in observeBriefDeleteSuccessFragmentResult, which onActive
        // registers again.
        activity.supportFragmentManager.clearFragmentResultListener("DeleteBriefSuccessKey")
    }

    /**
     * take(1) uses only the first list the data observer emits. An error becomes an empty list, so
     * the view shows Empty instead of failing. Loading with no stories is pushed as soon as the
     * fetch is subscribed.
     */
    private fun fetchCreatorBriefs() {
        storiesFetcher
            .dataObserver()
            .async()
            .take(1)
            .onErrorReturn { emptyList() }
            .doOnSubscribe { pushState(State(ListViewState.Loading, emptyList())) }
            .directSubscribe(DisposeOn.VIEW_DETACHED) { bind(it) }
    }

    private fun bind(stories: List<CreatorBrief>) {
        // For example, an empty list gives Empty and binds no cards, while any brief gives Loaded.
        // The adapter contents are replaced with the whole list passed in.
        val listState = if (stories.isEmpty()) ListViewState.Empty else ListViewState.Loaded
        val storyCards = cardModelFactory.createCreatorCardModels(stories)
        adapterBinder.bind(storyCards)
        pushState(State(listState, stories))
    }

    private fun setupGrid(viewDelegate: CreatorStoriesViewDelegate) {
        viewDelegate.setAdapter(adapterBinder.twitchAdapter)
        viewDelegate.observePullToRefresh().directSubscribe(DisposeOn.VIEW_DETACHED) {
            handlePullToRefresh()
        }
        viewDelegate.observeScrolledToBottom().directSubscribe(DisposeOn.VIEW_DETACHED) {
            handleScrollToBottom()
        }
    }

    private fun observeMenuEvents() {
        menuPresenter.eventObserver().directSubscribe { event ->
            handleMenuEvent(event)
        }
    }

    private fun observeCardEvents() {
        // Pairs each card event with the latest State so a click can pass the full current story
        // list to the router.
        adapterBinder.observeCardEvents().withLatestFromStateObserver().directSubscribe { pair ->
            handleCardEvent(pair.first, pair.second)
        }
    }

    private fun handleCardEvent(event: StoriesCardEvent, state: State) {
        // Only card clicks are handled, and every other card event is ignored.
        if (event is StoriesCardEvent.CreatorCardEvent.CardClicked) {
            handleCardClicked(event, state)
        }
    }

    private fun handleCardClicked(event: StoriesCardEvent.CreatorCardEvent.CardClicked, state: State) {
        router.goToBriefsTheatre(
            event.previewImageView,
            event.previewStory,
            state.stories
        )
    }

    private fun observeBriefDeleteSuccessFragmentResult() {
        // The same key names the fragment result and the parcelable inside its bundle, and a
        // result without a brief is ignored.
        activity.supportFragmentManager.setFragmentResultListener(
            "DeleteBriefSuccessKey",
            activity
        ) { _, bundle ->
            val brief = bundle.getParcelable<CreatorBrief>("DeleteBriefSuccessKey")
            brief?.let {
                // The brief is wrapped in a one-item Flowable only so it can be combined with the
                // latest State before deletion is applied.
                Flowable.fromCallable { it }.withLatestFromStateObserver().directSubscribe { pair ->
                    handleDeleteSuccess(pair.first, pair.second)
                }
            }
        }
    }

    private fun observePublishNotification() {
        // Disposed when the presenter goes inactive, and re-created by the next onActive.
        publishPubSubClient.observeStoryPublish().asyncSubscribe(DisposeOn.INACTIVE) {
            forceRefreshList()
        }
    }

    private fun handleMenuEvent(event: CreatorStoriesMenuPresenter.MenuEvent) {
        when (event) {
            CreatorStoriesMenuPresenter.MenuEvent.CreateBriefClicked -> handleCreateBriefClicked()
            CreatorStoriesMenuPresenter.MenuEvent.SortBriefsClicked -> handleSortBriefsClicked()
        }
    }

    private fun handleSortBriefsClicked() {
    }

    private fun handleCreateBriefClicked() {
        router.goToComposer()
    }

    private fun handlePullToRefresh() {
        forceRefreshList()
    }

    /**
     * Uses refreshLoggedInUserBriefs instead of the data observer, with the same Loading-first
     * state and error-to-empty handling as the initial fetch.
     */
    private fun forceRefreshList() {
        storiesFetcher
            .refreshLoggedInUserBriefs()
            .async()
            .onErrorReturn { emptyList() }
            .doOnSubscribe { pushState(State(ListViewState.Loading, emptyList())) }
            .directSubscribe { bind(it) }
    }

    private fun handleScrollToBottom() {
        // Appends the new page to the stories in the latest State and rebinds the combined list.
        // For example, 10 shown plus 5 fetched binds 15. A failed page becomes empty, so the same
        // 10 are bound again. No Loading state is pushed here.
        storiesFetcher.paginate().async().toObservable().onErrorReturn { emptyList() }.withLatestFrom(
            stateObserver().toObservable()
        ) { stories, state ->
            state.stories + stories
        }.directSubscribe { bind(it) }
    }

    /**
     * The brief is removed by id from the adapter, from the fetcher's list and from the state's
     * stories, so all three stay consistent. removeAll drops every entry with that id. The copy
     * keeps the existing listState.
     */
    internal fun handleDeleteSuccess(brief: CreatorBrief, state: State) {
        adapterBinder.removeStoryCard(brief.id)
        storiesFetcher.removeFromList(brief)

        val newStories = state.stories.toMutableList()
        newStories.removeAll { it.id == brief.id }
        pushState(state.copy(stories = newStories))

        toastUtil.showToast(R.string.creator_briefs_delete_success)
    }
}
