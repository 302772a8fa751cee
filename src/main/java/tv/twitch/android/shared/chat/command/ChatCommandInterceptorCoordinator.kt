/*
 * Routes chat input that starts with a slash to a set of command interceptors, stops at the first
 * one that returns something other than NoOp, and lets that interceptor execute the action. Before
 * routing, it reports any known moderation command to the chat tracker along with the sender's
 * role flags. Channel info and viewer info are cached from connection streams subscribed in the
 * constructor, while the broadcast id must be pushed in through setBroadcastId. onDestroy ends
 * those subscriptions and passes the call on to every interceptor.
 */
package tv.twitch.android.shared.chat.command

import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.chat.observables.ChatConnectionController
import tv.twitch.android.shared.chat.pub.events.ChatChannelUpdateEvents
import tv.twitch.android.shared.chat.tracking.ChatTracker
import tv.twitch.android.shared.chat.tracking.ModerationActionSource
import tv.twitch.android.util.addTo
import tv.twitch.android.util.safeSubscribe
import tv.twitch.chat.library.model.ChatUserInfo

class ChatCommandInterceptorCoordinator @Inject constructor(
    private val chatTracker: ChatTracker,
    private val interceptors: @JvmSuppressWildcards Set<ChatCommandInterceptor>,
    chatConnectionController: ChatConnectionController
) {
    /**
     * Stays null until setBroadcastId is called, and is passed unchanged to each interceptor.
     */
    private var broadcastId: Long? = null

    private var channelInfo: ChannelInfo? = null
    /**
     * Both stay null until their stream first emits, so any tracking before then gets null channel
     * info or null role flags.
     */
    private var userInfo: ChatUserInfo? = null
    private val compositeDisposable = CompositeDisposable()

    init {
        chatConnectionController
            .observeBroadcasterInfo()
            .safeSubscribe {
                channelInfo = it.channelInfo
            }.addTo(compositeDisposable)

        chatConnectionController
            .observeChannelUpdates()
            .safeSubscribe()
            {
                // Only viewer info updates are kept; other channel events are ignored.
                when (it) {
                    is ChatChannelUpdateEvents.ViewerInfoUpdatedEvent -> {
                        userInfo = it.userInfo
                    }

                    else -> {
                        // Do nothing
                    }
                }
            }.addTo(compositeDisposable)
    }

    fun processChatCommand(enteredText: String): ChatCommandAction {
        if (enteredText.startsWith("/")) {
            // Example: "/Ban  alice spam" splits into ["/Ban", "alice", "spam"]. "ban" matches a
            // mod action, so the tracker gets action "Ban" in its typed case, target "alice" and
            // argument "spam".
            val messageArray = enteredText.split("\\s+".toRegex()).toTypedArray()
            val firstWord = messageArray[0]
            // A lone "/" skips tracking but is still offered to the interceptors.
            if (firstWord.length > 1) {
                val action = firstWord.substring(1)
                if (messageArray.isNotEmpty()) {
                    if (modActions.contains(action.lowercase(Locale.ROOT))) {
                        chatTracker.trackModerationEvent(
                            channelInfo,
                            userInfo?.userMode?.broadcaster,
                            userInfo?.userMode?.staff,
                            userInfo?.userMode?.administrator,
                            userInfo?.userMode?.moderator,
                            action,
                            "text",
                            ModerationActionSource.ChatCommand,
                            parseModActionArgs(messageArray),
                            parseModTargetUserArgs(messageArray),
                            null
                        )
                    }
                }
            }

            // Tracking above runs whether or not any interceptor claims the command. Interceptors
            // are asked in the set's iteration order, and later ones are not consulted once one
            // answers.
            for (interceptor in interceptors) {
                val chatCommandAction =
                    interceptor.parseChatCommand(
                        messageArray,
                        channelInfo,
                        broadcastId
                    )
                if (chatCommandAction != ChatCommandAction.NoOp) {
                    interceptor.executeChatCommand(chatCommandAction)
                    return chatCommandAction
                }
            }
        } else {
            return ChatCommandAction.NonCommand
        }
        // Reached when no interceptor claims slash-prefixed text.
        return ChatCommandAction.NoOp
    }

    fun setBroadcastId(broadcastId: Long?) {
        this.broadcastId = broadcastId
    }

    /**
     * Only the third word is reported; later words are dropped, and null is returned when there is
     * no third word.
     */
    private fun parseModActionArgs(args: Array<String>): String? {
        return args.getOrNull(2)
    }

    private fun parseModTargetUserArgs(args: Array<String>): String? {
        return args.getOrNull(1)
    }

    fun onDestroy() {
        compositeDisposable.dispose()
        for (interceptor in interceptors) {
            interceptor.onDestroy()
        }
    }

    companion object {
        private val modActions = setOf(
            "ban",
            "unban",
            "mod",
            "unmod",
            "timeout",
            "untimeout",
            "slow",
            "slowoff",
            "subscribers",
            "subscribersoff",
            "r9kbeta",
            "r9kbetaoff",
            "clear",
            "raid",
            "unraid",
            "followers",
            "followersoff",
            "vip",
            "unvip",
            "emoteonly",
            "emoteonlyoff",
            "block",
            "unblock",
            "shoutout",
        )
    }
}
