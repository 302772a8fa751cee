/*
 * Runs background audio playback as an Android service that clients bind to through a binder
 * handing back the service instance itself. Each start command passes the intent to the media
 * notification presenter. It then either promotes the service to the foreground with the
 * presenter's notification or reposts that notification. In both cases, when the presenter has no
 * notification, it falls back to a placeholder foreground start followed by stopSelf. Bound
 * callers drive the rest: detatchTheatre switches the held player to audio-only and feeds the
 * notification presenter an adapter built from it, while teardown on destroy or task removal goes
 * to the player holder.
 */
package tv.twitch.android.shared.background.audio.service

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat

import javax.inject.Inject

import tv.twitch.android.app.core.AndroidVersion
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.crashreporter.CrashReporter
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.services.TwitchDaggerService
import tv.twitch.android.shared.background.audio.BackgroundAudioPlayerHolder
import tv.twitch.android.shared.background.audio.R
import tv.twitch.android.shared.background.audio.media.MediaNotificationPresenter
import tv.twitch.android.shared.background.audio.media.adapter.BackgroundPlaybackStateAdapterFactory
import tv.twitch.android.shared.notifications.pub.PushNotificationChannel
import tv.twitch.android.util.LogArg

class TwitchPlaybackService : TwitchDaggerService() {

    @Inject
    lateinit var androidVersion: AndroidVersion

    @Inject
    lateinit var backgroundAudioPlayerHolder: BackgroundAudioPlayerHolder

    @Inject
    lateinit var backgroundPlaybackStateAdapterFactory: BackgroundPlaybackStateAdapterFactory

    @Inject
    lateinit var crashReporterUtil: CrashReporterUtil

    @Inject
    lateinit var mediaNotificationPresenter: MediaNotificationPresenter

    private val binder = BackgroundAudioBinder()

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        logMessageForBeta(R.string.starting_twitch_playback_service_with_intent, LogArg.Safe(intent?.action))
        handleMediaButton(intent)
        // START_NOT_STICKY means that if the process is killed, the system does not restart this
        // service by itself.
        return START_NOT_STICKY
    }

    fun destroyPlaybackService() {
        // Passing true also removes the notification before stopSelf ends the service.
        stopForeground(true)
        stopSelf()
    }

    fun removeServiceFromForeground() {
        stopForeground(true)
    }

    fun detatchTheatre() {
        // Does nothing when the holder has no player presenter.
        backgroundAudioPlayerHolder.playerPresenter?.let {
            it.setAudioOnlyMode(true)
            mediaNotificationPresenter.subscribeToBackgroundAdapter(
                backgroundPlaybackStateAdapterFactory.createBackgroundPlaybackStateAdapter(
                    it
                )
            )
        }
    }

    fun bindForeground() {
        logStartWithBackgroundRestriction()
        // With no media notification, nothing starts here; handleMediaButton follows this with
        // maybeFakeForegroundStart to cover that case.
        mediaNotificationPresenter.getMediaNotification().notification?.let {
            logMessageForBeta(R.string.twitch_playback_service_start_foreground)
            startForeground(
                MEDIA_PLAYER_NOTIFICATION_ID,
                it
            )
        }
    }

    private fun maybeFakeForegroundStart() {
        // Acts only when no media notification exists, so after a successful bindForeground or
        // updateNotification it does nothing.
        if (mediaNotificationPresenter.getMediaNotification().notification == null) {
            logMessageForBeta(R.string.starting_and_stopping_twitch_playback_service)
            /*
            Without a media notification, startForeground is still called with a placeholder
            notification, after which the service stops itself.
            */
            startForeground(
                MEDIA_PLAYER_NOTIFICATION_ID,
                NotificationCompat.Builder(this, PushNotificationChannel.ONGOING_CHANNEL_ID.id).build()
            )
            stopSelf()
        }
    }

    fun updateNotification() {
        // Posting under the same ID as the foreground start replaces the notification already
        // shown. A missing notification or NotificationManager leaves it untouched.
        mediaNotificationPresenter.getMediaNotification().notification?.let {
            val mNotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            mNotificationManager?.notify(
                MEDIA_PLAYER_NOTIFICATION_ID,
                it
            )
        }
    }

    private fun handleMediaButton(intent: Intent?) {
        // The presenter handles the intent before the notification is read in either branch below.
        intent?.let { mediaNotificationPresenter.handleIntent(it) }
        // An intent with an action leads to a foreground start. A null intent, or one without an
        // action, only reposts the current notification. Both paths end with the placeholder
        // fallback.
        if (intent?.action != null) {
            bindForeground()
            maybeFakeForegroundStart()
        } else {
            updateNotification()
            maybeFakeForegroundStart()
        }
    }

    override fun onDestroy() {
        backgroundAudioPlayerHolder.onDestroy()
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        mediaNotificationPresenter.onTaskRemoved()
        // Unlike plain onDestroy, this path sets the flag before tearing the holder down.
        backgroundAudioPlayerHolder.shouldDestroyComponents = true
        backgroundAudioPlayerHolder.onDestroy()
    }

    private fun logMessageForBeta(@StringRes message: Int, vararg logArgs: LogArg) {
        // Logs only on beta builds or with debug config enabled; other builds drop the message.
        if (BuildConfigUtil.isBeta() || BuildConfigUtil.isDebugConfigEnabled()) {
            CrashReporter.log(message, *logArgs)
        }
    }

    private fun logStartWithBackgroundRestriction() {
        // Records the background-restriction state for crash reports.
        // ActivityManager.isBackgroundRestricted exists only from Android P, so older versions and
        // a missing ActivityManager report false.
        CrashReporter.setBool(
            "isBackgroundRestricted",
            if (androidVersion.atLeastPie()) {
                (getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.isBackgroundRestricted
                    ?: false
            } else {
                false
            }
        )
        logMessageForBeta(R.string.twitch_playback_service_start_foreground)
    }

    /**
     * Lets a bound client get this service instance and call its public methods directly.
     */
    inner class BackgroundAudioBinder : Binder() {
        fun getService(): TwitchPlaybackService {
            return this@TwitchPlaybackService
        }
    }

    companion object {
        private const val MEDIA_PLAYER_NOTIFICATION_ID = 2
    }
}
