/*
 * Keeps a horizontal row of story avatar cards in the discovery feed filled and tracked. On attach
 * it binds the section adapter to the view and fetches cards. Each fetched list is pushed to a
 * data updater and turned into recycler items. Once the presenter is active, a 60-second timer
 * refetches only while the latest state is ShelfClosed. Open and close updates arrive from a data
 * provider and become presenter state, and card clicks from the sub-presenter's dispatcher go to
 * the shelf tracker. Impressions from the shared impression tracker reach the shelf tracker once
 * per card UUID, and that must happen before a click on that card can be tracked.
 */
package tv.twitch.android.feature.discovery.feed.stories

import android.content.Context

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.adapters.HorizontalListRecyclerItem
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.stories.shelf.StoriesShelfPresenter
import tv.twitch.android.feature.stories.shelf.fetchers.StoriesShelfFollowingCardsFetcher
import tv.twitch.android.models.discovery.TapTargetType
import tv.twitch.android.models.discoveryfeed.DiscoveryFeedStoriesShelfState
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.shared.stories.cards.StoriesCardEvent
import tv.twitch.android.shared.stories.cards.StoriesCardImpressionItem
import tv.twitch.android.shared.stories.cards.StoriesCardModel
import tv.twitch.android.shared.stories.cards.avatar.StoriesMyActiveStoryAvatarRecyclerItem
import tv.twitch.android.shared.stories.cards.avatar.StoriesViewerAvatarRecyclerItem
import tv.twitch.android.shared.stories.cards.emptyshelfcard.StoriesEmptyShelfCardRecyclerItem

/**
 * Presenter to manage the stories shelf in discovery feed.
 */
