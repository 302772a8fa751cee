/*
 * Describes a mutation that passes its input variable to makePrediction and reads back an optional
 * error and an optional prediction. The error branch selects a non-null code plus the nullable
 * maxPointsPerEvent and userPointsSpent counts. The prediction branch uses
 * CommunityPointsPredictionFragmentSelections behind a Prediction type condition. Lists are
 * declared before the parents that embed them.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.CommunityPointsPredictionFragmentSelections
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.MakePredictionError
import tv.twitch.gql.type.MakePredictionErrorCode
import tv.twitch.gql.type.MakePredictionPayload
import tv.twitch.gql.type.Prediction

object MakeCommunityPointsPredictionMutationSelections {
  /**
   * Only code is guaranteed. The two point counts are nullable ints, so they can be absent even
   * when an error is returned.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = MakePredictionErrorCode.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "maxPointsPerEvent",
      type = GraphQLInt.type
    )
    .build(),
    CompiledField.Builder(
      name = "userPointsSpent",
      type = GraphQLInt.type
    )
    .build()
  )

  private val __prediction: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Prediction",
      possibleTypes = listOf("Prediction")
    )
    .selections(CommunityPointsPredictionFragmentSelections.__root)
    .build()
  )

  /**
   * error and prediction are selected side by side and both are nullable, so the caller has to
   * check each one.
   */
  private val __makePrediction: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = MakePredictionError.type
    )
    .selections(__error)
    .build(),
    CompiledField.Builder(
      name = "prediction",
      type = Prediction.type
    )
    .selections(__prediction)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "makePrediction",
      type = MakePredictionPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__makePrediction)
    .build()
  )
}
