/*
 * Holds the width and height of a mention sticker's interactive area as doubles.
 */
package tv.twitch.gql.type

data class StoryMentionStickerInteractiveAreaInput(
  val width: Double,
  val height: Double
)
