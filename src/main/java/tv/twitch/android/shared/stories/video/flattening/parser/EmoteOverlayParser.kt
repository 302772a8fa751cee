/*
 * Turns an interactive emote item into a Media3 overlay that is placed, scaled and rotated on the
 * video from the item's normalized layout. Animated emotes are loaded as GIFs through Glide, split
 * into frames and wrapped in a GifOverlay; static and unknown types become one static bitmap
 * overlay. Both paths wait on Glide futures, so the calling thread blocks until each download and
 * decode finishes.
 */
package tv.twitch.android.shared.stories.video.flattening.parser

import android.content.Context
import android.util.SizeF
import androidx.media3.effect.BitmapOverlay
import androidx.media3.effect.OverlaySettings
import androidx.media3.effect.TextureOverlay
import com.bumptech.glide.Glide
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import javax.inject.Inject
import tv.twitch.android.models.emotes.EmoteModelAssetType
import tv.twitch.android.shared.stories.interactive.emote.InteractiveEmoteItem
import tv.twitch.android.shared.stories.video.flattening.data.GifFrame
import tv.twitch.android.shared.stories.video.flattening.helper.TextureOverlayHelper
import tv.twitch.android.shared.stories.video.flattening.overlay.GifOverlay

class EmoteOverlayParser @Inject constructor(private val context: Context) {

    fun parseEmoteItem(emoteItem: InteractiveEmoteItem, videoSize: SizeF): TextureOverlay {
        return emoteItem.toTextureOverlay(videoSize)
    }

    private fun InteractiveEmoteItem.toTextureOverlay(videoSize: SizeF): TextureOverlay {
        // The when is used as an expression, so every asset type must be mapped here for the code
        // to compile.
        return when (emoteModel.assetType) {
            EmoteModelAssetType.ANIMATED -> toGifOverlay(videoSize)
            EmoteModelAssetType.STATIC,
            EmoteModelAssetType.UNKNOWN -> toImageOverlay(videoSize)
        }
    }

    private fun InteractiveEmoteItem.toGifOverlay(videoSize: SizeF): BitmapOverlay {
        val gifFrames = getGifFrames(emoteUrl)
        // The first frame's size sets the scale for the whole animation; if no frame decoded,
        // first() throws NoSuchElementException.
        val firstFrameSize = with(gifFrames.first().bitmap) { SizeF(width.toFloat(), height.toFloat()) }
        return GifOverlay(gifFrames, toOverlaySettings(firstFrameSize, videoSize))
    }

    private fun InteractiveEmoteItem.toImageOverlay(videoSize: SizeF): BitmapOverlay {
        val bitmap = with(Glide.with(context).asBitmap()) {
            load(emoteUrl).submit().get()
        }
        val size = with(bitmap) { SizeF(width.toFloat(), height.toFloat()) }
        return BitmapOverlay.createStaticBitmapOverlay(bitmap, toOverlaySettings(size, videoSize))
    }

    private fun InteractiveEmoteItem.toOverlaySettings(emoteSize: SizeF, videoSize: SizeF): OverlaySettings {
        // Position, scale and rotation all come from the item's normalized values through
        // TextureOverlayHelper, and one scale value is applied to both axes so the emote keeps its
        // aspect ratio.
        val position = TextureOverlayHelper.adjustPosition(normalizedPositionPoint())
        val scale = TextureOverlayHelper.adjustScale(
                emoteSize,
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

    // Reads the decoder out of Glide's private GIF state via reflection to extract every frame.
    private fun getGifFrames(url: String): List<GifFrame> {
        val frames = mutableListOf<GifFrame>()
        with(Glide.with(context).asGif()) {
            val gifDrawable = load(url).submit().get()
            // Throws NullPointerException if the drawable has no constant state or the loader
            // field holds null.
            val constantState = gifDrawable.constantState!!
            val frameLoaderField = constantState.javaClass.getDeclaredField("frameLoader").apply {
                isAccessible = true
            }
            val gifFrameLoader = frameLoaderField.get(constantState)!!
            val gifDecoderField = gifFrameLoader.javaClass.getDeclaredField("gifDecoder").apply {
                isAccessible = true
            }
            val gifDecoder = gifDecoderField.get(gifFrameLoader) as StandardGifDecoder
            // Walks the decoder once through frameCount frames; nextDelay is read before advance()
            // so each delay pairs with the bitmap just taken, and frames that fail to decode are
            // dropped.
            for (i in 0 until gifDecoder.frameCount) {
                val bitmap = gifDecoder.nextFrame
                if (bitmap != null) {
                    frames.add(GifFrame(gifDecoder.nextDelay, bitmap))
                }
                gifDecoder.advance()
            }
        }
        return frames
    }
}
