/*
 * Turns debug menu clicks into sample push notifications and a close request. attach subscribes to
 * the view delegate's events, and onViewEventReceived maps each of the four events to a private
 * method. Three of them call PushNotificationUtil with the activity and fixed literal arguments.
 * Dismiss pushes Unit into eventDispatcher, whose stream is exposed as eventObserver for the
 * fragment to close on. State holds no data.
 */
package tv.twitch.android.shared.notifications.debug

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import kotlin.Unit
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.notification.center.data.NotificationDestination
import tv.twitch.android.shared.notification.center.data.PushNotificationType
import tv.twitch.android.shared.notifications.impl.PushNotificationUtil
import tv.twitch.android.shared.notifications.pub.PushNotificationChannel

class NotificationsDebugPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val pushNotificationUtil: PushNotificationUtil,
    private val eventDispatcher: EventDispatcher<Unit>
) : RxPresenter<NotificationsDebugPresenter.State, NotificationsDebugViewDelegate>() {
    /**
     * Built once from the injected dispatcher; dismissDebugPresenter is the only place in this
     * class that pushes into it.
     */
    val eventObserver: Flowable<Unit> = eventDispatcher.eventObserver()

    /**
     * A single data-free object, so there is never anything for render to draw.
     */
    object State : PresenterState, ViewDelegateState

    override fun attach(viewDelegate: NotificationsDebugViewDelegate) {
        super.attach(viewDelegate)

        // Every event the delegate emits goes through onViewEventReceived.
        directSubscribe(viewDelegate.eventObserver()) { onViewEventReceived(it) }
    }

    private fun onViewEventReceived(event: NotificationsDebugViewDelegate.Event) {
        // Adding an Event subclass needs a matching branch here.
        when(event) {
            NotificationsDebugViewDelegate.Event.ShowSelfLiveUpNotification -> { showLiveUpNotification() }
            NotificationsDebugViewDelegate.Event.ShowChannelLiveUpNotification -> { showChannelLiveUpNotification() }
            NotificationsDebugViewDelegate.Event.ShowStreamSummaryNotification -> { showStreamSummaryNotification() }
            NotificationsDebugViewDelegate.Event.Dismiss -> { dismissDebugPresenter() }
        }
    }

    private fun showLiveUpNotification() {
        // Passes the activity and the same fixed id string used by the other sample notifications.
        pushNotificationUtil.sendSelfLiveUp(
            activity,
            "72182602"
        )
    }

    private fun showChannelLiveUpNotification() {
        // Arguments are positional; the template over a constant literal yields the title
        // "debug_streamer is live!". This one is sent on the live channel with the live-up type
        // value instead of the debug channel.
        pushNotificationUtil.sendGenericNotification(
            activity,
            "${"debug_streamer"} is live!",
            "This is the debug title",
            "72182602",
            NotificationDestination.Stream,
            "72182602",
            PushNotificationChannel.LIVE_CHANNEL_ID.id,
            PushNotificationType.DART_LIVE_UP_V2.stringVal,
            "72182602",
            "debug_streamer",
            "reportContentId",
            null
        )
    }

    private fun showStreamSummaryNotification() {
        // Goes to the debug channel with destination StreamStats and the raw type string
        // "stream_summary", passing null for the last four arguments.
        pushNotificationUtil.sendGenericNotification(
            activity,
            "[Debug] Your Stream Summary is ready",
            "The Stream Summary for your latest stream is ready for review...",
            "72182602",
            NotificationDestination.StreamStats,
            "72182602",
            PushNotificationChannel.DEBUG_CHANNEL_ID.id,
            "stream_summary",
            null,
            null,
            null,
            null
        )
    }

    private fun dismissDebugPresenter() {
        // The fragment's subscriber on eventObserver dismisses the dialog in response.
        eventDispatcher.pushEvent(Unit)
    }

    companion object {

    }
}
