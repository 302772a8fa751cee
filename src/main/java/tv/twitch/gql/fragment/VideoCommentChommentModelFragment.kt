/*
 * Holds one video comment as the comment query part returns it: an optional commenter, an optional
 * content offset, a required creation time and id, an optional message with text parts, badges and
 * color, and an optional video with its owner.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class VideoCommentChommentModelFragment(
  val commenter: Commenter?,
  val contentOffsetSeconds: Int?,
  val createdAt: String,
  val id: String,
  val message: Message?,
  val video: Video?
) : Executable.Data {
  data class Commenter(
    val id: String,
    val displayName: String,
    val login: String
  )

  data class Message(
    val fragments: List<Fragment>,
    val userBadges: List<UserBadge>?,
    val userColor: String?
  )

  data class Fragment(
    val emote: Emote?,
    val text: String
  )

  data class Emote(
    val from: Int?,
    val emoteID: String?,
    val to: Int?
  )

  data class UserBadge(
    val setID: String,
    val version: String
  )

  data class Video(
    val id: String,
    val owner: Owner?
  )

  data class Owner(
    val id: String
  )
}
