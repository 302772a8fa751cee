/*
 * Carries the new chat color string for a chat color update.
 */
package tv.twitch.gql.type

data class UpdateChatColorInput(
  val color: String
)
