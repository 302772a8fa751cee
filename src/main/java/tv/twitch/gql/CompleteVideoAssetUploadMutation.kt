/*
 * Defines a GraphQL mutation that completes a video asset upload from a single input object and
 * reads back the asset as an upload fragment. That fragment holds the asset's id, content length,
 * expiration and status. The overrides give a fixed identifier, name and text, and the variables
 * adapter writes the input. Replies are decoded into Data by the response adapter, with rootField
 * rooted at the schema's Mutation type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.CompleteVideoAssetUploadMutation_ResponseAdapter
import tv.twitch.gql.adapter.CompleteVideoAssetUploadMutation_VariablesAdapter
import tv.twitch.gql.fragment.VideoAssetUploadFragment
import tv.twitch.gql.selections.CompleteVideoAssetUploadMutationSelections
import tv.twitch.gql.type.CompleteVideoAssetUploadInput

/**
 * input is the whole variable set, sent as $input. equals and hashCode compare only it, so
 * equality follows CompleteVideoAssetUploadInput's own equals.
 */
class CompleteVideoAssetUploadMutation(
  val input: CompleteVideoAssetUploadInput
) : Mutation<CompleteVideoAssetUploadMutation.Data> {
  override fun id(): String = "db3cd33f348bdcc42285512f6d840c34308e2fd84314d2f02ad8e330616cb816"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CompleteVideoAssetUpload"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CompleteVideoAssetUploadMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      CompleteVideoAssetUploadMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    "data",
    tv.twitch.gql.type.Mutation.type
  )
    .selections(CompleteVideoAssetUploadMutationSelections.__root)
    .build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CompleteVideoAssetUploadMutation) return false
    return input == other.input
  }

  override fun hashCode(): Int {
    return input.hashCode()
  }

  override fun toString(): String = "CompleteVideoAssetUploadMutation(input=$input)"

  /**
   * completeVideoAssetUpload and its asset are both nullable, so check both before reading the
   * upload fragment.
   */
  data class Data(
    val completeVideoAssetUpload: CompleteVideoAssetUpload?
  ) : Mutation.Data

  data class CompleteVideoAssetUpload(
    val asset: Asset?
  )

  data class Asset(
    val __typename: String,
    val videoAssetUploadFragment: VideoAssetUploadFragment
  )

  companion object {
    /**
     * The ${'$'} escapes keep $input as a GraphQL variable. The fragment definition follows the
     * mutation in the same string, which the spread inside asset needs.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation CompleteVideoAssetUpload(${'$'}input: CompleteVideoAssetUploadInput!) { completeVideoAssetUpload(input: ${'$'}input) { asset { __typename ...VideoAssetUploadFragment } } }  fragment VideoAssetUploadFragment on VideoAssetUpload { id contentLength expiration status }"
  }
}
