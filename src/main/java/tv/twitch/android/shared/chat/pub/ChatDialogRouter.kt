package tv.twitch.android.shared.chat.pub

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.UserModel
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

/**
 * Opens the chat's dialogs: the reason for blocking a user, and an emote's card.
 */
interface ChatDialogRouter {
    fun showIgnoreReasonDialog(activity: FragmentActivity, user: UserModel)

    fun showEmoteCardDialog(
        activity: FragmentActivity,
        emoteId: String,
        channelId: Int?,
        channelName: String?,
        messageId: String?,
        userId: Int?,
        sourceString: String,
        referrer: String,
        chatModeMetadata: ChatModeMetadata? = null,
        listener: (Any) -> Unit = ChatDialogRouterNoOp
    )
}
