/*
 * Mention sticker input: assetURL is required, and the three Optional fields have no defaults, so
 * callers must pass each explicitly.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class StoryMentionStickerBlockInput(
  val mention: Optional<StoryMentionTokenInput?>,
  val placement: Optional<StoryLayerPlacementInput?>,
  val interactiveArea: Optional<StoryMentionStickerInteractiveAreaInput?>,
  val assetURL: String
)
