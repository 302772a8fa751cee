/*
 * Routes chat input for one channel. sendMessage first offers the text to an injected command
 * handler, which calls back into this class through the EventHandler methods for commands such as
 * block, whisper or VIP changes; text it does not consume goes to the connection controller. The
 * outcome of each send and of each command's asynchronous API call is published as a
 * LiveChatMessageEvents value on one subject, which observers read through observeMessagesSent.
 * setChannel must run first: most paths that need a channel id return early or report false while
 * it is null. All subscriptions share one CompositeDisposable that destroy clears.
 */
package tv.twitch.android.shared.chat.live

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.Failure
import tv.twitch.android.models.channel.GrantVipResponse
import tv.twitch.android.models.channel.RevokeVipResponse
import tv.twitch.android.models.channel.Success
import tv.twitch.android.models.channel.VipResponse
import tv.twitch.android.provider.social.IWhispersApi
import tv.twitch.android.provider.social.model.SendWhisperError
import tv.twitch.android.shared.blocking.BlockedUsersManager
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.observables.ChatConnectionController
import tv.twitch.android.shared.chat.pub.GrantVIPErrorCode
import tv.twitch.android.shared.chat.pub.RevokeVIPErrorCode
import tv.twitch.android.shared.chat.pub.api.ChatIdentityApi
import tv.twitch.android.shared.chat.pub.api.VipApi
import tv.twitch.android.shared.messageinput.pub.ChatSendAction
import tv.twitch.android.shared.user.pub.ICoreUserApi
import tv.twitch.android.util.LogArg
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.addTo
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe
import tv.twitch.chat.library.ChatMessageHandler

/**
 * One instance serves the fragment scope, so the channel, the subject and the disposables are
 * shared by every command issued from that fragment.
 */
