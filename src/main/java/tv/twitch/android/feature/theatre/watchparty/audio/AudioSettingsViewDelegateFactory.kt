/*
 * Creates the audio and subtitles settings view delegate on the injected activity, building a new
 * one on each createViewDelegate call.
 */
package tv.twitch.android.feature.theatre.watchparty.audio

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class AudioSettingsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<AudioAndSubtitlesSettingsViewDelegate>() {
    override fun createViewDelegate(): AudioAndSubtitlesSettingsViewDelegate = AudioAndSubtitlesSettingsViewDelegate(activity)
}
