/*
 * Holds one prediction outcome with its color, title, point and user totals, top predictors and an
 * optional badge. Each TopPredictor and Badge pairs __typename with a whole nested fragment.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.PredictionOutcomeColor

data class CommunityPointsPredictionOutcomeFragment(
  val id: String,
  val color: PredictionOutcomeColor,
  val title: String,
  val totalPoints: Int,
  val totalUsers: Int,
  val topPredictors: List<TopPredictor>,
  val badge: Badge?
) : Executable.Data {
  data class Badge(
    val __typename: String,
    val userBadgeFragment: UserBadgeFragment
  )

  data class TopPredictor(
    val __typename: String,
    val communityPointsPredictionFragment: CommunityPointsPredictionFragment
  )
}
