package tv.twitch.android.feature.broadcast.irl.chat

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the IRL broadcast's chat when its presenter is attached.
 */
class IrlBroadcastChatViewFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<IrlBroadcastChatViewDelegate>() {
    override fun createViewDelegate() = IrlBroadcastChatViewDelegate(activity)
}
