/*
 * Drives one creator brief through asset upload and publishing as a small state machine held in
 * publishingState. A caller first hands over a publisher id, an event dispatcher and a coroutine
 * scope with prepareForPublishing, then calls publishBrief. processState moves Initialized to
 * asset upload, UploadingAssetsComplete to the createBrief API call, and PublishingBriefSucceeded
 * back to Idle through cleanUp. Assets go either through story flattening plus a single video
 * upload, or through AssetUploadManager, and completion comes back through Rx subscriptions or
 * coroutine results. Failures wrap the state current at the time so retryFailedPublish can resume
 * from it, and progress and errors are pushed to the dispatcher tagged with the publisher id.
 */
package tv.twitch.android.shared.creator.briefs.publishing.manager

import io.reactivex.disposables.Disposable
import java.util.UUID
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.shared.creator.briefs.data.models.CameraResult
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCreationResult
import tv.twitch.android.shared.creator.briefs.data.models.StoryFlatteningEvent
import tv.twitch.android.shared.creator.briefs.data.repositories.CreatorBriefAggregateStateRepository.AggregateBriefState as CreatorBriefAggregateState
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsApi
import tv.twitch.android.shared.creator.briefs.publishing.manager.assetuploader.AssetUploadManager
import tv.twitch.android.shared.creator.briefs.publishing.manager.tracking.CreatorBriefsPublishingResultTracker
import tv.twitch.android.shared.stories.storage.AssetCacheHelper
import tv.twitch.android.shared.stories.video.flattening.StoryFlattener
import tv.twitch.android.shared.video.upload.pub.VideoAssetUploader
import tv.twitch.android.util.Logger
import tv.twitch.android.util.async

