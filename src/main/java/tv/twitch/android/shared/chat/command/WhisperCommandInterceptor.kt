/*
 * Maps "/w" to WhisperUnverified for accounts that cannot send whispers; any other input, and "/w"
 * from an eligible account, yields NoOp. Execution and teardown do nothing.
 */
package tv.twitch.android.shared.chat.command

import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelInfo

class WhisperCommandInterceptor @Inject constructor(
    private val accountManager: TwitchAccountManager
) : ChatCommandInterceptor {
    override fun parseChatCommand(
        input: Array<String>,
        channelInfo: ChannelInfo?,
        readableTimestampOfUnableToDeliver: Long?
    ): ChatCommandAction = when {
        // Eligibility is checked on every parse; channelInfo is unused here.
        input.isNotEmpty() && input[0].equals("/w", ignoreCase = true) && !canSendWhisper() -> ChatCommandAction.WhisperUnverified
        else -> ChatCommandAction.NoOp
    }

    override fun executeChatCommand(command: ChatCommandAction) {}

    override fun onDestroy() {}

    // Whispers need a verified email or a phone number on the account.
    private fun canSendWhisper() = accountManager.isEmailVerified || !accountManager.phoneNumber.isNullOrBlank()

    companion object
}
