/*
 * Carries the two required arguments for setting whether a user's email is reusable.
 */
package tv.twitch.gql.type

data class UpdateUserEmailReusableInput(
  val IsEmailReusable: Boolean,
  val userID: String,
)
