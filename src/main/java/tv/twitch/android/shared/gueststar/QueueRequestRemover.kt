package tv.twitch.android.shared.gueststar

/**
 * Who took a viewer's request out of the request-to-join queue: the viewer, the host, or a
 * moderator.
 */
enum class QueueRequestRemover {
    SELF,
    HOST,
    MODERATOR
}
