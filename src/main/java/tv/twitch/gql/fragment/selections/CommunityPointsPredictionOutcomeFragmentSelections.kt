/*
 * Selects the fields of one prediction outcome; the prediction event fragment reuses it for each
 * entry of its outcomes list. Two nested objects are resolved through other fragments: top
 * predictors through the prediction fragment and the badge through UserBadgeFragmentSelections.
 * Each is guarded by a __typename field and a single-type inline fragment.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Badge
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Prediction
import tv.twitch.gql.type.PredictionOutcomeColor

object CommunityPointsPredictionOutcomeFragmentSelections {
  /**
   * Each top predictor is a Prediction, so every element reads __typename and then every field of
   * CommunityPointsPredictionFragmentSelections.__root.
   */
  private val __topPredictors: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Prediction",
      possibleTypes = listOf("Prediction")
    ).selections(CommunityPointsPredictionFragmentSelections.__root).build()
  )

  /**
   * Badge fields come from UserBadgeFragmentSelections and apply when __typename is Badge.
   */
  private val __badge: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Badge",
      possibleTypes = listOf("Badge")
    ).selections(UserBadgeFragmentSelections.__root).build()
  )

  /**
   * topPredictors uses notNull().list().notNull(), i.e. [Prediction!]!, so the list and each entry
   * must be present, though the list may be empty. Among the object fields, only badge is
   * nullable.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "color",
      type = PredictionOutcomeColor.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "totalPoints",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "totalUsers",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "topPredictors",
      type = Prediction.type.notNull().list().notNull()
    ).selections(__topPredictors).build(),
    CompiledField.Builder(
      name = "badge",
      type = Badge.type
    ).selections(__badge).build()
  )
}
