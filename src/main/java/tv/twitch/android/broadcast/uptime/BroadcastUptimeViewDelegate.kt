/*
 * Renders the uptime state. The whole view is shown only for the Live state, and only then is the
 * text rewritten, so a hidden view keeps its last time.
 */
package tv.twitch.android.broadcast.uptime

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.DateUtil

/**
 * The broadcast's uptime while the user is live (hours, minutes and seconds); hidden while
 * offline.
 */
class BroadcastUptimeViewDelegate(context: Context) :
    RxViewDelegate<BroadcastUptimePresenter.State, ViewDelegateEvent>(
        context,
        LayoutInflater.from(context).inflate(R.layout.broadcast_uptime_view, null, false)
    ) {

    private val uptimeText: TextView = findView(R.id.broadcast_uptime_text)

    override fun render(state: BroadcastUptimePresenter.State) {
        contentView.visibilityForBoolean(state is BroadcastUptimePresenter.State.Live)
        if (state is BroadcastUptimePresenter.State.Live) {
            // The uptime is a count of seconds, split into hours, minutes and seconds; for
            // example, 3725 is 1 hour, 2 minutes and 5 seconds.
            uptimeText.text = DateUtil.convertSecondsToHMS(state.uptime)
        }
    }
}
