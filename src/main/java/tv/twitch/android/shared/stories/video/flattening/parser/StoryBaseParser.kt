package tv.twitch.android.shared.stories.video.flattening.parser

import android.content.Context
import android.graphics.Bitmap
import androidx.media3.common.Effect
import androidx.media3.common.util.Size
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.creator.briefs.data.models.CameraResult
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.data.models.StoryFlatteningEvent
import tv.twitch.android.shared.creator.briefs.data.repositories.CreatorBriefAggregateStateRepository
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground
import tv.twitch.android.shared.stories.interactive.InteractiveItem
import tv.twitch.android.shared.stories.storage.AssetCacheHelper
import tv.twitch.android.shared.stories.storage.ImageFileConfig
import tv.twitch.android.shared.stories.storage.toBitmap
import tv.twitch.android.shared.stories.storage.toUri
import tv.twitch.android.shared.stories.video.flattening.data.FlattenedStoryBase
import tv.twitch.android.shared.stories.video.flattening.data.FlattenerInput
import tv.twitch.android.shared.stories.video.flattening.data.LayerPositionInfo
import tv.twitch.android.shared.stories.video.flattening.effect.StaticBitmapBackgroundVideoEffect

// 9:16 portrait aspect ratio of a story
private const val STORY_REQUIRED_ASPECT = 9f / 16f

/**
 * Builds the base layer of a flattened story (image or video) from the aggregate brief state;
 * layers placed above it come from StoryLayersParser.
 */
