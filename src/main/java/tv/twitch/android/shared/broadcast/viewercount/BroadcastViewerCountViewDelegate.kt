/*
 * Renders the presenter's State as a viewer-count indicator and, when enabled, reports taps back
 * as ViewerCountClicked with the rendered count. A disconnected state shows the offline text or
 * hides everything. A connected state shows either the abbreviated count with an icon or the plain
 * live text.
 */
package tv.twitch.android.shared.broadcast.viewercount

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.setTextAndVisible
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.broadcast.R
import tv.twitch.android.util.NumberFormatUtil
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR

/**
 * showOffline picks between the offline text and hiding it when disconnected, and useBackground
 * decides whether the live drawable is applied while connected.
 */
class BroadcastViewerCountViewDelegate(
        private val view: View,
        private val isClickListenerEnabled: Boolean,
        private val showOffline: Boolean,
        private val useBackground: Boolean
) : RxViewDelegate<BroadcastViewerCountPresenter.State, BroadcastViewerCountViewDelegate.Event>(view) {

    sealed class Event : ViewDelegateEvent {
        data class ViewerCountClicked(val viewerCount: Int) : Event()
    }

    private val viewerCountIcon: ImageView = view.findViewById(R.id.broadcast_viewer_icon)
    private val viewerCountText: TextView = view.findViewById(R.id.broadcast_viewer_count)

    override fun render(state: BroadcastViewerCountPresenter.State) {

        // The icon is hidden whenever disconnected, and the background is cleared only on the
        // showOffline path.
        if (!state.isViewerCountListenerConnected) {
            viewerCountIcon.visibility = View.GONE

            if (showOffline) {
                viewerCountText.setTextAndVisible(context.getString(StringsR.string.offline))
                view.background = null
            } else {
                viewerCountText.visibility = View.GONE
            }
        } else {
            // A count appears only when it is enabled and nonzero, so a connected stream with
            // count 0 shows "live" instead of "0".
            if (state.isViewerCountEnabled && state.viewerCount != 0) {
                viewerCountIcon.visibility = View.VISIBLE
                // The count is widened to Long for the formatter.
                viewerCountText.text = NumberFormatUtil.api24PlusLocalizedAbbreviation(state.viewerCount.toLong())
                viewerCountText.visibility = View.VISIBLE
                if (useBackground) {
                    view.background = ContextCompat.getDrawable(context, ResourcesR.drawable.live_indicator_type)
                }
            } else {
                viewerCountIcon.visibility = View.GONE
                viewerCountText.setText(StringsR.string.live)
                viewerCountText.visibility = View.VISIBLE
                if (useBackground) {
                    view.background = ContextCompat.getDrawable(context, ResourcesR.drawable.live_indicator_type)
                }
            }
        }
        // The listener is replaced on each render, so a tap reports the viewerCount from the most
        // recent render.
        if (isClickListenerEnabled) {
            view.setOnClickListener {
                pushEvent(Event.ViewerCountClicked(state.viewerCount))
            }
        }
    }
}
