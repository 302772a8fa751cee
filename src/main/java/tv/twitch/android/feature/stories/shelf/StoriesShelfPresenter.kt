/*
 * Drives the stories shelf, a horizontal list whose adapter shows story cards or avatars. A state
 * machine holds the shelf recycler item, the current card models and an optional avatar variant
 * override. Events come from setShelf, scroll-triggered fetches, publish notifications, the
 * publishing pool and fragment results, and the machine turns them into adapter actions. An
 * adapter action is built only once setShelf has stored a shelf item; before that, most events
 * only change state. Card clicks arrive through the event dispatcher and go to the router, and the
 * remove-card experiment flag decides whether avatars or cards are built.
 */
package tv.twitch.android.feature.stories.shelf

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.adapters.HorizontalListRecyclerItem
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.stories.shelf.fetchers.StoriesShelfFollowingCardsFetcher
import tv.twitch.android.feature.stories.shelf.router.StoriesShelfRouter
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment.StoriesShelfAvatarVariants
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefsStoryPublishPubSubResponse
import tv.twitch.android.shared.creator.briefs.publishing.manager.CreatorBriefsPublishingPool
import tv.twitch.android.shared.creator.briefs.publishing.manager.pubsub.CreatorBriefsStoryPublishPubSubClient
import tv.twitch.android.shared.creator.briefs.theatre.data.model.SeenCreatorBriefsTheatreResult
import tv.twitch.android.shared.creator.briefs.tracking.StoriesLatencyTracker
import tv.twitch.android.shared.sprig.SprigEvent
import tv.twitch.android.shared.sprig.SprigHelper
import tv.twitch.android.shared.stories.cards.StoriesCardEvent
import tv.twitch.android.shared.stories.cards.StoriesCardModel
import tv.twitch.android.shared.stories.cards.StoriesCardModel.CreatorCard
import tv.twitch.android.shared.stories.cards.StoriesCardModel.EmptyShelfCard
import tv.twitch.android.shared.stories.cards.StoriesCardModel.MyActiveStory
import tv.twitch.android.shared.stories.cards.StoriesCardModel.ViewerCard
import tv.twitch.android.shared.stories.cards.avatar.StoriesMyActiveStoryAvatarRecyclerItem
import tv.twitch.android.shared.stories.cards.avatar.StoriesViewerAvatarRecyclerItem
import tv.twitch.android.shared.stories.cards.emptyshelfcard.StoriesEmptyShelfCardRecyclerItem
import tv.twitch.android.shared.stories.cards.myactivestorycard.StoriesMyActiveStoryCardRecyclerItem
import tv.twitch.android.shared.stories.cards.viewercard.StoriesViewerCardRecyclerItem
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.Optional
import tv.twitch.android.util.ToastUtil

/**
 * Presenter for the stories shelf; the view delegate is the plain base type because every visible
 * change goes through the shelf item's adapter, not through a dedicated view.
 */
class StoriesShelfPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val accountManager: TwitchAccountManager,
    val cardEventDispatcher: EventDispatcher<StoriesCardEvent>,
    private val cardsFetcher: StoriesShelfFollowingCardsFetcher,
    private val experience: Experience,
    private val shelfRouter: StoriesShelfRouter,
    private val publishPubSubClient: CreatorBriefsStoryPublishPubSubClient,
    private val storiesPublishingPool: CreatorBriefsPublishingPool,
    private val sprigHelper: SprigHelper,
    private val toastUtil: ToastUtil,
    private val storiesExperiment: StoriesExperiment,
    private val storiesLatencyTracker: StoriesLatencyTracker
) : RxPresenter<StoriesShelfPresenter.State, BaseViewDelegate>() {
    /**
     * Fragment result keys. The delete key is used both as the request key for the listener and as
     * the key of the deleted story inside the result bundle.
     */
    companion object {
        private const val STORIES_DELETE_SUCCESS_FRAGMENT_RESULT_KEY = "DeleteBriefSuccessKey"
        private const val STORIES_VIEWED_REQUEST_KEY = "StoriesTheatreViewedStoriesRequestKey"
    }

    /**
     * Becomes true once a shelf is set and it holds at least one card model; states without a
     * shelf leave the value unchanged.
     */
    var hasContent: Boolean = false
        private set

    /**
     * Snapshot held by the state machine; previewCardModels mirrors what has been pushed to the
     * adapter, including models (such as creator cards) that produce no adapter item.
     */
    data class State(
        val shelfRecyclerItem: HorizontalListRecyclerItem?,
        val previewCardModels: List<StoriesCardModel>,
        val overrideVariant: StoriesExperiment.StoriesShelfAvatarVariants?
    ) : PresenterState

    /**
     * Inputs to the state machine; each is reduced into a new State plus, where a shelf exists,
     * one Action.
     */
    sealed class Event : StateUpdateEvent {
        data class ShelfSet(
            val shelfRecyclerItem: HorizontalListRecyclerItem,
            val overrideVariant: StoriesExperiment.StoriesShelfAvatarVariants?
        ) : Event()

        /**
         * Replaces the whole card list, unlike AdditionalPreviewCardsFetched which appends to it.
         */
        data class PreviewCardsFetched(val previewCards: List<StoriesCardModel>) : Event()
        /**
         * Carries only the new page of cards; the processor appends it to the cards already in
         * state.
         */
        data class AdditionalPreviewCardsFetched(val previewCards: List<StoriesCardModel>) : Event()
        /**
         * A null card means the user's own card is dropped from the list.
         */
        data class MyActiveStoryUpdated(val updatedMyActiveStoryCard: StoriesCardModel.MyActiveStory?) : Event()
        /**
         * markAsSeen comes from the theatre result's hasViewedAllBriefs flag and decides whether
         * the card becomes Seen or stays Unseen with a new preview.
         */
        data class CreatorsStoriesSeen(
            val creatorId: String,
            val newPreviewStory: CreatorBrief,
            val markAsSeen: Boolean
        ) : Event()
    }

    /**
     * Side effects the state machine hands to actionHandler, each run against the shelf item's
     * adapter.
     */
    sealed class Action : PresenterAction {
        data class SetupAdapter(
            val shelfRecyclerItem: HorizontalListRecyclerItem
        ) : Action()

        data class SetAdapterItems(
            val shelfRecyclerItem: HorizontalListRecyclerItem,
            val previewCardModels: List<StoriesCardModel>,
            val overrideVariant: StoriesExperiment.StoriesShelfAvatarVariants?
        ) : Action()

        data class AddAdapterItems(
            val shelfRecyclerItem: HorizontalListRecyclerItem,
            val previewCardModels: List<StoriesCardModel>,
            val overrideVariant: StoriesExperiment.StoriesShelfAvatarVariants?
        ) : Action()

        /**
         * Carries only the replacement own card; the adapter handler finds the existing own item
         * itself.
         */
        data class UpdateMyActiveStoryAdapterItems(
            val shelfRecyclerItem: HorizontalListRecyclerItem,
            val updatedMyActiveStoryCard: StoriesCardModel.MyActiveStory?
        ) : Action()

        /**
         * The shelf item is nullable because the CreatorsStoriesSeen branch forwards it without
         * checking; the handler then does nothing.
         */
        data class UpdateCreatorPreview(
            val shelfRecyclerItem: HorizontalListRecyclerItem?,
            val creatorId: String,
            val newPreviewStory: CreatorBrief,
            val markAsSeen: Boolean
        ) : Action()
    }

    /**
     * Entry point for the host: storing the shelf also triggers SetupAdapter, which attaches the
     * scroll listener to this item. Calling it again repeats both steps with the new item and
     * variant.
     */
    fun setShelf(
        shelfRecyclerItem: HorizontalListRecyclerItem,
        variants: StoriesExperiment.StoriesShelfAvatarVariants? = null
    ) {
        stateMachine.pushEvent(Event.ShelfSet(shelfRecyclerItem, variants))
    }

    /**
     * State machine wiring: processor is a pure reducer from (state, event) to new state plus an
     * optional action, and actionHandler runs that action.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State(
            shelfRecyclerItem = null,
            previewCardModels = emptyList(),
            overrideVariant = null
        ),
        actionHandler = { action ->
            when (action) {
                is Action.SetupAdapter -> setupAdapter(action.shelfRecyclerItem)
                is Action.SetAdapterItems -> setShelfItems(
                    action.shelfRecyclerItem,
                    action.previewCardModels,
                    action.overrideVariant
                )
                is Action.AddAdapterItems -> addShelfItems(
                    action.shelfRecyclerItem,
                    action.previewCardModels,
                    action.overrideVariant
                )
                is Action.UpdateMyActiveStoryAdapterItems -> updateMyActiveStoryShelfItems(
                    action.shelfRecyclerItem,
                    action.updatedMyActiveStoryCard
                )
                is Action.UpdateCreatorPreview -> updateCreatorPreview(
                    action.shelfRecyclerItem,
                    action.creatorId,
                    action.newPreviewStory,
                    action.markAsSeen
                )
            }
        },
        processor = { prevState, event ->
            when (event) {
                is Event.ShelfSet -> prevState.copy(
                    shelfRecyclerItem = event.shelfRecyclerItem,
                    overrideVariant = event.overrideVariant
                ) + Action.SetupAdapter(
                    shelfRecyclerItem = event.shelfRecyclerItem
                )
                is Event.PreviewCardsFetched -> prevState.copy(
                    previewCardModels = event.previewCards
                ) + prevState.shelfRecyclerItem?.let {
                    // When no shelf has been set the let yields null, so only the stored card list
                    // changes and the adapter is left alone.
                    Action.SetAdapterItems(
                        shelfRecyclerItem = it,
                        previewCardModels = event.previewCards,
                        overrideVariant = prevState.overrideVariant
                    )
                }
                is Event.AdditionalPreviewCardsFetched -> prevState.copy(
                    previewCardModels = prevState.previewCardModels + event.previewCards
                ) + prevState.shelfRecyclerItem?.let {
                    // The state gets the joined list while the action carries only the new page,
                    // e.g. stored [A, B] plus fetched [C] gives state [A, B, C] and adds just [C]
                    // to the adapter.
                    Action.AddAdapterItems(
                        shelfRecyclerItem = it,
                        previewCardModels = event.previewCards,
                        overrideVariant = prevState.overrideVariant
                    )
                }
                is Event.MyActiveStoryUpdated -> prevState.copy(
                    previewCardModels = updateMyActiveStoryCard(
                        cards = prevState.previewCardModels,
                        updatedMyActiveStoryCard = event.updatedMyActiveStoryCard
                    )
                ) + prevState.shelfRecyclerItem?.let {
                    // The state list is rebuilt by updateMyActiveStoryCard so the own card sits
                    // first, matching the adapter handler, which puts the new item at the top.
                    Action.UpdateMyActiveStoryAdapterItems(
                        shelfRecyclerItem = it,
                        updatedMyActiveStoryCard = event.updatedMyActiveStoryCard
                    )
                }
                is Event.CreatorsStoriesSeen -> prevState + Action.UpdateCreatorPreview(
                    shelfRecyclerItem = prevState.shelfRecyclerItem,
                    creatorId = event.creatorId,
                    newPreviewStory = event.newPreviewStory,
                    markAsSeen = event.markAsSeen
                )
            }
        }
    )

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block must stay
     * below the stateMachine property or it would register an uninitialised machine.
     */
    init {
        registerStateMachine(stateMachine)
        observeHasContent()
        observeViewEvents()
        observePublishNotification()
        setupTheatreResultListener()
    }

    /**
     * The delete listener is registered on each activation and cleared in onInactive, so delete
     * results are handled only while the presenter is active.
     */
    override fun onActive() {
        super.onActive()

        observeStoryDeleteSuccessFragmentResult()
    }

    /**
     * Only the delete listener is cleared here; the theatre listener set in init stays tied to the
     * activity's lifecycle.
     */
    override fun onInactive() {
        super.onInactive()

        activity.supportFragmentManager.clearFragmentResultListener(STORIES_DELETE_SUCCESS_FRAGMENT_RESULT_KEY)
    }

    /**
     * The only setup a newly set shelf needs is the scroll listener that pages in more cards.
     */
    private fun setupAdapter(
        shelfRecyclerItem: HorizontalListRecyclerItem
    ) {
        observeScrollEvents(shelfRecyclerItem)
    }

    private fun observeHasContent() {
        // Runs on every emitted state, so hasContent tracks additions, replacements and own-card
        // removals.
        directSubscribe(stateObserver()) { state ->
            // Only states with a shelf set decide whether there is content
            if (state.shelfRecyclerItem != null) {
                hasContent = state.previewCardModels.isNotEmpty()
            }
        }
    }

    /**
     * Two sources refresh the user's own card: publish notifications and local publishing pool
     * events. Both end in MyActiveStoryUpdated.
     */
    private fun observePublishNotification() {
        // switchMapSingle drops the lookup for an older publish message when a newer one arrives,
        // so only the latest status updates the card.
        asyncSubscribe(
            publishPubSubClient.observeStoryPublish().switchMapSingle { storyPublish ->
                when (storyPublish.status) {
                    // Pending is built locally from the cached creator card, with no network
                    // fetch.
                    CreatorBriefsStoryPublishPubSubResponse.PublishStatus.PENDING -> {
                        Single.fromCallable { Optional.of(createPendingMyStoryCard()) }
                    }
                    CreatorBriefsStoryPublishPubSubResponse.PublishStatus.ERROR,
                    CreatorBriefsStoryPublishPubSubResponse.PublishStatus.PUBLISHED -> {
                        // After an error or a successful publish the own card is fetched again to
                        // reflect the server's current story.
                        cardsFetcher.getMyActiveStoryPreviewCard()
                    }
                    CreatorBriefsStoryPublishPubSubResponse.PublishStatus.UNKOWN -> {
                        // Unknown status re-emits the cached creator card unchanged.
                        Single.fromCallable { Optional.of(cardsFetcher.getCachedCreatorCard()) }
                    }
                }
            }
        ) { updatedMyActiveStoryCardOptional ->
            stateMachine.pushEvent(Event.MyActiveStoryUpdated(updatedMyActiveStoryCardOptional.get()))
        }

        // Pool events from this device's own publishing flow; start and completion show the
        // pending card at once instead of waiting for the notification.
        asyncSubscribe(storiesPublishingPool.eventObserver()) { publishingPoolEvent ->
            when (publishingPoolEvent) {
                is CreatorBriefsPublishingPool.Event.PublishingStarted,
                is CreatorBriefsPublishingPool.Event.PublishingComplete -> {
                    // The same pending card is pushed for both start and completion, and each of
                    // these events also reports the stories survey event.
                    stateMachine.pushEvent(Event.MyActiveStoryUpdated(createPendingMyStoryCard()))
                    sprigHelper.trackEventForSurvey(event = SprigEvent.CREATOR_STORIES, activity = activity)
                }
                is CreatorBriefsPublishingPool.Event.Error.PublishingFailed -> {
                    // A new subscription is made for each failure event so the own card is
                    // refreshed from the fetcher.
                    asyncSubscribe(cardsFetcher.getMyActiveStoryPreviewCard()) { updatedMyActiveStoryCardOptional ->
                        stateMachine.pushEvent(Event.MyActiveStoryUpdated(updatedMyActiveStoryCardOptional.get()))
                    }
                }
                is CreatorBriefsPublishingPool.Event.AssetUploadsComplete,
                is CreatorBriefsPublishingPool.Event.AssetUploadsStarted,
                is CreatorBriefsPublishingPool.Event.Error.AssetUploadsFailed,
                is CreatorBriefsPublishingPool.Event.Error.InvalidStateForPublishing,
                is CreatorBriefsPublishingPool.Event.Error.InvalidStateForRetrying -> {
                    // Nothing to do for these events
                }
            }
        }
    }

    private fun observeStoryDeleteSuccessFragmentResult() {
        // The activity is the lifecycle owner, so results are delivered only while the activity is
        // at least started.
        activity.supportFragmentManager.setFragmentResultListener(
            STORIES_DELETE_SUCCESS_FRAGMENT_RESULT_KEY,
            activity
        ) { _, bundle ->
            val storyDeleted = bundle.getParcelable<CreatorBrief>(STORIES_DELETE_SUCCESS_FRAGMENT_RESULT_KEY)
            // Only a bundle that really carries the deleted story triggers the refresh and the
            // success toast.
            if (storyDeleted != null) {
                asyncSubscribe(cardsFetcher.getMyActiveStoryPreviewCard()) { myActiveStoryUpdated ->
                    stateMachine.pushEvent(Event.MyActiveStoryUpdated(myActiveStoryUpdated.get()))
                }
                toastUtil.showToast(R.string.creator_briefs_delete_success)
            }
        }
    }

    /**
     * Builds the creator's own card shown while a story is being published.
     */
    private fun createPendingMyStoryCard(): MyActiveStory {
        // Maps the cached own card to its pending form. No card, an empty card or one already
        // publishing all become PublishingStory; a card with a story keeps that story but marks
        // its preview PENDING, e.g. HasStory(preview visible) turns into HasStory(preview
        // PENDING).
        return when (val creatorCardModel = cardsFetcher.getCachedCreatorCard()) {
            null,
            MyActiveStory.Empty,
            MyActiveStory.PublishingStory -> {
                MyActiveStory.PublishingStory
            }
            is MyActiveStory.HasStory -> {
                creatorCardModel.copy(
                    previewStory = creatorCardModel.previewStory.copy(
                        visibilityStatus = CreatorBrief.VisibilityStatus.PENDING
                    )
                )
            }
        }
    }

    /**
     * Listens for results from the story theatre; a bundle without a readable result is ignored.
     */
    private fun setupTheatreResultListener() {
        activity.supportFragmentManager.setFragmentResultListener(STORIES_VIEWED_REQUEST_KEY, activity) { _, bundle ->
            getViewedCreatorStory(bundle)?.let {
                stateMachine.pushEvent(
                    Event.CreatorsStoriesSeen(
                        it.creatorId,
                        it.newStartingBrief,
                        it.hasViewedAllBriefs
                    )
                )
            }
        }
    }

    /**
     * Each scroll callback starts a fetch; shouldAppend picks between appending a page and
     * replacing the whole list. Errors are dropped, so the shelf keeps the cards it already shows.
     */
    private fun observeScrollEvents(shelfRecyclerItem: HorizontalListRecyclerItem) {
        shelfRecyclerItem.setScrollListener {
            cardsFetcher.fetchMoreCards().asyncSubscribe(onSuccess = { fetchMoreCardsResponse ->
                if (fetchMoreCardsResponse.shouldAppend) {
                    stateMachine.pushEvent(
                        Event.AdditionalPreviewCardsFetched(
                            previewCards = fetchMoreCardsResponse.fetchedCards
                        )
                    )
                } else {
                    stateMachine.pushEvent(
                        Event.PreviewCardsFetched(
                            previewCards = fetchMoreCardsResponse.fetchedCards
                        )
                    )
                }
            }, onError = {
                // Ignore Errors
            })
        }
    }

    /**
     * Rebuilds the adapter contents from the full list; if the shelf item has no adapter yet
     * nothing happens.
     */
    private fun setShelfItems(
        shelfRecyclerItem: HorizontalListRecyclerItem,
        previewCardModels: List<StoriesCardModel>,
        overrideVariant: StoriesExperiment.StoriesShelfAvatarVariants?
    ) {
        val itemAdapter = shelfRecyclerItem.adapter
        itemAdapter?.setAdapterItems(previewCardModels.toRecyclerShelfItems(overrideVariant))
    }

    private fun addShelfItems(
        shelfRecyclerItem: HorizontalListRecyclerItem,
        previewCardModels: List<StoriesCardModel>,
        overrideVariant: StoriesExperiment.StoriesShelfAvatarVariants?
    ) {
        // Appends adapter items for the new page only; models that map to no item are skipped.
        shelfRecyclerItem.adapter?.addItems(previewCardModels.toRecyclerShelfItems(overrideVariant))
    }

    /**
     * Walks every adapter position and lets the flag-specific helper replace the item for the
     * given creator. Only items that are Unseen viewer cards of that creator are touched.
     */
    private fun updateCreatorPreview(
        shelfRecyclerItem: HorizontalListRecyclerItem?,
        creatorId: String,
        newPreviewStory: CreatorBrief,
        markAsSeen: Boolean
    ) {
        shelfRecyclerItem?.adapter?.let { adapter ->
            for (position in 0 until adapter.itemCount) {
                // Positions holding something other than a RecyclerAdapterItem are skipped.
                val adapterItem = adapter.getItemAtPosition(position) as? RecyclerAdapterItem
                if (adapterItem != null) {
                    val itemAtIndex = position to adapterItem
                    val index = itemAtIndex.first
                    val item = itemAtIndex.second as ModelRecyclerAdapterItem<StoriesCardModel>
                    when {
                        // The same flag picks the item type in toRecyclerShelfItem, so this branch
                        // looks for the type that was built into the adapter.
                        shouldShowAvatarsForStoriesEntry() -> {
                            addViewerAvatarItem(creatorId, newPreviewStory, markAsSeen, adapter, index, item)
                        }
                        else -> {
                            addViewerCardItem(creatorId, newPreviewStory, markAsSeen, adapter, index, item)
                        }
                    }
                }
            }
        }
    }

    /**
     * Avatar variant: for an Unseen avatar of the given creator, passes the change to the fetcher,
     * then swaps the item in place at the same position. With markAsSeen true it becomes
     * Seen(newPreviewStory); with false it stays Unseen but shows newPreviewStory. Seen avatars
     * and non-avatar items are left untouched.
     */
    private fun addViewerAvatarItem(
        creatorId: String,
        newPreviewStory: CreatorBrief,
        markAsSeen: Boolean,
        adapter: TwitchAdapter,
        position: Int,
        item: ModelRecyclerAdapterItem<StoriesCardModel>
    ) {
        if (item is StoriesViewerAvatarRecyclerItem) {
            if (item.model.previewStory.creator.id == creatorId && item.model is ViewerCard.Unseen) {
                // The fetcher is told first, so its cached cards, used for click navigation, match
                // what the adapter shows.
                cardsFetcher.updateCreatorStoryPreview(
                    creatorId,
                    newPreviewStory,
                    markAsSeen
                )
                adapter.updateItem(
                    item.copyWithNewModel(
                        if (markAsSeen) ViewerCard.Seen(newPreviewStory) else ViewerCard.Unseen(
                            newPreviewStory
                        )
                    ),
                    position
                )
            }
        }
    }

    /**
     * Card variant of addViewerAvatarItem, with the same rules applied to
     * StoriesViewerCardRecyclerItem.
     */
    private fun addViewerCardItem(
        creatorId: String,
        newPreviewStory: CreatorBrief,
        markAsSeen: Boolean,
        adapter: TwitchAdapter,
        position: Int,
        item: ModelRecyclerAdapterItem<StoriesCardModel>
    ) {
        if (item is StoriesViewerCardRecyclerItem) {
            if (item.model.previewStory.creator.id == creatorId && item.model is ViewerCard.Unseen) {
                cardsFetcher.updateCreatorStoryPreview(
                    creatorId,
                    newPreviewStory,
                    markAsSeen
                )
                adapter.updateItem(
                    item.copyWithNewModel(
                        if (markAsSeen) ViewerCard.Seen(newPreviewStory) else ViewerCard.Unseen(
                            newPreviewStory
                        )
                    ),
                    position
                )
            }
        }
    }

    /**
     * Removes the existing own item of the type the flag builds, then, if both that item and a new
     * card exist, puts a copy carrying the new model at the top. The removed item serves as the
     * template for the copy, so nothing is added when no own item was present; a null card only
     * removes it.
     */
    private fun updateMyActiveStoryShelfItems(
        shelfRecyclerItem: HorizontalListRecyclerItem,
        updatedMyActiveStoryCard: MyActiveStory?
    ) {
        if (storiesExperiment.storiesRemoveCardEnabled()) {
            shelfRecyclerItem.adapter?.let { adapter ->
                adapter.removeItem {
                    it is StoriesMyActiveStoryAvatarRecyclerItem
                }?.first
                    ?.let { it as? StoriesMyActiveStoryAvatarRecyclerItem }
                    ?.apply {
                        updatedMyActiveStoryCard?.let {
                            adapter.addItemToTop(
                                copyWithNewModel(it)
                            )
                        }
                    }
            }
        } else {
            shelfRecyclerItem.adapter?.let { adapter ->
                adapter.removeItem {
                    it is StoriesMyActiveStoryCardRecyclerItem
                }?.first
                    ?.let { it as? StoriesMyActiveStoryCardRecyclerItem }
                    ?.apply {
                        updatedMyActiveStoryCard?.let {
                            adapter.addItemToTop(
                                copyWithNewModel(it)
                            )
                        }
                    }
            }
        }
    }

    private fun observeViewEvents() {
        // Card events are handled on the calling thread as they are dispatched.
        directSubscribe(cardEventDispatcher.eventObserver()) {
            handleViewEvent(it)
        }
    }

    private fun handleViewEvent(
        viewEvent: StoriesCardEvent
    ) {
        // Each click kind goes to its own route; creator card events produce no action here.
        when (viewEvent) {
            is StoriesCardEvent.ViewerCardEvent.CardClicked -> {
                handleViewerCardClick(
                    viewEvent.previewImageView,
                    viewEvent.previewStory
                )
            }
            is StoriesCardEvent.MyActiveStoryCardEvent.CardClicked -> {
                handleMyStoryCardClick(
                    viewEvent.previewImageView,
                    viewEvent.previewBrief
                )
            }
            is StoriesCardEvent.MyActiveStoryCardEvent.CreateStoryClicked -> {
                handleCreateStoryClick()
            }
            is StoriesCardEvent.EmptyShelfCardEvent.LearnMoreClicked -> {
                shelfRouter.openLearnMoreUrl()
            }
            is StoriesCardEvent.CreatorCardEvent -> {
                // Not handled by the shelf
            }
        }
    }

    /**
     * Gathers the story previews of every cached card that has one, namely viewer cards and the
     * user's own card with a story, and passes them to the theatre with the clicked story. Empty,
     * publishing, empty-shelf and creator cards give null and are filtered out.
     */
    private fun handleViewerCardClick(
        previewImageWidget: NetworkImageWidget?,
        previewStory: CreatorBrief,
        isMyStory: Boolean = false
    ) {
        val allActiveStories = cardsFetcher.getCachedCards()
            .map {
                when (it) {
                    is ViewerCard -> it.previewStory
                    is MyActiveStory.HasStory -> it.previewStory
                    is MyActiveStory.Empty, is EmptyShelfCard, is MyActiveStory.PublishingStory, is CreatorCard -> null
                }
            }
            .filterNotNull()

        // The latency timer starts before navigation, keyed by the clicked story's id, so the
        // measured time includes opening the theatre.
        storiesLatencyTracker.startOpenStoryTimer(
            StoriesLatencyTracker.OpenStoryEntryPoint.StoriesShelf(),
            previewStory.id
        )

        shelfRouter.goToViewerTheatre(
            previewImageWidget,
            previewStory,
            allActiveStories,
            isMyStory
        )
    }

    /**
     * The own card only opens the theatre when it carries a brief; otherwise the click does
     * nothing.
     */
    private fun handleMyStoryCardClick(networkImageWidget: NetworkImageWidget?, previewBrief: CreatorBrief?) {
        previewBrief?.let {
            handleViewerCardClick(networkImageWidget, it, true)
        }
    }

    private fun handleCreateStoryClick() {
        shelfRouter.goToComposer()
    }

    /**
     * Folds models into adapter items and skips models that map to null, e.g. [ViewerCard,
     * CreatorCard, EmptyShelfCard] gives two items.
     */
    private fun List<StoriesCardModel>.toRecyclerShelfItems(
        overrideVariant: StoriesExperiment.StoriesShelfAvatarVariants?
    ): List<RecyclerAdapterItem> {
        return fold(ArrayList<RecyclerAdapterItem>()) { itemsForShelf, model ->
            model.toRecyclerShelfItem(overrideVariant)?.let {
                itemsForShelf.add(it)
            }
            itemsForShelf
        }
    }

    /**
     * Picks the adapter item for one model; the flag chooses avatar or card items for viewer and
     * own cards.
     */
    private fun StoriesCardModel.toRecyclerShelfItem(
        overrideVariant: StoriesExperiment.StoriesShelfAvatarVariants?
    ): RecyclerAdapterItem? {
        return when (this) {
            is ViewerCard -> {
                when {
                    shouldShowAvatarsForStoriesEntry() -> {
                        // The variant override from setShelf wins; without one the experiment's
                        // active variant is used.
                        StoriesViewerAvatarRecyclerItem(
                            context = activity,
                            model = this,
                            avatarStoriesVariant = overrideVariant
                                ?: storiesExperiment.storiesRemoveCardActiveVariant(),
                            cardEventDispatcher = cardEventDispatcher
                        )
                    }
                    else -> {
                        StoriesViewerCardRecyclerItem(
                            context = activity,
                            model = this,
                            cardEventDispatcher = cardEventDispatcher
                        )
                    }
                }
            }
            is MyActiveStory -> {
                when {
                    shouldShowAvatarsForStoriesEntry() -> {
                        // The user's own avatar always uses the LARGER variant and ignores the
                        // override, using the current account's id and logo.
                        StoriesMyActiveStoryAvatarRecyclerItem(
                            context = activity,
                            model = this,
                            cardEventDispatcher = cardEventDispatcher,
                            creatorId = accountManager.getUserId(),
                            avatarStoriesVariant = StoriesShelfAvatarVariants.LARGER,
                            profileUrl = accountManager.getUserModel().logoURL
                        )
                    }
                    else -> StoriesMyActiveStoryCardRecyclerItem(
                        context = activity,
                        model = this,
                        cardEventDispatcher = cardEventDispatcher,
                        creatorId = accountManager.getUserId()
                    )
                }
            }
            is EmptyShelfCard -> {
                // The empty-shelf card is built the same way whatever the flag says.
                StoriesEmptyShelfCardRecyclerItem(
                    context = activity,
                    model = this,
                    cardEventDispatcher = cardEventDispatcher,
                    experience = experience
                )
            }
            is CreatorCard -> {
                // Creator cards get no shelf item
                null
            }
        }
    }

    /**
     * Puts the updated own card first and keeps every other card in order, e.g. [Mine(old), V1,
     * V2] with Mine(new) gives [Mine(new), V1, V2], and with null gives [V1, V2].
     */
    private fun updateMyActiveStoryCard(
        cards: List<StoriesCardModel>,
        updatedMyActiveStoryCard: MyActiveStory?
    ) =
        listOfNotNull(updatedMyActiveStoryCard)
            .plus(
                cards.filter {
                    it !is MyActiveStory
                }
            )

    /**
     * The result is read under its own bundle key, which differs from the request key used to
     * register the listener.
     */
    private fun getViewedCreatorStory(bundle: Bundle): SeenCreatorBriefsTheatreResult? {
        return bundle.getParcelable("StoriesTheatreViewedStoriesBundleKey")
    }

    /**
     * Avatars are shown exactly when the remove-card experiment is enabled.
     */
    private fun shouldShowAvatarsForStoriesEntry(): Boolean {
        return storiesExperiment.storiesRemoveCardEnabled()
    }
}
