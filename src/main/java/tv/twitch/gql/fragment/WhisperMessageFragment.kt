/*
 * Holds a parsed whisper message: an id, a sender with badges, a sentAt string, and content in
 * which the text, the emote list and every emote field may be null.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class WhisperMessageFragment(
  val id: String,
  val from: From,
  val sentAt: String,
  val content: Content
) : Executable.Data {
  /**
   * chatColor is the only optional sender field.
   */
  data class From(
    val login: String,
    val displayName: String,
    val id: String,
    val chatColor: String?,
    val displayBadges: List<DisplayBadge?>
  )

  data class DisplayBadge(
    val setID: String,
    val version: String
  )

  data class Content(
    val content: String?,
    val emotes: List<Emote?>?
  )

  data class Emote(
    val emoteID: String?,
    val from: Int?,
    val id: String?,
    val setID: String?,
    val to: Int?
  )
}
