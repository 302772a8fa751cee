/*
 * Wraps the single required StoryClipPermission to apply as the clip setting.
 */
package tv.twitch.gql.type

data class SetStoryClipSettingInput(
  val permission: StoryClipPermission
)
