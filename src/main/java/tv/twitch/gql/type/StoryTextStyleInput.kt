/*
 * Holds one text style, and every field is required with none of them Optional.
 */
package tv.twitch.gql.type

data class StoryTextStyleInput(
  val color: String,
  val font: StoryTextFontInput,
  val isBold: Boolean,
  val isItalic: Boolean,
  val background: StoryTextBackground,
)
