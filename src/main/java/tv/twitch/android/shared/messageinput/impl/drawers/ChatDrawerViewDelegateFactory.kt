package tv.twitch.android.shared.messageinput.impl.drawers

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Creates the chat drawers' host view when the first drawer opens.
 */
class ChatDrawerViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<ChatDrawerViewDelegate>() {

    override fun createViewDelegate(): ChatDrawerViewDelegate = ChatDrawerViewDelegate(activity)
}
