/*
 * Identifies a Twitch image background block by its required asset key.
 */
package tv.twitch.gql.type

data class StoryTwitchImageBackgroundBlockInput(
  val assetKey: String,
)
