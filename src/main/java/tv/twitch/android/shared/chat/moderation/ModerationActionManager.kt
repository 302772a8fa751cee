/*
 * Turns moderation pubsub messages for the current chat channel into chat notice events. Each
 * public method returns an empty stream if no user is logged in; the login check runs only once,
 * when the method is called. Otherwise it follows the broadcaster info from the chat connection
 * and subscribes to a topic built from the logged-in user id and that channel's id. One stream
 * sends moderator-action messages through handleModNoticesModerationType and
 * handleModerationAction; the other maps the local user's AutoMod caught-message status changes.
 * Unusable arguments or unmatched actions become ChatModNoticeEvents.Unknown instead of errors.
 */
package tv.twitch.android.shared.chat.moderation

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.chat.ChatModNoticeEvents
import tv.twitch.android.shared.chat.observables.ChatConnectionController

class ModerationActionManager @Inject constructor(
    private val pubSubController: PubSubController,
    private val twitchAccountManager: TwitchAccountManager,
    private val chatConnectionController: ChatConnectionController
) {
    /**
     * LATEST backpressure keeps only the newest broadcaster info if the subscriber lags. switchMap
     * drops the previous channel's subscription when a new channel arrives, so notices from an old
     * channel stop once the channel changes.
     */
    fun observeModNoticeEvents(): Flowable<ChatModNoticeEvents> {
        if (!twitchAccountManager.isLoggedIn) return Flowable.empty<ChatModNoticeEvents>()
        return chatConnectionController.observeBroadcasterInfo().toFlowable(BackpressureStrategy.LATEST)
                .switchMap { channel -> pubSubController.subscribeToTopic(PubSubTopic.CHAT_MODERATOR_ACTIONS.forUserIdAndChannelId(twitchAccountManager.userId, channel.channelInfo.id), ModerationActionPubSubEvent::class.java) }
                .map(::handleModNoticesModerationType)
    }

    /**
     * Uses the same channel-following and switchMap pattern, but on the user moderation
     * notification topic, so it yields only AutoMod events about the local user.
     */
    fun observeLocalUserModerationEvents(): Flowable<ChatModNoticeEvents.AutoModEvents> {
        if (!twitchAccountManager.isLoggedIn) return Flowable.empty<ChatModNoticeEvents.AutoModEvents>()
        return chatConnectionController.observeBroadcasterInfo().toFlowable(BackpressureStrategy.LATEST)
                .switchMap { channel -> pubSubController.subscribeToTopic(PubSubTopic.USER_MODERATION_NOTIFICATIONS.forUserIdAndChannelId(twitchAccountManager.userId, channel.channelInfo.id), UserModerationNotificationPubSubEvent::class.java) }
                .map {
                    // As an expression, this when and the inner status when must cover every case,
                    // so adding an event subtype or status value forces a new branch here.
                    return@map when (it) {
                        is UserModerationNotificationPubSubEvent.AutoModCaughtMessage -> {
                            when (it.data.status) {
                                CaughtMessageStatus.PENDING -> ChatModNoticeEvents.AutoModEvents.MessageOrCheerCaughtEvent
                                CaughtMessageStatus.DENIED -> ChatModNoticeEvents.AutoModEvents.MessageDeniedEvent
                                CaughtMessageStatus.ALLOWED -> ChatModNoticeEvents.AutoModEvents.MessageOrCheerApprovedEvent
                            }
                        }
                    }
                }
    }

    /**
     * Role changes map one-to-one with no payload. Only ModeratorAction carries an action string
     * and arguments that need parsing.
     */
    private fun handleModNoticesModerationType(event: ModerationActionPubSubEvent): ChatModNoticeEvents {
        return when (event) {
            is ModerationActionPubSubEvent.ModeratorAdded -> ChatModNoticeEvents.ModeratorAdded
            is ModerationActionPubSubEvent.ModeratorRemoved -> ChatModNoticeEvents.ModeratorRemoved
            is ModerationActionPubSubEvent.VipAdded -> ChatModNoticeEvents.VipAdded
            is ModerationActionPubSubEvent.VipRemoved -> ChatModNoticeEvents.VipRemoved
            is ModerationActionPubSubEvent.ModeratorAction -> handleModerationAction(event.data)
        }
    }

    private fun handleModerationAction(data: ModerationActionPubSubEvent.ModeratorAction.Data): ChatModNoticeEvents {
        // Action strings resolve through fromString, and any resulting value without its own
        // branch below falls to else and yields Unknown.
        val modNoticeEventType = ModNoticeEventType.fromString(data.action)
        val args = data.args
        return when (modNoticeEventType) {
            ModNoticeEventType.EmoteOnlyModeOn -> ChatModNoticeEvents.EmoteOnlyModeOnEvent(data.moderatorName)
            ModNoticeEventType.EmoteOnlyModeOff -> ChatModNoticeEvents.EmoteOnlyModeOffEvent(data.moderatorName)
            ModNoticeEventType.FollowerOnlyModeOn ->
                if (args.isNotEmpty() && args[0].toIntOrNull() != null) {
                    ChatModNoticeEvents.FollowerOnlyModeOnEvent(data.moderatorName, args[0].toInt())
                } else {
                    ChatModNoticeEvents.Unknown
                }
            ModNoticeEventType.FollowerOnlyModeOff -> ChatModNoticeEvents.FollowerOnlyModeOffEvent(data.moderatorName)
            ModNoticeEventType.R9KModeOn -> ChatModNoticeEvents.R9KModeOnEvent(data.moderatorName)
            ModNoticeEventType.R9KModeOff -> ChatModNoticeEvents.R9KModeOffEvent(data.moderatorName)
            ModNoticeEventType.SlowModeOn -> {
                // The same Int rule applies here: args ["10"] gives SlowModeOnEvent(moderatorName,
                // 10), and a missing or non-numeric first argument gives Unknown.
                if (args.isNotEmpty() && args[0].toIntOrNull() != null) {
                    ChatModNoticeEvents.SlowModeOnEvent(data.moderatorName, args[0].toInt())
                } else {
                    ChatModNoticeEvents.Unknown
                }
            }
            ModNoticeEventType.SlowModeOff -> ChatModNoticeEvents.SlowModeOffEvent(data.moderatorName)
            ModNoticeEventType.SubsOnlyModeOn -> ChatModNoticeEvents.SubsOnlyModeOnEvent(data.moderatorName)
            ModNoticeEventType.SubsOnlyModeOff -> ChatModNoticeEvents.SubsOnlyModeOffEvent(data.moderatorName)
            ModNoticeEventType.ChatCleared -> ChatModNoticeEvents.ChatClearedEvent(data.moderatorName)
            // The first argument must be non-empty and is passed through unchanged; the moderator
            // name is not included in this event.
            ModNoticeEventType.UserBanned -> if (args.isNotEmpty() && args[0].isNotEmpty()) {
                ChatModNoticeEvents.UserBannedEvent(args[0])
            } else {
                ChatModNoticeEvents.Unknown
            }
            ModNoticeEventType.UserUnbanned -> if (args.isNotEmpty() && args[0].isNotEmpty()) {
                ChatModNoticeEvents.UserUnbannedEvent(args[0])
            } else {
                ChatModNoticeEvents.Unknown
            }
            ModNoticeEventType.UserTimedOut ->
                if (args.size > 1 && args[1].toIntOrNull() != null) {
                    ChatModNoticeEvents.UserTimedOutEvent(args[0], args[1].toInt())
                } else {
                    ChatModNoticeEvents.Unknown
                }
            ModNoticeEventType.UserUntimedOut -> if (args.isNotEmpty() && args[0].isNotEmpty()) {
                ChatModNoticeEvents.UserUntimedOutEvent(args[0])
            } else {
                ChatModNoticeEvents.Unknown
            }
            ModNoticeEventType.MessageDeleted ->
                if (args.size > 1 && args[0].isNotEmpty() && args[1].isNotEmpty()) {
                    ChatModNoticeEvents.MessageDeletedEvent(data.moderatorName, args[0], args[1])
                } else {
                    ChatModNoticeEvents.Unknown
                }
            ModNoticeEventType.UserMessageDeleted ->
                if (args.isNotEmpty() && args[0].isNotEmpty()) {
                    // Unlike the other branches, this event takes the message id from the data
                    // rather than the moderator name, together with the first argument.
                    ChatModNoticeEvents.UserMessageDeletedEvent(data.messageId, args[0])
                } else {
                    ChatModNoticeEvents.Unknown
                }
            // AutoMod-related actions on the moderator topic map to Unknown here. In this class,
            // AutoMod events come only from observeLocalUserModerationEvents.
            ModNoticeEventType.MessageCaught -> ChatModNoticeEvents.Unknown
            ModNoticeEventType.MessageDenied -> ChatModNoticeEvents.Unknown
            ModNoticeEventType.MessageApproved -> ChatModNoticeEvents.Unknown
            ModNoticeEventType.CheerMessageDenied -> ChatModNoticeEvents.Unknown
            ModNoticeEventType.CheerMessageTimeout -> ChatModNoticeEvents.Unknown
            else -> ChatModNoticeEvents.Unknown
        }
    }
}
