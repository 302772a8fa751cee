/*
 * Holds the arguments for confirming a phone number update. The one-time password, phone number
 * and user ID are required. The remaining fields default to Optional.Absent and are left out of
 * the request unless set.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class UpdatePhoneNumberConfirmationInput(
  val oneTimePassword: String,
  val phoneNumber: String,
  val userID: String,
  val shouldSyncPhoneNumber: Optional<Boolean?> = Optional.Absent,
  val flow: Optional<UpdatePhoneNumberFlow?> = Optional.Absent,
  val context: Optional<UpdatePhoneNumberContext?> = Optional.Absent,
  val retainedClients: Optional<List<String>?> = Optional.Absent,
)
