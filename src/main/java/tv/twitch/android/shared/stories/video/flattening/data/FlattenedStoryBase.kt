/*
 * Models one story item to be flattened with Media3: a source given as a file URI, a drawable or
 * an image URL, plus texture overlays and video effects drawn on top. Every variant carries a URI
 * and the two lists, which default to empty so a bare source applies nothing extra. Only VideoFile
 * adds audio removal, scale-to-fill and optional trimming.
 */
package tv.twitch.android.shared.stories.video.flattening.data

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.media3.common.Effect
import androidx.media3.effect.TextureOverlay
import tv.twitch.android.shared.creator.briefs.data.models.VideoTrimmingInfo

/**
 * Being sealed, a when over these variants can be exhaustive without an else branch.
 */
sealed class FlattenedStoryBase {
    abstract val fileUri: Uri
    abstract val layers: List<TextureOverlay>
    abstract val videoEffects: List<Effect>

    data class ImageFile(
        override val fileUri: Uri,
        private val layerPositionInfo: LayerPositionInfo,
        override val layers: List<TextureOverlay> = emptyList(),
        override val videoEffects: List<Effect> = emptyList()
    ) : FlattenedStoryBase()

    data class ImageDrawable(
        private val drawable: Drawable,
        override var fileUri: Uri,
        private val layerPositionInfo: LayerPositionInfo,
        override val layers: List<TextureOverlay> = emptyList(),
        override val videoEffects: List<Effect> = emptyList()
    ) : FlattenedStoryBase()

    /**
     * Since these are data classes, equality and copy also cover the private layerPositionInfo.
     */
    data class VideoFile(
        override val fileUri: Uri,
        private val layerPositionInfo: LayerPositionInfo,
        override val layers: List<TextureOverlay> = emptyList(),
        override val videoEffects: List<Effect> = emptyList(),
        val removeAudio: Boolean,
        val scaleToFill: Boolean,
        val trimmingInfo: VideoTrimmingInfo?
    ) : FlattenedStoryBase()

    data class ImageUrl(
        private val imageUrl: String,
        override val fileUri: Uri,
        private val layerPositionInfo: LayerPositionInfo,
        override val layers: List<TextureOverlay> = emptyList(),
        override val videoEffects: List<Effect> = emptyList()
    ) : FlattenedStoryBase()

    /**
     * This empty companion still gives companion extension functions a receiver.
     */
    companion object
}
