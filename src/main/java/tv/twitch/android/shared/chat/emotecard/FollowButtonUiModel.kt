/*
 * Immutable state for a follow button: enabled and selected flags, a label resource, the current
 * follow status and the channel it targets.
 */
package tv.twitch.android.shared.chat.emotecard

import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.channel.ChannelInfo

data class FollowButtonUiModel(
    val isEnabled: Boolean,
    val isSelected: Boolean,
    val text: StringResource,
    val isFollowing: Boolean,
    val channelInfo: ChannelInfo,
)
