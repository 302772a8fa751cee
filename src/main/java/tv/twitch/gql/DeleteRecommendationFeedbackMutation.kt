/*
 * Describes one GraphQL mutation that deletes a recommendation feedback entry, sending one input
 * object and getting back the deleted feedbackID. The Apollo runtime reads the id, query text and
 * name from the companion constants. It writes input through the generated variables adapter and
 * parses the reply into Data with the response adapter. Equality and hashing depend only on input,
 * so two instances with equal inputs are interchangeable.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.selections.DeleteRecommendationFeedbackMutationSelections
import tv.twitch.gql.type.DeleteRecommendationFeedbackInput

class DeleteRecommendationFeedbackMutation(
  val input: DeleteRecommendationFeedbackInput
) : Mutation<DeleteRecommendationFeedbackMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Hands off to the generated variables adapter, which writes this instance's input as the $input
   * variable; customScalarAdapters is passed through for any custom scalars inside it.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    tv.twitch.gql.adapter.DeleteRecommendationFeedbackMutation_VariablesAdapter.toJson(writer,
        customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      tv.twitch.gql.adapter.DeleteRecommendationFeedbackMutation_ResponseAdapter.Data.obj()

  /**
   * Builds the root field named data on the Mutation type and attaches the generated selection
   * tree, which mirrors the braces of OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
      .selections(DeleteRecommendationFeedbackMutationSelections.__root).build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeleteRecommendationFeedbackMutation) return false
    if (input != other.input) return false
    return true
  }

  override fun hashCode(): Int = input.hashCode()

  override fun toString(): String = "DeleteRecommendationFeedbackMutation(input=$input)"

  class DeleteRecommendationFeedback(
    val feedbackID: String
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DeleteRecommendationFeedback) return false
      if (feedbackID != other.feedbackID) return false
      return true
    }

    override fun hashCode(): Int = feedbackID.hashCode()

    override fun toString(): String = "DeleteRecommendationFeedback(feedbackID=$feedbackID)"
  }

  class Data(
    val deleteRecommendationFeedback: DeleteRecommendationFeedback?
  ) : Mutation.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (deleteRecommendationFeedback != other.deleteRecommendationFeedback) return false
      return true
    }

    /**
     * A null payload hashes to 0, so two Data objects with no payload are equal and hash alike.
     */
    override fun hashCode(): Int = deleteRecommendationFeedback?.hashCode() ?: 0

    override fun toString(): String =
        "Data(deleteRecommendationFeedback=$deleteRecommendationFeedback)"
  }

  companion object {
    const val OPERATION_ID: String =
        "230beec76ed891fda84e0ac54a085e7a8a2a71094c48ea795114061d0ee18cad"

    /**
     * The escaped dollar signs keep $input as literal query text instead of turning it into a
     * Kotlin string template.
     */
    val OPERATION_DOCUMENT: String = "mutation DeleteRecommendationFeedbackMutation(\$input: DeleteRecommendationFeedbackInput!) { deleteRecommendationFeedback(input: \$input) { feedbackID } }"

    const val OPERATION_NAME: String = "DeleteRecommendationFeedbackMutation"
  }
}
