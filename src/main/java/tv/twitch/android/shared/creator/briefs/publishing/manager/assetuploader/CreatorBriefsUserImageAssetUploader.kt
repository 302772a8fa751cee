/*
 * Uses the photo already taken by the camera composition as the upload asset, converting its URI
 * to a File instead of rendering anything. The conversion runs on the io scheduler and its result
 * is handled on the main thread. Success stores State.AssetReady and calls processState, while a
 * failure or a missing URI stores an error state and pushes AssetGenerationFailed. setAssetKey
 * records the key on that camera composition.
 */
package tv.twitch.android.shared.creator.briefs.publishing.manager.assetuploader

import androidx.core.net.toFile
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsApi
import tv.twitch.android.util.Logger
import tv.twitch.gql.type.StoryAssetUploadType

class CreatorBriefsUserImageAssetUploader(
    creatorBriefsApi: CreatorBriefsApi,
    private val cameraType: CreatorBriefCompositionType.Camera,
    override val assetUploadType: StoryAssetUploadType = StoryAssetUploadType.IMAGE
) : CreatorBriefAssetUploader(creatorBriefsApi) {

    override fun generateImage() {
        pushGeneratingAssetEvent()

        cameraType.cameraResult?.fileUri?.let { uri ->
            setActiveDisposable(
                Single.fromCallable {
                    // toFile accepts only file-scheme URIs and throws for any other scheme, which
                    // lands in the error callback below.
                    uri.toFile()
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { file ->
                            uploaderState = State.AssetReady(file)
                            pushAssetGeneratedEvent()
                            processState()
                        },
                        { e ->
                            Logger.e("User image asset ($id) image generation failed - $e")
                            uploaderState = State.Error(uploaderState)
                            pushErrorEvent(EventStatus.Error.AssetGenerationFailed)
                        }
                    )
            )
        } ?: run {
            // With no camera result or no URI, the failure is reported synchronously and no
            // disposable is created.
            Logger.e("User image asset ($id) URI for generation is null")
            uploaderState = State.Error(uploaderState)
            pushErrorEvent(EventStatus.Error.AssetGenerationFailed)
        }
    }

    override fun setAssetKey(assetKey: String) {
        cameraType.assetKey = assetKey
    }
}
