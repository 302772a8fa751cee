/*
 * Describes a deleteRecommendationFeedback mutation that passes one input variable and reads back
 * the affected feedbackID.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.DeleteRecommendationFeedbackPayload
import tv.twitch.gql.type.GraphQLID

object DeleteRecommendationFeedbackMutationSelections {
  /**
   * feedbackID is required inside a payload that is present.
   */
  private val __deleteRecommendationFeedback: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "feedbackID",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * input comes whole from the variable named input, and the payload itself may be null.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "deleteRecommendationFeedback",
      type = DeleteRecommendationFeedbackPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__deleteRecommendationFeedback).build()
  )
}
