/*
 * Describes the result of the mutation that requests a story asset upload URL. The result is a
 * nullable payload holding an upload ID, an upload URL and an asset key, all nullable, plus an
 * optional error with a non-null code. The whole input object comes from one input variable.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GetStoryAssetUploadURLError
import tv.twitch.gql.type.GetStoryAssetUploadURLErrorCode
import tv.twitch.gql.type.GetStoryAssetUploadURLPayload
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString

object GetStoryAssetUploadUrlMutationSelections {
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = GetStoryAssetUploadURLErrorCode.type.notNull()
    ).build()
  )

  /**
   * Every field here is nullable, so a response may hold the upload fields, an error, both or
   * neither; only code inside error is non-null.
   */
  private val __getStoryAssetUploadURL: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "uploadID",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "uploadURL",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "assetKey",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "error",
      type = GetStoryAssetUploadURLError.type
    ).selections(__error).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "getStoryAssetUploadURL",
      type = GetStoryAssetUploadURLPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__getStoryAssetUploadURL).build()
  )
}
