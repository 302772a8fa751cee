package tv.twitch.android.feature.sponsored.streams

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/** Makes the sponsored streams banner, which the presenter inflates while it is to be seen. */
class SponsoredStreamsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val transitionHelper: TransitionHelper
) : ViewDelegateFactory<SponsoredStreamsViewDelegate>() {
    override fun createViewDelegate(): SponsoredStreamsViewDelegate {
        return SponsoredStreamsViewDelegate(activity, transitionHelper)
    }
}
