/*
 * An input value with two required strings and a zipCode that Optional lets be absent or
 * explicitly null.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class SetUserResidenceInput(
  val countryCode: String,
  val userID: String,
  val zipCode: Optional<String?>
)
