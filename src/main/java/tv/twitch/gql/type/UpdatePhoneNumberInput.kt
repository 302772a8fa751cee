package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * Metadata for phone number update
 */
data class UpdatePhoneNumberInput(
  val phoneNumber: String,
  val userID: String,
  val flow: Optional<UpdatePhoneNumberFlow?> = Optional.Absent,
  val context: Optional<UpdatePhoneNumberContext?> = Optional.Absent
)
