/*
 * Describes one message bubble settings row: its alert type, the label resource to display and
 * whether it is currently switched on.
 */
package tv.twitch.android.broadcast.gamebroadcast.settings.messages

import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.broadcast.models.StreamControlsAlertType

data class MessageBubbleSettingViewModel(
    val messageBubbleType: StreamControlsAlertType,
    val displayName: StringResource,
    val isToggled: Boolean
)
