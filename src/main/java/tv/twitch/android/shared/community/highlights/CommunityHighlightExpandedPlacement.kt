package tv.twitch.android.shared.community.highlights

/**
 * Where an expanded highlight goes: over the chat, or below the banner.
 */
enum class CommunityHighlightExpandedPlacement {
    Overlay,
    Below
}
