/*
 * Flattens a creator brief into a single story render and hands it to BaseStoryFlattener. First it
 * announces the start on the main thread. Then it parses the base media and its own overlay
 * layers, and appends the story's parsed layers after them. Finally it builds a FlattenerInput and
 * passes it to the flattener on the main thread. The event dispatcher is passed to the base parser
 * and stored in the input, so both can report progress.
 */
package tv.twitch.android.shared.stories.video.flattening

import androidx.media3.effect.TextureOverlay
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.creator.briefs.data.models.StoryFlatteningEvent
import tv.twitch.android.shared.creator.briefs.data.repositories.CreatorBriefAggregateStateRepository
import tv.twitch.android.shared.stories.video.flattening.data.FlattenedStoryBase
import tv.twitch.android.shared.stories.video.flattening.data.FlattenerInput
import tv.twitch.android.shared.stories.video.flattening.flattener.BaseStoryFlattener
import tv.twitch.android.shared.stories.video.flattening.overlay.GifOverlay
import tv.twitch.android.shared.stories.video.flattening.parser.StoryBaseParser
import tv.twitch.android.shared.stories.video.flattening.parser.StoryLayersParser

class StoryFlattener @Inject constructor(
    private val baseStoryFlattener: BaseStoryFlattener,
    private val storyBaseParser: StoryBaseParser,
    private val storyLayersParser: StoryLayersParser
) {

    /**
     * Only the start event and the final flatten call switch to Dispatchers.Main. Parsing runs on
     * whatever context the caller uses.
     */
    suspend fun flattenStory(aggregateBriefState: CreatorBriefAggregateStateRepository.AggregateBriefState, eventDispatcher: SharedEventDispatcher<StoryFlatteningEvent>, saveToGallery: Boolean = false) {
        withContext(Dispatchers.Main) { eventDispatcher.pushUpdate(StoryFlatteningEvent.FlatteningStarted) }
        val flattenedStoryBase = storyBaseParser.parseFlattenedBase(aggregateBriefState, eventDispatcher)
        // The base's own layers stay first in the list, and the story layers parsed next are
        // appended after them.
        val overlays = flattenedStoryBase.layers.toMutableList()
        // Layers are parsed against STORY_SIZE_F, while the output size is set from STORY_SIZE.
        overlays.addAll(storyLayersParser.parseStoryLayers(aggregateBriefState, FlattenerInput.STORY_SIZE_F))
        withContext(Dispatchers.Main) {
            baseStoryFlattener.flattenStory(createFlattenerInput(flattenedStoryBase, overlays, eventDispatcher, saveToGallery))
        }
    }

    private fun createFlattenerInput(storyBase: FlattenedStoryBase, textureOverlays: List<TextureOverlay>, eventDispatcher: SharedEventDispatcher<StoryFlatteningEvent>, saveToGallery: Boolean): FlattenerInput {
        val containsMotion = storyContainsMotion(storyBase, textureOverlays)
        // Motion sets the encoding. A still image with no GIF overlay gets 1000000 bitrate at 1
        // frame rate. A video base, or any GifOverlay, gets 3500000 at 30.
        val builder = FlattenerInput.Builder()
            .setOverlays(textureOverlays)
            .setSize(FlattenerInput.STORY_SIZE)
            .setBitrate(if (containsMotion) 3500000 else 1000000)
            .setFrameRate(if (containsMotion) 30 else 1)
            .setSaveToGallery(saveToGallery)
            .setEventDispatcher(eventDispatcher)
        // Image bases all get setImageSource(10000L). Base types other than image or video get
        // neither an image nor a video source.
        if (storyBase is FlattenedStoryBase.ImageDrawable || storyBase is FlattenedStoryBase.ImageFile || storyBase is FlattenedStoryBase.ImageUrl) {
            builder.setImageSource(10000L)
        } else if (storyBase is FlattenedStoryBase.VideoFile) {
            // Without trimming info the start is 0L and the end is null.
            builder.setVideoSource(
                storyBase.trimmingInfo?.startTimeMs ?: 0L,
                storyBase.trimmingInfo?.endTimeMS
            )
            builder.setRemoveAudio(storyBase.removeAudio)
            builder.setScaleToFill(storyBase.scaleToFill)
        }
        // The file URI and video effects are set for every base type.
        builder.setBaseFileUri(storyBase.fileUri)
        builder.setVideoEffects(storyBase.videoEffects)
        return builder.build()
    }

    private fun storyContainsMotion(storyBase: FlattenedStoryBase, textureOverlays: List<TextureOverlay>): Boolean {
        // Motion means a video base or at least one GifOverlay among the overlays.
        return storyBase is FlattenedStoryBase.VideoFile || textureOverlays.filterIsInstance<GifOverlay>().isNotEmpty()
    }

    companion object
}
