/*
 * Builds one GraphQL mutation request for the Apollo client. The constructor holds the input
 * variable. The overridden Mutation methods give the client the operation id, query text and name,
 * write the input as JSON variables, and supply the adapter that parses the reply into Data. The
 * reply carries only the feedbackID of the undone feedback, inside a nullable wrapper.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.UndoRecommendationFeedbackMutation_ResponseAdapter
import tv.twitch.gql.adapter.UndoRecommendationFeedbackMutation_VariablesAdapter
import tv.twitch.gql.selections.UndoRecommendationFeedbackMutationSelections
import tv.twitch.gql.type.UndoRecommendationFeedbackInput

data class UndoRecommendationFeedbackMutation(
  val input: UndoRecommendationFeedbackInput,
) : Mutation<UndoRecommendationFeedbackMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Delegates to the variables adapter, which writes this instance's fields as the operation's
    // variables. The document expects exactly one non-null $input.
    UndoRecommendationFeedbackMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UndoRecommendationFeedbackMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(
    selections = UndoRecommendationFeedbackMutationSelections.__root
  ).build()

  /**
   * A null undoRecommendationFeedback means the server returned no result object for the mutation.
   * Callers must check it before reading feedbackID.
   */
  data class Data(
    val undoRecommendationFeedback: UndoRecommendationFeedback?,
  ) : Mutation.Data

  data class UndoRecommendationFeedback(
    val feedbackID: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "454d2c52289e1f11581828efb33cc9b21b31d3973322a9d1837d2364f1245fc2"

    val OPERATION_DOCUMENT: String =
        "mutation UndoRecommendationFeedbackMutation(\$input: UndoRecommendationFeedbackInput!) { undoRecommendationFeedback(input: \$input) { feedbackID } }"

    const val OPERATION_NAME: String = "UndoRecommendationFeedbackMutation"
  }
}
