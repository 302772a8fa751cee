/*
 * Immutable model of one hype train execution parsed from a GraphQL response, holding its
 * timestamps, active state, nullable end fields, and wrapped progress, conductor and config
 * fragments.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.HypeTrainEndReason

data class HypeTrainExecution(
  val id: String,
  val startedAt: String,
  val expiresAt: String,
  val updatedAt: String,
  val endedAt: String?,
  val isActive: Boolean,
  val endReason: HypeTrainEndReason?,
  val progress: Progress,
  val conductors: List<Conductor>,
  val config: Config,
  val isGoldenKappaTrain: Boolean
) : Executable.Data {
  /**
   * Each wrapper pairs the response's __typename with the fragment parsed from the same JSON
   * object.
   */
  data class Progress(
    val __typename: String,
    val hypeTrainProgress: HypeTrainProgress
  )

  data class Conductor(
    val __typename: String,
    val hypeTrainConductor: HypeTrainConductor
  )

  data class Config(
    val __typename: String,
    val hypeTrainConfig: HypeTrainConfig
  )
}
