/*
 * Drives a shelf of the logged-in creator's stories. At construction it binds three placeholder
 * cards and subscribes to the provider's story list, turning each new list into card models for
 * the adapter binder and then listening to that binder's card events. The latest list is kept in
 * fetchedStories, which pending-state rebinding and theatre navigation both reuse. While active,
 * publish updates from pub-sub and from the publishing pool either redraw the cards as pending or
 * ask the provider to refresh, and a fragment result listener handles deleted stories.
 */
package tv.twitch.android.feature.creator.stories.content.shelf

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefsStoryPublishPubSubResponse
import tv.twitch.android.shared.creator.briefs.publishing.manager.CreatorBriefsPublishingPool
import tv.twitch.android.shared.creator.briefs.publishing.manager.CreatorBriefsPublishingPool.Event
import tv.twitch.android.shared.creator.briefs.publishing.manager.pubsub.CreatorBriefsStoryPublishPubSubClient
import tv.twitch.android.shared.stories.cards.StoriesCardEvent
import tv.twitch.android.shared.stories.cards.creatorcard.StoriesCreatorCardsAdapterBinder
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.async

class CreatorStoriesContentShelfPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val adapterBinder: StoriesCreatorCardsAdapterBinder,
    private val storiesShelfProvider: CreatorStoriesContentShelfProvider,
    private val cardModelFactory: CreatorStoriesContentShelfCardModelFactory,
    private val router: CreatorStoriesContentShelfRouter,
    private val viewFactory: CreatorStoriesContentShelfViewDelegateFactory,
    private val publishPubSubClient: CreatorBriefsStoryPublishPubSubClient,
    private val creatorStoriesPublishingPool: CreatorBriefsPublishingPool,
    private val toastUtil: ToastUtil
) : RxPresenter<PresenterState, CreatorStoriesContentShelfViewDelegate>() {
    /**
     * Last list emitted by the provider. It is empty until the first emission, or after an error.
     * Pending rebinds and theatre navigation read it, so they show the most recent fetch rather
     * than making a new request.
     */
    private var fetchedStories: List<CreatorBrief> = emptyList()

    init {
        registerWithContainer(viewFactory)
        // Shown until observeShelf binds the first real card models.
        adapterBinder.bindPlaceholders(3)
        // Started from init, so the shelf begins loading before any view is attached.
        observeShelf()
    }

    override fun attach(viewDelegate: CreatorStoriesContentShelfViewDelegate) {
        super.attach(viewDelegate)
        // Set on every attach, so a newly attached view delegate shows the same adapter and cards.
        viewDelegate.setAdapter(adapterBinder.twitchAdapter)
    }

    override fun onActive() {
        super.onActive()

        observePublishNotification()
        observeStoryDeleteSuccessFragmentResult()
    }

    override fun onInactive() {
        super.onInactive()
        // Undoes the listener set in onActive. The key string must match the one in
        // observeStoryDeleteSuccessFragmentResult.
        activity.supportFragmentManager.clearFragmentResultListener("DeleteBriefSuccessKey")
    }

    fun show() {
        viewFactory.inflate()
    }

    private fun observeShelf() {
        // An upstream error yields one empty list and ends the provider stream, so later provider
        // updates are no longer seen. Card events from the last bound cards keep flowing through
        // switchMap. distinctUntilChanged skips rebinding when a list equals the previous one.
        directSubscribe(
            storiesShelfProvider.fetchStoriesShelf()
                .async()
                .distinctUntilChanged()
                .onErrorReturn { emptyList() }
                .map {
                    fetchedStories = it
                    cardModelFactory.createStoriesShelfCardModels(it, isPending = false)
                }
                .doOnNext {
                    adapterBinder.bind(it)
                }
                .switchMap {
                    // switchMap drops the previous binding's event stream, so only clicks on the
                    // currently bound cards reach handleCardEvent.
                    adapterBinder.observeCardEvents()
                }
        ) {
            handleCardEvent(it)
        }
    }

    private fun observeStoryDeleteSuccessFragmentResult() {
        activity.supportFragmentManager.setFragmentResultListener(
            "DeleteBriefSuccessKey",
            activity
        ) { _, result ->
            val deletedStory = result.getParcelable<CreatorBrief>("DeleteBriefSuccessKey")
            // The Bundle carries the deleted brief under the same key. A result without it is
            // ignored, with no removal and no toast.
            if (deletedStory != null) {
                storiesShelfProvider.removeDeletedStory(deletedStory)
                toastUtil.showToast(R.string.creator_briefs_delete_success)
            }
        }
    }

    private fun observePublishNotification() {
        // A PENDING status redraws the current stories as pending. PUBLISHED or ERROR asks for a
        // refresh, but the Single's list is discarded, so non-pending cards come back only through
        // observeShelf.
        asyncSubscribe(publishPubSubClient.observeStoryPublish(), DisposeOn.INACTIVE) {
            when (it.status) {
                CreatorBriefsStoryPublishPubSubResponse.PublishStatus.PENDING -> {
                    adapterBinder.bind(
                        cardModelFactory.createStoriesShelfCardModels(
                            fetchedStories,
                            isPending = true
                        )
                    )
                }
                CreatorBriefsStoryPublishPubSubResponse.PublishStatus.PUBLISHED,
                CreatorBriefsStoryPublishPubSubResponse.PublishStatus.ERROR
                -> {
                    directSubscribe(storiesShelfProvider.refreshStoriesShelf(), DisposeOn.INACTIVE) { }
                }
                else -> {}
            }
        }

        // Both PublishingStarted and PublishingComplete show pending cards, and only
        // PublishingFailed requests a refresh. Upload and invalid-state events change nothing.
        asyncSubscribe(creatorStoriesPublishingPool.eventObserver()) { event ->
            when (event) {
                is Event.PublishingStarted,
                is Event.PublishingComplete
                -> adapterBinder.bind(
                    cardModelFactory.createStoriesShelfCardModels(
                        fetchedStories,
                        isPending = true
                    )
                )
                is Event.Error.PublishingFailed -> {
                    directSubscribe(storiesShelfProvider.refreshStoriesShelf(), DisposeOn.INACTIVE) { }
                }
                is Event.AssetUploadsComplete,
                is Event.AssetUploadsStarted,
                is Event.Error.AssetUploadsFailed,
                is Event.Error.InvalidStateForRetrying,
                is Event.Error.InvalidStateForPublishing
                -> {
                }
            }
        }
    }

    private fun handleCardEvent(event: StoriesCardEvent) {
        // Empty-shelf and viewer card events are accepted but ignored.
        when (event) {
            is StoriesCardEvent.CreatorCardEvent -> handleCreatorCardEvent(event)
            is StoriesCardEvent.MyActiveStoryCardEvent -> handleMyActiveStoryCardEvent(event)
            is StoriesCardEvent.EmptyShelfCardEvent -> {
            }
            is StoriesCardEvent.ViewerCardEvent -> {
            }
        }
    }

    private fun handleCreatorCardEvent(event: StoriesCardEvent.CreatorCardEvent) {
        when (event) {
            is StoriesCardEvent.CreatorCardEvent.CardClicked -> handleCardClicked(event.previewImageView, event.previewStory)
        }
    }

    private fun handleMyActiveStoryCardEvent(event: StoriesCardEvent.MyActiveStoryCardEvent) {
        when (event) {
            is StoriesCardEvent.MyActiveStoryCardEvent.CardClicked -> handleCardClicked(event.previewImageView, event.previewBrief)
            is StoriesCardEvent.MyActiveStoryCardEvent.CreateStoryClicked -> handleCreateStoryClicked()
        }
    }

    private fun handleCardClicked(widget: NetworkImageWidget?, brief: CreatorBrief?) {
        // A null brief does nothing. The widget may be null and is passed on as is, together with
        // the whole fetched list.
        brief?.let { router.goToTheatre(widget, it, fetchedStories) }
    }

    private fun handleCreateStoryClicked() {
        router.goToStoriesComposer()
    }

    companion object
}
