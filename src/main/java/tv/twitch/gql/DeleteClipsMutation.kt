/*
 * Wraps one GraphQL mutation that deletes clips for the Apollo runtime. serializeVariables writes
 * input as the $input variable, the client sends the document or its id, and adapter() parses the
 * reply into Data, DeleteClips and Clip. rootField gives the selection tree that the normalized
 * cache walks.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.DeleteClipsMutation_ResponseAdapter
import tv.twitch.gql.adapter.DeleteClipsMutation_VariablesAdapter
import tv.twitch.gql.selections.DeleteClipsMutationSelections
import tv.twitch.gql.type.DeleteClipsInput

data class DeleteClipsMutation(
  val input: DeleteClipsInput
) : Mutation<DeleteClipsMutation.Data> {
  /**
   * Fixed operation identifier that Apollo may send instead of the document text.
   */
  override fun id(): String = "b53ce7d6393217003e65bc9f7db6e46890004f558114f826b6dce7fde472c801"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "DeleteClipsMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    DeleteClipsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DeleteClipsMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Mutation.type)
        .selections(selections = DeleteClipsMutationSelections.__root)
        .build()
  }

  /**
   * deleteClips is nullable, so a reply with a null field still parses, and callers must check it
   * before reading clips.
   */
  data class Data(
    val deleteClips: DeleteClips?
  ) : Mutation.Data

  data class DeleteClips(
    val clips: List<Clip>
  )

  /**
   * Each returned clip carries only the id and slug that the document requests.
   */
  data class Clip(
    val id: String,
    val slug: String
  )

  companion object {
    val OPERATION_DOCUMENT: String =
        "mutation DeleteClipsMutation(\$input: DeleteClipsInput!) { deleteClips(input: \$input) { clips { id slug } } }"
  }
}
