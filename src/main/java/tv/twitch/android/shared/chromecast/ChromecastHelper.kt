package tv.twitch.android.shared.chromecast

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.PendingResult

import javax.inject.Inject

import org.json.JSONObject

import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityType
import tv.twitch.android.shared.subscriptions.pub.IUserSubscriptionsManager
import tv.twitch.android.util.Logger
import tv.twitch.android.util.async

class ChromecastHelper @Inject constructor(private val applicationContext: Context,
                                           private val primaryFragmentActivityType: PrimaryFragmentActivityType) :
    IChromecastHelper {
    /*
    Holding an activity or service here would leak it. Context should be application context.
    */
    init {
        if (applicationContext is Activity || applicationContext is Service) {
            CrashReporterUtil.throwDebugAndLogProd(R.string.chromecast_helper_leak_error)
        }
    }

    /**
     * Check if Google Play Services are available on the device and the cast options can be created.
     *
     * @return Whether or not we can use Chromecast on this build
     */
    override fun showChromecastUi(): Boolean {
        // Stays false unless Play Services is available, a CastContext exists and both builders
        // construct.
        var showChromecastUi = false

        if (isGooglePlayServicesAvailable() && getCastContext() != null) {
            // Also create temporary option builders to make sure the cast classes can be loaded
            try {
                NotificationOptions.Builder()
                CastMediaOptions.Builder()
                showChromecastUi = true
            } catch (e: Throwable) {
                Logger.e("Unable to create options builder for Chromecast", e)
                CrashReporterUtil.logNonFatalException(e,
                    R.string.non_fatal_chromecast_helper_options_builder)
            }

        }

        return showChromecastUi
    }

    /**
     * Custom data picks the target in this order: clip_id, then vod_id, then channel. With no
     * media info or no custom data, the bundle stays empty but the activity still starts.
     */
    fun openPlayableItem() {
        val intent = primaryFragmentActivityType.createPrimaryActivityIntent(applicationContext)
        val bundle = Bundle()
        val mediaInfo = getMediaInfo()

        if (mediaInfo != null) {
            mediaInfo.customData?.let {
                if (it.has("clip_id")) {
                    bundle.putString("clip_id",
                        it.optString("clip_id"))
                } else if (it.has("vod_id")) {
                    bundle.putString("vod_id",
                        it.optString("vod_id"))
                } else {
                    // optString gives "" and optInt gives 0 when the key is missing, so a bare
                    // payload still yields a stream entry.
                    val channelName = it.optString("channel")
                    val channelId = it.optInt("channel_id")

                    bundle.putString("streamName", channelName)
                    bundle.putInt("channelId", channelId)
                }
            }
        }

        intent.putExtra("media_info", bundle)
        // Needed because the activity is started from a non-Activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        applicationContext.startActivity(intent)
    }

    override fun addCastStateListener(listener: CastStateListener) {
        // This and the other listener and playback calls silently do nothing when no CastContext,
        // session or media client exists.
        getCastContext()?.let { it.addCastStateListener(listener) }
    }

    override fun removeCastStateListener(listener: CastStateListener) {
        getCastContext()?.let { it.removeCastStateListener(listener) }
    }

    fun addSessionManagerListener(listener: SessionManagerListener<Session>) {
        getCastContext()?.let { castContext ->
            castContext.sessionManager?.let {
                it.addSessionManagerListener(listener) }
        }
    }

    fun removeSessionManagerListener(listener: SessionManagerListener<Session>) {
        getCastContext()?.let { castContext ->
            castContext.sessionManager?.let {
                it.removeSessionManagerListener(listener) }
        }
    }

    fun addProgressListener(listener: RemoteMediaClient.ProgressListener, intervalMs: Long) {
        getRemoteMediaClient()?.let {
            it.addProgressListener(listener, intervalMs) }
    }

    fun removeProgressListener(listener: RemoteMediaClient.ProgressListener) {
        getRemoteMediaClient()?.let {
            it.removeProgressListener(listener) }
    }

    fun play(): PendingResult<RemoteMediaClient.MediaChannelResult>? {
        return getRemoteMediaClient()?.play()
    }

    fun pause(): PendingResult<RemoteMediaClient.MediaChannelResult>? {
        return getRemoteMediaClient()?.pause()
    }

    fun seek(position: Long): PendingResult<RemoteMediaClient.MediaChannelResult>? {
        return getRemoteMediaClient()?.seek(MediaSeekOptions.Builder().setPosition(position).build())
    }

    fun getDeviceName(): String {
        // Returns an empty string, not null, when there is no session or device.
        return getCurrentCastSession()?.castDevice?.friendlyName ?: ""
    }

    fun isPaused(): Boolean {
        return getRemoteMediaClient()?.isPaused ?: false
    }

    fun isLoaded(): Boolean {
        // Any state other than paused or playing, such as buffering or idle, counts as not loaded.
        return isPaused() || isPlaying
    }

    override val isPlaying: Boolean
        get() = getRemoteMediaClient()?.isPlaying ?: false

    override val isConnected: Boolean
        get() = getCurrentCastSession()?.isConnected ?: false

    override val playerState: Int
        get() = getRemoteMediaClient()?.mediaStatus?.playerState ?: MediaStatus.PLAYER_STATE_UNKNOWN

    override val currentPosition: Long
        get() = getRemoteMediaClient()?.mediaStatus?.streamPosition ?: 0

    override val mediaDuration: Long
        get() = getRemoteMediaClient()?.streamDuration ?: 0

    /**
     * Check if a Chromecast is on the network and being detected in the current context. State must
     * be different from NO_DEVICES_AVAILABLE.
     * @return true if a chromecast device is on the network, false if it was not
     */
    override val isCastDeviceAvailable: Boolean
        get() {
            // A missing CastContext is treated the same as NO_DEVICES_AVAILABLE.
            return getCastContext()?.let {
                it.castState != CastState.NO_DEVICES_AVAILABLE
            } ?: false
        }

    fun getMediaInfoCustomData(): JSONObject? {
        return getRemoteMediaClient()?.mediaInfo?.customData
    }

    fun getCurrentChromecastClipId(): String? =
        try {
            // The has() check keeps a missing key at null; any other error while reading is logged
            // and also returns null.
            getRemoteMediaClient()?.mediaInfo?.customData?.takeIf {
                it.has("clip_id")
            }?.getString("clip_id")
        } catch (ex: Exception) {
            Logger.e("Error accessing data in Chromecast: $ex")
            null
        }

    fun getCurrentChromecastVodId(): String? =
        try {
            getRemoteMediaClient()?.mediaInfo?.customData?.takeIf {
                it.has("vod_id")
            }?.getString("vod_id")
        } catch (ex: Exception) {
            Logger.e("Error accessing data in Chromecast: $ex")
            null
        }

    fun loadMedia(media: MediaInfo, loadOptions: MediaLoadOptions) {
        getRemoteMediaClient()?.load(media, loadOptions)
    }

    fun sendAnalyticsBlob(userSubscriptionsManager: IUserSubscriptionsManager, analyticsBlob: JSONObject, channelId: Int) {
        // The blob is changed in place by adding "subscriber", then wrapped under "analytics". The
        // session is looked up only when the result arrives, so nothing is sent if casting has
        // stopped. Errors are only logged.
        async(userSubscriptionsManager.isSubscribed(channelId)).subscribe({ subscribed ->
            analyticsBlob.put("subscriber", subscribed)
            getCurrentCastSession()?.sendMessage("urn:x-cast:com.twitch.custom",
                JSONObject().put("analytics", analyticsBlob).toString())
        }, { throwable -> Logger.e("Error creating chromecast analytics blob: " + throwable.localizedMessage) })
    }

    fun googlePlayServicesAvailability(): Int {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext)
    }

    private fun isGooglePlayServicesAvailable(): Boolean {
        return googlePlayServicesAvailability() == ConnectionResult.SUCCESS
    }

    // Thin abstraction so that everyone gets the CastContext from the application context.
    // NOTE: This may be null depending on environment - make sure you null check downstream.
    private fun getCastContext(): CastContext? {
        // Every accessor calls this, so the Play Services check and builder construction repeat on
        // each call.
        try {
            // If safe to retrieve the cast context, go ahead and initialize.
            if (isGooglePlayServicesAvailable()) {
                // Create temporary options builders so that a failure to load these classes
                // is caught below instead of crashing.
                NotificationOptions.Builder()
                CastMediaOptions.Builder()

                return CastContext.getSharedInstance(applicationContext)
            }
        } catch (e: Throwable) {
            // Log any failure and return null so that we can keep the app alive.
            Logger.e("Unable to initialize cast context for Chromecast", e)
            CrashReporterUtil.logNonFatalException(e,
                R.string.non_fatal_cast_context_helper)
        }

        return null
    }

    fun getCurrentCastSession(): CastSession? {
        return getCastContext()?.let {
            it.sessionManager?.currentCastSession
        }
    }

    // Retrieve the remote media client from the current CAF session if we have one
    private fun getRemoteMediaClient(): RemoteMediaClient? {
        return getCurrentCastSession()?.remoteMediaClient
    }

    private fun getMediaInfo(): MediaInfo? {
        return getRemoteMediaClient()?.mediaInfo
    }

    /**
     * Convenience method to determine if we should allow source when casting.
     * Checks the height and frame rate against what Chromecast can play.
     * @param height The height of the video
     *
     * @param frameRate The frame rate of the video.
     *
     * @return true if the video output can play on Chromecast, false if it can't
     */
    fun getAllowSource(height: Int, frameRate: Double): Boolean {
        // Examples: 1440p at any rate gives false; 1080p30 gives true; 1080p60 gives false; 720p60
        // gives true; 480p at 61 fps gives false.
        return when {
            height > 1080 -> false
            height > 720  -> frameRate <= 30.0
            else -> frameRate <= 60.0
        }
    }

    companion object
}
