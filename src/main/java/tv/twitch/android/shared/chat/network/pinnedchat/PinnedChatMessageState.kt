package tv.twitch.android.shared.chat.network.pinnedchat

/**
 * Whether a creator pinned message is still pinned (Active) or has been unpinned (Terminated).
 */
enum class PinnedChatMessageState {
    Active,
    Terminated
}
