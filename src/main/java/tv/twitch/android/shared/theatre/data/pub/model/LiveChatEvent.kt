/*
 * Events about live chat state: mostly visibility flags for chat parts and widgets, plus prompt
 * expansion and a forced landscape chat request.
 */
package tv.twitch.android.shared.theatre.data.pub.model

sealed class LiveChatEvent {
    data class ChatOverlayVisibilityChanged(val isVisible: Boolean) : LiveChatEvent()

    data class ChatRulesVisibilityChanged(val isVisible: Boolean) : LiveChatEvent()

    /**
     * isVisible is private, so callers can read only isExpanded, yet the generated equals still
     * compares both.
     */
    data class CommunityHighlightsVisibilityChanged(private val isVisible: Boolean, val isExpanded: Boolean) : LiveChatEvent()

    /**
     * Not a data class: equality, hash and text are written by hand over isExpanded, whose setter
     * is private.
     */
    class MessageInputPromptExpandedChanged(isExpanded: Boolean) : LiveChatEvent() {
        var isExpanded: Boolean = isExpanded
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MessageInputPromptExpandedChanged) return false
            return isExpanded == other.isExpanded
        }

        override fun hashCode(): Int = isExpanded.hashCode()

        override fun toString(): String = "MessageInputPromptExpandedChanged(isExpanded=$isExpanded)"
    }

    data class LandscapeWidgetVisibilityChanged(val isVisible: Boolean) : LiveChatEvent()

    data class KeyboardOrBottomWidgetVisibilityChanged(val isVisible: Boolean) : LiveChatEvent()

    object ForceShowLandscapeChatRequested : LiveChatEvent()

    data class ExtensionVisibilityChanged(val isVisible: Boolean) : LiveChatEvent()
}
