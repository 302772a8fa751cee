/*
 * Identifies a video asset background block by its required asset ID.
 */
package tv.twitch.gql.type

data class StoryVideoAssetBackgroundBlockInput(
  val assetID: String,
)
