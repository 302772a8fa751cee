package tv.twitch.android.shared.chat.messages

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.chat.R

/**
 * Inflates a chat message list of its own (the list and its "more messages below" label), for
 * chat shown outside the chat view, such as the expanded compact chat.
 */
class ChatMessagesViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<ChatMessagesViewDelegate>() {

    override fun createViewDelegate(): ChatMessagesViewDelegate {
        val root = LayoutInflater.from(activity).inflate(R.layout.chat_messages_layout, null, false)
        return ChatMessagesViewDelegate(root, ChatRecyclerViewDelegate(root))
    }
}
