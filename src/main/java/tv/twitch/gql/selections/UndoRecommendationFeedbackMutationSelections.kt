/*
 * Describes the response shape for the undoRecommendationFeedback mutation as a tree of Apollo
 * compiled selections. The root field takes the whole input variable and selects only the non-null
 * feedbackID.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.UndoRecommendationFeedbackPayload

object UndoRecommendationFeedbackMutationSelections {
  /**
   * Declared above __root because object properties initialize top to bottom. Moved below it,
   * __root would hold null in place of this list.
   */
  private val __undoRecommendationFeedback: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "feedbackID",
      type = GraphQLID.type.notNull()
    )
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "undoRecommendationFeedback",
      type = UndoRecommendationFeedbackPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__undoRecommendationFeedback)
    .build()
  )
}
