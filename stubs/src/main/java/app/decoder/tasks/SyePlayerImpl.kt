// Stand-in for the live player library's player core, which drives a native engine: it keeps state and listeners, never streams, and reports Stopped.
package app.decoder.tasks

import android.app.Activity
import android.os.Handler
import android.os.HandlerThread
import app.media.codec.StreamTypes
import app.player.sdk.core.logging.Logger2
import com.valvovik.sye.syeClient.ISyeMetrics
import com.valvovik.sye.syeClient.ISyePlayer
import com.valvovik.sye.syeClient.SyePlayerConfig
import com.valvovik.sye.syeClient.SyeSystem
import com.valvovik.sye.syeClient.audio.ISyeAudioPreferences
import com.valvovik.sye.syeClient.audio.ISyeAudioTrack
import com.valvovik.sye.syeClient.audio.SyeAudioPreferences
import com.valvovik.sye.syeClient.generated.enums.SyePlayerState
import com.valvovik.sye.syeClient.playerListeners.IErrorListener
import com.valvovik.sye.syeClient.playerListeners.ITeardownListener
import com.valvovik.sye.syeClient.timeshift.ISyeThumbnail
import com.valvovik.sye.syeClient.video.ISyeVideoStreamInfo
import java.util.concurrent.CopyOnWriteArrayList

class SyePlayerImpl(
    syeSystem: SyeSystem,
    config: SyePlayerConfig,
    errorListener: IErrorListener,
    activity: Activity
) : ISyePlayer {

    class EventListeners {
        val listeners = CopyOnWriteArrayList<Any>()
    }

    val tag = "SyePlayerImpl"
    val logger: Logger2 = Logger2.create(tag, StreamTypes.Type.Video)
    val eventListeners = EventListeners()

    @Volatile
    var isReleased = false
        private set

    @Volatile
    var isPaused = false

    @Volatile
    var isPollThreadPaused = false

    private val pollThread = HandlerThread("SyePoll").apply { start() }
    private val pollHandler = Handler(pollThread.looper)
    private var audioPreferences: ISyeAudioPreferences = config.audioPreferences

    fun post(task: Runnable) {
        if (!isReleased) {
            pollHandler.post(task)
        }
    }

    fun cancelPending() {
        pollHandler.removeCallbacksAndMessages(null)
    }

    fun pausePollThread() {
        isPollThreadPaused = true
    }

    fun startPolling() {
        isPaused = false
        isPollThreadPaused = false
        post(PollTask(this, "resume"))
    }

    override fun getPlayerState(): SyePlayerState = SyePlayerState.Stopped

    override fun playFromLive(channelId: String) {
        logger.warn(tag, "No streaming engine here; $channelId is not played")
    }

    override fun playResume() {
        logger.warn(tag, "No streaming engine here; nothing to resume")
    }

    override fun stop() {
        cancelPending()
    }

    override fun teardown() {
        if (isReleased) {
            return
        }
        cancelPending()
        isReleased = true
        pollThread.quitSafely()
        for (listener in eventListeners.listeners) {
            (listener as? ITeardownListener)?.onTeardown()
        }
    }

    override fun updateSyeSystem(syeSystem: SyeSystem) {
    }

    override fun getAudioPreferences(): ISyeAudioPreferences = audioPreferences

    override fun setAudioPreferences(audioPreferences: ISyeAudioPreferences) {
        this.audioPreferences = audioPreferences
    }

    override fun getAvailableAudioTracks(): List<ISyeAudioTrack> = emptyList()

    override fun setAudioVolume(volume: Float) {
    }

    override fun setClosedCaptionsEnabled(enabled: Boolean) {
    }

    override fun getVideoStreamInfo(): ISyeVideoStreamInfo? = null

    override fun getMetrics(): ISyeMetrics = object : ISyeMetrics {}

    override fun cacheThumbnailsForInterval(startUtcMillis: Long, endUtcMillis: Long) {
    }

    override fun getThumbnail(utcMillis: Long): ISyeThumbnail? = null
}