class CreatorBriefsPublishingManager @Inject constructor(
    private val creatorBriefsApi: CreatorBriefsApi,
    private val assetUploadManager: AssetUploadManager,
    private val resultTracker: CreatorBriefsPublishingResultTracker,
    private val storyFlattener: StoryFlattener,
    private val videoUploader: VideoAssetUploader,
    private val assetCacheHelper: AssetCacheHelper,
    @Named("storyFlatteningEventDispatcher")
    private val storyFlatteningEventDispatcher: SharedEventDispatcher<StoryFlatteningEvent>,
    private val storiesExperiment: StoriesExperiment,
) {
    /**
     * Null until prepareForPublishing runs; publishBrief refuses to start while it or
     * eventDispatcher is null.
     */
    private var publisherId: String? = null
    /**
     * Scope for the flattening and video upload coroutines; when it is null, launch is skipped and
     * an AssetUploadsFailed event is pushed instead.
     */
    private var publishingScope: CoroutineScope? = null
    /**
     * Set fresh only when processState handles Initialized, so a createBrief retried after
     * PublishingBriefFailed sends the same id as the first attempt.
     */
    private lateinit var publishRequestId: String
    private var eventDispatcher: EventDispatcher<CreatorBriefsPublishingPool.Event>? = null
    private var publishingState: State = State.Idle
    /**
     * Single slot for whichever subscription is current: flattening events, asset upload events or
     * the create call. Each observe call overwrites it, and handlers dispose it once a terminal
     * event arrives.
     */
    private var activeDisposable: Disposable? = null

    /**
     * Must run before publishBrief; it only stores references and leaves publishingState as it is.
     */
    internal fun prepareForPublishing(
        publisherId: String,
        eventDispatcher: EventDispatcher<CreatorBriefsPublishingPool.Event>,
        publishingScope: CoroutineScope,
    ) {
        this.publisherId = publisherId
        this.eventDispatcher = eventDispatcher
        this.publishingScope = publishingScope
    }

    internal fun publishBrief(aggregateBriefState: CreatorBriefAggregateState) {
        // With a null dispatcher the error push is a no-op, so the call returns without any event.
        if (publisherId == null || eventDispatcher == null) {
            eventDispatcher?.pushEvent(CreatorBriefsPublishingPool.Event.Error.InvalidStateForPublishing(publisherId.orEmpty()))
            return
        }

        // Check if previous publisher is in an invalid state
        when (publishingState) {
            State.Idle -> {}

            is State.Error.AssetsUploadFailed,
            is State.Error.PublishingBriefFailed,
            -> {
                // Resetting a failed run drops its wrapped state, so that run can no longer be
                // retried.
                cleanUp()
            }

            // Should be gone by now, if not, just reset.
            is State.PublishingBriefSucceeded -> {
                cleanUp()
            }

            is State.Initialized,
            is State.UploadingAssetsComplete,
            -> {}
        }
        // Finished and failed runs were reset to Idle above, so this rejects only Initialized and
        // UploadingAssetsComplete: a second publishBrief while uploads or the create call are in
        // flight pushes InvalidStateForPublishing and leaves the running publish untouched.
        if (publishingState != State.Idle) {
            eventDispatcher?.pushEvent(CreatorBriefsPublishingPool.Event.Error.InvalidStateForPublishing(publisherId.orEmpty()))
            return
        }
        publishingState = State.Initialized(aggregateBriefState)
        processState()
    }

    /**
     * Resumes only from the two error states; every other state pushes InvalidStateForRetrying.
     */
    internal fun retryFailedPublish() {
        when (publishingState) {
            // Not ready for retries
            is State.Idle,
            is State.Initialized,
            is State.UploadingAssetsComplete,
            is State.PublishingBriefSucceeded,
            -> eventDispatcher?.pushEvent(CreatorBriefsPublishingPool.Event.Error.InvalidStateForRetrying(publisherId.orEmpty()))

            is State.Error.AssetsUploadFailed -> {
                // AssetsUploadFailed wraps the state current at failure, normally Initialized.
                // Restoring it, the flattening and video upload path runs uploadAssets again, and
                // every other asset retry goes through assetUploadManager.retryFailedUploads.
                publishingState = (publishingState as State.Error.AssetsUploadFailed).failedState
                (publishingState as? State.Initialized)?.let {
                    // Same condition as uploadAssets, so a retry takes the path the first attempt
                    // took. If the restored state is not Initialized, the let body is skipped and
                    // the restored state simply stays set.
                    if (it.aggregateBriefState.videoResult != null || storiesExperiment.storiesFlattenEverythingEnabled()) {
                        uploadAssets(it.aggregateBriefState)
                    } else {
                        retryAssetUploads(it.aggregateBriefState)
                    }
                }
            }

            is State.Error.PublishingBriefFailed -> {
                // failedState is the UploadingAssetsComplete that was current when createBrief
                // ran, so processState calls createBrief again with the same publishRequestId.
                publishingState = (publishingState as State.Error.PublishingBriefFailed).failedState
                processState()
            }
        }
    }

    internal fun resetPublisher() {
        // Discards any in-flight subscription, temp files and state, including a failed run
        // waiting for retry.
        cleanUp()
    }

    /**
     * Advances the machine by one step from publishingState; the error states wait for
     * retryFailedPublish.
     */
    private fun processState() {
        when (val state = publishingState) {
            State.Idle -> {}
            is State.Initialized -> {
                // generate a new publish request id before we start publishing
                publishRequestId = UUID.randomUUID().toString()

                uploadAssets((publishingState as State.Initialized).aggregateBriefState)
            }

            is State.UploadingAssetsComplete -> {
                createBrief(state.aggregateBriefState)
            }

            is State.PublishingBriefSucceeded -> cleanUp()
            is State.Error.AssetsUploadFailed -> {}
            is State.Error.PublishingBriefFailed -> {}
        }
    }

    /**
     * Example: with videoResult null and the experiment off, the AssetUploadManager path runs and
     * AssetUploadsStarted is pushed only when the manager reports AssetUploadStarted; with
     * videoResult set, AssetUploadsStarted is pushed here and the flattening path runs.
     */
    private fun uploadAssets(state: CreatorBriefAggregateState) {
        if (state.videoResult != null || storiesExperiment.storiesFlattenEverythingEnabled()) {
            eventDispatcher?.pushEvent(CreatorBriefsPublishingPool.Event.AssetUploadsStarted(publisherId.orEmpty()))

            // Example: updatesSinceLastSave false with a saved flattenedStoryFile uploads that
            // file directly; if either condition fails, the story is flattened first.
            if (!state.updatesSinceLastSave && state.flattenedStoryFile != null) {
                // skip flattening if there haven't been any updates since the last save
                uploadVideoAsset(state)
            } else {
                flattenStory(state)
            }
        } else {
            observeAssetUploadEvents(state)
            assetUploadManager.uploadAssets(state)
        }
    }

    /**
     * Failure reaches AssetsUploadFailed by two routes: an exception thrown by flattenStory,
     * handled on the main dispatcher below, or a FlatteningFailed event handled in
     * observeFlatteningEvents.
     */
    private fun flattenStory(state: CreatorBriefAggregateState) {
        // Subscribing before launch puts the listener in place before the flattener, which is
        // handed the same dispatcher, can emit.
        observeFlatteningEvents(state)
        val result = publishingScope?.launch {
            runCatching { storyFlattener.flattenStory(state, storyFlatteningEventDispatcher) }.onFailure {
                withContext(Dispatchers.Main) {
                    activeDisposable?.dispose()
                    publishingState = State.Error.AssetsUploadFailed(publishingState)
                    eventDispatcher?.pushEvent(CreatorBriefsPublishingPool.Event.Error.AssetUploadsFailed(publisherId.orEmpty()))
                }
            }
        }
        // Only the event is pushed here; publishingState is left as it was.
        if (result == null) {
            // if the coroutine cannot be started
            eventDispatcher?.pushEvent(CreatorBriefsPublishingPool.Event.Error.AssetUploadsFailed(publisherId.orEmpty()))
        }
    }

    /**
     * Started, download and progress events are ignored; only completion or failure ends the
     * subscription.
     */
    private fun observeFlatteningEvents(state: CreatorBriefAggregateState) {
        activeDisposable = storyFlatteningEventDispatcher.dataObserver().subscribe { event ->
            when (event) {
                StoryFlatteningEvent.FlatteningStarted,
                is StoryFlatteningEvent.ClipDownloaded,
                is StoryFlatteningEvent.FlatteningProgress,
                -> {
                }

                is StoryFlatteningEvent.FlatteningFailed -> {
                    Logger.e("Story flattening failed during submission")
                    activeDisposable?.dispose()
                    publishingState = State.Error.AssetsUploadFailed(publishingState)
                    eventDispatcher?.pushEvent(CreatorBriefsPublishingPool.Event.Error.AssetUploadsFailed(publisherId.orEmpty()))
                }
                is StoryFlatteningEvent.FlatteningComplete -> {
                    activeDisposable?.dispose()
                    // The copy carries the new file into uploadVideoAsset only; the Initialized
                    // state kept in publishingState is unchanged, so a later retry decides again
                    // from the original state whether to flatten.
                    uploadVideoAsset(state.copy(flattenedStoryFile = event.filePath, updatesSinceLastSave = false))
                }
            }
        }
    }

    private fun uploadVideoAsset(state: CreatorBriefAggregateState) {
        val result = publishingScope?.launch {
            try {
                // A null file throws here and lands in the catch below, ending as
                // AssetsUploadFailed just like a failed upload.
                val assetKey = videoUploader.uploadVideoAsset(state.flattenedStoryFile ?: throw IllegalArgumentException("Flattened Video Uri is null"))
                // camera video compositions carry the uploaded asset key
                val updatedComposition = (state.compositionType as? CreatorBriefCompositionType.Camera)?.cameraResult?.let {
                    // Example: Camera holding a CameraResult.Video becomes Camera(video,
                    // assetKey); Camera with any other result, or a non-Camera composition, keeps
                    // the original composition.
                    if (it is CameraResult.Video) {
                        CreatorBriefCompositionType.Camera(it, assetKey)
                    } else {
                        state.compositionType
                    }
                } ?: state.compositionType
                // The key is also stored on the state so createBrief can pass it as
                // flattenedAssetKey.
                val updatedState = state.copy(compositionType = updatedComposition, flattenedAssetKey = assetKey)
                publishingState = State.UploadingAssetsComplete(updatedState)
                eventDispatcher?.pushEvent(CreatorBriefsPublishingPool.Event.AssetUploadsComplete(publisherId.orEmpty()))
                // processState now sees UploadingAssetsComplete and calls createBrief from inside
                // this coroutine.
                processState()
            } catch (t: Throwable) {
                Logger.e("Video asset upload failed")
                // publishingState is still the Initialized state here, so wrapping it lets a retry
                // restart the upload.
                publishingState = State.Error.AssetsUploadFailed(publishingState)
                eventDispatcher?.pushEvent(CreatorBriefsPublishingPool.Event.Error.AssetUploadsFailed(publisherId.orEmpty()))
            }
        }
        if (result == null) {
            // if the coroutine cannot be started
            eventDispatcher?.pushEvent(CreatorBriefsPublishingPool.Event.Error.AssetUploadsFailed(publisherId.orEmpty()))
        }
    }

    private fun retryAssetUploads(state: CreatorBriefAggregateState) {
        // Re-subscribes before asking the manager to retry, because the previous subscription was
        // disposed when the failure arrived.
        observeAssetUploadEvents(state)
        assetUploadManager.retryFailedUploads()
    }

    private fun observeAssetUploadEvents(state: CreatorBriefAggregateState) {
        activeDisposable = assetUploadManager.eventObserver().subscribe { event ->
            when (event) {
                AssetUploadManager.Event.AssetUploadStarted -> {
                    eventDispatcher?.pushEvent(CreatorBriefsPublishingPool.Event.AssetUploadsStarted(publisherId.orEmpty()))
                }
                AssetUploadManager.Event.AssetUploadComplete -> {
                    activeDisposable?.dispose()
                    // Stores the state passed in, not a copy, so on this path flattenedAssetKey is
                    // not changed by the upload.
                    publishingState = State.UploadingAssetsComplete(state)
                    eventDispatcher?.pushEvent(CreatorBriefsPublishingPool.Event.AssetUploadsComplete(publisherId.orEmpty()))
                    processState()
                }
                AssetUploadManager.Event.AssetUploadFailed -> {
                    Logger.e("Assets upload failed")
                    activeDisposable?.dispose()
                    publishingState = State.Error.AssetsUploadFailed(publishingState)
                    eventDispatcher?.pushEvent(CreatorBriefsPublishingPool.Event.Error.AssetUploadsFailed(publisherId.orEmpty()))
                }
            }
        }
    }

    /**
     * Requires targetAudience: a null one throws IllegalStateException before any request or
     * subscription, leaving publishingState at UploadingAssetsComplete.
     */
    private fun createBrief(state: CreatorBriefAggregateState) {
        eventDispatcher?.pushEvent(CreatorBriefsPublishingPool.Event.PublishingStarted(publisherId.orEmpty()))

        val observable = creatorBriefsApi.createBrief(
            state.compositionItems.toList(),
            state.compositionType,
            state.interactiveBaseLayer,
            state.description,
            state.targetAudience ?: throw IllegalStateException("Cannot create brief with null target audience."),
            publishRequestId,
            state.flattenedAssetKey,
        )
            .doOnSuccess { creationResult ->
                when (creationResult) {
                    is CreatorBriefCreationResult.Success -> {
                        resultTracker.trackComposerSent(CreatorBriefsPublishingResultTracker.Result.Success(state))
                        activeDisposable?.dispose()
                        // processState right after this cleans up to Idle, so
                        // PublishingBriefSucceeded is held only briefly.
                        publishingState = State.PublishingBriefSucceeded(state)
                        eventDispatcher?.pushEvent(CreatorBriefsPublishingPool.Event.PublishingComplete(publisherId.orEmpty()))
                        processState()
                    }
                    is CreatorBriefCreationResult.Error -> {
                        // API-level errors pass the returned storyId into the failure event;
                        // errors from the observable below pass null.
                        handleBriefPublishFailed(state, creationResult.storyId, creationResult.message)
                    }
                }
            }
            .doOnError { error ->
                handleBriefPublishFailed(state, null, error.message)
            }
        // Stored so cleanUp or a terminal handler can dispose the pending call.
        activeDisposable = observable.async().subscribe()
    }

    private fun handleBriefPublishFailed(state: CreatorBriefAggregateState, storyId: String?, message: String?) {
        Logger.e("Publishing story failed - $message")
        resultTracker.trackComposerSent(CreatorBriefsPublishingResultTracker.Result.Error(state, message))
        activeDisposable?.dispose()
        // The state wrapped here is UploadingAssetsComplete, which is what lets retryFailedPublish
        // re-run createBrief.
        publishingState = State.Error.PublishingBriefFailed(publishingState)
        eventDispatcher?.pushEvent(CreatorBriefsPublishingPool.Event.Error.PublishingFailed(publisherId.orEmpty(), storyId))
    }

    /**
     * Keeps publisherId, the dispatcher and the scope, so the manager can publish again without
     * another prepareForPublishing call.
     */
    private fun cleanUp() {
        activeDisposable?.dispose()
        assetUploadManager.resetManager()
        assetCacheHelper.deleteTempFiles()
        publishingState = State.Idle
    }

    /**
     * Normal flow is Idle, Initialized, UploadingAssetsComplete, PublishingBriefSucceeded and back
     * to Idle, with either Error state branching off and holding the step it failed at.
     */
    sealed class State {
        object Idle : State()
        data class Initialized(val aggregateBriefState: CreatorBriefAggregateState) : State()
        data class UploadingAssetsComplete(val aggregateBriefState: CreatorBriefAggregateState) : State()
        data class PublishingBriefSucceeded(private val aggregateBriefState: CreatorBriefAggregateState) : State()
        sealed class Error : State() {
            // Contain state until either resumed or reset.
            data class AssetsUploadFailed(val failedState: State) : Error()
            data class PublishingBriefFailed(val failedState: State) : Error()
        }
    }
}
