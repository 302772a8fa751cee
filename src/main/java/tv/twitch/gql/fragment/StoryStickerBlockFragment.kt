/*
 * Holds a sticker's optional emote and optional placement; placement pairs its type name with a
 * layer-placement fragment.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class StoryStickerBlockFragment(
  val emote: Emote?,
  val placement: Placement?
) : Executable.Data {
  data class Emote(
    val id: String,
    val emoteCode: String
  )

  data class Placement(
    val __typename: String,
    val storyLayerPlacementFragment: StoryLayerPlacementFragment
  )
}
