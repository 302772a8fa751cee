/*
 * Wraps one required targetUserID string as a value-compared input.
 */
package tv.twitch.gql.type

data class UnblockUserInput(
  val targetUserID: String
)
