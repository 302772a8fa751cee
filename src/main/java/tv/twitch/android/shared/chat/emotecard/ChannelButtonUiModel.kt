/*
 * Immutable display data for a channel button: localized name, live flag and channel details.
 */
package tv.twitch.android.shared.chat.emotecard

import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.channel.ChannelInfo

data class ChannelButtonUiModel(
    val channelName: StringResource,
    val isChannelLive: Boolean,
    val channelInfo: ChannelInfo
)
