package tv.twitch.android.shared.messageinput.impl

import tv.twitch.android.shared.messageinput.pub.ChatWidget

/**
 * The widget container below the input shows for the pickers; the keyboard and no widget leave it
 * hidden.
 */
internal fun shouldShowWidgetContainer(widget: ChatWidget?): Boolean = when (widget) {
    ChatWidget.Emotes, ChatWidget.Bits, ChatWidget.CommunityPointsRewards -> true
    ChatWidget.Keyboard, null -> false
}
