/*
 * Sends one GraphQL mutation that records feedback on a recommendation and reads back the stored
 * feedback id. Apollo calls serializeVariables to write input through the generated variables
 * adapter, sends the operation, and parses the reply into Data with the adapter from adapter().
 * rootField() gives the same selection tree starting at the Mutation type, so the document, the
 * adapter and the selections must name the same fields and change together.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.AddRecommendationFeedbackMutation_ResponseAdapter
import tv.twitch.gql.adapter.AddRecommendationFeedbackMutation_VariablesAdapter
import tv.twitch.gql.selections.AddRecommendationFeedbackMutationSelections
import tv.twitch.gql.type.AddRecommendationFeedbackInput

class AddRecommendationFeedbackMutation(
  val input: AddRecommendationFeedbackInput
) : Mutation<AddRecommendationFeedbackMutation.Data> {
  override fun id(): String = "caf48c4bf7535ebea9e71a69163b39cd55bf1c03a1fabe34954024603583cb52"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "AddRecommendationFeedbackMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    AddRecommendationFeedbackMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = AddRecommendationFeedbackMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Mutation.type
    )
      .selections(AddRecommendationFeedbackMutationSelections.__root)
      .build()
  }

  /**
   * Every level is nullable except the final id, so a caller reads
   * data.addRecommendationFeedback?.recommendationFeedback?.id and gets null if either step is
   * absent.
   */
  data class Data(
    val addRecommendationFeedback: AddRecommendationFeedback?
  ) : Mutation.Data

  data class AddRecommendationFeedback(
    val recommendationFeedback: RecommendationFeedback?
  )

  data class RecommendationFeedback(
    val id: String
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "mutation AddRecommendationFeedbackMutation(\$input: AddRecommendationFeedbackInput!) { addRecommendationFeedback(input: \$input) { recommendationFeedback { id } } }"
  }
}
