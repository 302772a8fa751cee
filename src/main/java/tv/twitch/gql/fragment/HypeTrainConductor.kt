/*
 * Holds the HypeTrainConductor fragment: a participation source, a list of participations and a
 * user, where each nested item pairs a __typename with another fragment's data.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.HypeTrainParticipationSource

data class HypeTrainConductor(
  val source: HypeTrainParticipationSource,
  val participation: kotlin.collections.List<Participation>,
  val user: User
) : Executable.Data {
  data class Participation(
    val __typename: String,
    val hypeTrainParticipation: HypeTrainParticipation
  )

  data class User(
    val __typename: String,
    val hypeTrainConductorUser: HypeTrainConductorUser
  )
}
