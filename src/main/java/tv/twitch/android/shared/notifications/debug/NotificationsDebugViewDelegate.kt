/*
 * Binds four clickable views of the debug menu layout and pushes one Event per click to whoever
 * observes this delegate, which is the presenter. Views are resolved in property initializers, and
 * the init block then attaches listeners. render is empty because State carries no data.
 */
package tv.twitch.android.shared.notifications.debug

import android.view.View
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

class NotificationsDebugViewDelegate(view: View) : RxViewDelegate<NotificationsDebugPresenter.State, NotificationsDebugViewDelegate.Event>(view) {

    /**
     * Each event is a stateless singleton, so the presenter matches on identity.
     */
    sealed class Event : ViewDelegateEvent {
        object ShowChannelLiveUpNotification : Event()
        object ShowSelfLiveUpNotification : Event()
        object ShowStreamSummaryNotification : Event()
        object Dismiss : Event()
    }

    private val selfLiveUpView: View = findView(R.id.notifications_debug_show_self_live_up)
    private val otherLiveUpView: View = findView(R.id.notifications_debug_show_channel_live_up)
    private val streamSummaryView: View = findView(R.id.notifications_debug_show_stream_summary)
    private val dismissView: View = findView(R.id.notifications_debug_menu_close)

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the view
     * properties or the listeners would be set on null fields.
     */
    init {
        registerItemClickListeners()
    }

    private fun registerItemClickListeners() {
        selfLiveUpView.setOnClickListener { pushEvent(Event.ShowSelfLiveUpNotification) }
        otherLiveUpView.setOnClickListener { pushEvent(Event.ShowChannelLiveUpNotification) }
        streamSummaryView.setOnClickListener { pushEvent(Event.ShowStreamSummaryNotification) }
        dismissView.setOnClickListener { pushEvent(Event.Dismiss) }
    }

    /**
     * Nothing to render, since State has no fields.
     */
    override fun render(state: NotificationsDebugPresenter.State) {

    }
}
