/*
 * Maps three kinds of chat events to the StringResource of a system line: moderation notices,
 * changes to the channel's chat modes, and replies to chat commands the user sent. Null means no
 * line should be shown. None of the outer when expressions has an else branch, so a new event
 * subtype stops the build until it gets a branch or joins a null branch. Timeouts and slow mode
 * carry seconds and go through formatSeconds. Follower durations are minutes and go straight to
 * DateUtil. Only the moderation and restriction mappings need a Context, and they need it only to
 * spell out these durations.
 */
package tv.twitch.android.shared.chat.messages.refactor.data

import android.content.Context
import java.util.concurrent.TimeUnit
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.chat.ChatModNoticeEvents
import tv.twitch.android.provider.social.model.SendWhisperError
import tv.twitch.android.shared.chat.events.ChannelRestrictionsChangedEvent
import tv.twitch.android.shared.chat.live.LiveChatMessageEvents

/**
 * The system line shown in chat for a moderation notice; null for the notices that chat shows in
 * another form (deleted messages) or not at all. Durations are spelled out with the context.
 */
fun ChatModNoticeEvents.getSystemMessageText(context: Context): StringResource? = when (this) {
    // These AutoMod events and the role changes further down are single objects, matched by
    // equality rather than by is. They carry no user or moderator name, so their strings take no
    // arguments.
    ChatModNoticeEvents.AutoModEvents.MessageOrCheerApprovedEvent -> StringResource.fromStringId(R.string.chat_automod_message_approved)
    ChatModNoticeEvents.AutoModEvents.MessageOrCheerCaughtEvent -> StringResource.fromStringId(R.string.chat_automod_message_caught)
    ChatModNoticeEvents.AutoModEvents.SentCheerDeniedEvent -> StringResource.fromStringId(R.string.chat_automod_cheer_denied)
    ChatModNoticeEvents.AutoModEvents.SentCheerTimedOutEvent -> StringResource.fromStringId(R.string.chat_automod_cheer_timed_out)
    ChatModNoticeEvents.AutoModEvents.MessageDeniedEvent -> StringResource.fromStringId(R.string.chat_automod_message_denied)
    is ChatModNoticeEvents.UserUntimedOutEvent -> StringResource.fromStringId(R.string.chat_user_untimed_out, userName)
    is ChatModNoticeEvents.UserBannedEvent -> StringResource.fromStringId(R.string.chat_user_banned, userName)
    is ChatModNoticeEvents.UserUnbannedEvent -> StringResource.fromStringId(R.string.chat_user_unbanned, userName)
    is ChatModNoticeEvents.UserTimedOutEvent -> StringResource.fromStringId(
        R.string.chat_user_timed_out, userName, formatSeconds(context, durationSeconds.toLong())
    )
    is ChatModNoticeEvents.ChatClearedEvent -> StringResource.fromStringId(R.string.chat_cleared_by_mod, modName)
    is ChatModNoticeEvents.FollowerOnlyModeOnEvent -> if (minimumFollowRequired > 0) {
        // A positive follow requirement is a count of minutes. For example, minimumFollowRequired
        // = 30 is formatted as 30 with TimeUnit.MINUTES and passed as the second argument after
        // the moderator's name.
        StringResource.fromStringId(
            R.string.chat_followers_only_on_by_mod_duration, modName,
            DateUtil.formatTimespanFromTimeUnit(minimumFollowRequired.toLong(), TimeUnit.MINUTES, context)
        )
    } else {
        // A requirement of zero or less picks the string with no duration, so any follower may
        // chat.
        StringResource.fromStringId(R.string.chat_followers_only_on_by_mod, modName)
    }
    is ChatModNoticeEvents.FollowerOnlyModeOffEvent -> StringResource.fromStringId(R.string.chat_followers_only_off_by_mod, modName)
    is ChatModNoticeEvents.SubsOnlyModeOnEvent -> StringResource.fromStringId(R.string.chat_subs_only_on_by_mod, modName)
    is ChatModNoticeEvents.SubsOnlyModeOffEvent -> StringResource.fromStringId(R.string.chat_subs_only_off_by_mod, modName)
    is ChatModNoticeEvents.EmoteOnlyModeOnEvent -> StringResource.fromStringId(R.string.chat_emote_only_on_by_mod, modName)
    is ChatModNoticeEvents.EmoteOnlyModeOffEvent -> StringResource.fromStringId(R.string.chat_emote_only_off_by_mod, modName)
    is ChatModNoticeEvents.SlowModeOnEvent -> StringResource.fromStringId(
        R.string.chat_slow_mode_on_by_mod, modName, formatSeconds(context, durationSeconds.toLong())
    )
    is ChatModNoticeEvents.SlowModeOffEvent -> StringResource.fromStringId(R.string.chat_slow_mode_off_by_mod, modName)
    is ChatModNoticeEvents.R9KModeOnEvent -> StringResource.fromStringId(R.string.chat_r9k_on_by_mod, modName)
    is ChatModNoticeEvents.R9KModeOffEvent -> StringResource.fromStringId(R.string.chat_r9k_off_by_mod, modName)
    // A moderator or VIP added or removed shows a fixed line; these events name neither the user
    // nor the moderator here.
    ChatModNoticeEvents.ModeratorAdded -> StringResource.fromStringId(R.string.chat_moderator_added)
    ChatModNoticeEvents.ModeratorRemoved -> StringResource.fromStringId(R.string.chat_moderator_removed)
    ChatModNoticeEvents.VipAdded -> StringResource.fromStringId(R.string.chat_vip_added)
    ChatModNoticeEvents.VipRemoved -> StringResource.fromStringId(R.string.chat_vip_removed)
    is ChatModNoticeEvents.MessageDeletedEvent,
    is ChatModNoticeEvents.UserMessageDeletedEvent,
    ChatModNoticeEvents.Unknown -> null
}

