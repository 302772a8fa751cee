/*
 * Holds an optional filter of category IDs, where both the list and its items may be null.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class StreamRecommendationsFilters(
  val categoryIDs: Optional<List<String?>?> = Optional.Absent,
)
