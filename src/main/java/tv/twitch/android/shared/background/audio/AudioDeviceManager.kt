/*
 * Decides whether background audio should play by combining an experiment flag, the user's
 * background audio setting and the current audio output route. shouldPlayBackgroundAudio checks
 * the experiment first and then the setting. Only the HeadphonesSpeaker setting consults
 * isHeadphoneSpeakerConnected, which BluetoothStatusProvider also calls. Every answer is read live
 * from AudioManager, and nothing is cached.
 */
package tv.twitch.android.shared.background.audio

import android.os.Build
import android.media.AudioDeviceInfo
import android.media.AudioManager
import javax.inject.Inject
import tv.twitch.android.provider.background.audio.IAudioDeviceManager
import tv.twitch.android.provider.experiments.helpers.DisableAudioOnlyExperiment
import tv.twitch.android.shared.preferences.AppSettingsManager
import tv.twitch.android.shared.preferences.BackgroundAudioSetting

class AudioDeviceManager @Inject constructor(
    private val audioManager: AudioManager,
    private val appSettingsManager: AppSettingsManager,
    private val disableAudioOnlyExperiment: DisableAudioOnlyExperiment
) : IAudioDeviceManager {
    /**
     * When the experiment flag is on, false is returned whatever the stored setting is.
     */
    override fun shouldPlayBackgroundAudio(): Boolean =
        if (disableAudioOnlyExperiment.getShouldDisableAudioOnly()) {
            false
        } else {
            when (appSettingsManager.getBackgroundAudioSetting()) {
                BackgroundAudioSetting.HeadphonesSpeaker -> {
                    isHeadphoneSpeakerConnected()
                }
                BackgroundAudioSetting.Always -> {
                    true
                }
                // audio should not play for any other background audio setting
                else -> {
                    false
                }
            }
        }

    fun isHeadphoneSpeakerConnected(): Boolean {
        // Below API 23 getDevices does not exist, so the legacy route flags are used instead, and
        // any one of them being on counts as connected.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            (audioManager.isWiredHeadsetOn || audioManager.isBluetoothA2dpOn || audioManager.isBluetoothScoOn)
        } else {
            // Returns true at the first output whose type is listed; other types fall through to
            // the next device. Built-in speaker plus an A2DP headset gives true, and an empty
            // device array reaches the final false.
            audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).forEach {
                val isHeadphoneSpeakerConnected = when (it.type) {
                    AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
                    AudioDeviceInfo.TYPE_WIRED_HEADSET,
                    AudioDeviceInfo.TYPE_USB_HEADSET,
                    AudioDeviceInfo.TYPE_USB_DEVICE,
                    AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
                    AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> {
                        return true
                    }
                    else -> {
                        false
                    }
                }
            }
            false
        }
    }
}
