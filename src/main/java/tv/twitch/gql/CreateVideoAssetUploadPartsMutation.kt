/*
 * Describes one GraphQL mutation that requests upload parts for a video asset. It sends one
 * required input object and reads back the asset, a start index and a list of URLs. The client
 * writes the variables through the variables adapter and sends the document or the fixed id. It
 * then parses the reply with the response adapter into Data, which nests
 * CreateVideoAssetUploadParts and Asset. The result classes are immutable holders with value
 * equality and hashing that tolerates null.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

import tv.twitch.gql.adapter.CreateVideoAssetUploadPartsMutation_ResponseAdapter
import tv.twitch.gql.adapter.CreateVideoAssetUploadPartsMutation_VariablesAdapter
import tv.twitch.gql.fragment.VideoAssetUploadFragment
import tv.twitch.gql.selections.CreateVideoAssetUploadPartsMutationSelections
import tv.twitch.gql.type.CreateVideoAssetUploadPartsInput

class CreateVideoAssetUploadPartsMutation(
  val `input`: CreateVideoAssetUploadPartsInput,
) : Mutation<CreateVideoAssetUploadPartsMutation.Data> {
  /**
   * Fixed identifier string for this operation; it never depends on the input, so every instance
   * reports the same value.
   */
  override fun id(): String = "2cef670ea2af06261243ead4b6f5a21c2f0963048a2d92372f44ec02f8d0cc89"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Matches the operation name written inside OPERATION_DOCUMENT.
   */
  override fun name(): String = "CreateVideoAssetUploadParts"

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    // Delegates to the generated variables adapter, which writes this instance's input; any
    // IOException from the writer propagates to the caller.
    CreateVideoAssetUploadPartsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so that it reads a JSON object into Data.
   */
  override fun adapter(): Adapter<Data> = CreateVideoAssetUploadPartsMutation_ResponseAdapter.Data.obj()

  /**
   * Builds the root field named data, of the schema's Mutation type, with the selection tree that
   * mirrors the fields requested in OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Mutation.type)
  .selections(CreateVideoAssetUploadPartsMutationSelections.__root).build()

  /**
   * Equality depends only on input, so two mutations built from equal inputs compare equal and
   * hash alike.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CreateVideoAssetUploadPartsMutation) return false
    if (this.input != other.input) return false
    return true
  }

  override fun hashCode(): Int {
    var result = input.hashCode()
    return result
  }

  override fun toString(): String = "CreateVideoAssetUploadPartsMutation(input=$input)"

  /**
   * Holds __typename from the response plus the id, contentLength, expiration and status fields
   * gathered in the fragment.
   */
  class Asset(
    val __typename: String,
    val videoAssetUploadFragment: VideoAssetUploadFragment,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Asset) return false
      if (this.__typename != other.__typename) return false
      if (this.videoAssetUploadFragment != other.videoAssetUploadFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + videoAssetUploadFragment.hashCode()
      return result
    }

    override fun toString(): String = "Asset(__typename=$__typename, videoAssetUploadFragment=$videoAssetUploadFragment)"
  }

  /**
   * Every field is nullable, so a reply that lacks any of them still parses; urls may itself
   * contain null entries.
   */
  class CreateVideoAssetUploadParts(
    val asset: Asset?,
    val startIndex: Int?,
    val urls: List<String?>?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CreateVideoAssetUploadParts) return false
      if (this.asset != other.asset) return false
      if (this.startIndex != other.startIndex) return false
      if (this.urls != other.urls) return false
      return true
    }

    /**
     * Null fields contribute 0 and each step multiplies by 31; for example, asset null, startIndex
     * 5 and urls null give (0*31+5)*31+0 = 155.
     */
    override fun hashCode(): Int {
      var result = asset?.hashCode() ?: 0
      result = 31 * result + (startIndex ?: 0)
      result = 31 * result + (urls?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "CreateVideoAssetUploadParts(asset=$asset, startIndex=$startIndex, urls=$urls)"
  }

  class Data(
    val createVideoAssetUploadParts: CreateVideoAssetUploadParts?,
  ) : Mutation.Data {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CreateVideoAssetUploadPartsMutation.Data) return false
      if (this.createVideoAssetUploadParts != other.createVideoAssetUploadParts) return false
      return true
    }

    override fun hashCode(): Int {
      var result = createVideoAssetUploadParts?.hashCode() ?: 0
      return result
    }

    override fun toString(): String = "Data(createVideoAssetUploadParts=$createVideoAssetUploadParts)"
  }

  public companion object {
    /**
     * The getter returns the same literal on each read; the escaped dollar signs put the GraphQL
     * variable into the text, and the fragment definition follows the operation in the same
     * string.
     */
    public val OPERATION_DOCUMENT: String
      get() =
          "mutation CreateVideoAssetUploadParts(\$input: CreateVideoAssetUploadPartsInput!) { createVideoAssetUploadParts(input: \$input) { asset { __typename ...VideoAssetUploadFragment } startIndex urls } }  fragment VideoAssetUploadFragment on VideoAssetUpload { id contentLength expiration status }"
  }
}
