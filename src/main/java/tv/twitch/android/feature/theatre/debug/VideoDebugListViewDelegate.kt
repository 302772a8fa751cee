/*
 * A view delegate for the video debug list. It holds a vertically stacked RecyclerView and shows
 * or hides itself according to the presenter's state. Rows come from an adapter the caller
 * supplies through setAdapter. The delegate only toggles visibility. The companion factory
 * inflates the layout and wraps it.
 */
package tv.twitch.android.feature.theatre.debug

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.theatre.R

class VideoDebugListViewDelegate(
    root: View
) : RxViewDelegate<VideoDebugListPresenter.State, ViewDelegateEvent>(root) {

    private val recyclerView: RecyclerView = root.findViewById(R.id.video_debug_list)

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The delegate starts hidden, so the list stays invisible until the presenter renders
        // Showing.
        hide()
    }

    fun setAdapter(adapter: TwitchAdapter) {
        recyclerView.adapter = adapter
    }

    /**
     * Neither branch touches the adapter, so list contents survive a hide and show cycle.
     */
    override fun render(state: VideoDebugListPresenter.State) {
        when (state) {
            is VideoDebugListPresenter.State.Showing -> show()
            is VideoDebugListPresenter.State.Hidden -> hide()
        }
    }

    companion object {
        fun create(inflater: LayoutInflater): VideoDebugListViewDelegate {
            // The layout is inflated with a null parent. The caller must attach the root to a
            // container, and the root's own layout parameters are not applied until then.
            val root: View = inflater.inflate(R.layout.video_debug_list, null)
            return VideoDebugListViewDelegate(root)
        }
    }
}
