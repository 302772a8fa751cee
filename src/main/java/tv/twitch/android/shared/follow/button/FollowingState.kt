package tv.twitch.android.shared.follow.button

/**
 * What is known of whether the user follows a channel or a game: not yet looked up (UNKNOWN), a
 * lookup or change on its way (UPDATING, PENDING), the answer, or following not offered at all.
 */
enum class FollowingState {
    UNKNOWN,
    UPDATING,
    PENDING,
    FOLLOWED,
    NOT_FOLLOWED,
    DISABLED
}
