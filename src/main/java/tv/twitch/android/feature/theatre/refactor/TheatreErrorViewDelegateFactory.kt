package tv.twitch.android.feature.theatre.refactor

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.player.viewdelegates.VideoErrorViewDelegate

/**
 * Creates the theatre's video error view, which its presenter inflates on a theatre error.
 */
class TheatreErrorViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<VideoErrorViewDelegate>() {
    override fun createViewDelegate(): VideoErrorViewDelegate = VideoErrorViewDelegate(activity, null)
}
