/*
 * Immutable level data: id, integer value and goal, and typed reward fragments.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class HypeTrainLevel(
  val id: String,
  val value: Int,
  val goal: Int,
  val rewards: List<Reward>
) : Executable.Data {
  data class Reward(
    val __typename: String,
    val hypeTrainReward: HypeTrainReward
  )
}
