/*
 * Carries every setting for flattening a story's base file, effects and overlays into one output
 * video, as an immutable value. Callers build it through Builder, whose setters chain and fill in
 * defaults for size, frame rate, bitrate and flags. setBaseFileUri, one of setImageSource or
 * setVideoSource, and setEventDispatcher must all be called before build, because those fields are
 * lateinit and reading an unset one throws UninitializedPropertyAccessException.
 */
package tv.twitch.android.shared.stories.video.flattening.data

import android.net.Uri
import android.util.Size
import android.util.SizeF
import androidx.media3.common.Effect
import androidx.media3.effect.TextureOverlay
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.creator.briefs.data.models.StoryFlatteningEvent

/**
 * Defines the input data model used to flatten video layers into a final video.
 */
data class FlattenerInput(
    val baseFileUri: Uri,
    val sourceType: FlattenerSourceType,
    val videoEffects: List<Effect>,
    val overlays: List<TextureOverlay>,
    val size: Size,
    val frameRate: Int,
    val bitrate: Int,
    val removeAudio: Boolean,
    val scaleToFill: Boolean,
    val saveToGallery: Boolean,
    val eventDispatcher: SharedEventDispatcher<StoryFlatteningEvent>,
    val onCompleteAction: () -> Unit,
) {
    companion object {
        /**
         * Portrait output size of 1080 by 1920, used as the Builder's default size; STORY_SIZE_F
         * repeats the same dimensions as floats for callers that work in SizeF.
         */
        val STORY_SIZE = Size(1080, 1920)
        val STORY_SIZE_F = SizeF(1080f, 1920f)
    }

    /**
     * Each setter returns this Builder through apply, so calls chain and a later call to the same
     * setter overwrites an earlier one.
     */
    class Builder {
        private lateinit var baseFileUri: Uri
        /**
         * Set only through setImageSource or setVideoSource; whichever runs last decides whether
         * the input is an image held for durationMs or a video trimmed from startTimeMs.
         */
        private lateinit var sourceType: FlattenerSourceType
        private var videoEffects: List<Effect> = emptyList()
        private var overlays: List<TextureOverlay> = emptyList()
        private var size: Size = STORY_SIZE
        private var frameRate: Int = 30
        private var bitrate: Int = 3_500_000
        private var removeAudio: Boolean = false
        private var scaleToFill: Boolean = false
        private var saveToGallery: Boolean = false
        private lateinit var eventDispatcher: SharedEventDispatcher<StoryFlatteningEvent>
        private var onCompleteAction: () -> Unit = {}

        fun setBaseFileUri(baseFileUri: Uri) = apply { this.baseFileUri = baseFileUri }

        fun setImageSource(durationMs: Long) = apply {
            this.sourceType = FlattenerSourceType.Image(durationMs)
        }

        /**
         * A null endTimeMs is stored unchanged in Video.
         */
        fun setVideoSource(startTimeMs: Long, endTimeMs: Long?) = apply {
            this.sourceType = FlattenerSourceType.Video(startTimeMs, endTimeMs)
        }

        fun setVideoEffects(videoEffects: List<Effect>) = apply { this.videoEffects = videoEffects }

        fun setOverlays(overlays: List<TextureOverlay>) = apply { this.overlays = overlays }

        fun setSize(size: Size) = apply { this.size = size }

        fun setFrameRate(frameRate: Int) = apply { this.frameRate = frameRate }

        fun setBitrate(bitrate: Int) = apply { this.bitrate = bitrate }

        fun setRemoveAudio(removeAudio: Boolean) = apply { this.removeAudio = removeAudio }

        fun setScaleToFill(scaleToFill: Boolean) = apply { this.scaleToFill = scaleToFill }

        fun setSaveToGallery(saveToGallery: Boolean) = apply { this.saveToGallery = saveToGallery }

        fun setEventDispatcher(eventDispatcher: SharedEventDispatcher<StoryFlatteningEvent>) =
            apply { this.eventDispatcher = eventDispatcher }

        /**
         * Copies the builder's current field values into a new FlattenerInput, so reassigning
         * builder fields afterwards does not change inputs already built.
         */
        fun build() = FlattenerInput(
            baseFileUri = baseFileUri,
            sourceType = sourceType,
            eventDispatcher = eventDispatcher,
            videoEffects = videoEffects,
            overlays = overlays,
            size = size,
            frameRate = frameRate,
            bitrate = bitrate,
            removeAudio = removeAudio,
            scaleToFill = scaleToFill,
            saveToGallery = saveToGallery,
            onCompleteAction = onCompleteAction,
        )
    }

    /**
     * Sealed so that code branching on the source kind can cover Image and Video exhaustively.
     */
    sealed class FlattenerSourceType {
        data class Image(val durationMs: Long) : FlattenerSourceType()
        data class Video(val startTimeMs: Long, val endTimeMs: Long?) : FlattenerSourceType()
    }
}
