/*
 * Watches content changes and sends an event only when the music stream volume crosses zero. It
 * sends true on becoming muted and false on becoming unmuted. Subscribers get these events from
 * isDeviceChangedToMute.
 */
package tv.twitch.android.shared.audio.ads.player

import android.database.ContentObserver
import android.media.AudioManager
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

class DeviceAudioStatusObserver @Inject constructor(private val audioManager: AudioManager) :
    ContentObserver(null) {
    /**
     * The volume is read once at construction, so the first change is compared against the volume
     * at that moment.
     */
    private var previousVolume: Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    private val deviceMuteEventDispatcher = EventDispatcher<Boolean>()

    override fun onChange(selfChange: Boolean) {
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // Changes between two non-zero volumes, or from zero to zero, send nothing; previousVolume
        // is still updated below.
        if (currentVolume == 0 && previousVolume != 0) {
            deviceMuteEventDispatcher.pushEvent(true)
        } else if (currentVolume != 0 && previousVolume == 0) {
            deviceMuteEventDispatcher.pushEvent(false)
        }
        previousVolume = currentVolume
    }

    fun isDeviceChangedToMute(): Flowable<Boolean> {
        return deviceMuteEventDispatcher.eventObserver()
    }

    /**
     * Changes made by this observer itself are not delivered.
     */
    override fun deliverSelfNotifications() = false
}
