/*
 * Describes client details for a GraphQL input, where every field is optional and may also hold
 * null.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * Each field defaults to Optional.Absent, which stays distinct from Optional.Present(null).
 */
data class ClientInput(
  val channel: Optional<String?> = Optional.Absent,
  val deviceType: Optional<String?> = Optional.Absent,
  val version: Optional<String?> = Optional.Absent,
  val sessionIDValue: Optional<String?> = Optional.Absent,
  val theme: Optional<String?> = Optional.Absent,
  val ttContent: Optional<String?> = Optional.Absent,
  val ttMedium: Optional<String?> = Optional.Absent,
  val locale: Optional<String?> = Optional.Absent,
)
