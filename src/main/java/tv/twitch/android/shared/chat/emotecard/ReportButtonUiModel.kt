/*
 * Carries the emote id and channel a report action needs; both values are required and non-null.
 */
package tv.twitch.android.shared.chat.emotecard

import tv.twitch.android.models.channel.ChannelInfo

data class ReportButtonUiModel(
    val emoteId: String,
    val channelInfo: ChannelInfo,
)
