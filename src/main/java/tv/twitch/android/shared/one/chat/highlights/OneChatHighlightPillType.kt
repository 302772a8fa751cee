/*
 * Pill kinds carry the tracking string sent with pill events, and commerce kinds send none.
 */
package tv.twitch.android.shared.one.chat.highlights

import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType

sealed class OneChatHighlightPillType(open val trackingString: String?) {
    data class CommunityHighlight(val highlightType: CommunityHighlightType) :
        OneChatHighlightPillType(highlightType.trackingString)

    sealed class CommerceHighlight : OneChatHighlightPillType(null) {
        data class Sub(val displayName: String, val subLength: SubLength) : CommerceHighlight() {
            enum class SubLength {
                Three,
                Six;

                companion object
            }
        }
    }

    /**
     * Community highlights match only when their inner highlight types share a class. Every other
     * pair matches by its own class, so two Sub pills with different names or lengths count as the
     * same type.
     */
    fun isSameType(other: OneChatHighlightPillType) =
        if (this is CommunityHighlight && other is CommunityHighlight) {
            highlightType::class == other.highlightType::class
        } else {
            this::class == other::class
        }
}
