/*
 * Sticker input whose emote and placement both default to Optional.Absent, so callers may omit
 * either.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class StoryStickerBlockInput(
  val emote: Optional<StoryEmoteTokenInput?> = Optional.Absent,
  val placement: Optional<StoryLayerPlacementInput?> = Optional.Absent
)
