/*
 * Builds the PendingIntents that push notifications fire. All but the dismiss action open the
 * primary activity with an action string and a "destinationOrdinal" extra naming a Destinations
 * entry, and most also carry the notification id and type. Dismissal goes to a broadcast receiver
 * instead. Request codes come from a persisted counter, so each notification gets a distinct
 * PendingIntent and FLAG_UPDATE_CURRENT never overwrites another notification's extras. The
 * generic builder maps a NotificationDestination to an action and extras, and returns null when
 * the data that destination needs is absent.
 */
package tv.twitch.android.shared.notifications.impl

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import tv.twitch.android.preferences.SharedPrefsUtil
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityType
import tv.twitch.android.routing.Destinations
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint
import tv.twitch.android.shared.notification.center.data.NotificationDestination
import tv.twitch.android.shared.notification.center.data.PushNotificationType
import tv.twitch.android.shared.notifications.pub.NotificationIntentAction
import tv.twitch.android.util.getPendingIntentForActivity
import tv.twitch.android.util.getPendingIntentForBroadcast
import javax.inject.Inject

class NotificationIntentFactory @Inject constructor(
    private val primaryFragmentActivityType: PrimaryFragmentActivityType,
) {

    /**
     * Opens the stream manager. The push type is fixed to SELF_LIVE_UP, so callers pass only the
     * notification id.
     */
    fun createStreamManagerIntent(context: Context, id: String): PendingIntent {
        return getPendingIntentForActivity(context, getRequestCode(context),
            getNotificationIntent(
                context,
                NotificationIntentAction.OPEN_STREAM_MANAGER,
                Destinations.StreamManager,
                id,
                PushNotificationType.SELF_LIVE_UP
            ), PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Same as the stream manager intent, differing only in the action and the destination, which
     * here is creator mode.
     */
    fun createCreatorModeIntent(context: Context, id: String): PendingIntent {
        return getPendingIntentForActivity(context, getRequestCode(context),
            getNotificationIntent(
                context,
                NotificationIntentAction.OPEN_CREATOR_MODE_ACTION,
                Destinations.CreatorMode,
                id,
                PushNotificationType.SELF_LIVE_UP
            ), PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Returns null only for destinations that need destinationUrl and lack it. destinationId is
     * read only by the Stream branch.
     */
    fun createGenericNotificationIntent(
        context: Context,
        twitchNotificationId: String,
        notificationType: String,
        destination: NotificationDestination,
        destinationId: Int?,
        destinationUrl: String?
    ): PendingIntent? {
        val intent = primaryFragmentActivityType.createPrimaryActivityIntent(context)
        // NEW_TASK lets the PendingIntent start the activity from outside an activity context.
        // CLEAR_TOP reuses a running primary activity by closing whatever sits above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("notificationId", twitchNotificationId)
        intent.putExtra("notificationType", notificationType)

        when (destination) {
            NotificationDestination.Stream -> {
                intent.action = NotificationIntentAction.OPEN_CHANNEL_ACTION.value
                intent.putExtra("destinationOrdinal", Destinations.Stream.ordinal)
                intent.putExtra("forceLaunchPlayer", true)
                intent.putExtra("fromPushNotification", true)
                // The nullable destinationId is put as given, so a null channel id reaches the
                // activity as a null extra.
                intent.putExtra("channelId", destinationId)
            }
            NotificationDestination.StreamStats -> {
                intent.action = NotificationIntentAction.OPEN_CREATOR_MODE_ACTION.value
                intent.putExtra(
                    "destinationOrdinal",
                    Destinations.CreatorAnalytics.ordinal
                )
                intent.putExtra("fromPushNotification", true)
            }
            NotificationDestination.StoryStandalone -> {
                // destinationUrl holds "channelId,storyId"
                val storyData = destinationUrl?.split(",") ?: return null
                // Expects "channelId,storyId", e.g. "123,abc" gives channel 123 and story "abc". A
                // missing comma or a non-numeric first part throws here rather than returning
                // null.
                val storyChannelId = storyData[0].toInt()
                val storyId = storyData[1]
                intent.action = NotificationIntentAction.OPEN_STORY_STANDALONE_THEATRE.value
                intent.putExtra("destinationOrdinal", Destinations.StoryStandaloneTheatre.ordinal)
                intent.putExtra("fromPushNotification", true)
                intent.putExtra("channelId", storyChannelId)
                intent.putExtra("storyId", storyId)
                intent.putExtra("medium", "push")
            }
            NotificationDestination.StoryChannelPage -> {
                // Only the channel part is read, so "123" and "123,abc" both give 123. A
                // non-numeric value throws.
                val storyChannelId = destinationUrl?.split(",")?.get(0)?.toInt() ?: return null
                intent.action = NotificationIntentAction.OPEN_STORY_SINGLE_CREATOR_THEATRE.value
                intent.putExtra("destinationOrdinal", Destinations.StorySingleCreatorTheatre.ordinal)
                intent.putExtra("fromPushNotification", true)
                intent.putExtra("channelId", storyChannelId)
            }
            NotificationDestination.StoryCreatorContentPage -> {
                intent.action = NotificationIntentAction.OPEN_CREATOR_MODE_ACTION.value
                intent.putExtra(
                    "destinationOrdinal",
                    Destinations.CreatorContentStories.ordinal
                )
                intent.putExtra("fromPushNotification", true)
            }
            NotificationDestination.Discover -> {
                intent.action = NotificationIntentAction.OPEN_DISCOVER_ACTION.value
                intent.putExtra("destinationOrdinal", Destinations.Discover.ordinal)
            }
            NotificationDestination.BroadcasterDashboard -> {
                intent.action = NotificationIntentAction.OPEN_STREAM_MANAGER.value
                intent.putExtra("destinationOrdinal", Destinations.StreamManager.ordinal)
            }
            NotificationDestination.NotificationSettings -> {
                intent.action = NotificationIntentAction.OPEN_NOTIFICATION_SETTINGS_ACTION.value
                intent.putExtra(
                    "destinationOrdinal",
                    Destinations.NotificationSettings.ordinal
                )
            }
            NotificationDestination.BrowseGame -> {
                // BrowseGame, ExternalLink and WhisperThread pass destinationUrl through unchanged
                // as categoryId, url or threadId. Without it, no PendingIntent is made.
                if (destinationUrl == null) {
                    return null
                }
                intent.action = NotificationIntentAction.OPEN_CATEGORY_ACTION.value
                intent.putExtra("destinationOrdinal", Destinations.Game.ordinal)
                intent.putExtra("categoryId", destinationUrl)
            }
            NotificationDestination.ExternalLink -> {
                if (destinationUrl == null) {
                    return null
                }
                intent.action = NotificationIntentAction.OPEN_EXTERNAL_LINK.value
                intent.putExtra("destinationOrdinal", Destinations.ExternalLink.ordinal)
                intent.putExtra("url", destinationUrl)
            }
            NotificationDestination.WhisperThread -> {
                if (destinationUrl == null) {
                    return null
                }
                intent.action = NotificationIntentAction.OPEN_WHISPER_ACTION.value
                intent.putExtra("destinationOrdinal", Destinations.Whisper.ordinal)
                intent.putExtra("threadId", destinationUrl)
            }
            NotificationDestination.GuestStar -> {
                intent.action = NotificationIntentAction.OPEN_GUEST_STAR.value
                // Here destinationUrl is a bare channel id, e.g. "456" gives 456. The action is
                // already set, but a null value discards the whole intent.
                val channelId = destinationUrl?.toInt() ?: return null
                intent.putExtra("destinationOrdinal", Destinations.GuestStarParticipation.ordinal)
                intent.putExtra("channelId", channelId)
                intent.putExtra("guestStarGuestEntryPoint", GuestStarGuestEntryPoint.PUSH_NOTIFICATION)
            }
            else -> {

            }
        }
        // Destinations that match no branch still get an intent with the flags and the
        // notification id and type, but with no action or destinationOrdinal.
        return getPendingIntentForActivity(
            context,
            getRequestCode(context),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    fun createReportIntent(
        context: Context,
        notificationId: String,
        notificationType: String,
        destinationChannelId: String?,
        destinationChannelName: String?,
        messageId: String?,
        notificationMessage: String?
    ): PendingIntent? {
        // toIntOrNull turns a non-numeric channel id into a null return instead of an exception.
        // The channel name and message id are also required, while notificationMessage may be
        // null.
        val channelId = destinationChannelId?.toIntOrNull()
        if (channelId == null || destinationChannelName == null || messageId == null) {
            return null
        }

        val pendingIntent = primaryFragmentActivityType.createPrimaryActivityIntent(context)
        pendingIntent.putExtra("notificationId", notificationId)
        pendingIntent.putExtra("notificationType", notificationType)
        pendingIntent.action = NotificationIntentAction.OPEN_REPORT_ACTION.value
        pendingIntent.putExtra(
            "destinationOrdinal",
            Destinations.Default.ordinal
        ) // don't care about where deep linking, just need the report fragment to open eventually
        pendingIntent.putExtra(
            "showReportFragment",
            true
        )
        pendingIntent.putExtra(
            "channelId",
            channelId
        )
        pendingIntent.putExtra(
            "channelName",
            destinationChannelName
        )
        pendingIntent.putExtra(
            "reportContentId",
            messageId
        )
        pendingIntent.putExtra(
            "notificationText",
            notificationMessage
        )

        // This intent is built without the NEW_TASK and CLEAR_TOP flags that the generic builder
        // adds.
        return getPendingIntentForActivity(
            context, getRequestCode(context),
            pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    fun createDismissAction(
        context: Context,
        notificationType: String,
        notificationId: String,
        channelID: Int?
    ): PendingIntent {
        // Targets NotificationDismissTrackerReceiver as a broadcast, so dismissing does not open
        // any screen. The call still consumes a request code from the counter.
        val requestCode = getRequestCode(context)
        return getPendingIntentForBroadcast(
            context,
            requestCode,
            Intent(
                context,
                NotificationDismissTrackerReceiver::class.java
            ).apply {
                action = NotificationIntentAction.DISMISS_ACTION.value
                putExtra("notificationId", notificationId)
                putExtra("notificationType", notificationType)
                putExtra("channelId", channelID)
            },
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    fun getSpadeIntent(context: Context): PendingIntent {
        val intent = primaryFragmentActivityType.createPrimaryActivityIntent(
            context
        )
        intent.action = "tv.twitch.android.singletons.analytics.spadedebug"
        intent.putExtra("destinationOrdinal", Destinations.SpadeDebugger.ordinal)
        // The fixed request code 0 means repeated calls return the same PendingIntent with
        // refreshed extras. It stays separate from the experiment intent only because the action
        // strings differ.
        return getPendingIntentForActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    fun getExperimentIntent(context: Context): PendingIntent {
        val intent = primaryFragmentActivityType.createPrimaryActivityIntent(
            context
        )
        intent.action = "tv.twitch.android.singletons.analytics.experiments"
        intent.putExtra(
            "destinationOrdinal",
            Destinations.ExperimentDebugger.ordinal
        )
        // Uses request code 0 like the spade intent and relies on the different action to stay
        // distinct.
        return getPendingIntentForActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Shared by the stream manager and creator mode intents. The type is written as
     * PushNotificationType.stringVal, and a null id is stored as a null extra.
     */
    private fun getNotificationIntent(
        context: Context,
        intentAction: NotificationIntentAction,
        activeFragment: Destinations,
        id: String?,
        type: PushNotificationType
    ): Intent {
        val intent = primaryFragmentActivityType.createPrimaryActivityIntent(context)
        intent.action = intentAction.value
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("destinationOrdinal", activeFragment.ordinal)
        intent.putExtra("notificationId", id)
        intent.putExtra("notificationType", type.stringVal)

        return intent
    }

    // Persisted counter that hands out a new request code for each pending intent
    private fun getRequestCode(context: Context): Int {
        val prefs = SharedPrefsUtil.getPushRequestCodePrefs(context)
        // With nothing stored, the first call returns Int.MIN_VALUE and saves MIN_VALUE+1, and the
        // next call returns -2147483647. Adding 1 to Int.MAX_VALUE wraps back to MIN_VALUE.
        // apply() updates the in-memory prefs at once, so back-to-back calls still get increasing
        // values.
        val requestCode = prefs.getInt(
            "request_code_shared_prefs_tag",
            Int.MIN_VALUE
        )
        prefs.edit().putInt(
            "request_code_shared_prefs_tag",
            requestCode + 1
        ).apply()
        return requestCode
    }
}
