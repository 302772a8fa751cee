/*
 * Exposes an externally produced GL texture as a Media3 overlay: callers push the texture id with
 * setTexture and its pixel size with setSize, and each getter returns the last pushed value
 * whatever the timestamp.
 */
package tv.twitch.android.shared.stories.video.flattening.overlay

import android.util.SizeF
import androidx.media3.common.util.Size
import androidx.media3.effect.OverlaySettings
import androidx.media3.effect.TextureOverlay
import tv.twitch.android.shared.stories.video.flattening.helper.TextureOverlayHelper

class MutableTextureOverlay(private val scaledSize: SizeF) : TextureOverlay() {

    private var overlaySettings = OverlaySettings.Builder().build()
    /**
     * -1 marks that no texture is set; release() puts it back to this value.
     */
    private var lastTextureId = -1
    private var lastTextureSize = Size.UNKNOWN

    fun setTexture(textureId: Int) {
        lastTextureId = textureId
    }

    fun setSize(width: Int, height: Int, videoSize: Size) {
        // The scale is recomputed only here, so setSize must be called whenever the texture or
        // video size changes; setTexture alone leaves the old scale in place.
        lastTextureSize = Size(width, height)
        updateOverlaySettings(videoSize)
    }

    override fun getTextureSize(timestampUs: Long): Size {
        return lastTextureSize
    }

    override fun getTextureId(presentationTimeUs: Long): Int {
        return lastTextureId
    }

    override fun getOverlaySettings(presentationTimeUs: Long): OverlaySettings {
        return overlaySettings
    }

    override fun release() {
        super.release()
        lastTextureId = -1
    }

    private fun updateOverlaySettings(videoSize: Size) {
        val scale = TextureOverlayHelper.adjustScale(lastTextureSize.toSizeF(), scaledSize, videoSize.toSizeF())
        overlaySettings = OverlaySettings.Builder()
                .setScale(scale, scale)
                .build()
    }

    private fun Size.toSizeF(): SizeF {
        return SizeF(width.toFloat(), height.toFloat())
    }
}
