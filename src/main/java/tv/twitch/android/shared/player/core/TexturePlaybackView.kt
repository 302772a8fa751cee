/*
 * Adapts a TextureView to PlaybackView. Its SurfaceTexture is wrapped in a Surface, and texture
 * lifecycle callbacks are translated into listener calls.
 */
package tv.twitch.android.shared.player.core

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.View

class TexturePlaybackView(private val textureView: TextureView) : PlaybackView {

    override fun setListener(listener: PlaybackView.SurfaceListener?) {
        // TextureView holds one listener, so assigning it replaces any previous one, and passing
        // null detaches it.
        textureView.surfaceTextureListener = if (listener != null) TexturePlaybackViewListener(listener) else null
    }

    override fun isAvailable(): Boolean = textureView.isAvailable

    override fun getView(): View = textureView

    /**
     * Builds a new Surface on each call, so repeated calls return distinct objects. Null is
     * returned when no texture exists yet.
     */
    override fun getSurface(): Surface? = textureView.surfaceTexture?.let { Surface(it) }

    private class TexturePlaybackViewListener(private val surfaceListener: PlaybackView.SurfaceListener) : TextureView.SurfaceTextureListener {

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            surfaceListener.onSizeChanged()
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            surfaceListener.onDestroyed()
            // Returning true lets TextureView release the SurfaceTexture itself after this
            // callback.
            return true
        }

        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            // The listener receives a fresh Surface wrapping the texture, separate from any made
            // by getSurface.
            surfaceListener.onCreated(Surface(surface))
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            // No-op.
        }
    }
}
