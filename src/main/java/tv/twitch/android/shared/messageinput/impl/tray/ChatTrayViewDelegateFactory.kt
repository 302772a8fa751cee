package tv.twitch.android.shared.messageinput.impl.tray

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Creates the chat tray's view when the first tray is shown.
 */
class ChatTrayViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<ChatTrayViewDelegate>() {

    override fun createViewDelegate(): ChatTrayViewDelegate = ChatTrayViewDelegate(activity)
}
