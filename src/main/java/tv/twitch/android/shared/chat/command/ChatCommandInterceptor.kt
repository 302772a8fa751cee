package tv.twitch.android.shared.chat.command

import tv.twitch.android.models.channel.ChannelInfo

/**
 * One slash command of the chat input (such as /block or /vote): it recognizes its command among
 * the words typed (NoOp when they are not its command) and runs what it recognized.
 */
interface ChatCommandInterceptor {
    fun parseChatCommand(input: Array<String>, channelInfo: ChannelInfo?, broadcastId: Long?): ChatCommandAction
    fun executeChatCommand(command: ChatCommandAction)
    fun onDestroy()
}
