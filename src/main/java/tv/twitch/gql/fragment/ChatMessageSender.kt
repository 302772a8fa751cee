/*
 * Immutable data for a chat message's optional sender: identity fields, an optional color, and a
 * list of nullable badges.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class ChatMessageSender(
  val sender: Sender?
) : Executable.Data {
  data class Sender(
    val id: String,
    val chatColor: String?,
    val login: String,
    val displayName: String,
    val displayBadges: List<DisplayBadge?>
  )

  data class DisplayBadge(
    val setID: String,
    val version: String
  )
}
