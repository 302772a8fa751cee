/*
 * How tall an expanded highlight's container is: it fills the chat or wraps its content.
 */
package tv.twitch.android.shared.community.highlights

enum class CommunityHighlightExpandedContainerHeight {
    FILL_CHAT,
    WRAP_CONTENT
}
