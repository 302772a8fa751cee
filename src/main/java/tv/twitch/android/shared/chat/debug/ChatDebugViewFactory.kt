/*
 * Creates a new ChatDebugViewDelegate in the injected activity on each call.
 */
package tv.twitch.android.shared.chat.debug

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the chat's debug feature list.
 */
class ChatDebugViewFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<ChatDebugViewDelegate>() {
    override fun createViewDelegate() = ChatDebugViewDelegate(activity)
}
