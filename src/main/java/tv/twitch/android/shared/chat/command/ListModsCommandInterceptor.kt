/*
 * Turns a "/mods" chat command into a ListMods action and, when that action is executed, fetches
 * the channel's moderators and posts the result as a system chat message. Parsing and executing
 * are separate steps: parseChatCommand only builds the action, and executeChatCommand makes the
 * API call. Its subscription is kept in compositeDisposable until onDestroy disposes it. On a
 * failed request, a failure message is posted and a non-fatal exception is logged with the channel
 * id.
 */
package tv.twitch.android.shared.chat.command

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.api.pub.channel.IChannelApi
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.messages.ChatMessagesDispatcher
import tv.twitch.android.util.LogArg
import tv.twitch.android.util.addTo
import tv.twitch.android.util.async

class ListModsCommandInterceptor @Inject constructor(
    private val chatMessagesDispatcher: ChatMessagesDispatcher,
    private val channelApi: IChannelApi,
    private val crashReporterUtil: CrashReporterUtil
) : ChatCommandInterceptor {

    private val compositeDisposable = CompositeDisposable()

    override fun parseChatCommand(input: Array<String>, info: ChannelInfo?, broadcastId: Long?): ChatCommandAction {
        val channelId = info?.id
        // Empty input or a missing channel id yields NoOp, so a ListMods action always carries a
        // channel id.
        if(input.isEmpty() || channelId == null) { return ChatCommandAction.NoOp }
        // Only the first token is compared, ignoring case, and later tokens are ignored; for
        // example "/MODS extra" still lists moderators.
        return when (input[0].equals("/mods", ignoreCase = true)) {
            true -> { ChatCommandAction.ListMods(channelId) }
            else -> { ChatCommandAction.NoOp }
        }
    }

    override fun executeChatCommand(command: ChatCommandAction) {
        if(command is ChatCommandAction.ListMods) {
            // Any action other than ListMods is ignored here, and the request result is handled
            // through async().
            channelApi.getChannelMods(command.channelId)
                .async()
                .subscribe({
                    handleModResponse(it)
                }, { error ->
                    handleModRequestFailure()
                    crashReporterUtil.logNonFatalException(error, R.string.error_in_mods_list_request, LogArg.Unsafe(command.channelId.toString()))
                }).addTo(compositeDisposable)
        }
    }

    /**
     * A non-empty list is joined as "a, b, c" into the channel_mods string, while an empty list
     * uses channel_mods_empty instead.
     */
    private fun handleModResponse(modList: List<String>) = when {
        modList.isNotEmpty() -> {
            chatMessagesDispatcher.addSystemMessage(
                    messageResource = StringResource.fromStringId(
                            id = tv.twitch.android.core.strings.R.string.channel_mods,
                            modList.joinToString(", ")), false)
        }
        else -> {
            chatMessagesDispatcher.addSystemMessage(
                    messageResource = StringResource.fromStringId(id = tv.twitch.android.core.strings.R.string.channel_mods_empty), false)
        }
    }

    private fun handleModRequestFailure() {
        chatMessagesDispatcher.addSystemMessage(
                messageResource = StringResource.fromStringId(id = tv.twitch.android.core.strings.R.string.mods_query_failure), false)
    }

    override fun onDestroy() {
        // Per RxJava's CompositeDisposable, a subscription added after this dispose is disposed at
        // once, so later requests deliver nothing.
        if(!this.compositeDisposable.isDisposed) { this.compositeDisposable.dispose() }
    }

    companion object
}
