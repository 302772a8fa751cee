package tv.twitch.android.shared.chat.viewerlist

/**
 * The groups of a channel's viewer list, in the order they show.
 */
enum class ViewerListUserGroup {
    BROADCASTER,
    STAFF,
    MODERATOR,
    VIP,
    VIEWER
}
