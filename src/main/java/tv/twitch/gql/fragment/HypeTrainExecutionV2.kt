/*
 * Immutable response data with timestamps kept as strings, an optional end reason and four wrapper
 * classes. Each wrapper pairs the object's __typename with a fragment value. Conductor's fragment
 * is always present, while Progress, Config and AllTimeHigh hold null when the type check in their
 * adapters fails.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.HypeTrainEndReason

data class HypeTrainExecutionV2(
  val id: String,
  val isActive: Boolean,
  val startedAt: String,
  val expiresAt: String?,
  val updatedAt: String,
  val endedAt: String?,
  val endReason: HypeTrainEndReason?,
  val progress: Progress,
  val conductors: List<Conductor>,
  val config: Config,
  val allTimeHigh: AllTimeHigh?,
  val isGoldenKappaTrain: Boolean
) : Executable.Data {
  data class Progress(
    val __typename: String,
    val hypeTrainProgressV2: HypeTrainProgressV2?
  )

  data class Conductor(
    val __typename: String,
    val hypeTrainConductor: HypeTrainConductor
  )

  data class Config(
    val __typename: String,
    val hypeTrainConfigV2: HypeTrainConfigV2?
  )

  data class AllTimeHigh(
    val __typename: String,
    val hypeTrainCompletedV2: HypeTrainCompletedV2?
  )
}
