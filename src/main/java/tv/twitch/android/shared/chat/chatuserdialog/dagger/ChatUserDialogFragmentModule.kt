package tv.twitch.android.shared.chat.chatuserdialog.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.shared.chat.chatuserdialog.ChatUserDialogFragment
import tv.twitch.android.shared.chat.chatuserdialog.ChatUserDialogInfo
import tv.twitch.android.shared.chat.network.ChatUserParserImpl
import tv.twitch.android.shared.chat.pub.ChatUserParser

/**
 * The chat's user card: the user, channel and options that showChatUserDialog put in its arguments.
 */
@Module
class ChatUserDialogFragmentModule {
    @Provides
    fun provideChatUserParser(parser: ChatUserParserImpl): ChatUserParser = parser

    @Provides
    fun provideChatUserDialogInfo(fragment: ChatUserDialogFragment): ChatUserDialogInfo =
        fragment.arguments?.getParcelable("chatUserDialogInfo") ?: ChatUserDialogInfo()
}
