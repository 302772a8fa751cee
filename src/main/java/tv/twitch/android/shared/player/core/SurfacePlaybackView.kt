/*
 * Adapts a SurfaceView to PlaybackView. The Surface comes from the view's holder, and
 * SurfaceHolder callbacks become listener calls.
 */
package tv.twitch.android.shared.player.core

import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View

class SurfacePlaybackView(private val surfaceView: SurfaceView) : PlaybackView {

    /**
     * Kept so that setListener can remove the previous callback. Without it, every call would add
     * another callback and old listeners would keep firing.
     */
    private var surfaceHolderCallback: SurfacePlaybackViewCallback? = null

    override fun setListener(listener: PlaybackView.SurfaceListener?) {
        surfaceHolderCallback?.let { surfaceView.holder.removeCallback(it) }
        surfaceHolderCallback = if (listener != null) SurfacePlaybackViewCallback(listener) else null
        surfaceHolderCallback?.let { surfaceView.holder.addCallback(it) }
    }

    /**
     * A holder without a surface counts as unavailable, as does one whose surface is not valid.
     */
    override fun isAvailable(): Boolean = surfaceView.holder.surface?.isValid ?: false

    override fun getView(): View = surfaceView

    override fun getSurface(): Surface? = surfaceView.holder.surface

    private class SurfacePlaybackViewCallback(private val surfaceListener: PlaybackView.SurfaceListener) : SurfaceHolder.Callback {

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            surfaceListener.onDestroyed()
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            // Creation is forwarded only when the holder actually returns a surface.
            holder.surface?.let { surfaceListener.onCreated(it) }
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            surfaceListener.onSizeChanged()
        }
    }
}
