/*
 * Moves one story asset through three steps (generate it, request an upload URL, upload it), with
 * the current step held in uploaderState. processState reads that state and starts the step that
 * leads to the next one. On success a step stores the new state, pushes a progress event and calls
 * processState again. On failure it wraps the current state in Error and pushes an error event,
 * which stops the chain until retryUpload or resetUploader. Generation is left to subclasses; the
 * two network steps subscribe on the io scheduler and handle results on the main thread, keeping
 * the running subscription in activeDisposable.
 */
package tv.twitch.android.shared.creator.briefs.publishing.manager.assetuploader

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.UUID
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsApi
import tv.twitch.android.shared.creator.briefs.pub.models.AssetUrlResponseAndRequestBody
import tv.twitch.android.util.Logger
import tv.twitch.gql.type.StoryAssetUploadType

/**
 * This class represents a generic Creator Briefs Story asset uploader.
 *
 * The requisite steps for uploading an asset are:
 * - generating the asset
 * - requesting an upload url
 * - uploading the asset
 *
 * These steps are a strict process, where no step can be done before the one before it completes.
 *
 * Invoking [attemptUpload] will kick off this process via processState. This class uses a state machine
 * to ensure you cannot attempt a step out of order, and each state leads to the next event(s) being triggered.
 */
