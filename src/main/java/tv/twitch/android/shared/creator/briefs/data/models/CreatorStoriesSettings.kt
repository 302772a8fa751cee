/*
 * Holds the two story permission settings, one for clips and one for mentions.
 */
package tv.twitch.android.shared.creator.briefs.data.models

data class CreatorStoriesSettings(
    val clipPermission: StoryPermissionSetting,
    val mentionPermission: StoryPermissionSetting,
)
