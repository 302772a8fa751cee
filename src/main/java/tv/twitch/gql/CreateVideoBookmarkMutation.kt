/*
 * Describes one GraphQL mutation that creates a video bookmark from one required input object and
 * reads back only an optional error code. The client writes the variables through the variables
 * adapter. It parses the reply with the response adapter into Data, then CreateVideoBookmark, then
 * Error. Each level is nullable, so Data's createVideoBookmark and that object's error may each be
 * absent. Each result class compares and hashes by its one field.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

import tv.twitch.gql.adapter.CreateVideoBookmarkMutation_ResponseAdapter
import tv.twitch.gql.adapter.CreateVideoBookmarkMutation_VariablesAdapter
import tv.twitch.gql.selections.CreateVideoBookmarkMutationSelections
import tv.twitch.gql.type.CreateVideoBookmarkErrorCode
import tv.twitch.gql.type.CreateVideoBookmarkInput

class CreateVideoBookmarkMutation(
  val `input`: CreateVideoBookmarkInput,
) : Mutation<CreateVideoBookmarkMutation.Data> {
  /**
   * Fixed identifier string for this operation; it never depends on the input.
   */
  override fun id(): String = "a1c8949a09475ca69fdfde57a522e607a9e77b6e88065549e467d08ff10ebe44"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * This name keeps the Mutation suffix, which equals the operation name written in
   * OPERATION_DOCUMENT.
   */
  override fun name(): String = "CreateVideoBookmarkMutation"

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    // Delegates to the generated variables adapter, which writes this instance's input; an
    // IOException from the writer propagates.
    CreateVideoBookmarkMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so that it reads a JSON object into Data.
   */
  override fun adapter(): Adapter<Data> = CreateVideoBookmarkMutation_ResponseAdapter.Data.obj()

  /**
   * Root field named data of the Mutation type, carrying the selection tree for error and code.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Mutation.type)
  .selections(CreateVideoBookmarkMutationSelections.__root).build()

  /**
   * Compares only input, so instances built from equal inputs are equal, in line with hashCode.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CreateVideoBookmarkMutation) return false
    if (this.input != other.input) return false
    return true
  }

  override fun hashCode(): Int {
    var result = input.hashCode()
    return result
  }

  override fun toString(): String = "CreateVideoBookmarkMutation(input=$input)"

  /**
   * Wraps only the optional error, because the document selects no other field of the result.
   */
  class CreateVideoBookmark(
    val error: Error?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CreateVideoBookmark) return false
      if (this.error != other.error) return false
      return true
    }

    override fun hashCode(): Int {
      // A null error hashes as 0, so every result without an error has the same hash.
      var result = error?.hashCode() ?: 0
      return result
    }

    override fun toString(): String = "CreateVideoBookmark(error=$error)"
  }

  class Data(
    val createVideoBookmark: CreateVideoBookmark?,
  ) : Mutation.Data {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CreateVideoBookmarkMutation.Data) return false
      if (this.createVideoBookmark != other.createVideoBookmark) return false
      return true
    }

    override fun hashCode(): Int {
      var result = createVideoBookmark?.hashCode() ?: 0
      return result
    }

    override fun toString(): String = "Data(createVideoBookmark=$createVideoBookmark)"
  }

  /**
   * Carries just the error code enum; code is nullable, so an error object without a code still
   * parses.
   */
  class Error(
    val code: CreateVideoBookmarkErrorCode?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Error) return false
      if (this.code != other.code) return false
      return true
    }

    override fun hashCode(): Int {
      var result = code?.hashCode() ?: 0
      return result
    }

    override fun toString(): String = "Error(code=$code)"
  }

  public companion object {
    /**
     * Requests only error and its code and defines no fragments, so the response adapters read
     * nothing else.
     */
    public val OPERATION_DOCUMENT: String
      get() =
          "mutation CreateVideoBookmarkMutation(\$input: CreateVideoBookmarkInput!) { createVideoBookmark(input: \$input) { error { code } } }"
  }
}