class StoryBaseParser @Inject constructor(
    private val context: Context,
    private val assetCacheHelper: AssetCacheHelper,
    private val baseOverlayParser: StoryBaseOverlayParser
) {

    /**
     * Throws IllegalStateException when a camera story has no capture, a clip has no download URL,
     * or the clip download yields nothing.
     */
    @Throws(IllegalStateException::class)
    suspend fun parseFlattenedBase(
        state: CreatorBriefAggregateStateRepository.AggregateBriefState,
        stateDispatcher: SharedEventDispatcher<StoryFlatteningEvent>
    ) = determineFlattenedBase(state, stateDispatcher)

    @Throws(IllegalStateException::class)
    private suspend fun determineFlattenedBase(
        state: CreatorBriefAggregateStateRepository.AggregateBriefState,
        stateDispatcher: SharedEventDispatcher<StoryFlatteningEvent>
    ): FlattenedStoryBase =
        when (val compositionType = state.compositionType) {
            is CreatorBriefCompositionType.Text -> {
                // Color backgrounds are rendered to a 1080x1920 PNG, which matches the 9:16 story
                // shape, so no scaling is needed later.
                when (val background = compositionType.background) {
                    is StoriesBackground.StoriesColorBackground -> {
                        // If user is creating a story with no media, we just have to display a solid color
                        // background based on the background chosen by the user.
                        FlattenedStoryBase.ImageDrawable(
                            drawable = background.backgroundDrawable,
                            fileUri = assetCacheHelper.saveDrawable(
                                drawable = background.backgroundDrawable,
                                imageFileConfig = ImageFileConfig.PNG,
                                outputWidth = 1080,
                                outputHeight = 1920
                            ).toUri(),
                            layerPositionInfo = LayerPositionInfo.default()
                        )
                    }
                    is StoriesBackground.StoriesServerBackground -> {
                        // In the event the server returns a list of background (remote backgrounds), those will
                        // have to be downloaded and applied.
                        FlattenedStoryBase.ImageUrl(
                            imageUrl = background.url,
                            fileUri = assetCacheHelper.downloadAndSaveRemoteImage(background.url, ImageFileConfig.PNG).toUri(),
                            layerPositionInfo = LayerPositionInfo.default()
                        )
                    }
                }
            }
            is CreatorBriefCompositionType.Camera -> {
                when (val cameraResult = compositionType.cameraResult) {
                    is CameraResult.Image -> {
                        // A blurred background file, when present, replaces the raw capture as the
                        // image used for the base.
                        FlattenedStoryBase.ImageFile(
                            fileUri = state.blurredBackgroundFile ?: cameraResult.fileUri,
                            layerPositionInfo = LayerPositionInfo.default(),
                            layers = baseOverlayParser.parseStoryBase(state, FlattenerInput.STORY_SIZE_F)
                        )
                    }
                    is CameraResult.Video -> {
                        cameraResult.toFlattenedStoryBase(state)
                    }
                    // A camera composition without a photo or video cannot be flattened, so this
                    // fails rather than producing an empty base.
                    null -> {
                        throw IllegalStateException("Photo/Video is not populated for story")
                    }
                }
            }
            is CreatorBriefCompositionType.Clip -> {
                compositionType.toFlattenedStoryBase(state, stateDispatcher)
            }
        }

    private fun CameraResult.Video.toFlattenedStoryBase(
        state: CreatorBriefAggregateStateRepository.AggregateBriefState
    ): FlattenedStoryBase.VideoFile {
        // For camera video the aspect ratio is read from the file itself; clips take it from
        // clipAsset metadata instead.
        val sourceAspectRatio = getSourceAspectRatio(context)
        return FlattenedStoryBase.VideoFile(
            fileUri = fileUri,
            layerPositionInfo = state.interactiveBaseLayer?.toLayerPositionInfo() ?: LayerPositionInfo.default(),
            layers = baseOverlayParser.parseStoryBase(state, FlattenerInput.STORY_SIZE_F),
            videoEffects = determineVideoEffects(
                aspectRatio = sourceAspectRatio,
                filled = isFilled,
                state = state
            ),
            removeAudio = isMuted,
            scaleToFill = isFilled,
            trimmingInfo = videoTrimmingInfo
        )
    }

    /**
     * For story flattening of a clip, we download the clip locally if we have not done so already
     * by a previous edit. Once the file is downloaded, it's published through a ClipDownloaded event
     * to avoid downloading the same clip on subsequent edits. Background effect and mute/filled
     * configs are all preserved.
     */
    @Throws(IllegalStateException::class)
    private suspend fun CreatorBriefCompositionType.Clip.toFlattenedStoryBase(
        state: CreatorBriefAggregateStateRepository.AggregateBriefState,
        stateDispatcher: SharedEventDispatcher<StoryFlatteningEvent>
    ): FlattenedStoryBase.VideoFile {
        // The property is copied into a local so the null checks below let the compiler treat it
        // as non-null.
        val clipAsset = this.clipAsset
        val downloadUrl = clipAsset?.downloadUrl
        if (clipAsset == null || downloadUrl == null) {
            throw IllegalStateException("Null clip download URL")
        }
        // A file from an earlier edit is reused; only when none exists is the clip downloaded, and
        // a null download result aborts.
        val downloadedClipFile = this.downloadedFileUri ?: assetCacheHelper.downloadAndSaveClip(downloadUrl)
        ?: throw IllegalStateException("Unable to download clip for flattening")
        // The event is published only when this call did the download. It carries a copy holding
        // the new file URI, so the next edit takes the reuse path. The push runs on the main
        // dispatcher.
        if (this.downloadedFileUri == null) {
            withContext(Dispatchers.Main) {
                stateDispatcher.pushUpdate(StoryFlatteningEvent.ClipDownloaded(this@toFlattenedStoryBase.copy(downloadedFileUri = downloadedClipFile)))
            }
        }
        // Clips always get null trimming info; only camera video carries trimming.
        return FlattenedStoryBase.VideoFile(
            fileUri = downloadedClipFile,
            layerPositionInfo = state.interactiveBaseLayer?.toLayerPositionInfo() ?: LayerPositionInfo.default(),
            videoEffects = determineVideoEffects(
                aspectRatio = clipAsset.aspectRatio.toFloat(),
                filled = fillClip,
                state = state
            ),
            removeAudio = muteClip,
            scaleToFill = fillClip,
            trimmingInfo = null
        )
    }

    /**
     * Scales the video so it fits inside the 9:16 frame. A 16:9 clip (about 1.778) gets scaleY =
     * 0.5625 / 1.778, about 0.316. A 1:2 video (0.5) gets scaleX = 0.5 / 0.5625, about 0.889.
     */
    private fun determineVideoEffects(
        aspectRatio: Float,
        filled: Boolean,
        state: CreatorBriefAggregateStateRepository.AggregateBriefState
    ): List<Effect> {
        var scaleX = 1f
        var scaleY = 1f
        if (aspectRatio > STORY_REQUIRED_ASPECT) {
            // If aspect ratio is more than 9:16, scale Y to fit as all story is filled -> squish vertically
            scaleY = STORY_REQUIRED_ASPECT / aspectRatio // 9:16 / ratio
        } else if (aspectRatio < STORY_REQUIRED_ASPECT) {
            // If aspect ratio is less than 9:16, scale X to fit as all story is filled -> squish horizontally
            scaleX = (aspectRatio / STORY_REQUIRED_ASPECT)
        }
        // A background effect is added only for non-9:16, unfilled video with a decodable blurred
        // background file. The bitmap is copied as ARGB_8888 whatever its source config. Otherwise
        // no effect is returned.
        return when {
            // Do not apply any other transformation if we are using a 9:16 clip
            aspectRatio == STORY_REQUIRED_ASPECT -> {
                emptyList()
            }
            // Do not apply any other transformation if we should replace the void space with video
            filled -> {
                emptyList()
            }
            // Otherwise add stretched/blurred background and add resized video into void spaces
            else -> {
                // Apply the background image (if available) with scale as background as a filter
                state.blurredBackgroundFile?.toBitmap(context)?.copy(Bitmap.Config.ARGB_8888, false)?.let { blurredBackgroundBitmap ->
                    listOf(
                        StaticBitmapBackgroundVideoEffect(
                            bitmap = blurredBackgroundBitmap,
                            frameWidth = scaleX,
                            frameHeight = scaleY,
                            outputVideoSize = Size(
                                FlattenerInput.STORY_SIZE.width,
                                FlattenerInput.STORY_SIZE.height
                            )
                        )
                    )
                } ?: emptyList()
            }
        }
    }

    /**
     * The receiver is ignored, so every base layer uses the default position.
     */
    private fun InteractiveItem.toLayerPositionInfo(): LayerPositionInfo {
        // Base layer transformations are not applied; the default position is used
        return LayerPositionInfo.default()
    }
}
