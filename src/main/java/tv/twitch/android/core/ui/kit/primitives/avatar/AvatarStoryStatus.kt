package tv.twitch.android.core.ui.kit.primitives.avatar

/**
 * Whether an avatar has stories to show, seen or not, and how large their halo is.
 */
enum class AvatarStoryStatus {
    NONE,
    SEEN,
    UNSEEN,
    SEEN_LARGER_HALO,
    UNSEEN_LARGER_HALO;

    /**
     * The status as the item subsection of impression tracking; none for an avatar without stories.
     */
    fun toItemSubsectionTrackingString(): String? = when (this) {
        NONE -> null
        SEEN, SEEN_LARGER_HALO -> "seen"
        UNSEEN, UNSEEN_LARGER_HALO -> "unseen"
    }
}
