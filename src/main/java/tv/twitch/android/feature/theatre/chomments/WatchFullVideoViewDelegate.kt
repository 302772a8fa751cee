/*
 * Wraps the watch-full-video button and inflates its layout straight into a given container. The
 * owner supplies the click behaviour through setWatchFullVideoClickListener.
 */
package tv.twitch.android.feature.theatre.chomments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.feature.theatre.R

class WatchFullVideoViewDelegate constructor(context: Context, root: View) : BaseViewDelegate(context, root) {
    private val mWatchFullVideoButton: TextView

    init {
        mWatchFullVideoButton = root.findViewById(R.id.watch_full_video_button)
    }

    fun setWatchFullVideoClickListener(listener: View.OnClickListener) {
        mWatchFullVideoButton.setOnClickListener(listener)
    }

    companion object {

        fun createAndAddToContainer(context: Context, viewGroup: ViewGroup): WatchFullVideoViewDelegate {
            // With attachToRoot set to true, inflate returns the container rather than the new
            // layout. The delegate is therefore rooted at the container, and the button lookup
            // searches inside it.
            val view = LayoutInflater.from(context).inflate(R.layout.chomments_watch_full_video_view, viewGroup, true)
            return WatchFullVideoViewDelegate(context, view)
        }
    }

}
