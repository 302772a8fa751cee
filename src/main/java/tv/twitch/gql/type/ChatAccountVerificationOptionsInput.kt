/*
 * Holds the optional account-verification settings for a GraphQL input, with email and phone
 * modes, role exemptions and partial-verification configs. Each field defaults to Optional.Absent,
 * so only fields a caller sets are part of the value.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class ChatAccountVerificationOptionsInput(
  val emailVerificationMode: Optional<ChatVerificationMode?> = Optional.Absent,
  val isModeratorExempt: Optional<Boolean?> = Optional.Absent,
  val isSubscriberExempt: Optional<Boolean?> = Optional.Absent,
  val isVIPExempt: Optional<Boolean?> = Optional.Absent,
  val partialEmailVerificationConfig: Optional<ChatPartialVerificationConfigInput?> =
      Optional.Absent,
  val partialPhoneVerificationConfig: Optional<ChatPartialVerificationConfigInput?> =
      Optional.Absent,
  val phoneVerificationMode: Optional<ChatVerificationMode?> = Optional.Absent
)
