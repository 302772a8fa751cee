/*
 * Holds a story text block: optional tokens, style and placement, plus a required box width and
 * asset URL; each token and the placement pair a type name with a shared fragment.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.StoryTextFont

data class StoryTextBlockFragment(
  val textTokens: List<TextToken>?,
  val textBoxWidth: Double,
  val style: Style?,
  val placement: Placement?,
  val assetURL: String
) : Executable.Data {
  data class TextToken(
    val __typename: String,
    val storyTextTokenFragment: StoryTextTokenFragment
  )

  data class Style(
    val color: String,
    val font: StoryTextFont,
    val isBold: Boolean,
    val isItalic: Boolean
  )

  data class Placement(
    val __typename: String,
    val storyLayerPlacementFragment: StoryLayerPlacementFragment
  )
}
