/*
 * Describes the CreateVideoAssetUpload GraphQL mutation, which sends one
 * CreateVideoAssetUploadInput and reads back an optional asset. Variables go out through the
 * variables adapter, and the response adapter builds Data from the reply. The asset's fields come
 * through the VideoAssetUploadFragment spread, so the operation text has to carry that fragment's
 * definition next to the mutation.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CreateVideoAssetUploadMutation_ResponseAdapter
import tv.twitch.gql.adapter.CreateVideoAssetUploadMutation_VariablesAdapter
import tv.twitch.gql.fragment.VideoAssetUploadFragment
import tv.twitch.gql.selections.CreateVideoAssetUploadMutationSelections
import tv.twitch.gql.type.CreateVideoAssetUploadInput

data class CreateVideoAssetUploadMutation(
  val input: CreateVideoAssetUploadInput,
) : Mutation<CreateVideoAssetUploadMutation.Data> {
  override fun id(): String = "9d8d8ccc0391d74ee8bbcf3f090a42e8adf2d1ba4d0af8dfa362c3b84d3973ff"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CreateVideoAssetUpload"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CreateVideoAssetUploadMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CreateVideoAssetUploadMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      tv.twitch.gql.type.Mutation.type).apply {
    selections(CreateVideoAssetUploadMutationSelections.__root)
  }.build()

  data class Data(
    val createVideoAssetUpload: CreateVideoAssetUpload?,
  ) : Mutation.Data

  data class CreateVideoAssetUpload(
    val asset: Asset?,
  )

  /**
   * __typename is selected next to the fragment spread. The fragment's fields are not copied onto
   * Asset but kept as one VideoAssetUploadFragment value, so they are read through
   * videoAssetUploadFragment.
   */
  data class Asset(
    val __typename: String,
    val videoAssetUploadFragment: VideoAssetUploadFragment,
  )

  companion object {
    /**
     * The fragment definition is appended after the mutation in the same string, because a spread
     * without its definition makes the document invalid. For example, adding a field to the
     * fragment means editing this text as well as the fragment type.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation CreateVideoAssetUpload(${'$'}input: CreateVideoAssetUploadInput!) { createVideoAssetUpload(input: ${'$'}input) { asset { __typename ...VideoAssetUploadFragment } } }  fragment VideoAssetUploadFragment on VideoAssetUpload { id contentLength expiration status }"
  }
}
