/*
 * Builds and caches the system media notification for background playback and writes matching
 * metadata onto a MediaSessionCompat. buildNotification first fills the session's metadata, then
 * assembles a MediaStyle notification bound to that session's token, with a content intent that
 * opens the primary activity, on the ongoing channel. Below Tiramisu it also adds play or pause
 * and, for a VOD with no ad, rewind and fast-forward buttons, then picks compact-view slots that
 * match the order in which those buttons were added. The built notification stays in notification
 * until the next build or clearNotification.
 */
package tv.twitch.android.shared.background.audio.media

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.app.core.AndroidVersion
import tv.twitch.android.core.crashreporter.CrashReporter
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.core.strings.StringFormatter
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityType
import tv.twitch.android.shared.background.audio.R
import tv.twitch.android.shared.notifications.pub.PushNotificationChannel
import tv.twitch.android.util.LogArg
import tv.twitch.android.util.getPendingIntentForActivity

/**
 * Helper for the main media notification.
 */
@Singleton
class MediaNotification @Inject constructor(
    private val stringFormatter: StringFormatter,
    private val context: Context,
    private val androidVersion: AndroidVersion,
    private val primaryFragmentActivityType: PrimaryFragmentActivityType
) {

    /** Returns the most recent built notification for playing media. */
    var notification: Notification? = null
        /**
         * Only buildNotification and clearNotification write this, so readers see the last build
         * or null.
         */
        private set

    /** Builds a notification for playing media. */
    fun buildNotification(
        mediaSession: MediaSessionCompat,
        model: ChannelModel?,
        notificationViewState: MediaNotificationViewState,
        bitmap: Bitmap?
    ) {
        // Metadata goes onto the session before the notification is built, so the session token
        // passed to MediaStyle already carries the new title, duration and artwork.
        setNewMetadataOnMediaSession(mediaSession, model, notificationViewState, bitmap)
        val builder = NotificationCompat
            .Builder(context, notificationChannelId)
            .setSmallIcon(drawable.ic_glitch_notification)
            .setContentIntent(openTwitchAppIntent)

        // With a null bitmap no large icon is set, and the metadata also gets no artwork.
        bitmap?.let {
            builder.setLargeIcon(it)
        }
        // Repeats the channel id already passed to the Builder constructor.
        builder.setChannelId(notificationChannelId)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        // The cancel button is hidden, but its intent is still set to send ACTION_STOP through
        // MediaButtonReceiver.
        val mediaStyle = MediaStyle()
            .setMediaSession(mediaSession.sessionToken)
            .setShowCancelButton(false)
            .setCancelButtonIntent(
                MediaButtonReceiver
                    .buildMediaButtonPendingIntent(
                        context,
                        PlaybackStateCompat.ACTION_STOP
                    )
            )

        // Actions are only added to the notification by hand on Android 12 and below.
        if (!androidVersion.atLeastTiramisu()) {
            // On Tiramisu and above, no actions and no compact-view indices are set on the builder
            // or the style.
            addActionsForAndroid12AndBelow(notificationViewState, builder, mediaStyle)
        }

        builder.setStyle(mediaStyle)
        // Each call replaces the cached notification; nothing is posted here.
        notification = builder.build()
    }

    /** Clears our cached version of the notification. */
    fun clearNotification() {
        // Only the cached reference is dropped; a notification that is already shown is not
        // cancelled here.
        notification = null
    }

    /**
     *  Sets new metadata on the media session.
     *  The metadata will be used by the system media controls. See https://developer.android.com/media/implement/surfaces/mobile#media-metadata
     */
    private fun setNewMetadataOnMediaSession(
        compat: MediaSessionCompat,
        model: ChannelModel?,
        state: MediaNotificationViewState,
        bitmap: Bitmap?
    ) {
        // The title is null when model is null.
        val displayName: String? = model?.internationalDisplayName(context)
        // Holds the channel's game, or an empty string when model or its game is null.
        val profileImageURL = model?.game ?: ""

        // Formatted even when the game is empty, but it is only used when a game is present.
        val displayGameText =
            stringFormatter.playingGameWithTitleCase(context, profileImageURL, true)
        MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, displayName)

            // With no game, the artist key is left unset rather than set to empty text.
            if (profileImageURL.isNotEmpty()) {
                putString(MediaMetadataCompat.METADATA_KEY_ARTIST, displayGameText.toString())
            }
            // During an ad the duration is -1 for both Live and Vod; otherwise only a Vod with a
            // non-null vodDuration gets a duration, and Live never does.
            if (state.isAdActive) {
                putLong(MediaMetadataCompat.METADATA_KEY_DURATION, -1)
            } else {
                (state as? MediaNotificationViewState.Vod)?.vodDuration?.let {
                    putLong(MediaMetadataCompat.METADATA_KEY_DURATION, it.toLong())
                }
            }

            // The same bitmap serves as both display icon and album art.
            bitmap?.let {
                putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, it)
                putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, it)
            }
        }.also { compat.setMetadata(it.build()) }
    }

    /**
     * A getter, so each access builds a new PendingIntent; request code 0 with FLAG_UPDATE_CURRENT
     * makes a matching existing intent take the new extras.
     */
    private val openTwitchAppIntent: PendingIntent
        get() = getPendingIntentForActivity(context,
            0, primaryFragmentActivityType.createPrimaryActivityIntent(context),
            PendingIntent.FLAG_UPDATE_CURRENT, false
        )

    /**
     * Counts the number of actions that will be visible and corresponds that with which actions
     * are shown in the compact view. Execution order matters
     */
    @Suppress("MagicNumber") // Compact view actions
    private fun addActionsForAndroid12AndBelow(
        state: MediaNotificationViewState,
        builder: NotificationCompat.Builder,
        mediaStyle: MediaStyle
    ) {
        // Stays false for any playback state other than stopped, playing or paused, so those
        // states add no buttons and get an empty compact view.
        var showActionsInCompactView = false
        
        when (state.playbackState.state) {
            // Stopped is handled like playing and gets the pause button.
            PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_PLAYING -> {
                // Rewind must come before play or pause and fast-forward after it: a VOD with no
                // ad ends up with rewind at index 0, pause at 1 and forward at 2, which is what
                // setActionsInCompatView assumes.
                maybeAddRewindAction(state.shouldShowSeekControls(), builder)
                builder.addAction(
                    NotificationCompat.Action(
                        drawable.ic_pause,
                        context.resources.getString(string.pause_action),
                        MediaButtonReceiver.buildMediaButtonPendingIntent(
                            context,
                            PlaybackStateCompat.ACTION_PAUSE
                        )
                    )
                )
                maybeAddFastForwardAction(state.shouldShowSeekControls(), builder)
                showActionsInCompactView = true
            }
            PlaybackStateCompat.STATE_PAUSED -> {
                maybeAddRewindAction(state.shouldShowSeekControls(), builder)
                builder.addAction(
                    NotificationCompat.Action(
                        drawable.ic_play_arrow,
                        context.resources.getString(string.play_action),
                        MediaButtonReceiver.buildMediaButtonPendingIntent(
                            context,
                            PlaybackStateCompat.ACTION_PLAY
                        )
                    )
                )
                maybeAddFastForwardAction(state.shouldShowSeekControls(), builder)
                showActionsInCompactView = true
            }
        }

        // Called even when no buttons were added, so the compact view is always set explicitly.
        setActionsInCompatView(mediaStyle, state, showActionsInCompactView)
    }

    @Suppress("MagicNumber") // Compact view actions
    private fun setActionsInCompatView(
        mediaStyle: MediaStyle,
        state: MediaNotificationViewState,
        showActionsInCompactView: Boolean
    ) {
        // Every branch assigns this once; the when over the sealed class covers Live and Vod, so
        // no else is needed.
        val actionsInCompactViewSize: Int
        if (showActionsInCompactView) {
            when (state) {
                is MediaNotificationViewState.Live -> {
                    // Live never shows seek buttons, so play or pause is the only action and sits
                    // at index 0.
                    mediaStyle.setShowActionsInCompactView(0)
                    actionsInCompactViewSize = 1
                }
                is MediaNotificationViewState.Vod -> {
                    // An ad hides the seek buttons on a VOD, leaving play or pause alone at index
                    // 0.
                    if (state.isAdActive) {
                        mediaStyle.setShowActionsInCompactView(0)
                        actionsInCompactViewSize = 1
                    } else {
                        // When the playback state's actions value is below 300 a message is
                        // logged, and the three-slot layout is applied anyway.
                        if (state.playbackState.actions < 300L) {
                            CrashReporter
                                .log(R.string.media_notification_vod_compat_actions_error)
                        }
                        // Indices 0, 1 and 2 match rewind, play or pause, and forward in the order
                        // they were added.
                        mediaStyle.setShowActionsInCompactView(0, 1, 2)
                        actionsInCompactViewSize = 3
                    }
                }
            }
        } else {
            // No indices means nothing is shown in the collapsed view.
            mediaStyle.setShowActionsInCompactView()
            actionsInCompactViewSize = 0
        }
        // Logs the number of compact slots and the state's toString, for example "3" together with
        // the Vod state.
        CrashReporter
            .log(
                R.string.media_notification_compat_actions,
                LogArg.Safe(actionsInCompactViewSize.toString()), LogArg.Safe(state.toString())
            )
    }

    /**
     * The show flag comes from shouldShowSeekControls, which is true only for a Vod with no active
     * ad.
     */
    private fun maybeAddRewindAction(show: Boolean, builder: NotificationCompat.Builder) {
        if (show) {
            builder.addAction(
                NotificationCompat.Action(
                    drawable.ic_rewind_10,
                    context.resources.getString(string.rewind_10_vod_talkback),
                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                        context,
                        PlaybackStateCompat.ACTION_REWIND
                    )
                )
            )
        }
    }

    /**
     * Shares the same condition as rewind, so the two seek buttons are always added together or
     * not at all.
     */
    private fun maybeAddFastForwardAction(show: Boolean, builder: NotificationCompat.Builder) {
        if (show) {
            builder.addAction(
                NotificationCompat.Action(
                    drawable.ic_forward_30,
                    context.resources.getString(string.forward_30_vod_talkback),
                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                        context,
                        PlaybackStateCompat.ACTION_FAST_FORWARD
                    )
                )
            )
        }
    }

    companion object {
        /**
         * Used both in the Builder constructor and in setChannelId.
         */
        private val notificationChannelId = PushNotificationChannel.ONGOING_CHANNEL_ID.id
    }
}
