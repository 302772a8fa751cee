/*
 * Identifies reaction content by an ID paired with a ReactionsContentType.
 */
package tv.twitch.gql.type

data class ReactionsContentKey(
  val id: String,
  val type: ReactionsContentType
)
