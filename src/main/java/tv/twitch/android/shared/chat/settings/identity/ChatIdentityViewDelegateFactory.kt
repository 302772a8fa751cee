package tv.twitch.android.shared.chat.settings.identity

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the chat identity sheet (name color and badges) when the chat settings show it.
 */
class ChatIdentityViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<ChatIdentityViewDelegate>() {
    override fun createViewDelegate(): ChatIdentityViewDelegate = ChatIdentityViewDelegate(activity)
}