abstract class CreatorBriefAssetUploader(
    private val creatorBriefsApi: CreatorBriefsApi, val id: String = UUID.randomUUID().toString(),
) {
    /**
     * Every event pushed through this dispatcher carries this uploader's id, so a listener can
     * tell apart events from several uploaders.
     */
    private val eventDispatcher = EventDispatcher<Event>()
    /**
     * Holds the subscription of the step now running; each network step replaces it, and it is
     * disposed before the next step starts and on clean-up.
     */
    internal var activeDisposable: Disposable? = null
    /**
     * Starts at Initialized; each successful network step replaces it with the state that follows.
     */
    internal var uploaderState: State = State.Initialized

    /**
     * Gives the JVM method a different name so it does not clash with the setter generated for the
     * activeDisposable property.
     */
    @JvmName("replaceActiveDisposable")
    internal fun setActiveDisposable(disposable: Disposable) {
        activeDisposable = disposable
    }

    /**
     * Each later state carries everything the earlier steps produced, so the next step and
     * clean-up can reach the file and the URL response.
     */
    sealed class State {
        object Initialized : State()
        data class AssetReady(val assetFile: File) : State()
        data class UploadUrlReady(
            val assetFile: File, val urlAndRequestBody: AssetUrlResponseAndRequestBody,
        ) : State()

        data class UploadComplete(
            val assetFile: File, val urlAndRequestBody: AssetUrlResponseAndRequestBody,
        ) : State()

        /**
         * Keeps the state that was current when a step failed, so a retry can resume from that
         * exact step.
         */
        data class Error(val state: State) : State()
    }

    /**
     * Each step reports a starting status and a finished status, or one Error subtype if it fails.
     */
    sealed class EventStatus {
        object GeneratingAsset : EventStatus()
        object AssetGenerated : EventStatus()
        object RequestingUploadUrl : EventStatus()
        object UploadUrlReceived : EventStatus()
        object UploadingAsset : EventStatus()
        object AssetUploadComplete : EventStatus()
        sealed class Error : EventStatus() {
            object AssetGenerationFailed : Error()
            object UploadUrlRequestFailed : Error()
            object AssetUploadFailed : Error()
        }
    }

    data class Event(
        val id: String,
        val status: EventStatus,
    )

    fun eventObserver(): Flowable<Event> = eventDispatcher.eventObserver()

    internal abstract fun generateImage()

    abstract val assetUploadType: StoryAssetUploadType

    internal abstract fun setAssetKey(assetKey: String)

    /**
     * From Initialized this starts generation; in Error it does nothing, because processState
     * treats Error as a no-op.
     */
    fun attemptUpload() {
        processState()
    }

    /**
     * Acts only in Error: Error(AssetReady(f)) becomes AssetReady(f), and processState requests
     * the upload URL again. Any other state is left alone.
     */
    fun retryUpload() {
        (uploaderState as? State.Error)?.let { error ->
            uploaderState = error.state
            processState()
        }
    }

    fun resetUploader() {
        // Only one level of Error is unwrapped to find the asset file. The state is then set back
        // to Initialized, so a later attemptUpload starts again from asset generation.
        val errorState = uploaderState as? State.Error
        // Error(AssetReady(f)) becomes AssetReady(f) here, so f is deleted below; a doubly wrapped
        // Error falls to the Error branch, which deletes no file.
        val state = errorState?.state ?: uploaderState
        when (state) {
            is State.Initialized -> cleanUp(assetFile = null, urlAndRequestBody = null)
            is State.AssetReady -> cleanUp(assetFile = state.assetFile, urlAndRequestBody = null)
            is State.UploadUrlReady ->
                cleanUp(
                    assetFile = state.assetFile,
                    urlAndRequestBody = state.urlAndRequestBody,
                )
            is State.UploadComplete ->
                cleanUp(
                    assetFile = state.assetFile,
                    urlAndRequestBody = state.urlAndRequestBody,
                )
            is State.Error -> cleanUp(assetFile = null, urlAndRequestBody = null)
        }
        uploaderState = State.Initialized
    }

    internal fun pushGeneratingAssetEvent() =
        eventDispatcher.pushEvent(Event(id, EventStatus.GeneratingAsset))

    internal fun pushAssetGeneratedEvent() =
        eventDispatcher.pushEvent(Event(id, EventStatus.AssetGenerated))

    internal fun pushRequestingUploadUrlEvent() =
        eventDispatcher.pushEvent(Event(id, EventStatus.RequestingUploadUrl))

    internal fun pushUploadUrlReceivedEvent() =
        eventDispatcher.pushEvent(Event(id, EventStatus.UploadUrlReceived))

    internal fun pushUploadingAssetEvent() =
        eventDispatcher.pushEvent(Event(id, EventStatus.UploadingAsset))

    internal fun pushUploadCompleteEvent() =
        eventDispatcher.pushEvent(Event(id, EventStatus.AssetUploadComplete))

    internal fun pushErrorEvent(error: EventStatus.Error) =
        eventDispatcher.pushEvent(Event(id, error))

    /**
     * UploadComplete has no further step, so it only cleans up, which deletes the local file once
     * it has been uploaded.
     */
    internal fun processState() {
        // Disposes the previous step's subscription before starting another, so a step's results
        // are dropped once a newer step begins.
        beforeStateProcessing()
        when (val state = uploaderState) {
            is State.Initialized -> generateImage()
            is State.AssetReady -> requestUploadUrl(state.assetFile, assetUploadType)
            is State.UploadUrlReady -> uploadAsset(state.assetFile, state.urlAndRequestBody)
            is State.UploadComplete ->
                cleanUp(
                    assetFile = state.assetFile,
                    urlAndRequestBody = state.urlAndRequestBody,
                )
            is State.Error -> {} // no-op
        }
    }

    // Disposes any in-flight step before the next one is started.
    internal open fun beforeStateProcessing() {
        activeDisposable?.dispose()
    }

    internal open fun requestUploadUrl(assetFile: File, assetUploadType: StoryAssetUploadType) {
        pushRequestingUploadUrlEvent()
        // Stored so that a later processState or cleanUp can dispose this request.
        activeDisposable =
            creatorBriefsApi
                .fetchAssetUploadUrlAndRequestBody(assetFile, assetUploadType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ urlAndRequestBody ->
                    uploaderState = State.UploadUrlReady(assetFile, urlAndRequestBody)
                    pushUploadUrlReceivedEvent()
                    // The state is now UploadUrlReady, so this call goes straight on to
                    // uploadAsset.
                    processState()
                }) { error ->
                    Logger.e("Image asset ($id) upload url request failed - $error")
                    // The state is still AssetReady here, so a retry requests the URL again.
                    uploaderState = State.Error(uploaderState)
                    pushErrorEvent(EventStatus.Error.UploadUrlRequestFailed)
                }
    }

    internal open fun uploadAsset(
        assetFile: File, urlResponseAndBody: AssetUrlResponseAndRequestBody,
    ) {
        pushUploadingAssetEvent()
        activeDisposable =
            creatorBriefsApi
                .uploadAsset(urlResponseAndBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    uploaderState = State.UploadComplete(assetFile, urlResponseAndBody)
                    // The subclass receives the asset key before the complete event is pushed, so
                    // listeners reacting to that event find it already set.
                    setAssetKey(urlResponseAndBody.imageUploadUrlResponse.assetKey)
                    pushUploadCompleteEvent()
                    // The state is now UploadComplete, so this call leads to cleanUp and deletes
                    // the local file.
                    processState()
                }) { error ->
                    Logger.e("Image asset ($id) upload failed - $error")
                    // Wraps UploadUrlReady, so a retry uploads again with the same URL and body
                    // without asking for a new URL.
                    uploaderState = State.Error(uploaderState)
                    pushErrorEvent(EventStatus.Error.AssetUploadFailed)
                }
    }

    /**
     * Stops any running step and deletes the local asset file when one is given; a null file
     * leaves nothing to delete.
     */
    internal open fun cleanUp(assetFile: File?, urlAndRequestBody: AssetUrlResponseAndRequestBody?) {
        activeDisposable?.dispose()
        assetFile?.delete()
    }
}