class DiscoveryFeedStoriesShelfPresenter @Inject constructor(
    private val context: Context,
    private val viewFactory: DiscoveryFeedStoriesShelfViewDelegateFactory,
    private val storiesShelfDataProvider: DataProvider<DiscoveryFeedStoriesShelfState>,
    private val storiesShelfPresenter: StoriesShelfPresenter,
    private val storiesShelfFollowingCardsFetcher: StoriesShelfFollowingCardsFetcher,
    private val storiesSectionAdapter: TwitchSectionAdapter,
    private val storiesAdapter: TwitchAdapter,
    private val accountManager: TwitchAccountManager,
    private val experience: Experience,
    private val storiesDataUpdater: DataUpdater<DiscoveryFeedStoriesModel>,
    private val shelfTracker: DiscoveryFeedStoriesShelfTracker,
    private val impressionTracker: ImpressionTracker
) : RxPresenter<DiscoveryFeedStoriesShelfPresenter.State, DiscoveryFeedStoriesShelfViewDelegate>() {

    /**
     * Only ShelfOpen changes behaviour here: while it is the latest state, timer ticks skip
     * reloading, so the cards of an open shelf are not replaced.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object ShelfOpen : State()
        object ShelfClosed : State()
    }

    /**
     * A single horizontal row holds every avatar card; during init it is given the stories
     * adapter, registered as a section and handed to the sub-presenter.
     */
    private val storiesAvatarRecyclerItem = HorizontalListRecyclerItem(false)

    /**
     * This holds the refresh timer subscription, and each onActive stores a new one here; its
     * disposal is handled by AutoDisposeProperty with DisposeOn.INACTIVE.
     */
    private var storiesShelfTimer: Disposable? by AutoDisposeProperty(DisposeOn.INACTIVE)

    /**
     * The steps run in order: the adapter is set on the row before the row goes to the
     * sub-presenter, and the impression tracker is attached before its listener is set; the final
     * ShelfClosed push gives a starting state, so refresh ticks reload until an OpenShelf update
     * arrives.
     */
    init {
        registerWithContainer(viewFactory)
        registerSubPresentersForLifecycleEvents(storiesShelfPresenter)
        renderViewOnStateChange()
        observeShelfStateEvents()
        setupStoriesShelfHorizontalRecyclerItem()
        storiesShelfPresenter.setShelf(storiesAvatarRecyclerItem, StoriesExperiment.StoriesShelfAvatarVariants.LARGER_72)
        storiesAvatarRecyclerItem.impressionTracker = impressionTracker
        listenForImpressions()
        observeStoriesItemClicks()
        pushState(State.ShelfClosed)
    }

    private fun setupStoriesShelfHorizontalRecyclerItem() {
        storiesAvatarRecyclerItem.adapter = storiesAdapter
        // A null header with NEVER_SHOW keeps the shelf as one bare horizontal row with no section
        // title.
        storiesSectionAdapter.addHorizontalSection(null, storiesAvatarRecyclerItem, SectionHeaderDisplayConfig.NEVER_SHOW)
    }

    override fun attach(viewDelegate: DiscoveryFeedStoriesShelfViewDelegate) {
        super.attach(viewDelegate)
        // The section adapter is bound to the view before the first fetch, so the cards that
        // loadStories binds go into a list that is already attached.
        viewDelegate.setupListView(storiesSectionAdapter)
        loadStories()
    }

    override fun onActive() {
        super.onActive()
        setupTimerToRefreshStoriesShelf()
    }

    /**
     * Add the `Stories` shelf to the view.
     */
    fun show() {
        viewFactory.inflate()
    }

    /**
     * Remove the `Stories` shelf from view.
     */
    fun hide() {
        viewFactory.detach()
    }

    /**
     * This runs on attach and on each refresh tick while closed. On success, the same list is
     * first pushed through storiesDataUpdater as a DiscoveryFeedStoriesModel and then bound with
     * the sub-presenter's dispatcher, so the bound items' events reach observeStoriesItemClicks.
     */
    private fun loadStories() {
        val fetchStoriesObservable = storiesShelfFollowingCardsFetcher.fetchCards()
        asyncSubscribe(fetchStoriesObservable, onSuccess = { storiesList ->
            storiesDataUpdater.pushUpdate(DiscoveryFeedStoriesModel(storiesList))
            bindStoriesCards(storiesList, storiesShelfPresenter.cardEventDispatcher)
        })
    }

    private fun observeShelfStateEvents() {
        // Each shelf state update maps one to one onto presenter state: CloseShelf becomes
        // ShelfClosed and OpenShelf becomes ShelfOpen.
        directSubscribe(storiesShelfDataProvider.dataObserver(), onNext = { stateUpdate ->
            when (stateUpdate) {
                DiscoveryFeedStoriesShelfState.CloseShelf -> pushState(State.ShelfClosed)
                DiscoveryFeedStoriesShelfState.OpenShelf -> pushState(State.ShelfOpen)
            }
        })
    }

    private fun observeStoriesItemClicks() {
        // A click is only reported if that card's impression was tracked first, because the shelf
        // tracker looks up the info recorded under the UUID at impression time; creator card
        // clicks are ignored.
        directSubscribe(storiesShelfPresenter.cardEventDispatcher.eventObserver(), onNext = { storiesCardModel ->
            when (storiesCardModel) {
                is StoriesCardEvent.ViewerCardEvent.CardClicked ->
                    shelfTracker.trackItemClick(storiesCardModel.impressionTrackingUUID, TapTargetType.CARD)
                is StoriesCardEvent.MyActiveStoryCardEvent.CardClicked ->
                    shelfTracker.trackItemClick(storiesCardModel.impressionTrackingUUID, TapTargetType.CARD)
                is StoriesCardEvent.MyActiveStoryCardEvent.CreateStoryClicked ->
                    shelfTracker.trackItemClick(storiesCardModel.impressionTrackingUUID, TapTargetType.CREATE)
                is StoriesCardEvent.EmptyShelfCardEvent.LearnMoreClicked ->
                    shelfTracker.trackItemClick(storiesCardModel.impressionTrackingUUID, TapTargetType.LEARN_MORE)
                is StoriesCardEvent.CreatorCardEvent.CardClicked ->
                    // noop
                    Unit
            }
        })
    }

    /**
     * This rebuilds the whole row, turning each model into one recycler item except creator cards,
     * which map to null and are dropped. For example, [ViewerCard, CreatorCard, EmptyShelfCard]
     * gives two items, and an empty list leaves the row empty.
     */
    private fun bindStoriesCards(storiesList: List<StoriesCardModel>, dispatcher: EventDispatcher<StoriesCardEvent>) {
        val adapterItems = mutableListOf<ModelRecyclerAdapterItem<*>>()
        // Viewer and active-story items use the LARGER_72 avatar variant, the same one passed to
        // the sub-presenter in init; the active-story item also takes the user id and logo URL as
        // read at each bind.
        storiesList.forEach { storiesCard ->
            val storiesRecyclerItem = when (storiesCard) {
                is StoriesCardModel.ViewerCard ->
                    StoriesViewerAvatarRecyclerItem(context, storiesCard, StoriesExperiment.StoriesShelfAvatarVariants.LARGER_72, dispatcher)
                is StoriesCardModel.MyActiveStory ->
                    StoriesMyActiveStoryAvatarRecyclerItem(
                        context,
                        storiesCard,
                        dispatcher,
                        accountManager.userId,
                        avatarStoriesVariant = StoriesExperiment.StoriesShelfAvatarVariants.LARGER_72,
                        profileUrl = accountManager.getUserModel().logoURL
                    )
                is StoriesCardModel.EmptyShelfCard ->
                    StoriesEmptyShelfCardRecyclerItem(context, storiesCard, dispatcher, experience)
                is StoriesCardModel.CreatorCard ->
                    null
            }
            storiesRecyclerItem?.let {
                adapterItems.add(it)
            }
        }
        // Clearing before setting replaces the previous fetch's items instead of adding to them.
        storiesAdapter.clear()
        storiesAdapter.setAdapterItems(adapterItems)
    }

    private fun setupTimerToRefreshStoriesShelf() {
        // The timer emits every 60 seconds, with the first tick 60 seconds after subscribing;
        // ticks are timed on the computation scheduler and delivered on the main thread, where
        // loadStories and the adapter run.
        val observable = Flowable.interval(60, TimeUnit.SECONDS)
            .repeat()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
        // Each tick is paired with the latest presenter state, which is the pair's second value.
        val timerWithNewestPresenterState = withLatestFromStateObserver(observable)
        storiesShelfTimer = timerWithNewestPresenterState.subscribe {
            maybeRefreshStoriesShelf(it.second)
        }
    }

    /**
     * For example, a tick while ShelfClosed refetches and rebinds all cards, but a tick while
     * ShelfOpen does nothing, so the next reload waits for the first tick after a CloseShelf
     * update.
     */
    private fun maybeRefreshStoriesShelf(state: State) {
        when (state) {
            State.ShelfClosed -> loadStories()
            State.ShelfOpen -> // Don't refresh the shelf when it's open.
                Unit
        }
    }

    private fun listenForImpressions() {
        impressionTracker.setListener(object : ImpressionTracker.Listener {

            // These UUIDs have already been reported; they are kept for the listener's lifetime,
            // so a card seen across several scrolls sends only one impression.
            private val trackedImpressions = mutableSetOf<String>()

            override fun onScrollFinished(viewedItems: Set<ImpressionTracker.Item>) {
                viewedItems.forEach {
                    // The safe cast skips any viewed item that is not a StoriesCardImpressionItem.
                    val storiesCardRecyclerItem = it.recyclerAdapterItem as? StoriesCardImpressionItem
                    storiesCardRecyclerItem?.let { storiesCardItem ->
                        if (!trackedImpressions.contains(storiesCardItem.impressionTrackingUUID)) {
                            trackedImpressions.add(storiesCardItem.impressionTrackingUUID)
                            // The position is the item's position as reported by the impression
                            // tracker, and it becomes the impression's item index.
                            shelfTracker.trackImpression(it.position, storiesCardItem)
                        }
                    }
                }
            }

        })
    }

    companion object

}
