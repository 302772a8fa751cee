package tv.twitch.android.feature.foreground.audio.ads.foreground

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Makes the audio ad overlay's view delegate when the presenter asks for it to be shown.
 */
class AudioAdsForegroundViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<AudioAdsForegroundViewDelegate>() {
    override fun createViewDelegate(): AudioAdsForegroundViewDelegate = AudioAdsForegroundViewDelegate(activity)
}
