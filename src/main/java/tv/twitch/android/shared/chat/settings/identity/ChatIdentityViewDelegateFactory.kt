package tv.twitch.android.shared.chat.settings.identity

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Creates the chat identity menu (name color and badges) when it first opens.
 */
class ChatIdentityViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<ChatIdentityViewDelegate>() {

    override fun createViewDelegate(): ChatIdentityViewDelegate = ChatIdentityViewDelegate(activity)
}
