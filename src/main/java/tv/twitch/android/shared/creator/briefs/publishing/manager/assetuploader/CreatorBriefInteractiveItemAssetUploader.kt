/*
 * Captures an interactive item's view as a PNG file and feeds the result into the shared uploader
 * state. It follows the same order as the other uploaders: announce generation, mark the asset
 * ready, then call processState. The asset key it receives is stored back on the same interactive
 * item.
 */
package tv.twitch.android.shared.creator.briefs.publishing.manager.assetuploader

import io.reactivex.Single
import java.io.IOException
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsApi
import tv.twitch.android.shared.stories.interactive.InteractiveItem
import tv.twitch.android.shared.stories.storage.AssetCacheHelper
import tv.twitch.android.shared.stories.storage.ImageFileConfig
import tv.twitch.android.util.Logger
import tv.twitch.gql.type.StoryAssetUploadType

class CreatorBriefInteractiveItemAssetUploader(
    creatorBriefsApi: CreatorBriefsApi,
    private val interactiveItem: InteractiveItem,
    private val assetCacheHelper: AssetCacheHelper,
    override val assetUploadType: StoryAssetUploadType
) : CreatorBriefAssetUploader(creatorBriefsApi) {

    override fun generateImage() {
        pushGeneratingAssetEvent()

        // No subscribeOn or observeOn is applied, so the view capture and both callbacks run
        // synchronously on the thread that calls generateImage.
        setActiveDisposable(
            Single.fromCallable {
                assetCacheHelper.saveViewAsImage(
                    interactiveItem.getAddableView(),
                    ImageFileConfig.PNG
                ) ?: throw IOException("Failed to generate image asset")
            }
            .subscribe(
                { file ->
                    uploaderState = State.AssetReady(file)
                    pushAssetGeneratedEvent()
                    processState()
                },
                { e ->
                    Logger.e("InteractiveItem asset ($id) image generation failed - $e")
                    // State.Error wraps the state held before the failure instead of discarding
                    // it.
                    uploaderState = State.Error(uploaderState)
                    pushErrorEvent(EventStatus.Error.AssetGenerationFailed)
                }
            )
        )
    }

    override fun setAssetKey(assetKey: String) {
        interactiveItem.assetKey = assetKey
    }
}
