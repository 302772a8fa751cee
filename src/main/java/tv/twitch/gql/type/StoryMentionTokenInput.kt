/*
 * Identifies a mentioned user by ID and name; both are required non-null strings.
 */
package tv.twitch.gql.type

data class StoryMentionTokenInput(
  val userID: String,
  val userName: String
)
