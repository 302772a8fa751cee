/*
 * Holds a story clip block: an optional clip and an optional clip asset, each wrapping its
 * typename and a fragment, plus a required zoom option.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.StoryClipZoomOptions

data class StoryClipBlock(
  val clip: Clip?,
  val zoomOption: StoryClipZoomOptions,
  val clipAsset: ClipAsset?,
) : Executable.Data {
  data class Clip(
    val __typename: String,
    val clipModelFragment: ClipModelFragment,
  )

  data class ClipAsset(
    val __typename: String,
    val clipAssetFragment: ClipAssetFragment,
  )
}
