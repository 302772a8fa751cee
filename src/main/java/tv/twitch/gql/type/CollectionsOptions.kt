/*
 * GraphQL input whose two fields both default to Absent, omitted unless set.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class CollectionsOptions(
  val includeEmpty: Optional<Boolean?> = Optional.Absent,
  val withVideoID: Optional<String?> = Optional.Absent
)
