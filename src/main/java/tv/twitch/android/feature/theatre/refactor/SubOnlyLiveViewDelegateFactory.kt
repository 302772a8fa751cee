package tv.twitch.android.feature.theatre.refactor

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.player.viewdelegates.SubOnlyLiveErrorViewDelegate

/**
 * Creates the sub-only live gate's view, which its presenter inflates when the preview has expired.
 */
class SubOnlyLiveViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<SubOnlyLiveErrorViewDelegate>() {
    override fun createViewDelegate(): SubOnlyLiveErrorViewDelegate = SubOnlyLiveErrorViewDelegate(activity, null)
}
