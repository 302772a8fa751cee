/*
 * Holds the Apollo compiled selections for the completeVideoAssetUpload mutation. The root field
 * takes its input argument from the `input` variable, selects the payload's asset, and reads that
 * asset through the VideoAssetUpload fragment. __asset and __completeVideoAssetUpload are declared
 * before __root because object properties initialize top to bottom.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.VideoAssetUploadFragmentSelections
import tv.twitch.gql.type.CompleteVideoAssetUploadPayload
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.VideoAssetUpload

object CompleteVideoAssetUploadMutationSelections {
  /**
   * __typename is selected alongside the fragment so the fragment's fields apply only when the
   * asset is typed VideoAssetUpload.
   */
  private val __asset: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "VideoAssetUpload",
      possibleTypes = listOf("VideoAssetUpload")
    ).selections(VideoAssetUploadFragmentSelections.__root).build()
  )

  /**
   * asset is nullable, so a payload may come back without one.
   */
  private val __completeVideoAssetUpload: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "asset",
      type = VideoAssetUpload.type
    ).selections(__asset).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "completeVideoAssetUpload",
      type = CompleteVideoAssetUploadPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__completeVideoAssetUpload).build()
  )
}
