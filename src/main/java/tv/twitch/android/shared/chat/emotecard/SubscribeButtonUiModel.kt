/*
 * State for a subscribe button: enabled and selected flags, a label resource and the channel;
 * unlike the follow model, it has no status flag.
 */
package tv.twitch.android.shared.chat.emotecard

import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.channel.ChannelInfo

data class SubscribeButtonUiModel(
    val isEnabled: Boolean,
    val isSelected: Boolean,
    val text: StringResource,
    val channelInfo: ChannelInfo,
)
