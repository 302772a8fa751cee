package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class CommunityPointsPredictionOutcomeFragment(
  val id: String,
  val color: String,
  val title: String,
  val totalPoints: String?,
  val totalUsers: String?,
  val topPredictors: List<TopPredictor>?,
  val badge: Badge?
) : Executable.Data {
  data class TopPredictor(
    val __typename: String,
    val communityPointsPredictionFragment: CommunityPointsPredictionFragment
  )

  data class Badge(
    val __typename: String,
    val userBadgeFragment: UserBadgeFragment
  )
}
