package tv.twitch.android.shared.gueststar.pub.pubsub

/**
 * What a collaborator status update did to the user's collaborators.
 */
enum class CollaboratorOperation {
    ADDED,
    UPDATED,
    REMOVED
}
