package tv.twitch.android.shared.chat.observables

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.chat.pub.IChatUserDialog

/**
 * Passes the user names that other screens ask the chat's user dialog for to the chat view.
 */
class ChatUserDialog @Inject constructor() : IChatUserDialog {
    private val userNames = EventDispatcher<String>()

    override fun showChatUserDialog(username: String) {
        userNames.pushEvent(username)
    }

    fun observer(): Flowable<String> = userNames.eventObserver()
}
