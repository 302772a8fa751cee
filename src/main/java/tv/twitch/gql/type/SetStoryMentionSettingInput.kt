/*
 * Wraps the single required StoryMentionPermission to apply as the mention setting.
 */
package tv.twitch.gql.type

data class SetStoryMentionSettingInput(
  val permission: StoryMentionPermission
)
