/*
 * Turns a background audio setting into the localized label the drop-down shows. The when must
 * cover every setting, so a new setting won't compile until it gets a label here.
 */
package tv.twitch.android.feature.theatre.common

import android.content.Context
import tv.twitch.android.core.adapters.TwitchArrayAdapterModel
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.shared.preferences.BackgroundAudioSetting

/**
 * One row of the stream settings' background audio drop-down.
 */
class BackgroundAudioSettingViewModel(private val setting: BackgroundAudioSetting) : TwitchArrayAdapterModel {
    /**
     * The label is looked up on each call, in the given context's resources.
     */
    override fun getDisplayString(context: Context): String =
        context.getString(
            when (setting) {
                BackgroundAudioSetting.HeadphonesSpeaker -> R.string.background_audio_headphones_speaker
                BackgroundAudioSetting.Always -> R.string.background_audio_always
                BackgroundAudioSetting.Never -> R.string.background_audio_never
            }
        )
}
