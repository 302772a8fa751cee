package tv.twitch.android.shared.broadcast.ivs.sdk.devices

import android.content.Context
import com.amazonaws.ivs.broadcast.AudioDevice
import com.amazonaws.ivs.broadcast.Presets
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.broadcast.ivs.sdk.IvsMixerSlotType
import tv.twitch.android.shared.broadcast.ivs.sdk.IvsSession
import tv.twitch.android.shared.broadcast.ivs.sdk.setGainRanged
import tv.twitch.android.shared.broadcast.ivs.sdk.volume.AudioDeviceStats
import tv.twitch.android.shared.broadcast.ivs.sdk.volume.AudioInputDeviceType

class SystemMicrophoneDevice @Inject constructor() {
    private val audioStatsDispatcher = EventDispatcher<AudioDeviceStats>()
    private var microphoneDevice: AudioDevice? = null
    private var isMuted = false
    /**
     * The gain is kept while muted and reapplied on unmute.
     */
    var microphoneGain = 2f
        set(value) {
            field = value
            // While muted, a new gain is stored but not applied; setMuted(false) applies it.
            if (isMuted) return
            microphoneDevice?.setGainRanged(value)
        }

    /**
     * Mute or Unmute the microphone
     */
    fun setMuted(isMuted: Boolean) {
        this.isMuted = isMuted
        // Muting sets the device gain to 0 and leaves microphoneGain untouched.
        microphoneDevice?.setGainRanged(if (isMuted) 0f else microphoneGain)
    }

    /**
     * Returns an observable of audio device stats.
     */
    fun audioStatsObserver(): Flowable<AudioDeviceStats> = audioStatsDispatcher.eventObserver()

    /**
     * Attaches the microphone device to the session and binds it to the mixer.
     *
     * This method finds the microphone device from the provided context and attaches it to the
     * session. Once the attachment is successful, it sets the microphone gain, registers a stats
     * callback to track the audio levels, and binds the microphone device to the mixer.
     */
    fun attachMicrophone(session: IvsSession, context: Context) {
        // Only the first microphone preset is used. With none, nothing is attached and no stats
        // are emitted.
        Presets.Devices.MICROPHONE(context).firstOrNull()?.let { microphoneDescriptor ->
            session.attachDevice(microphoneDescriptor) { device ->
                val microphoneDevice = device as? AudioDevice
                // A non-audio device is ignored: it is neither stored nor bound to the mixer.
                microphoneDevice?.apply {
                    // Set gain if it's audio device and register stats callback
                    setGainRanged(if (this@SystemMicrophoneDevice.isMuted) 0f else microphoneGain)
                    setStatsCallback { _, value ->
                        audioStatsDispatcher.pushEvent(
                            AudioDeviceStats(
                                AudioInputDeviceType.MICROPHONE,
                                value
                            )
                        )
                    }
                    // Stored only after the gain and stats callback are set, so later gain and
                    // mute changes reach this device.
                    this@SystemMicrophoneDevice.microphoneDevice = this
                    // Bind it to the mixer
                    session.bindToMixer(device!!, IvsMixerSlotType.Microphone.name)
                }
            }
        }
    }
}
