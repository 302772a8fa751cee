package tv.twitch.android.feature.channelskins

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Inflates the channel skin banner with no parent; the presenter adds it to the container it is
 * given.
 */
class ChannelSkinsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<ChannelSkinsViewDelegate>() {
    override fun createViewDelegate(): ChannelSkinsViewDelegate = ChannelSkinsViewDelegate(activity)
}
