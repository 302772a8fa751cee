/*
 * Immutable data: a nested Level of two strings, plus integer goal, progression and total.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class HypeTrainCompletedV2(
  val level: Level,
  val goal: Int,
  val progression: Int,
  val total: Int
) : Executable.Data {
  data class Level(
    val id: String,
    val value: String
  )
}