/**
 * The system line for the channel's chat mode as it changed; the first state on joining
 * (ChatRestrictionInitEvent) shows nothing.
 */
fun ChannelRestrictionsChangedEvent.getSystemMessageText(context: Context): StringResource? = when (this) {
    is ChannelRestrictionsChangedEvent.SlowModeOnEvent -> StringResource.fromStringId(
        R.string.chat_slow_mode_on, formatSeconds(context, restrictions.slowModeDuration.toLong())
    )
    is ChannelRestrictionsChangedEvent.SlowModeOffEvent -> StringResource.fromStringId(R.string.chat_slow_mode_off)
    is ChannelRestrictionsChangedEvent.SubscriberOnlyOnEvent -> StringResource.fromStringId(R.string.chat_subs_only_on)
    is ChannelRestrictionsChangedEvent.SubscriberOnlyOffEvent -> StringResource.fromStringId(R.string.chat_subs_only_off)
    is ChannelRestrictionsChangedEvent.FollowersOnlyOnEvent -> if (restrictions.followersDuration > 0) {
        // Same split as the moderator notice, but the minutes come from the channel's restrictions
        // and no moderator is named. For example, followersDuration = 10 is formatted as 10
        // minutes.
        StringResource.fromStringId(
            R.string.chat_followers_only_on_duration,
            DateUtil.formatTimespanFromTimeUnit(restrictions.followersDuration.toLong(), TimeUnit.MINUTES, context)
        )
    } else {
        // A followersDuration of zero or less falls here, with no duration in the text.
        StringResource.fromStringId(R.string.chat_followers_only_on)
    }
    is ChannelRestrictionsChangedEvent.FollowersOnlyOffEvent -> StringResource.fromStringId(R.string.chat_followers_only_off)
    is ChannelRestrictionsChangedEvent.EmoteOnlyOnEvent -> StringResource.fromStringId(R.string.chat_emote_only_on)
    is ChannelRestrictionsChangedEvent.EmoteOnlyOffEvent -> StringResource.fromStringId(R.string.chat_emote_only_off)
    is ChannelRestrictionsChangedEvent.R9KModeOnEvent -> StringResource.fromStringId(R.string.chat_r9k_on)
    is ChannelRestrictionsChangedEvent.R9KModeOffEvent -> StringResource.fromStringId(R.string.chat_r9k_off)
    is ChannelRestrictionsChangedEvent.VerifiedOnlyOnEvent -> StringResource.fromStringId(R.string.chat_verified_only_on)
    is ChannelRestrictionsChangedEvent.VerifiedOnlyOffEvent -> StringResource.fromStringId(R.string.chat_verified_only_off)
    is ChannelRestrictionsChangedEvent.ChatRestrictionInitEvent -> null
}

