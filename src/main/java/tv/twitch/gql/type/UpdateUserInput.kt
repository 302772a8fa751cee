/*
 * Holds the arguments for a GraphQL user update, where only userID is required.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * A field left as Absent is omitted, unlike Present(null), which sends an explicit null.
 */
data class UpdateUserInput(
  val deletePhoneNumber: Optional<Boolean?> = Optional.Absent,
  val description: Optional<String?> = Optional.Absent,
  val displayName: Optional<String?> = Optional.Absent,
  val email: Optional<String?> = Optional.Absent,
  val includeVerificationCode: Optional<Boolean?> = Optional.Absent,
  val userID: String,
)
