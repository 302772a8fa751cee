/*
 * Reads, for the addRecommendationFeedback mutation run with the input variable, the id of the
 * recommendationFeedback returned in the payload.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.AddRecommendationFeedbackPayload
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.RecommendationFeedback

object AddRecommendationFeedbackMutationSelections {
  /**
   * Only id is selected, and a null recommendationFeedback or payload leaves no id to read.
   */
  private val __recommendationFeedback: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  private val __addRecommendationFeedback: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "recommendationFeedback",
      type = RecommendationFeedback.type
    ).selections(__recommendationFeedback).build()
  )

  /**
   * input is bound from the operation variable of the same name when the mutation runs, and this
   * list is the only one exposed.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "addRecommendationFeedback",
      type = AddRecommendationFeedbackPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__addRecommendationFeedback).build()
  )
}
