/*
 * Renders the color background of a text composition into a PNG file off the main thread and
 * reports the outcome through the inherited uploader state and events. generateImage announces
 * generation and saves the drawable on the io scheduler. Then, on the main thread, it either
 * stores State.AssetReady and calls processState, or stores an error state and pushes
 * AssetGenerationFailed. setAssetKey writes the key it is given onto the same text composition, so
 * the key travels with that composition.
 */
package tv.twitch.android.shared.creator.briefs.publishing.manager.assetuploader

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsApi
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground
import tv.twitch.android.shared.stories.storage.AssetCacheHelper
import tv.twitch.android.shared.stories.storage.ImageFileConfig
import tv.twitch.android.util.Logger
import tv.twitch.gql.type.StoryAssetUploadType

class CreatorBriefBackgroundAssetUploader(
    creatorBriefsApi: CreatorBriefsApi,
    private val textType: CreatorBriefCompositionType.Text,
    private val assetCacheHelper: AssetCacheHelper,
    override val assetUploadType: StoryAssetUploadType = StoryAssetUploadType.GRADIENT,
) : CreatorBriefAssetUploader(creatorBriefsApi) {

    override fun generateImage() {
        pushGeneratingAssetEvent()

        (textType.background as? StoriesBackground.StoriesColorBackground)?.let { background ->
            setActiveDisposable(
                Single.fromCallable {
                    // A null result from saveDrawable is turned into an IOException so it reaches
                    // the error callback, since a Single cannot emit null.
                    assetCacheHelper.saveDrawable(
                        background.backgroundDrawable,
                        ImageFileConfig.PNG,
                        1080,
                        1920,
                    ) ?: throw IOException("Failed to generate image asset")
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
                            Logger.e("Text asset ($id) image generation failed - $e")
                            uploaderState = State.Error(uploaderState)
                            pushErrorEvent(EventStatus.Error.AssetGenerationFailed)
                        }
                    )
            )
        }
    }

    override fun setAssetKey(assetKey: String) {
        textType.assetKey = assetKey
    }
}
