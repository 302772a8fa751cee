package tv.twitch.android.shared.gueststar.pub.models

/**
 * Who may request to join a channel's guest star queue.
 */
enum class QueueUserMode {
    ALL,
    FOLLOWERS,
    SUBS,
    FOLLOWERS_AND_SUBS
}
