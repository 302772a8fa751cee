/*
 * Sets the fixed entries an overflow menu can show, each pairing a string resource with a drawable
 * id. Three entries are single objects. ToggleChatVisibility carries the current chat visibility
 * and chooses its label and icon from it.
 */
package tv.twitch.android.feature.broadcast.irl.controls

import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR

sealed class IrlActionOverflowMenuItem(
    val stringRes: StringResource,
    val iconResId: Int
) {
    object BeRightBackScene : IrlActionOverflowMenuItem(
        stringRes = StringResource.fromStringId(StringsR.string.brb_state_title),
        iconResId = R.drawable.ic_ghost
    )

    object ChattingScene : IrlActionOverflowMenuItem(
        stringRes = StringResource.fromStringId(StringsR.string.chatting_state_title),
        iconResId = R.drawable.ic_broadcast
    )

    object EditStreamInfo : IrlActionOverflowMenuItem(
        stringRes = StringResource.fromStringId(StringsR.string.edit_stream_info_button),
        iconResId = R.drawable.ic_edit
    )

    /**
     * The label and icon offer the opposite of the current state. With isChatVisible true, the
     * item reads as "hide chat" with the hide icon.
     */
    data class ToggleChatVisibility(val isChatVisible: Boolean) :
        IrlActionOverflowMenuItem(
            stringRes = if (isChatVisible) {
                StringResource.fromStringId(StringsR.string.hide_chat_button)
            } else {
                StringResource.fromStringId(StringsR.string.show_chat_button)
            },
            iconResId = if (isChatVisible) {
                R.drawable.ic_chat_hide
            } else {
                R.drawable.ic_chat_show
            },
        )
}
