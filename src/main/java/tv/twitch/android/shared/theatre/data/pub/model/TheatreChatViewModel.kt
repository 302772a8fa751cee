/*
 * Holds landscape chat inputs and derives the effective chat mode. Any forcing element overrides
 * the user's preference with Column, and otherwise the preference applies. The Boolean helpers
 * test that effective mode, not the raw preference.
 */
package tv.twitch.android.shared.theatre.data.pub.model

import tv.twitch.android.models.chat.LandscapeChatMode

/**
 * Every flag defaults to false, so a new instance follows the preference until copy sets one. The
 * private flags are read only through hasForcingChatElements, and overlaysPlayerInLandscape and
 * isExpandedByUser take no part in the mode.
 */
data class TheatreChatViewModel(
        val landscapeChatModePreference: LandscapeChatMode,
        val overlaysPlayerInLandscape: Boolean,
        val isExpandedByUser: Boolean,
        val isChatOverlayVisible: Boolean = false,
        val isForcingColumnChatForOneChatMessageInput: Boolean = false,
        private val isChatRulesVisible: Boolean = false,
        private val isChatTrayVisible: Boolean = false,
        private val isMessageInputPromptVisible: Boolean = false,
        private val isCommunityHighlightExpanded: Boolean = false,
        private val isExtensionsVisible: Boolean = false) {

    // Any of these elements forces column chat regardless of the user's preference
    val hasForcingChatElements =
        isChatOverlayVisible || isChatRulesVisible || isChatTrayVisible || isMessageInputPromptVisible
                    || isCommunityHighlightExpanded
                    || isExtensionsVisible
                    || isForcingColumnChatForOneChatMessageInput

    /**
     * For example, a OneChat preference with isChatTrayVisible true yields Column, so
     * isOneChatMode is false; with all flags false it yields OneChat.
     */
    val landscapeChatMode: LandscapeChatMode
        get() {
            return when {
                hasForcingChatElements -> LandscapeChatMode.Column
                else -> landscapeChatModePreference
            }
        }

    val isOneChatMode: Boolean
        get() = landscapeChatMode == LandscapeChatMode.OneChat

    val isColumnChatMode: Boolean
        get() = landscapeChatMode == LandscapeChatMode.Column
}
