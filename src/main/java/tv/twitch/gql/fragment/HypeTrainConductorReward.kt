/*
 * Holds the HypeTrainConductorReward fragment: a participation source, a conductor type and a list
 * of rewards, each pairing a __typename with HypeTrainReward data.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.HypeTrainConductorType
import tv.twitch.gql.type.HypeTrainParticipationSource

data class HypeTrainConductorReward(
  val source: HypeTrainParticipationSource,
  val type: HypeTrainConductorType,
  val rewards: kotlin.collections.List<Reward>
) : Executable.Data {
  data class Reward(
    val __typename: String,
    val hypeTrainReward: HypeTrainReward
  )
}