@FragmentScope
class LiveChatMessageHandler @Inject constructor(
    private val chatController: ChatConnectionController,
    private val chatMessageHandlerProvider: Provider<ChatMessageHandler>,
    internal val usersApi: ICoreUserApi,
    private val whispersApi: IWhispersApi,
    private val chatIdentityApi: ChatIdentityApi,
    internal val blockedUsersManager: BlockedUsersManager,
    private val vipApi: VipApi
) : ChatMessageHandler.EventHandler {
    /**
     * A PublishSubject replays nothing, so an observer sees only events emitted after it
     * subscribed; anything emitted earlier is lost to it.
     */
    internal val messagesSentSubject: PublishSubject<LiveChatMessageEvents> =
        PublishSubject.create<LiveChatMessageEvents>()
    /**
     * Although this is lazy, the init block reads it right away, so the provider is called during
     * construction.
     */
    private val chatMessageHandler: ChatMessageHandler by lazy { chatMessageHandlerProvider.get() }
    /**
     * Stays null until setChannel is called; every channel id used in an event is read from here.
     */
    private var channel: ChannelInfo? = null
    /**
     * Cleared rather than disposed in destroy, so it can still accept new subscriptions
     * afterwards.
     */
    internal var disposables = CompositeDisposable()

    init {
        // Registers this instance as the target of the handler's callbacks, so parsed commands
        // come back to blockUser, whisperUser, grantVip and the other overrides.
        chatMessageHandler.setCallbacks(this)
    }

    /**
     * Returns true only when the text was handled here. Only slash-prefixed text is considered,
     * and it is split on runs of whitespace into at most three tokens, for example "/help  block
     * now" becomes ["/help", "block", "now"], giving the command "help".
     */
    override fun passThrough(message: String): Boolean {
        if (!message.startsWith("/")) return false
        val split = message.split(Regex("\\s+"), limit = 3).toTypedArray()
        // A bare "/" keeps "/" as the command, and that matches no branch below.
        val command = if (split[0].length > 1) split[0].substring(1) else split[0]

        // Without a channel no command is handled here, even a recognised one.
        val currentChannelId = channel?.id ?: return false

        when (command) {
            "help" -> return handleHelpFunction(split, currentChannelId)
            "color" -> return handleColorFunction(split, currentChannelId)
            else -> return false
        }
    }

    fun setChannel(channel: ChannelInfo) {
        this.channel = channel
    }

    /**
     * BUFFER queues events without bound for a subscriber that requests slowly, so none are
     * dropped after it subscribes.
     */
    fun observeMessagesSent(): Flowable<LiveChatMessageEvents> {
        return messagesSentSubject.toFlowable(BackpressureStrategy.BUFFER)
    }

    fun sendMessage(message: String, action: ChatSendAction?) {
        if (chatMessageHandler.handleMessage(message)) {
            // the message was consumed by the chatMessageHandler
            return
        }

        // With no channel set, unconsumed text is dropped silently and no event is emitted.
        val id = channel?.id ?: return
        // Only a true result from the controller produces a MessageSentEvent; a false result emits
        // nothing.
        val send = chatController.sendMessage(id, message)
        if (send) {
            // The message was sent, so the event can be emitted
            messagesSentSubject.onNext(LiveChatMessageEvents.MessageSentEvent(id, message, action))
        }
    }

    fun destroy() {
        // Disposes in-flight lookups and API calls, so their callbacks no longer emit events.
        disposables.clear()
    }

    /**
     * Needs an argument token: "/color" alone returns false, and any third token is ignored.
     */
    private fun handleColorFunction(split: Array<String>, channelId: Int): Boolean {
        if (split.size > 1) {
            chatIdentityApi.updateNameColor(split[1])
                .async()
                .safeSubscribe(
                    {
                        // Both outcome events carry the channel id captured when the command ran,
                        // not the current channel.
                        messagesSentSubject.onNext(
                            LiveChatMessageEvents.UpdateChatColorSuccessEvent(
                                channelId
                            )
                        )
                    },
                    {
                        messagesSentSubject.onNext(
                            LiveChatMessageEvents.UpdateChatColorFailureEvent(
                                channelId
                            )
                        )
                    }
                ).addTo(disposables)
            return true
        }

        return false
    }

    /**
     * Only the exact, case-sensitive topics "block", "unblock" and "vote" are handled; any other
     * topic, or none, returns false.
     */
    private fun handleHelpFunction(split: Array<String>, channelId: Int): Boolean {
        if (split.size > 1) {
            if (split[1] == "block") {
                messagesSentSubject.onNext(LiveChatMessageEvents.BlockMessageEvent(channelId))
                return true
            } else if (split[1] == "unblock") {
                messagesSentSubject.onNext(LiveChatMessageEvents.UnblockMessageEvent(channelId))
                return true
            } else if (split[1] == "vote") {
                messagesSentSubject.onNext(LiveChatMessageEvents.VoteHelpMessageEvent(channelId))
                return true
            }
        }

        return false
    }

    /**
     * Strips one leading "@" and returns true even when no channel is set. The channel id is read
     * when the lookup completes, so no event is emitted if the channel is still null then.
     */
    override fun blockUser(blockUserName: String): Boolean {
        val userName = blockUserName.removePrefix("@")
        usersApi.getUser(userName)
            .async()
            .safeSubscribe(
                { user ->
                    channel?.id?.let { id ->
                        messagesSentSubject.onNext(
                            LiveChatMessageEvents.BlockUserEvent(
                                id,
                                user
                            )
                        )
                    }
                },
                {
                    // A failed lookup is only logged; observers get no failure event for blocking.
                    Logger.e(
                        LogTag.LIVE_CHAT_MESSAGE_HANDLER,
                        "Unable to block user $userName"
                    )
                }
            ).addTo(disposables)
        return true
    }

    /**
     * Returns false without a channel. Otherwise the user is looked up by name and then unblocked
     * by the string form of its id, and a failure in either step emits UnblockUserFailedEvent.
     */
    override fun unblockUser(unblockUserName: String): Boolean {
        return NullableUtils.ifNotNull(channel?.id) { channelId ->
            val userName = unblockUserName.removePrefix("@")
            val unblockUser =
                usersApi.getUser(userName).flatMapCompletable { blockedUsersManager.unblockUser(it.id.toString()) }
                    .async()

            unblockUser.safeSubscribe(
                {
                    messagesSentSubject.onNext(
                        LiveChatMessageEvents.UnblockUserSucceededEvent(
                            channelId
                        )
                    )
                },
                {
                    messagesSentSubject.onNext(
                        LiveChatMessageEvents.UnblockUserFailedEvent(
                            channelId
                        )
                    )
                }
            ).addTo(disposables)
            true
        } ?: false
    }

    override fun createRaid(raidTargetUserName: String): Boolean {
        // Raid commands are not supported here.
        return false
    }

    override fun cancelRaid(): Boolean {
        // Raid commands are not supported here.
        return false
    }

    /**
     * Unlike block and unblock, the name is passed to the lookup as given, with no "@" removed. A
     * failed lookup is reported as USER_INVALID, and a found id moves on to sendWhisper.
     */
    override fun whisperUser(whisperUserName: String, message: String): Boolean {
        return NullableUtils.ifNotNull(channel?.id) { channelId ->
            val disposable = usersApi.getUserId(whisperUserName, false)
                .async()
                .subscribe(
                    { userId -> sendWhisper(channelId, userId, whisperUserName, message) },
                    { throwable ->
                        Logger.e(
                            LogTag.LIVE_CHAT_MESSAGE_HANDLER,
                            "Unable to fetch user $whisperUserName to send whisper.",
                            throwable
                        )
                        messagesSentSubject.onNext(
                            LiveChatMessageEvents.WhisperSendFailedEvent(
                                channelId,
                                SendWhisperError.USER_INVALID
                            )
                        )
                    }
                )
            disposable.addTo(disposables)
            true
        } ?: false
    }

    /**
     * Needs a channel id already resolved by the caller, and a userId that parses as an Int,
     * because the thread id is generated from it.
     */
    internal fun sendWhisper(channelId: Int, userId: String, name: String, message: String) {
        val disposable = whispersApi.sendWhisper(userId, message)
            .async()
            .subscribe({
                // A response carrying a message id counts as sent, whatever else it contains.
                if (it.messageId != null) {
                    val threadId = chatController.generateThread(Integer.parseInt(userId))
                    messagesSentSubject.onNext(
                        LiveChatMessageEvents.WhisperSentEvent(
                            channelId,
                            name,
                            threadId
                        )
                    )
                } else {
                    // A response with neither a message id nor an error code goes to the crash
                    // reporter, and no event is emitted.
                    it.errorCode?.let { error ->
                        messagesSentSubject.onNext(
                            LiveChatMessageEvents.WhisperSendFailedEvent(
                                channelId,
                                error
                            )
                        )
                    } ?: CrashReporterUtil.throwDebugAndLogProd(R.string.whisper_response_has_neither_message_id_or_error_code_for_x_or_y, LogArg.Unsafe(userId), LogArg.Unsafe(name))
                }
            }) { t: Throwable? ->
                Logger.e(LogTag.LIVE_CHAT_MESSAGE_HANDLER, "Unable to send whisper to user $name", t)
                // Transport or stream errors, as opposed to error codes in the response, are
                // reported as UNKNOWN.
                messagesSentSubject.onNext(
                    LiveChatMessageEvents.WhisperSendFailedEvent(
                        channelId,
                        SendWhisperError.UNKNOWN
                    )
                )
            }

        disposable.addTo(disposables)
    }

    /**
     * Returns false without a channel. On Success the event carries the name taken from the
     * response; on Failure it carries the name typed in the command. A response that is neither
     * Success nor Failure emits nothing.
     */
    override fun grantVip(vipUserName: String): Boolean {
        return NullableUtils.ifNotNull(channel?.id, vipUserName) { channelId, vipUser ->
            vipApi.grantVip(channelId, vipUser)
                .async()
                .safeSubscribe({ grantVipResponseVipResponse ->
                    if (grantVipResponseVipResponse is Success) {
                        // The cast assumes a successful grant always wraps a GrantVipResponse; any
                        // other payload type would throw here.
                        val grantVipResponse = grantVipResponseVipResponse.response as GrantVipResponse
                        messagesSentSubject.onNext(
                            LiveChatMessageEvents.GrantVipSucceededEvent(
                                channelId,
                                grantVipResponse.vipUserName
                            )
                        )
                    } else if (grantVipResponseVipResponse is Failure) {
                        // The error code is cast to GrantVIPErrorCode, so a failure carrying
                        // another code type would throw instead of emitting.
                        messagesSentSubject.onNext(
                            LiveChatMessageEvents.GrantVipFailedEvent(
                                channelId,
                                vipUser,
                                grantVipResponseVipResponse.errorCode as GrantVIPErrorCode
                            )
                        )
                    }
                }, {
                    // Stream errors map to UNKNOWN, keeping the same event type as a failure
                    // reported by the API.
                    messagesSentSubject.onNext(
                        LiveChatMessageEvents.GrantVipFailedEvent(
                            channelId,
                            vipUser,
                            GrantVIPErrorCode.UNKNOWN
                        )
                    )
                }).addTo(disposables)
            true
        } ?: false
    }

    /**
     * Works like grantVip: the revoke succeeds with the name taken from the response, and fails
     * with the typed name plus a cast RevokeVIPErrorCode, or UNKNOWN on stream errors.
     */
    override fun revokeVip(unvipUserName: String): Boolean {
        return NullableUtils.ifNotNull(channel?.id, unvipUserName) { channelId, vipUser ->
            vipApi.revokeVip(channelId, vipUser)
                .async()
                .safeSubscribe({ revokeVipResponse ->
                    if (revokeVipResponse is Success) {
                        val revokeVipResponse2 = revokeVipResponse.response as RevokeVipResponse
                        messagesSentSubject.onNext(
                            LiveChatMessageEvents.RevokeVipSucceededEvent(
                                channelId,
                                revokeVipResponse2.unvipUserName
                            )
                        )
                    } else if (revokeVipResponse is Failure) {
                        messagesSentSubject.onNext(
                            LiveChatMessageEvents.RevokeVipFailedEvent(
                                channelId,
                                vipUser,
                                revokeVipResponse.errorCode as RevokeVIPErrorCode
                            )
                        )
                    }
                }, {
                    messagesSentSubject.onNext(
                        LiveChatMessageEvents.RevokeVipFailedEvent(
                            channelId,
                            vipUser,
                            RevokeVIPErrorCode.UNKNOWN
                        )
                    )
                }).addTo(disposables)
            true
        } ?: false
    }

    /**
     * Returns false without a channel. Otherwise the current VIP list is fetched, and either the
     * list or a bare failure event is published for this channel.
     */
    override fun listVip(): Boolean {
        return channel?.id?.let { channelId ->
            vipApi.getVips(channelId)
                .async()
                .safeSubscribe({ vipsList ->
                    messagesSentSubject.onNext(
                        LiveChatMessageEvents.ListVipsSucceededEvent(
                            channelId,
                            vipsList.vips
                        )
                    )
                }, {
                    messagesSentSubject.onNext(
                        LiveChatMessageEvents.ListVipsFailedEvent(channelId)
                    )
                }).addTo(disposables)
            true
        } ?: false
    }

    companion object
}
