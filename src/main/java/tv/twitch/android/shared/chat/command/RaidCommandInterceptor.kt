/*
 * Turns "/raid <name>" and "/unraid" chat input into raid actions for a broadcaster, runs them
 * through the raids API and reports the outcomes as chat system messages. The constructor
 * subscribes to channel updates so the cached viewer info is current when parseChatCommand checks
 * broadcaster status; before the first ViewerInfoUpdatedEvent that check is made with null.
 * executeChatCommand runs requests asynchronously, and every subscription, including the update
 * listener, goes into one CompositeDisposable that onDestroy disposes.
 */
package tv.twitch.android.shared.chat.command

import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.chat.command.ChatCommandAction.NoOp
import tv.twitch.android.shared.chat.command.ChatCommandAction.Raid
import tv.twitch.android.shared.chat.command.ChatCommandAction.Unraid
import tv.twitch.android.shared.chat.messages.ChatMessagesDispatcher
import tv.twitch.android.shared.chat.observables.ChatConnectionController
import tv.twitch.android.shared.chat.pub.events.ChatChannelUpdateEvents
import tv.twitch.android.shared.chat.pub.model.ChatUserUtils
import tv.twitch.android.shared.raids.CancelRaidStatus
import tv.twitch.android.shared.raids.getStatusString
import tv.twitch.android.shared.raids.IRaidsApi
import tv.twitch.android.shared.user.pub.ICoreUserApi
import tv.twitch.android.util.addTo
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe
import tv.twitch.chat.library.model.ChatUserInfo

class RaidCommandInterceptor @Inject constructor(
    private val context: Context,
    private val coreUserApi: ICoreUserApi,
    private val raidsApi: IRaidsApi,
    private val chatMessagesDispatcher: ChatMessagesDispatcher,
    private val chatUtil: ChatUserUtils,
    chatConnectionController: ChatConnectionController,
) : ChatCommandInterceptor {
    /**
     * Last viewer info from the channel update stream; null until the first ViewerInfoUpdatedEvent
     * and written only from the subscription in init.
     */
    private var userInfo: ChatUserInfo? = null
    private var compositeDisposable: CompositeDisposable = CompositeDisposable()

    init {
        // Keeps the viewer's user info current for the broadcaster check
        chatConnectionController.observeChannelUpdates()
            .async()
            .safeSubscribe {
                // Other update event types are ignored, so userInfo keeps its previous value.
                if (it is ChatChannelUpdateEvents.ViewerInfoUpdatedEvent) {
                    userInfo = it.userInfo
                }
            }
            .addTo(compositeDisposable)
    }

    override fun parseChatCommand(
        input: Array<String>,
        info: ChannelInfo?,
        broadcastId: Long?
    ): ChatCommandAction {
        // Empty input skips both checks and returns NoOp.
        if (input.isNotEmpty()) {
            val command = input[0]
            val channelId = info?.id
            when {
                // A raid needs a target in input[1]; words after it are ignored. For example
                // "/RAID someone" from the broadcaster with a known channel id gives Raid(id,
                // "someone"), while "/raid" alone returns NoOp.
                command.equals(RAID_COMMAND, ignoreCase = true) &&
                        isBroadcaster() &&
                        input.size > 1 &&
                        (channelId != null) ->
                    return Raid(
                        channelId = channelId.toInt(),
                        targetChannelName = input[1]
                    )
                // Any arguments after "/unraid" are ignored; a non-broadcaster or missing channel
                // info gives NoOp.
                command.equals(UNRAID_COMMAND, ignoreCase = true) &&
                        isBroadcaster() &&
                        (channelId != null) ->
                    return Unraid(channelId = channelId.toInt())
            }
        }
        return NoOp
    }

    private fun isBroadcaster() = chatUtil.isBroadcaster(userInfo)

    override fun executeChatCommand(command: ChatCommandAction) {
        // Action types other than Unraid and Raid are ignored.
        if (command is Unraid) {
            raidsApi.cancelRaid(command.channelId.toString())
                .async()
                .subscribe(
                    { response ->
                        if (response != CancelRaidStatus.SUCCESS) {
                            onRaidResponse(messageForCancelRaidStatus(response))
                        }
                    },
                    {
                        // Any error from the cancel call gets the generic unknown-error text.
                        onRaidResponse(context.getString(tv.twitch.android.core.strings.R.string.raid_cancel_error_unknown))
                    }
                )
                .addTo(compositeDisposable)
        } else if (command is Raid) {
            // The target name is resolved to a user id with a case-sensitive search, and flatMap
            // starts createRaid only after that lookup succeeds; a failure in either step goes to
            // the single error handler.
            coreUserApi.getUserId(command.targetChannelName, isCaseSensitiveSearch = true)
                .flatMap {
                    raidsApi.createRaid(command.channelId.toString(), it)
                }
                .async()
                .subscribe(
                    {
                        // Every status returned by createRaid, success or not, is reported using
                        // that status's own string.
                        onRaidResponse(it.getStatusString(context))
                    },
                    {
                        onRaidResponse(context.getString(tv.twitch.android.core.strings.R.string.raid_error_unexpected))
                    }
                )
                .addTo(compositeDisposable)
        }
    }

    override fun onDestroy() {
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
    }

    /**
     * Wraps plain text as a StringResource and posts it as a system message not triggered by a
     * button.
     */
    private fun onRaidResponse(message: String) {
        chatMessagesDispatcher.addSystemMessage(StringResource.fromString(message), fromButton = false)
    }

    /**
     * Maps each cancel status to its message; executeChatCommand never passes SUCCESS here, but
     * the branch keeps the when exhaustive.
     */
    private fun messageForCancelRaidStatus(
        status: CancelRaidStatus,
    ): String {
        val messageRes = when (status) {
            CancelRaidStatus.NO_ACTIVE_RAID -> tv.twitch.android.core.strings.R.string.raid_cancel_error_no_active_raid
            CancelRaidStatus.INVALID_CHANNEL -> tv.twitch.android.core.strings.R.string.raid_cancel_error_invalid
            CancelRaidStatus.UNKNOWN -> tv.twitch.android.core.strings.R.string.raid_cancel_error_unknown
            CancelRaidStatus.SUCCESS -> tv.twitch.android.core.strings.R.string.raid_cancel_success
        }
        return context.getString(messageRes)
    }

    companion object {
        private const val RAID_COMMAND = "/raid"
        private const val UNRAID_COMMAND = "/unraid"
    }
}
