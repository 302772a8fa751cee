/*
 * Reports notification dismissals to the push tracker. Extras of the dismiss intent supply the id,
 * type and channel id; a null intent is ignored.
 */
package tv.twitch.android.shared.notifications.impl

import android.content.Context
import android.content.Intent
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject
import tv.twitch.android.shared.notifications.pub.IPushNotificationTracker

/**
 * Receives the notification's dismiss intent and passes its metadata to the tracker
 * so that dismiss notification events can be tracked.
 */
class NotificationDismissTrackerReceiver : DaggerBroadcastReceiver() {

    @Inject
    internal lateinit var tracker: IPushNotificationTracker

    override fun onReceive(context: Context, intent: Intent?) {
        // The dagger base receiver injects here, so this must run before tracker is touched.
        super.onReceive(context, intent)

        intent?.let { receivedIntent ->
            dismissAction(receivedIntent)
        }
    }

    private fun dismissAction(intent: Intent) {
        val notificationId = intent.getStringExtra("notificationId")
        val notificationType = intent.getStringExtra("notificationType")
        // A missing type becomes an empty string, while a missing id stays null.
        val typePassedNullCheck = notificationType ?: ""
        // Defaults to 0 when the extra is absent.
        val channelId = intent.getIntExtra("channelId", 0)
        tracker.trackDismissInteraction(typePassedNullCheck, notificationId, channelId)
    }


}
