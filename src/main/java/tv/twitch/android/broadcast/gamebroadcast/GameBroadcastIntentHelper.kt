/*
 * Builds the ongoing broadcast notification, its action buttons, and the intents that open the
 * broadcast confirmation screen or the stream manager. GameBroadcastAction pairs each button's
 * action string with its label. getNotificationAction turns an action into a button whose
 * PendingIntent either opens the confirmation activity (REQUEST_PERMISSIONS) or sends the action
 * string to GameBroadcastService. buildPersistentNotification puts those buttons under a fixed
 * title and icon. The public create*Intent methods can also start
 * BroadcastActionConfirmationActivity on their own with a specific action.
 */
package tv.twitch.android.broadcast.gamebroadcast

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import javax.inject.Inject
import tv.twitch.android.broadcast.permission.BroadcastActionConfirmationActivity
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityType
import tv.twitch.android.routing.Destinations
import tv.twitch.android.shared.notifications.pub.PushNotificationChannel
import tv.twitch.android.util.R
import tv.twitch.android.util.getPendingIntentForActivity
import tv.twitch.android.util.getPendingIntentForService

class GameBroadcastIntentHelper @Inject constructor(
    private val primaryFragmentActivityType: PrimaryFragmentActivityType,
) {

    /**
     * Returns the notification without posting it. It uses the ongoing channel at high priority,
     * and a tap on its body opens the stream manager. contentTextResId must be a string resource
     * id, not text, because it is resolved through context.getString.
     */
    fun buildPersistentNotification(
        context: Context,
        contentTextResId: Int,
        actions: List<NotificationCompat.Action>,
    ): Notification {
        val builder = NotificationCompat.Builder(
            context,
            PushNotificationChannel.ONGOING_CHANNEL_ID.id
        )
            .setSmallIcon(drawable.ic_twitch_glitch_uv_alpha_only)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(contentTextResId))
            .setContentIntent(createPendingIntentForStreamManager(context))
            .setPriority(NotificationCompat.PRIORITY_HIGH)

        // Buttons appear in list order. An empty list gives a notification with no buttons, which
        // the presenter uses while a stream is starting or after setup fails.
        actions.forEach { builder.addAction(it) }

        return builder.build()
    }

    /**
     * The label comes from the action's contentText resource. For example, END_BROADCAST gives the
     * end_stream label and a PendingIntent that delivers its action string to
     * GameBroadcastService.
     */
    fun getNotificationAction(context: Context, action: GameBroadcastAction): NotificationCompat.Action {
        return NotificationCompat.Action.Builder(
            drawable.ic_twitch_glitch_uv_alpha_only,
            context.getString(action.contentText),
            createPendingIntentForAction(context, action)
        ).build()
    }

    /**
     * The four confirmation intents differ only in their action, which
     * BroadcastActionConfirmationActivity receives. FLAG_ACTIVITY_NEW_TASK is required to start an
     * activity from a non-activity context such as a service. CLEAR_TOP reuses an existing
     * instance by clearing the activities above it.
     */
    fun createIntentForScreenCapturePermissions(context: Context): Intent {
        return Intent(context, BroadcastActionConfirmationActivity::class.java).apply {
            action = "screen_capture_permission"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    }

    fun createIntentForCameraPermission(context: Context): Intent {
        return Intent(context, BroadcastActionConfirmationActivity::class.java).apply {
            action = "camera_permission"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    }

    fun createIntentForOverlayDismiss(context: Context): Intent {
        return Intent(context, BroadcastActionConfirmationActivity::class.java).apply {
            action = "confirm_dismiss_overlay"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    }

    fun createIntentForScreenLockEndedStreamDismiss(context: Context): Intent {
        return Intent(context, BroadcastActionConfirmationActivity::class.java).apply {
            action = "screen_locked_ended_stream"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    }

    /**
     * All PendingIntents here share request code 0, yet they stay separate because Android also
     * compares the wrapped intents' component and action. FLAG_UPDATE_CURRENT keeps an existing
     * match and replaces its extras.
     */
    private fun createPendingIntentForAction(context: Context, action: GameBroadcastAction): PendingIntent {
        return if (action == GameBroadcastAction.REQUEST_PERMISSIONS) {
            getPendingIntentForActivity(
                context,
                0,
                createIntentForScreenCapturePermissions(context),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            getPendingIntentForService(
                context,
                0,
                getIntentForAction(context, action),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    private fun createPendingIntentForStreamManager(context: Context): PendingIntent {
        return getPendingIntentForActivity(
            context,
            0,
            createIntentForStreamManager(context),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun createIntentForStreamManager(context: Context): Intent {
        return primaryFragmentActivityType.createPrimaryActivityIntent(context).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The destination travels as an enum ordinal, so reordering Destinations changes which
            // screen this value selects for whatever reads destinationOrdinal.
            putExtra("destinationOrdinal", Destinations.StreamManager.ordinal)
        }
    }

    private fun getIntentForAction(context: Context, action: GameBroadcastAction): Intent {
        return Intent(
            context,
            GameBroadcastService::class.java
        ).apply {
            this.action = action.actionString
        }
    }

    /**
     * Each actionString is both the intent action a button sends and the key the presenter's
     * onStartCommand matches on. contentText is the string resource shown on the button.
     */
    enum class GameBroadcastAction(val actionString: String, val contentText: Int) {
        REQUEST_PERMISSIONS(
            "tv.twitch.android.broadcast.REQUEST_PERMISSIONS",
            string.start_stream
        ),
        END_BROADCAST(
            "tv.twitch.android.broadcast.END_BROADCAST",
            string.end_stream
        ),
        MUTE_MICROPHONE(
            "tv.twitch.android.broadcast.MUTE_MICROPHONE",
            string.mute_microphone
        ),
        UNMUTE_MICROPHONE(
            "tv.twitch.android.broadcast.UNMUTE_MICROPHONE",
            string.unmute_microphone
        )
    }
}
