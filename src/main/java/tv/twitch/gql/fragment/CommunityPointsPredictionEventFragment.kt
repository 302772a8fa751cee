/*
 * Parsed prediction event holding its own scalar fields, small id wrappers for the channel and the
 * winning outcome, a creator that may be a user, and a nullable list of outcomes.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.PredictionEventStatus

data class CommunityPointsPredictionEventFragment(
  val id: String,
  val channel: Channel?,
  val createdAt: String,
  val createdBy: CreatedBy?,
  val endedAt: String,
  val outcomes: List<Outcome>?,
  val predictionWindowSeconds: Int?,
  val status: PredictionEventStatus,
  val title: String,
  val winningOutcome: WinningOutcome?
) : Executable.Data {
  data class Channel(
    val id: String
  )

  /**
   * onUser is filled only when the creator's "__typename" is User; any other type leaves it null.
   */
  data class CreatedBy(
    val __typename: String,
    val onUser: OnUser?
  )

  data class OnUser(
    val displayName: String,
    val id: String
  )

  data class Outcome(
    val __typename: String,
    val communityPointsPredictionOutcomeFragment: CommunityPointsPredictionOutcomeFragment?
  )

  data class WinningOutcome(
    val id: String
  )
}
