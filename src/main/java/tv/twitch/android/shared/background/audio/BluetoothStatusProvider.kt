/*
 * Emits a stream of connected or disconnected statuses for headphone or external speaker output,
 * choosing its source by Android version. On O and later it recomputes on every playback
 * configuration change. On M to N it recomputes on every device add or remove, and below M it
 * emits one current status. Each status comes from AudioDeviceManager.isHeadphoneSpeakerConnected,
 * so wired and USB outputs also report BluetoothConnected. Callbacks are registered on the main
 * looper as soon as the Flowable is built and are unregistered when the stream ends.
 */
package tv.twitch.android.shared.background.audio

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.AudioPlaybackConfiguration
import android.os.Build
import android.os.Handler
import android.os.Looper
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.AndroidVersion
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

class BluetoothStatusProvider @Inject constructor(
    private val audioManager: AudioManager,
    private val androidVersion: AndroidVersion,
    private val audioDeviceManager: AudioDeviceManager
) {

    /**
     * Only these two states exist, and they map directly from the boolean connection check.
     */
    sealed class BluetoothDeviceStatus {
        object BluetoothConnected : BluetoothDeviceStatus()
        object Disconnected : BluetoothDeviceStatus()
    }

    @SuppressLint("NewApi")
    fun observeBlueToothDeviceChanges(): Flowable<BluetoothDeviceStatus> {
        // The O check must come before the M check, because every O device also satisfies
        // atLeastM.
        return when {
            androidVersion.atLeastO() -> getAudioPlaybackUpdates()
            // This will never actually trigger for O.
            androidVersion.atLeastM() -> getAudioDeviceUpdates()
            else -> Flowable.just(getBluetoothStatus())
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun getAudioDeviceUpdates(): Flowable<BluetoothDeviceStatus> {
        // Values are pushed only from the callbacks, and this method pushes no initial status
        // itself.
        val eventDispatcher = EventDispatcher<BluetoothDeviceStatus>()
        val audioDeviceCallback = object : AudioDeviceCallback() {
            override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
                super.onAudioDevicesAdded(addedDevices)
                // The whole status is recomputed instead of inspecting the changed devices, so an
                // unrelated device change can repeat the previous status.
                eventDispatcher.pushEvent(getBluetoothStatus())
            }

            override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
                super.onAudioDevicesRemoved(removedDevices)
                eventDispatcher.pushEvent(getBluetoothStatus())
            }
        }

        // The main-looper Handler makes callbacks, and the status checks inside them, run on the
        // main thread.
        audioManager.registerAudioDeviceCallback(
            audioDeviceCallback,
            Handler(Looper.getMainLooper())
        )
        // doFinally unregisters the callback on completion, error or cancellation of the
        // subscription.
        return eventDispatcher
            .eventObserver()
            .doFinally {
                audioManager.unregisterAudioDeviceCallback(audioDeviceCallback)
            }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun getAudioPlaybackUpdates(): Flowable<BluetoothDeviceStatus> {
        val eventDispatcher = EventDispatcher<BluetoothDeviceStatus>()
        val audioPlaybackCallback = object : AudioManager.AudioPlaybackCallback() {
            // Any playback change, such as a stream starting or stopping, triggers a recheck, so
            // identical statuses can arrive repeatedly.
            override fun onPlaybackConfigChanged(configs: MutableList<AudioPlaybackConfiguration>?) {
                super.onPlaybackConfigChanged(configs)
                eventDispatcher.pushEvent(getBluetoothStatus())
            }
        }

        audioManager.registerAudioPlaybackCallback(
            audioPlaybackCallback,
            Handler(Looper.getMainLooper())
        )
        return eventDispatcher
            .eventObserver()
            .doFinally {
                audioManager.unregisterAudioPlaybackCallback(audioPlaybackCallback)
            }
    }

    private fun getBluetoothStatus(): BluetoothDeviceStatus {
        return if (audioDeviceManager.isHeadphoneSpeakerConnected()) {
            BluetoothDeviceStatus.BluetoothConnected
        } else {
            BluetoothDeviceStatus.Disconnected
        }
    }
}