/**
 * The system line answering a chat command the user sent (VIP changes, blocks, color, /help);
 * null for the events handled elsewhere (sent messages, whispers sent, user blocks).
 */
fun LiveChatMessageEvents.getSystemMessageText(): StringResource? = when (this) {
    is LiveChatMessageEvents.GrantVipSucceededEvent -> StringResource.fromStringId(R.string.chat_vip_granted, vipUserName)
    is LiveChatMessageEvents.GrantVipFailedEvent -> StringResource.fromStringId(R.string.chat_vip_grant_failed, vipUserName)
    is LiveChatMessageEvents.RevokeVipSucceededEvent -> StringResource.fromStringId(R.string.chat_vip_revoked, unvipUserName)
    is LiveChatMessageEvents.RevokeVipFailedEvent -> StringResource.fromStringId(R.string.chat_vip_revoke_failed, unvipUserName)
    is LiveChatMessageEvents.ListVipsSucceededEvent -> if (vips.isEmpty()) {
        // An empty VIP list gets its own line instead of a list string with an empty argument.
        StringResource.fromStringId(R.string.chat_vips_none)
    } else {
        // The names are joined with a comma and a space, so ["a", "b"] becomes "a, b", in the
        // order the event lists them.
        StringResource.fromStringId(R.string.chat_vips_list, vips.joinToString(", "))
    }
    is LiveChatMessageEvents.ListVipsFailedEvent -> StringResource.fromStringId(R.string.chat_vips_list_failed)
    is LiveChatMessageEvents.BlockMessageEvent -> StringResource.fromStringId(R.string.block_success)
    is LiveChatMessageEvents.UnblockMessageEvent -> StringResource.fromStringId(R.string.unblock_success)
    is LiveChatMessageEvents.UpdateChatColorSuccessEvent -> StringResource.fromStringId(R.string.chat_color_updated)
    is LiveChatMessageEvents.UpdateChatColorFailureEvent -> StringResource.fromStringId(R.string.chat_color_update_failed)
    is LiveChatMessageEvents.VoteHelpMessageEvent -> StringResource.fromStringId(R.string.chat_vote_help)
    is LiveChatMessageEvents.WhisperSendFailedEvent -> StringResource.fromStringId(
        when (errorCode) {
            // Each known whisper error has its own string. Any other code, including values added
            // to SendWhisperError later, falls to the generic error.
            SendWhisperError.TARGET_RESTRICTED -> R.string.whisper_restricted
            SendWhisperError.NOT_DELIVERED -> R.string.whisper_settings_not_delivered
            SendWhisperError.SENDER_NOT_VERIFIED -> R.string.whisper_settings_user_not_verified
            SendWhisperError.BODY_EMPTY -> R.string.whisper_settings_empty
            SendWhisperError.TARGET_BANNED -> R.string.whisper_banned_recipient
            else -> R.string.whisper_generic_error
        }
    )
    is LiveChatMessageEvents.MessageSentEvent,
    is LiveChatMessageEvents.WhisperSentEvent,
    is LiveChatMessageEvents.BlockUserEvent,
    is LiveChatMessageEvents.UnblockUserSucceededEvent,
    is LiveChatMessageEvents.UnblockUserFailedEvent -> null
}

/**
 * Shared by the timeout and slow mode lines, whose durations come as seconds. Callers widen their
 * values to Long first, for example durationSeconds.toLong().
 */
private fun formatSeconds(context: Context, seconds: Long): String =
    DateUtil.formatTimespanFromTimeUnit(seconds, TimeUnit.SECONDS, context)
