/*
 * GraphQL input object whose two fields default to Optional.Absent, which leaves them out of the
 * request.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class DsaWebviewInput(
  val adInput: Optional<AdInput?> = Optional.Absent,
  val clientInput: Optional<ClientInput?> = Optional.Absent,
)
