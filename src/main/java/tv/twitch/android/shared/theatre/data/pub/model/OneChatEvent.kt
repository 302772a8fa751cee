/*
 * Events raised when chat highlight pills expand, with commerce pills split out as their own
 * sealed branch.
 */
package tv.twitch.android.shared.theatre.data.pub.model

import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType

sealed class OneChatEvent {

    sealed class CommerceHighlightPillExpanded: OneChatEvent() {
        object Sub: CommerceHighlightPillExpanded()
    }

    data class HighlightPillExpanded(val type: CommunityHighlightType): OneChatEvent()
}
