/*
 * Abstracts a view that supplies the playback Surface and reports its creation, resize and
 * destruction to a single listener.
 */
package tv.twitch.android.shared.player.core

import android.view.Surface
import android.view.View

interface PlaybackView {

    fun getView(): View

    fun getSurface(): Surface?

    fun isAvailable(): Boolean

    fun setListener(listener: SurfaceListener?)

    interface SurfaceListener {
        fun onCreated(surface: Surface)
        fun onSizeChanged()
        fun onDestroyed()
    }
}
