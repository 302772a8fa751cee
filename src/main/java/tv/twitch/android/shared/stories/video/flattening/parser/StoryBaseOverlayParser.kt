/*
 * Builds the base-layer overlays for a story from its aggregate state. Only a camera image with a
 * blurred background file yields an overlay: the image file is loaded through Glide and wrapped as
 * one static bitmap overlay, placed from the interactive base layer when one exists. Every other
 * composition type and camera result gives an empty list.
 */
package tv.twitch.android.shared.stories.video.flattening.parser

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.SizeF
import androidx.media3.effect.BitmapOverlay
import androidx.media3.effect.OverlaySettings
import androidx.media3.effect.TextureOverlay
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.data.models.CameraResult
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.data.repositories.CreatorBriefAggregateStateRepository
import tv.twitch.android.shared.stories.interactive.InteractiveBaseLayer
import tv.twitch.android.shared.stories.video.flattening.helper.TextureOverlayHelper

class StoryBaseOverlayParser @Inject constructor(private val context: Context) {

    // Only image composition type is supported for now.
    fun parseStoryBase(
        storyState: CreatorBriefAggregateStateRepository.AggregateBriefState,
        videoSize: SizeF,
    ): List<TextureOverlay> = if (storyState.blurredBackgroundFile == null) {
        // Without a blurred background file no overlay is built, whatever the composition type.
        emptyList()
    } else {
        when (val type = storyState.compositionType) {
            is CreatorBriefCompositionType.Camera -> when (val cameraResult = type.cameraResult) {
                is CameraResult.Image -> cameraResult.toOverlays(storyState.interactiveBaseLayer, videoSize)
                is CameraResult.Video -> emptyList()
                null -> emptyList()
            }
            is CreatorBriefCompositionType.Clip -> emptyList()
            is CreatorBriefCompositionType.Text -> emptyList()
        }
    }

    /**
     * Same layout math as for emotes: the layer's normalized position, relative size and rotation
     * are mapped through TextureOverlayHelper, with one scale value for both axes.
     */
    private fun InteractiveBaseLayer.toOverlaySettings(layerSize: SizeF, videoSize: SizeF): OverlaySettings {
        val position = TextureOverlayHelper.adjustPosition(normalizedPositionPoint())
        val scale = TextureOverlayHelper.adjustScale(
                layerSize,
                SizeF(relativeWidth().toFloat(), relativeHeight().toFloat()),
                videoSize,
        )
        val rotation = TextureOverlayHelper.invertRotation(normalizedRotation().toFloat())
        return OverlaySettings.Builder()
                .setBackgroundFrameAnchor(position.x, position.y)
                .setScale(scale, scale)
                .setRotationDegrees(rotation)
                .build()
    }

    private fun CameraResult.Image.toOverlays(
        baseLayer: InteractiveBaseLayer?,
        videoSize: SizeF,
    ): List<TextureOverlay> {
        val bitmap = fileUri.toBitmap()
        val size = SizeF(bitmap.width.toFloat(), bitmap.height.toFloat())
        // With no base layer the image gets default settings instead of failing.
        val overlaySettings = baseLayer?.toOverlaySettings(size, videoSize) ?: OverlaySettings.Builder().build()
        return listOf(BitmapOverlay.createStaticBitmapOverlay(bitmap, overlaySettings))
    }

    private fun Uri.toBitmap(): Bitmap {
        // Both Glide caches are skipped so each call decodes the file afresh, and get() blocks the
        // calling thread until the bitmap is ready.
        return with(
                Glide.with(context)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
        ) {
            load(this@toBitmap).submit().get()
        }
    }
}
