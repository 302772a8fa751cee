/*
 * Turns a brief's composition items and composition type into one uploader per asset that needs
 * sending, and reports the combined outcome. Each uploader is stored in the pending map under its
 * own id, and the manager subscribes to its events. Complete events remove the uploader, and Error
 * events move it to the failed map. Once pending is empty, the manager pushes Complete or Failed
 * on its own dispatcher. retryFailedUploads moves failures back to pending, and resetManager
 * empties both maps, which must happen before uploadAssets will accept a new batch.
 */
package tv.twitch.android.shared.creator.briefs.publishing.manager.assetuploader

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.data.repositories.CreatorBriefAggregateStateRepository
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsApi
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground
import tv.twitch.android.shared.stories.interactive.InteractiveItem
import tv.twitch.android.shared.stories.interactive.mention.InteractiveMentionStickerItem
import tv.twitch.android.shared.stories.interactive.text.InteractiveTextItem
import tv.twitch.android.shared.stories.storage.AssetCacheHelper
import tv.twitch.android.util.Logger
import tv.twitch.gql.type.StoryAssetUploadType

/**
 * Holds mutable per-batch state in two maps, so one instance tracks one batch at a time.
 */
class AssetUploadManager @Inject constructor(
    private val creatorBriefsApi: CreatorBriefsApi,
    private val assetCacheHelper: AssetCacheHelper
) {
    /**
     * Keyed by uploader id, which must match the id carried in that uploader's events, since the
     * event handler looks holders up by it.
     */
    private val pendingAssetUploads = mutableMapOf<String, UploaderHolder>()
    /**
     * Holders here keep their live subscription, so a later retryUpload still reports back through
     * handleAssetUploaderEvent.
     */
    private val failedAssetUploads = mutableMapOf<String, UploaderHolder>()

    /**
     * Pairs an uploader with its subscription so clearing can dispose it; status holds the last
     * intermediate status or the Error that moved it to failed.
     */
    data class UploaderHolder(
        val uploader: CreatorBriefAssetUploader,
        val subscriptionDisposable: Disposable,
        var status: CreatorBriefAssetUploader.EventStatus? = null
    )

    sealed class Event {
        object AssetUploadStarted : Event()
        object AssetUploadComplete : Event()
        object AssetUploadFailed : Event()
    }

    /**
     * Observers see Started first, then either Complete or Failed once every pending upload has
     * ended.
     */
    private val eventDispatcher = EventDispatcher<Event>()
    fun eventObserver(): Flowable<Event> = eventDispatcher.eventObserver()

    fun uploadAssets(aggregateBriefState: CreatorBriefAggregateStateRepository.AggregateBriefState) {
        // A batch can't start while either map holds entries; after a failure the caller must
        // retry or call resetManager before uploading again.
        if (pendingAssetUploads.isNotEmpty() || failedAssetUploads.isNotEmpty()) {
            Logger.e("Cannot trigger new asset uploads when uploads are pending or failed")
            return
        }

        createUploadersForCompositionItems(aggregateBriefState.compositionItems)
        createUploaderForCompositionType(aggregateBriefState.compositionType)

        eventDispatcher.pushEvent(Event.AssetUploadStarted)
        // With nothing to upload, for example a Clip with only non-text items, Complete follows
        // Started at once.
        if (pendingAssetUploads.isEmpty()) {
            eventDispatcher.pushEvent(Event.AssetUploadComplete)
        } else {
            // Uploads start only after Started has been pushed, so Started comes before any
            // progress event. A copy is looped over: an uploader that fails at once (its image
            // is made on this thread) leaves the map during the loop.
            pendingAssetUploads.entries.toList().forEach {
                it.value.uploader.attemptUpload()
            }
        }
    }

    fun retryFailedUploads() {
        // Failed holders move back with their existing subscriptions, so no new subscribe is
        // needed; no Started event is pushed for a retry.
        pendingAssetUploads.putAll(failedAssetUploads)
        failedAssetUploads.clear()
        // A copy is looped over for the same reason as in uploadAssets: a retry can fail at once
        // and move its entry while the loop runs.
        pendingAssetUploads.entries.toList().forEach {
            it.value.uploader.retryUpload()
        }
    }

    fun resetManager() {
        // Both maps are emptied, so uploadAssets will accept a new batch afterwards.
        clearUploaderMap(pendingAssetUploads)
        clearUploaderMap(failedAssetUploads)
    }

    private fun clearUploaderMap(map: MutableMap<String, UploaderHolder>) {
        map.entries.forEach {
            // Disposing before resetUploader stops the manager from handling any further events
            // from that uploader.
            it.value.subscriptionDisposable.dispose()
            it.value.uploader.resetUploader()
        }
        map.clear()
    }

    private fun createUploadersForCompositionItems(compositionItems: LinkedHashSet<InteractiveItem>) {
        // Only mention stickers and text items are uploaded; any other item type gets no uploader.
        val compositionItemsRequiringUpload = compositionItems.filter { assetUploadRequired(it) }

        compositionItemsRequiringUpload.forEach { compositionItem ->
            CreatorBriefInteractiveItemAssetUploader(
                creatorBriefsApi = creatorBriefsApi,
                interactiveItem = compositionItem,
                assetCacheHelper = assetCacheHelper,
                assetUploadType = assetUploadType(compositionItem)
            ).let { assetUploader ->
                pendingAssetUploads[assetUploader.id] = UploaderHolder(
                    uploader = assetUploader,
                    subscriptionDisposable = assetUploader.eventObserver()
                        .subscribe(this::handleAssetUploaderEvent, this::handleAssetUploaderSubscriptionError)
                )
            }
        }
    }

    private fun createUploaderForCompositionType(compositionType: CreatorBriefCompositionType) {
        when (compositionType) {
            is CreatorBriefCompositionType.Clip -> {
                // no upload required
            }
            is CreatorBriefCompositionType.Camera -> {
                // A Camera type without a captured file uri adds no uploader, so the batch may
                // finish with no camera upload.
                if (compositionType.cameraResult?.fileUri != null) {
                    CreatorBriefsUserImageAssetUploader(
                        creatorBriefsApi = creatorBriefsApi,
                        cameraType = compositionType
                    ).let { assetUploader ->
                        pendingAssetUploads[assetUploader.id] = UploaderHolder(
                            uploader = assetUploader,
                            subscriptionDisposable = assetUploader.eventObserver()
                                .subscribe(this::handleAssetUploaderEvent, this::handleAssetUploaderSubscriptionError)
                        )
                    }
                }
            }
            is CreatorBriefCompositionType.Text -> {
                // Only a color background is generated and uploaded; for a server background the
                // asset key is copied straight from the background, with no upload.
                when (val background = compositionType.background) {
                    is StoriesBackground.StoriesColorBackground -> {
                        CreatorBriefBackgroundAssetUploader(
                            creatorBriefsApi = creatorBriefsApi,
                            textType = compositionType,
                            assetCacheHelper = assetCacheHelper
                        ).let { assetUploader ->
                            pendingAssetUploads[assetUploader.id] = UploaderHolder(
                                uploader = assetUploader,
                                subscriptionDisposable = assetUploader.eventObserver()
                                    .subscribe(this::handleAssetUploaderEvent, this::handleAssetUploaderSubscriptionError)
                            )
                        }
                    }
                    is StoriesBackground.StoriesServerBackground -> compositionType.assetKey = background.key
                    else -> {
                        // no upload required
                    }
                }
            }
        }
    }

    private fun handleAssetUploaderEvent(uploadEvent: CreatorBriefAssetUploader.Event) {
        // Events whose id is not in pending, such as those from an uploader already completed,
        // change no holder, but the completion check below still runs.
        pendingAssetUploads[uploadEvent.id]?.apply {
            when (uploadEvent.status) {
                is CreatorBriefAssetUploader.EventStatus.GeneratingAsset,
                is CreatorBriefAssetUploader.EventStatus.AssetGenerated,
                is CreatorBriefAssetUploader.EventStatus.RequestingUploadUrl,
                is CreatorBriefAssetUploader.EventStatus.UploadUrlReceived,
                is CreatorBriefAssetUploader.EventStatus.UploadingAsset -> {
                    // Intermediate statuses are only recorded; the holder stays in pending.
                    status = uploadEvent.status
                }
                is CreatorBriefAssetUploader.EventStatus.AssetUploadComplete -> {
                    handleAssetUploadCompletion(uploadEvent)
                }
                is CreatorBriefAssetUploader.EventStatus.Error -> {
                    handleAssetUploadError(uploadEvent)
                }
            }
        }

        // Example: three uploads start, one errors and two complete; after the last completion
        // pending is empty and failed holds one, so Failed is pushed.
        if (pendingAssetUploads.isEmpty()) {
            if (failedAssetUploads.isEmpty()) {
                eventDispatcher.pushEvent(Event.AssetUploadComplete)
            } else {
                eventDispatcher.pushEvent(Event.AssetUploadFailed)
            }
        }
    }

    private fun handleAssetUploadCompletion(uploadEvent: CreatorBriefAssetUploader.Event) {
        // A completed holder is dropped from every map and its subscription disposed, so later
        // events from that uploader are not seen.
        pendingAssetUploads.remove(uploadEvent.id)?.apply {
            subscriptionDisposable.dispose()
        }
    }

    private fun handleAssetUploadError(uploadEvent: CreatorBriefAssetUploader.Event) {
        Logger.e("Asset (${uploadEvent.id}) upload failed")
        // The holder keeps its subscription and takes the Error as its status before being filed
        // under the same id in failed.
        pendingAssetUploads.remove(uploadEvent.id)?.let { uploaderHolder ->
            uploaderHolder.status = uploadEvent.status
            failedAssetUploads[uploadEvent.id] = uploaderHolder
        }
    }

    private fun handleAssetUploaderSubscriptionError(error: Throwable) {
        // Only logged: the holder stays in pending, and a terminated stream sends no more events,
        // so the manager won't push Complete or Failed for this batch until it is reset.
        Logger.e("Asset Upload Event Subscription Error - $error")
    }

    private fun assetUploadRequired(item: InteractiveItem): Boolean {
        return when (item) {
            is InteractiveMentionStickerItem -> true
            is InteractiveTextItem -> true
            else -> false
        }
    }

    private fun assetUploadType(item: InteractiveItem): StoryAssetUploadType {
        // Both uploadable item types map to TEXT; the else branch isn't reached from
        // createUploadersForCompositionItems, whose filter admits only these two types.
        return when (item) {
            is InteractiveMentionStickerItem -> StoryAssetUploadType.TEXT
            is InteractiveTextItem -> StoryAssetUploadType.TEXT
            else -> StoryAssetUploadType.UNKNOWN__
        }
    }
}
