/*
 * Text block input: textBoxWidth and assetURL are required; the Optional fields have no defaults,
 * and textTokens may be present yet null.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class StoryTextBlockInput(
  val textTokens: Optional<List<StoryTextTokenInput>?>,
  val textBoxWidth: Double,
  val style: Optional<StoryTextStyleInput?>,
  val placement: Optional<StoryLayerPlacementInput?>,
  val assetURL: String
)
