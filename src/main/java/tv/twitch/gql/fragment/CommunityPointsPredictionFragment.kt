/*
 * Holds one user's community-points prediction as read from a GraphQL response: id and points are
 * required, and every other field, including the nested user, outcome and event, may be null.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class CommunityPointsPredictionFragment(
  val id: String,
  val isResultAcknowledged: Boolean?,
  val points: Int,
  val pointsWon: String?,
  val predictedAt: String?,
  val result: String?,
  val user: User?,
  val outcome: Outcome?,
  val event: Event?
) : Executable.Data {
  data class User(
    val id: String,
    val displayName: String
  )

  data class Outcome(
    val id: String
  )

  data class Event(
    val id: String,
    val channel: Channel?
  )

  data class Channel(
    val id: String
  )
}
