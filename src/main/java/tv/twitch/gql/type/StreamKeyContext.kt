/*
 * Holds an optional category that defaults to Absent rather than an explicit null.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class StreamKeyContext(
  val category: Optional<String?> = Optional.Absent,
)
