package tv.twitch.android.shared.chat.chatrules

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Inflates the chat rules sheet in the activity that shows the chat; the bottom sheet it is
 * registered with attaches it.
 */
class ChatRulesViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<ChatRulesViewDelegate>() {
    override fun createViewDelegate(): ChatRulesViewDelegate = ChatRulesViewDelegate.create(activity, null)
}
