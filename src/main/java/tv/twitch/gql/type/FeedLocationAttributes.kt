/*
 * Carries an optional category ID allowlist that stays absent unless set.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class FeedLocationAttributes(
  val categoryIDAllowlist: Optional<List<String?>?> = Optional.Absent
)
