package tv.twitch.android.shared.creator.briefs.data.models

/**
 * Who may share a creator's stories' clips or mention the creator in a story.
 */
enum class StoryPermissionSetting {
    ANYONE,
    FOLLOWING,
    NO_ONE
}
