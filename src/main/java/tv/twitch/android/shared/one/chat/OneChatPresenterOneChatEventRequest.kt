package tv.twitch.android.shared.one.chat

import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.shared.theatre.data.pub.model.OneChatEvent

/**
 * Any other event, including a highlight pill of another type, yields false.
 */
object OneChatPresenterOneChatEventRequest : Function1<OneChatEvent, Boolean> {
    // True for an expanded commerce sub pill or an expanded gift sub highlight pill
    override fun invoke(it: OneChatEvent) =
        it is OneChatEvent.CommerceHighlightPillExpanded.Sub || (it as? OneChatEvent.HighlightPillExpanded)?.type == CommunityHighlightType.GiftSub
}
