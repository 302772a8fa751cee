/*
 * Describes a GraphQL mutation that reports feed interactions and reads back the resulting record.
 * serializeVariables() hands the whole ReportFeedInteractionsInput to the variables adapter, and
 * adapter() maps the reply into Data, ReportFeedInteractions and Interaction. These types mirror
 * the id, isFetchNeeded and interactions selections. name() returns OPERATION_NAME, which matches
 * the operation name in the document rather than the class name.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ReportFeedInteractionsMutation_ResponseAdapter
import tv.twitch.gql.adapter.ReportFeedInteractionsMutation_VariablesAdapter
import tv.twitch.gql.selections.ReportFeedInteractionsMutationSelections
import tv.twitch.gql.type.ReportFeedInteractionsInput

data class ReportFeedInteractionsMutation(
  val input: ReportFeedInteractionsInput,
) : Mutation<ReportFeedInteractionsMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ReportFeedInteractionsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ReportFeedInteractionsMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
    .selections(ReportFeedInteractionsMutationSelections.__root)
    .build()

  data class Data(
    val reportFeedInteractions: ReportFeedInteractions?,
  ) : Mutation.Data

  /**
   * Every field is nullable, so callers must handle a reply in which id, isFetchNeeded or the
   * interactions list is absent; each listed Interaction still has a non-null id.
   */
  data class ReportFeedInteractions(
    val id: String?,
    val isFetchNeeded: Boolean?,
    val interactions: List<Interaction>?,
  )

  data class Interaction(
    val id: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "f65f0ef292deded0455219f91df69669e6a6c8c7c6bf82f4b1ebd82d033d7329"

    val OPERATION_DOCUMENT: String
      get() = "mutation ReportFeedInteractions(${'$'}input: ReportFeedInteractionsInput!) { reportFeedInteractions(input: ${'$'}input) { id isFetchNeeded interactions { id } } }"

    /**
     * This value matches the name after "mutation" in OPERATION_DOCUMENT, not the class name
     * ReportFeedInteractionsMutation.
     */
    const val OPERATION_NAME: String = "ReportFeedInteractions"
  }
}
