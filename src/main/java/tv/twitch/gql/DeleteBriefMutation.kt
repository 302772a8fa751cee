/*
 * Describes one GraphQL mutation that deletes a story by id and reports whether the deletion
 * succeeded. The caller supplies only briefId, and the anchor type is fixed as STORY inside the
 * document text. The reply is parsed into Data, whose nullable deleteStory holds a nullable
 * isSuccessful flag.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.DeleteBriefMutation_ResponseAdapter
import tv.twitch.gql.adapter.DeleteBriefMutation_VariablesAdapter
import tv.twitch.gql.selections.DeleteBriefMutationSelections

data class DeleteBriefMutation(
  val briefId: String,
) : Mutation<DeleteBriefMutation.Data> {
  override fun id(): String {
    return "ac454f84de5ddf6ac51cc59fe8089e871bae20105b18b4aaa3da27c95fcd0f9a"
  }

  override fun document(): String {
    return OPERATION_DOCUMENT
  }

  /**
   * Returns DeleteBrief, the operation name used in the document text, not the class name.
   */
  override fun name(): String {
    return "DeleteBrief"
  }

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    DeleteBriefMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DeleteBriefMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  )
    .selections(DeleteBriefMutationSelections.__root)
    .build()

  override fun equals(other: Any?): Boolean {
    return this === other || other is DeleteBriefMutation && briefId == other.briefId
  }

  override fun hashCode(): Int = briefId.hashCode()

  data class Data(
    /**
     * Deletes a story.
     */
    val deleteStory: DeleteStory?,
  ) : Mutation.Data

  /**
   * Both Data.deleteStory and isSuccessful are nullable, so a caller must handle three outcomes:
   * true, false, or no value at all.
   */
  data class DeleteStory(
    val isSuccessful: Boolean?,
  )

  companion object {
    val OPERATION_DOCUMENT: String =
      "mutation DeleteBrief(${'$'}briefId: ID!) { deleteStory(input: { id: ${'$'}briefId anchorType: STORY } ) { isSuccessful } }"
  }
}
