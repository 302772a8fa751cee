/*
 * GraphQL input with two required durations; speed defaults to Absent, so it is left out.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class ClipSegmentInput(
  val durationSeconds: Double,
  val offsetSeconds: Double,
  val speed: Optional<Double?> = Optional.Absent
)
