/*
 * Defines the fields the createVideoAssetUploadParts mutation requests: a startIndex, a list of
 * URLs, and the asset. The asset is read through the same shared fragment selections that the
 * createVideoAssetUpload selections use. Lists are built from the leaves up to __root, which binds
 * the input argument to the operation variable of the same name.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.VideoAssetUploadFragmentSelections
import tv.twitch.gql.type.CreateVideoAssetUploadPartsPayload
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.VideoAssetUpload

object CreateVideoAssetUploadPartsMutationSelections {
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
   * urls is a nullable list of nullable strings, because list() is applied to the plain
   * GraphQLString type with no notNull() at either level. startIndex is a nullable Int.
   */
  private val __createVideoAssetUploadParts: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "asset",
      type = VideoAssetUpload.type
    ).selections(__asset).build(),
    CompiledField.Builder(
      name = "startIndex",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "urls",
      type = GraphQLString.type.list()
    ).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "createVideoAssetUploadParts",
      type = CreateVideoAssetUploadPartsPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__createVideoAssetUploadParts).build()
  )
}
