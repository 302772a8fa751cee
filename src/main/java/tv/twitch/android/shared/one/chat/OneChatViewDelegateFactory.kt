package tv.twitch.android.shared.one.chat

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Inflates the compact chat bar when its presenter is shown.
 */
class OneChatViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<OneChatViewDelegate>() {

    override fun createViewDelegate(): OneChatViewDelegate {
        return OneChatViewDelegate(activity)
    }
}
